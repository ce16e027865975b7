/*
 * Collects three audit photos (business license and both sides of an ID card) and submits their
 * ids together with form JSON passed in through the intent. A tap on a photo slot records the
 * pending slot and opens a camera-or-gallery chooser. The chosen image is compressed on an io
 * thread and handed to the presenter for upload. The presenter's callbacks then put the returned
 * image and id into the pending slot. The uploading flag blocks a new pick while one upload is in
 * flight, and submit is sent only when all three ids are present.
 */
package com.miratix.sport.ui.venue;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.bean.UploadPictureVideoData;
import com.miratix.sport.dialog.LoadingDialog;
import com.miratix.sport.dialog.PhotoAlbumDialog;
import com.miratix.sport.dialog.RefuseCameraPermissionDialog;
import com.miratix.sport.event.EmptyMarkerD;
import com.miratix.sport.mvp.presenter.impl.VenueUploadPresenter;
import com.miratix.sport.view.venue.VenueEditView;
import com.miratix.sport.view.venue.VenueFileUploadView;
import com.miratix.sport.util.FileUtils;
import com.miratix.sport.util.LogUtils;
import com.miratix.sport.util.ToastUtil;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DataAuditActivity extends ToolbarActivity implements VenueEditView,
        PhotoAlbumDialog.OnPhotoAlbumListener {
    private static final String logTag = LogUtils.tagFor(DataAuditActivity.class);

    @BindView(R.id.iv_id_A)
    ImageView mIvIdA;
    @BindView(R.id.iv_id_B)
    ImageView mIvIdB;
    @BindView(R.id.iv_license)
    ImageView mIvLicense;

    //场地拍照的本地临时文件
    private File tempFile;
    /**
     * Server ids for the uploaded license and ID-card photos, set only in showEditPicture. Submit
     * refuses to send while any of the three is empty.
     */
    private String idCardAId;
    private String idCardBId;
    private String licenseId;
    //其他内容（非照片）
    private String jsonData;
    /**
     * Holds the compression pipelines so that onDestroy can dispose any that are still running.
     */
    private CompositeDisposable disposables;
    /**
     * Created in initEvents as a VenueUploadPresenter. It performs the uploads and the submit and
     * reports back through the VenueEditView callbacks below.
     */
    private VenueFileUploadView auditPresenter;
    private PhotoAlbumDialog photoAlbumDialog;
    /**
     * Created lazily by onEditCancel and dismissed and nulled by onEditSave, so the next show
     * builds a fresh dialog.
     */
    private LoadingDialog loadingDialog;
    //当前选择图片上传 0：营业执照 1：身份证A面 2：身份证B面
    private int pendingPictureType = -1;
    //当前是否有照片上传
    private boolean uploading;
    private RefuseCameraPermissionDialog refuseCameraDialog;

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.data_audit);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_data_audit;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate so the field is already set for any hook the base class runs
        // during creation. It is null if the extra is absent.
        jsonData = getIntent().getStringExtra("jsonStr");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        disposables = new CompositeDisposable();
    }

    @Override
    protected void initEvents() {
        auditPresenter = new VenueUploadPresenter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the camera capture started by openCamera, and 2 is the gallery pick
        // started by onAlbumChosen.
        switch (requestCode) {
            //拍照
            case 1:
                if (resultCode == RESULT_OK) {
                    // The camera writes straight into tempFile through EXTRA_OUTPUT, so no result
                    // Intent data is needed here.
                    startUpload(tempFile);
                }
                break;
            //图库
            case 2:
                if (resultCode == RESULT_OK && data != null) {
                    //将uri转换为本地路径
                    String imagePath = FileUtils.getPath(context, data.getData());
                    if (!TextUtils.isEmpty(imagePath)) {
                        startUpload(new File(imagePath));
                    }
                }
                break;
            default:
                break;
        }
    }

    private void showPhotoAlbum() {
        if (photoAlbumDialog == null) {
            photoAlbumDialog = PhotoAlbumDialog.newInstance();
        }
        // The dialog instance is reused across taps and reports the user's choice through
        // onAlbumChosen or onCameraChosen.
        photoAlbumDialog.show(getSupportFragmentManager(), "photoAlbum");
    }

    @Override
    public void onAlbumChosen() {
        // Assigning tempFile here as well keeps it non-null for deleteTempFile, which runs after
        // an upload even when the image came from the gallery.
        tempFile = new File(getExternalCacheDir(), "temp.jpg");
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, 2);
    }

    @Override
    public void onCameraChosen() {
        checkCameraPermission();
    }

    private void checkCameraPermission() {
        // Runtime permission checks exist only from API 23. Below that, the manifest grant is
        // enough and the camera opens directly.
        if (Build.VERSION.SDK_INT >= 23) {
            boolean hasPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            if (!hasPermission) {
                // Request code 4 is matched in onRequestPermissionsResult, which opens the camera
                // once the permission is granted.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 4);
            } else {
                openCamera();
            }
        } else {
            openCamera();
        }
    }

    public void openCamera() {
        // Every capture overwrites the same temp.jpg in the external cache directory.
        tempFile = new File(getExternalCacheDir(), "temp.jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri userImageUri;
        if (Build.VERSION.SDK_INT >= 24) {
            userImageUri = FileProvider.getUriForFile(context, "com.innoo.android.suizhi.fileprovider", tempFile);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            userImageUri = Uri.fromFile(tempFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, userImageUri);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 4:
                // An empty result array means the request was interrupted, so nothing happens.
                if (grantResults.length == 0) {
                    break;
                }
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    // When the user denied and the system no longer offers a rationale, for
                    // example after choosing not to be asked again, the app can't prompt again and
                    // shows an explanatory dialog instead.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
                        showRefusePermissionDialog();
                    }
                } else {
                    openCamera();
                }
                break;
            default:
                break;
        }
    }

    private void showRefusePermissionDialog() {
        if (refuseCameraDialog == null) {
            refuseCameraDialog = RefuseCameraPermissionDialog.newInstance();
        }
        refuseCameraDialog.show(getSupportFragmentManager(), "refusePermission");
    }

    /**
     * 开始上传
     */
    private void startUpload(File file) {
        compressAndUpload(file);
    }

    /**
     * 压缩和上传
     */
    private void compressAndUpload(File file) {
        // Compression runs on the io scheduler, where builder.get() works synchronously and
        // returns the compressed files. The list is then delivered on the main thread for upload.
        disposables.add(Flowable.just(file)
                .subscribeOn(Schedulers.io())
                .map(list -> {
                    // Luban leaves images under 100 KB uncompressed (ignoreBy) and writes its
                    // results into getCompressDir(). With setFocusAlpha(false), alpha is not kept.
                    top.zibin.luban.Luban.Builder builder = top.zibin.luban.Luban.with(context);
                    builder.setTargetDir(getCompressDir());
                    builder.ignoreBy(100);
                    builder.setFocusAlpha(false);
                    builder.load(list);
                    return builder.get();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError((Consumer<Throwable>) throwable -> {
                    Log.e("TAG", throwable.getMessage());
                    onEditSave();
                    Log.d("TAG", "文件压缩失败!");
                })
                .onErrorResumeNext(Flowable.empty())
                .subscribe(files -> uploadCompressedFiles(files)));
    }

    /**
     * 上传压缩后的文件
     */
    private void uploadCompressedFiles(List<File> files) {
        for (int i = 0; i < files.size(); i++) {
            auditPresenter.showUploadFile(files.get(0));
            // While set, taps on the photo slots are ignored. It is cleared by showEditPicture,
            // showEditAddress or clearEditForm.
            uploading = true;
        }
    }

    private String getCompressDir() {
        // Compressed images go to a luban/image folder under the external cache directory. mkdirs
        // returns false when the folder already exists, and the path is returned either way.
        String compressDir = getExternalCacheDir() + "/luban/image/";
        File cacheDir = new File(compressDir);
        if (cacheDir.mkdirs()) {
        }
        return compressDir;
    }

    @Override
    public void showEditName(String name) {
        ToastUtil.showToast(context, name);
    }

    @Override
    public void showEditPhone(String phone) {
        ToastUtil.showToast(context, phone);
    }

    @Override
    public void showEditAddress(String address) {
        // Ends the current upload: it frees the photo slots for new taps and removes the local
        // capture file after showing the presenter's message.
        uploading = false;
        ToastUtil.showToast(context, address);
        deleteTempFile();
    }

    @Override
    public void showEditPicture(UploadPictureVideoData data) {
        // pendingPictureType, set by the last photo tap, picks the slot that receives the image.
        // For example, 1 fills the ID front and stores its id. Disabling the view stops later taps
        // from replacing a photo that already has an id. With -1 nothing is filled, but the upload
        // flag still clears.
        switch (pendingPictureType) {
            case 0:
                com.bumptech.glide.Glide.with(activity).load(data.url).into(mIvLicense);
                licenseId = data.urlId;
                mIvLicense.setEnabled(false);
                break;
            case 1:
                com.bumptech.glide.Glide.with(activity).load(data.url).into(mIvIdA);
                idCardAId = data.urlId;
                mIvIdA.setEnabled(false);
                break;
            case 2:
                com.bumptech.glide.Glide.with(activity).load(data.url).into(mIvIdB);
                idCardBId = data.urlId;
                mIvIdB.setEnabled(false);
                break;
            default:
                break;
        }
        uploading = false;
    }

    @Override
    public void showEditForm() {
        ToastUtil.showToastResId(context, R.string.commit_successful);
    }

    @Override
    public void resetEditForm() {
    }

    @Override
    public void hideEditForm() {
        // Posts an EmptyMarkerD event to any subscriber on the default EventBus before closing
        // this screen.
        EventBus.getDefault().post(new EmptyMarkerD());
        finish();
    }

    @Override
    public void clearEditForm() {
        uploading = false;
        ToastUtil.showToastResId(context, R.string.commit_successful);
        deleteTempFile();
    }

    private void deleteTempFile() {
        // Expects tempFile to have been assigned by openCamera or onAlbumChosen. A failed delete
        // is only logged.
        if (tempFile.exists()) {
            if (tempFile.delete()) {
                LogUtils.logInfo(logTag, "tempFile delete success");
            } else {
                LogUtils.logInfo(logTag, "tempFile delete file");
            }
        }
    }

    @Override
    public void onEditCancel() {
        // Reuses one loading dialog until onEditSave dismisses it and clears the field.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance();
        }
        loadingDialog.show(getSupportFragmentManager(), "loading");
    }

    @Override
    public void onEditSave() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @OnClick({R.id.iv_license, R.id.iv_id_A, R.id.iv_id_B, R.id.iv_back, R.id.iv_submit})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_license:
                // Ignoring taps during an upload keeps pendingPictureType from changing before the
                // running upload's result arrives.
                if (uploading) {
                    return;
                }
                pendingPictureType = 0;
                showPhotoAlbum();
                break;
            case R.id.iv_id_A:
                if (uploading) {
                    return;
                }
                pendingPictureType = 1;
                showPhotoAlbum();
                break;
            case R.id.iv_id_B:
                if (uploading) {
                    return;
                }
                pendingPictureType = 2;
                showPhotoAlbum();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_submit:
                // Checks the license first, then both ID sides. The first missing id shows its
                // error, and nothing is sent.
                if (TextUtils.isEmpty(licenseId)) {
                    ToastUtil.showToastResId(context, R.string.license_error);
                    return;
                } else {
                    if (TextUtils.isEmpty(idCardAId) || TextUtils.isEmpty(idCardBId)) {
                        ToastUtil.showToastResId(context, R.string.id_error);
                        return;
                    }
                    // Sends the intent's form JSON with the three photo ids. The outcome comes
                    // back through the edit callbacks above.
                    auditPresenter.showUploadResult(jsonData, licenseId, idCardAId, idCardBId);
                    break;
                }
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels presenter work and disposes pending compression once the screen is destroyed.
        auditPresenter.cancel();
        disposables.dispose();
    }
}
