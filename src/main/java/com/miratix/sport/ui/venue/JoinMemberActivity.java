/*
 * Collects a membership application with a photo: the picture is chosen from the album or taken
 * with the camera, then cropped to a square and uploaded through the presenter, and its returned
 * id is sent with the validated form fields. Tapping the image opens PhotoAlbumDialog.
 * onAlbumChosen starts the picker with request code 2, while onCameraChosen first passes the
 * runtime permission check (code 4) and then launchCamera starts the camera with code 1.
 * onActivityResult sends either source to cropImage, whose code 3 result is passed from tempFile
 * to presenter.onFile. The presenter answers through the VenuePictureView callbacks; showPicture
 * stores pictureId, which the submit branch of onClick requires before it serializes a JoinMember
 * to JSON for presenter.onFileInfo.
 */
package com.miratix.sport.ui.venue;

import android.Manifest;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.bean.UploadPictureVideoData;
import com.miratix.sport.bean.venue.JoinMember;
import com.miratix.sport.dialog.LoadingDialog;
import com.miratix.sport.dialog.PhotoAlbumDialog;
import com.miratix.sport.dialog.RefuseCameraPermissionDialog;
import com.miratix.sport.callback.event.share.JoinMemberPresenter;
import com.miratix.sport.mvp.presenter.impl.UploadPresenter;
import com.miratix.sport.view.venue.VenuePictureView;
import com.miratix.sport.util.FileUtils;
import com.miratix.sport.util.LogUtils;
import com.miratix.sport.util.ToastUtil;

import java.io.File;

public class JoinMemberActivity extends ToolbarActivity implements VenuePictureView, PhotoAlbumDialog.OnPhotoAlbumListener {
    private static final String LOG_TAG = LogUtils.tagFor(JoinMemberActivity.class);
    @BindView(R.id.activity_join_member_iv_pic)
    ImageView mIvPic;
    @BindView(R.id.activity_join_member_et_name)
    EditText mEtName;
    @BindView(R.id.activity_join_member_et_sex)
    EditText mEtSex;
    @BindView(R.id.activity_join_member_et_phone)
    EditText mEtPhone;
    @BindView(R.id.activity_join_member_et_memberId)
    EditText mEtMemberId;
    @BindView(R.id.activity_join_member_et_wxNum)
    EditText mEtWxNum;

    /**
     * Built in initEvents; it receives the upload (onFile) and the submit (onFileInfo), and
     * onDestroy cancels it.
     */
    private JoinMemberPresenter presenter;

    private Gson gson;
    private RequestOptions glideOptions;
    private PhotoAlbumDialog photoAlbumDialog;
    private RefuseCameraPermissionDialog refuseCameraDialog;
    private LoadingDialog loadingDialog;
    /**
     * Always the same cache path, temp.jpg, reassigned by onAlbumChosen and launchCamera. It is
     * both the camera's output and the crop's output, so on the camera path the crop overwrites
     * the photo it reads from. deleteTempFile removes it after showPicture, removePicture or
     * showPictureCaption, or when the crop is abandoned.
     */
    private File tempFile;

    /**
     * Server id of the uploaded picture, set only by showPicture; while it is null or empty,
     * submit stops at the first check.
     */
    private String pictureId;
    /**
     * Read from the "suserId" extra and passed unchanged to onFileInfo; it is null if the extra is
     * missing.
     */
    private String userId;

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.join_member_title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_join_member;
    }

    @OnClick({R.id.activity_join_member_iv_pic, R.id.activity_join_member_tv_submit})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_join_member_iv_pic:
                showPhotoAlbumDialog();
                break;
            case R.id.activity_join_member_tv_submit:
                // Checks run in screen order, and each failure shows its own hint and returns, so
                // one tap reports at most one problem.
                if (TextUtils.isEmpty(pictureId)) {
                    ToastUtil.showToastResId(context, R.string.join_member_pic_hint);
                    return;
                }

                String name = mEtName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showToastResId(context, R.string.join_member_name_hint);
                    return;
                }

                String sex = mEtSex.getText().toString().trim();
                if (TextUtils.isEmpty(sex)) {
                    ToastUtil.showToastResId(context, R.string.join_member_sex_hint1);
                    return;
                } else if (!"男".equals(sex) && !"女".equals(sex)) {
                    ToastUtil.showToastResId(context, R.string.join_member_sex_hint2);
                    return;
                }

                String phone = mEtPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToastResId(context, R.string.join_member_phone_hint);
                    return;
                }

                String memberId = mEtMemberId.getText().toString().trim();
                if (TextUtils.isEmpty(memberId)) {
                    ToastUtil.showToastResId(context, R.string.join_member_id_hint);
                    return;
                }

                // mEtWxNum is not checked, so an empty value goes into the JSON as an empty
                // string.
                String wxNum = mEtWxNum.getText().toString().trim();

                // The first accepted literal maps to 1 and the second to 0; for example, entering
                // the second gives JoinMember(name, 0, phone, memberId, wxNum).
                JoinMember member = new JoinMember(name, "男".equals(sex) ? 1 : 0, phone, memberId, wxNum);
                String memberInfo = gson.toJson(member);
                presenter.onFileInfo(userId, pictureId, memberInfo);
                break;
        }
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        gson = new Gson();
        glideOptions = new RequestOptions()
                .error(R.drawable.icon_placeholder_square);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate, so it is already set when the base class's onCreate runs.
        userId = getIntent().getStringExtra("suserId");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        presenter.cancel();
    }

    @Override
    protected void initEvents() {
        presenter = new UploadPresenter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Request codes form a chain: 2 (album) and 1 (camera) both lead into cropImage, whose
        // result returns here as 3.
        switch (requestCode) {
            case 2: // picked from the album
                // A cancelled pick or a missing result intent just ends the flow, because nothing
                // has been written to tempFile yet.
                if (resultCode != RESULT_OK || intent == null) break;

                // FileUtils.getPath turns the picked content Uri into a file path; if that yields
                // nothing, cropping is skipped without a message.
                String path = FileUtils.getPath(context, intent.getData());
                if (!TextUtils.isEmpty(path))
                    cropImage(new File(path));
                break;
            case 1: // taken with the camera
                // The photo was written straight into tempFile through EXTRA_OUTPUT, so only the
                // result code matters here and the intent may be null.
                if (resultCode != RESULT_OK) break;
                cropImage(tempFile);
                break;
            case 3: // cropped result
                // The crop wrote its output into tempFile; that file is uploaded, and any other
                // result deletes it.
                if (resultCode == RESULT_OK) {
                    presenter.onFile(tempFile);
                } else {
                    deleteTempFile();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 4 is the code used by requestCameraPermission; only one permission was asked for, so
        // only the first result is read.
        if (requestCode == 4 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchCamera();
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
                showRefuseCameraDialog();
            }
        }
    }

    @Override
    public void refreshPictures() {

    }

    @Override
    public void clearPictures() {
        finish();
    }

    @Override
    public void showPictureEmpty() {
        ToastUtil.showToastResId(context, R.string.error_other);
    }

    /**
     * Stores the id that enables submit and loads the uploaded image from its URL, with the
     * placeholder shown on error. It also disables the image view so onClick can no longer reopen
     * the picker, and removes the local copy.
     */
    @Override
    public void showPicture(UploadPictureVideoData data) {
        pictureId = data.urlId;
        Glide.with(activity).load(data.url).apply(glideOptions).into(mIvPic);
        mIvPic.setEnabled(false);

        deleteTempFile();
    }

    /**
     * Upload failed: a generic error toast is shown and the local file is deleted, while pictureId
     * and the enabled image keep their earlier state, so another picture can be chosen.
     */
    @Override
    public void removePicture() {
        ToastUtil.showToastResId(context, R.string.error_other);
        deleteTempFile();
    }

    /**
     * Dismisses and drops the loading dialog, so the next onPictureCancel creates a new one.
     */
    @Override
    public void onPictureAdd() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onPictureCancel() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance();
        }
        loadingDialog.show(getSupportFragmentManager(), "loading");
    }

    @Override
    public void showPictureUrl(String url) {
        ToastUtil.showToast(context, url);
    }

    /**
     * Shows the presenter's text and also deletes the local file, like showPicture and
     * removePicture.
     */
    @Override
    public void showPictureCaption(String caption) {
        ToastUtil.showToast(context, caption);
        deleteTempFile();
    }

    @Override
    public void showPictureTitle(String title) {
        ToastUtil.showToast(context, title);
    }

    /**
     * The album path sets tempFile too, because cropImage writes its result there.
     */
    @Override
    public void onAlbumChosen() {
        tempFile = new File(getExternalCacheDir(), "temp.jpg");

        Intent albumIntent = new Intent(Intent.ACTION_GET_CONTENT);
        albumIntent.setType("image/*");
        startActivityForResult(albumIntent, 2);
    }

    @Override
    public void onCameraChosen() {
        requestCameraPermission();
    }

    private void launchCamera() {
        tempFile = new File(getExternalCacheDir(), "temp.jpg");

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.innoo.android.suizhi.fileprovider", tempFile);
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(tempFile);
        }
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(cameraIntent, 1);
    }

    /**
     * Asks the system crop activity for a 1:1, 300 by 300 JPEG written to tempFile instead of
     * bitmap data in the result. On N and later, both sourceFile and tempFile must lie in paths
     * the FileProvider exposes.
     */
    private void cropImage(File sourceFile) {
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri sourceUri = FileProvider.getUriForFile(context, "com.innoo.android.suizhi.fileprovider", sourceFile);
            cropIntent.setDataAndType(sourceUri, "image/*");
            cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            cropIntent.setDataAndType(Uri.fromFile(sourceFile), "image/*");
        }
        Uri outputUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            outputUri = FileProvider.getUriForFile(context, "com.innoo.android.suizhi.fileprovider", tempFile);
            // Putting the output Uri in ClipData makes the grant flags cover it as well as the
            // data Uri, so the crop activity may write to it.
            cropIntent.setClipData(ClipData.newRawUri("output", outputUri));
        } else {
            outputUri = Uri.fromFile(tempFile);
        }
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        cropIntent.putExtra("crop", true);
        cropIntent.putExtra("scale", true);
        cropIntent.putExtra("aspectX", 1);
        cropIntent.putExtra("aspectY", 1);
        cropIntent.putExtra("outputX", 300);
        cropIntent.putExtra("outputY", 300);
        cropIntent.putExtra("return-data", false);
        cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        cropIntent.putExtra("noFaceDetection", true);
        startActivityForResult(cropIntent, 3);
    }

    /**
     * Removes tempFile if it exists and only logs whether the delete worked; the field keeps
     * pointing at the same path for later reuse.
     */
    private void deleteTempFile() {
        if (tempFile.exists()) {
            if (tempFile.delete()) {
                LogUtils.logInfo(LOG_TAG, "tempFile delete success");
            } else {
                LogUtils.logInfo(LOG_TAG, "tempFile delete file");
            }
        }
    }

    /**
     * Runtime permissions exist only from M, so below that the camera starts at once. A missing
     * permission is requested with code 4, and the answer arrives in onRequestPermissionsResult.
     */
    private void requestCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean hasPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            if (!hasPermission) {
                ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.CAMERA},
                        4);
            } else {
                launchCamera();
            }
        } else {
            launchCamera();
        }
    }

    /**
     * One dialog instance is reused; the activity implements the dialog's listener, whose
     * callbacks are onAlbumChosen and onCameraChosen.
     */
    private void showPhotoAlbumDialog() {
        if (photoAlbumDialog == null) {
            photoAlbumDialog = PhotoAlbumDialog.newInstance();
        }
        photoAlbumDialog.show(getSupportFragmentManager(), "photoAlbum");
    }

    private void showRefuseCameraDialog() {
        if (refuseCameraDialog == null) {
            refuseCameraDialog = RefuseCameraPermissionDialog.newInstance();
        }
        refuseCameraDialog.show(getSupportFragmentManager(), "refusePermission");
    }
}
