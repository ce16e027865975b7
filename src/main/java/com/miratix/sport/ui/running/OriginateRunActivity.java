/*
 * Collects the details of a new run (a cover picture, title, start and end time, mileage, address,
 * description and agreement checkbox) and submits them. The picture path goes through
 * PhotoAlbumDialog to either the camera, after the CAMERA permission check with request code 6, or
 * a content picker. Both results pass through cropImage, and a successful crop sends tempFile to
 * the presenter, which replies through showUploadedPicture. Picker dialogs and child screens write
 * their choices into fields. submitRun checks these fields, turns them into OriginateRun JSON with
 * Gson and hands it with the picture id to presenter.onPair. Request codes 1 to 5 link each
 * startActivityForResult call to its branch in onActivityResult.
 */
package com.miratix.sport.ui.running;

import android.Manifest;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.bean.UploadPictureVideoData;
import com.miratix.sport.bean.running.OriginateRun;
import com.miratix.sport.dialog.EndTimePickerDialog;
import com.miratix.sport.dialog.LoadingDialog;
import com.miratix.sport.dialog.MileagePickerDialog;
import com.miratix.sport.dialog.PhotoAlbumDialog;
import com.miratix.sport.dialog.RefuseCameraPermissionDialog;
import com.miratix.sport.dialog.RunTypePickerDialog;
import com.miratix.sport.dialog.StartTimePickerDialog;
import com.miratix.sport.callback.event.upload.FeedbackPresenterContract;
import com.miratix.sport.presenter.FeedbackPresenter;
import com.miratix.sport.run.view.RunUploadView;
import com.miratix.sport.util.FileUtils;
import com.miratix.sport.util.LogUtils;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.widget.ThreeTwoImageView;

import java.io.File;
import java.util.Locale;

public class OriginateRunActivity extends ToolbarActivity implements RunUploadView, PhotoAlbumDialog.OnPhotoAlbumListener, StartTimePickerDialog.TimeSelectListener, EndTimePickerDialog.OnEndTimeSelectedListener,
        MileagePickerDialog.OnMileageSelectedListener, RunTypePickerDialog.OnRunTypeListener, RefuseCameraPermissionDialog.OnCameraRefuseListener {

    /**
     * Tag passed to LogUtils for this class's log lines.
     */
    private static final String logTag = LogUtils.tagFor(OriginateRunActivity.class);

    @BindView(R.id.iv_run_bg)
    ThreeTwoImageView mIvRunBg;
    @BindView(R.id.et_run_title)
    EditText mEtRunTitle;
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;
    @BindView(R.id.tv_mileage)
    TextView mTvMileage;
    @BindView(R.id.tv_originate_address)
    TextView mTvOriginateAddress;
    @BindView(R.id.tv_details_describe)
    TextView mTvDetailsDescribe;
    @BindView(R.id.cb_agreement)
    CheckBox mCbAgreement;
    @BindView(R.id.tv_agreement)
    TextView mTvAgreement;
    /**
     * Agreement wording; initData reads it to build the coloured, partly clickable agreement
     * label.
     */
    @BindString(R.string.agree_agreement)
    String text;
    private Gson serializer;
    /**
     * Shared file named temp.jpg in the external cache dir. openCamera and onAlbumChosen set it,
     * cropImage writes its output into it, and onActivityResult uploads it or deletes it depending
     * on the crop result.
     */
    private File tempFile;
    /**
     * Emptied by onTimeSelected whenever a new start time is picked, so the end time has to be
     * chosen again afterwards.
     */
    private String endTime;
    private String detailsDescribe, startTime;
    private String address;
    private PhotoAlbumDialog photoAlbumDialog;
    private StartTimePickerDialog startTimePickerDialog;
    private EndTimePickerDialog endTimePickerDialog;
    private MileagePickerDialog mileagePickerDialog;
    private RunTypePickerDialog runTypePickerDialog;
    /**
     * Zero means no mileage picked yet; submitRun refuses to send while it is 0.
     */
    private int mileage;
    /**
     * 0 when the current position was chosen, 1 when the address came back from
     * MarkPositionActivity under request code 4; sent as-is in the JSON.
     */
    private int addressType;
    /**
     * Set only by showUploadedPicture; submitRun requires it non-empty and passes it to onPair
     * alongside the JSON.
     */
    private String uploadedPictureId;
    private RefuseCameraPermissionDialog refuseCameraPermissionDialog;
    private LoadingDialog loadingDialog;
    /**
     * Created in initEvents and cancelled in onDestroy; every upload and submit goes through it.
     */
    private FeedbackPresenterContract presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_originate_run;
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.originate_run);
    }

    @Override
    protected void initEvents() {
        // The presenter gets this activity as its view, so its results come back through the
        // RunUploadView callbacks below.
        this.presenter = new FeedbackPresenter(this);
    }

    private void checkCameraPermission() {
        // From API 23 on, CAMERA is a runtime permission: the camera opens at once only if it is
        // already granted, otherwise the request (code 6) continues in onRequestPermissionsResult.
        // Older versions grant it at install time, so the camera opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean cameraPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) ==
                    PackageManager.PERMISSION_GRANTED;
            if (!cameraPermission) {
                ActivityCompat.requestPermissions(activity, new String[]{
                        Manifest.permission.CAMERA
                }, 6);
            } else {
                openCamera();
            }
        } else {
            openCamera();
        }
    }

    private void deleteTempFile() {
        // Only the outcome is logged; a failed delete leaves temp.jpg to be overwritten by the
        // next capture or crop.
        if (tempFile.exists()) {
            boolean success = tempFile.delete();
            if (success) {
                LogUtils.logInfo(logTag, "tempFile delete success");
            } else {
                LogUtils.logInfo(logTag, "tempFile delete file");
            }
        }
    }

    private void openDetailsDescribe() {
        Intent intent = new Intent(context, DetailsDescribeActivity.class);
        // Passes the current description so the editor starts from it; the edited text returns
        // under request code 5.
        intent.putExtra("detailsDescribe", detailsDescribe);
        startActivityForResult(intent, 5);
    }


    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        this.serializer = new Gson();
        // Characters 0 to 11 get the alert colour and characters from index 3 to the end become a
        // clickable span in the primary colour without underline. setSpan throws if text is
        // shorter than 11 characters.
        final SpannableStringBuilder style = new SpannableStringBuilder(text);
        //设置文字的前景色
        style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.alert_red)), 0, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //设置点击事件
        style.setSpan(new ClickableSpan() {
                          @Override
                          public void onClick(View widget) {
                              ToastUtil.showToast(context, "示例应用服务协议");
                          }

                          @Override
                          public void updateDrawState(TextPaint ds) {
                              ds.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
                              ds.setUnderlineText(false);
                          }
                      },
                3, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets taps reach the ClickableSpan; the transparent highlight
        // stops a coloured block from staying behind after a tap.
        mTvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        mTvAgreement.setHighlightColor(Color.TRANSPARENT);
        mTvAgreement.setText(style);
    }

    private void openAppSettings() {
        // Opens this app's system details page, where a user who refused the camera for good can
        // still grant it by hand.
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    private void openCamera() {
        tempFile = new File(getExternalCacheDir(), "temp.jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= 24) {
            imageUri = FileProvider.getUriForFile(context, "com.example.android.app.fileprovider", tempFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            imageUri = Uri.fromFile(tempFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Example for a gallery pick: code 2 resolves the picked URI to a path, cropImage opens
        // the cropper, then code 3 with RESULT_OK sends tempFile to presenter.onFile, and any
        // other result deletes it.
        switch (requestCode) {
            case 1:
                //从相机返回的结果
                if (resultCode == RESULT_OK) {
                    //去裁剪图片
                    cropImage(tempFile);
                }
                break;
            case 2:
                if (resultCode == RESULT_OK && data != null) {
                    // An empty path means the URI could not be resolved to a file; cropping is
                    // skipped and the picture stays unchanged.
                    String targetPath = FileUtils.getPath(context, data.getData());
                    if (!TextUtils.isEmpty(targetPath)) {
                        cropImage(new File(targetPath));
                    }
                }
                break;
            case 3:
                if (resultCode == RESULT_OK) {
                    //裁剪完成
                    this.presenter.onFile(tempFile);
                } else {
                    deleteTempFile();
                }
                break;
            case 4:
                if (resultCode == RESULT_OK) {
                    // Address type 1 marks an address returned from MarkPositionActivity rather
                    // than the current position.
                    this.addressType = 1;
                    this.address = data.getStringExtra("address");
                    mTvOriginateAddress.setText(this.address);
                }
                break;
            case 5:
                if (resultCode == RESULT_OK) {
                    this.detailsDescribe = data.getStringExtra("detailsDescribe");
                    mTvDetailsDescribe.setText(this.detailsDescribe);
                }
                break;
        }
    }

    @Override
    public void onCreateFailed() {

    }

    @Override
    public void showUploadedPicture(UploadPictureVideoData picture) {
        // The id is what submitRun later sends. Disabling the image view stops its click from
        // reaching onClick, so the album dialog cannot be opened again for this screen.
        this.uploadedPictureId = picture.urlId;
        Glide.with(activity).load(picture.url).into(mIvRunBg);
        mIvRunBg.setEnabled(false);
    }

    @Override
    public void showPictureError(String message) {
        ToastUtil.showToast(context, message);
    }

    @Override
    public void showUploadSuccess(String message) {
        ToastUtil.showToast(context, message);
    }

    @Override
    public void showUploadError(String message) {
        ToastUtil.showToast(context, message);
    }

    @Override
    public void refreshUploads() {

    }

    @Override
    public void clearUploads() {

    }

    @Override
    public void onRunCreated() {
        // When the presenter calls onRunCreated, this screen closes.
        finish();
    }

    @Override
    public void onTimeSelected(String startTime) {
        this.startTime = startTime;
        mTvStartTime.setText(startTime);
        if (!TextUtils.isEmpty(endTime)) {
            endTime = "";
            mTvEndTime.setText(endTime);
        }
    }

    @Override
    public void onAlbumChosen() {
        // This only fixes where the crop will write; the picked image itself is read from its own
        // path in branch 2.
        tempFile = new File(getExternalCacheDir(), "temp.jpg");
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, 2);
    }

    @Override
    public void onCameraChosen() {
        checkCameraPermission();
    }

    /**
     * The input URI comes from the parameter, which is the camera file or the picked gallery file,
     * while the output is always the field this.tempFile. The crop is fixed at 3:2 and scaled to
     * 300x200 JPEG. return-data false makes the cropper write the file instead of returning a
     * bitmap extra.
     */
    private void cropImage(File tempFile) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= 24) {
            imageUri = FileProvider.getUriForFile(context, "com.example.android.app.fileprovider", tempFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            imageUri = Uri.fromFile(tempFile);
        }
        intent.setDataAndType(imageUri, "image/*");
        Uri outputUri;
        // On API 24 and later the output URI is also put into ClipData, because grant flags apply
        // to the intent's data and clip URIs; this gives the cropper write access to tempFile.
        if (Build.VERSION.SDK_INT >= 24) {
            outputUri = FileProvider.getUriForFile(context, "com.example.android.app.fileprovider", this.tempFile);
            intent.setClipData(ClipData.newRawUri("output", outputUri));
        } else {
            outputUri = Uri.fromFile(this.tempFile);
        }
        intent.putExtra("output", outputUri);
        intent.putExtra("crop", true);
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 3);
        intent.putExtra("aspectY", 2);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 200);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, 3);
    }

    @Override
    public void onEndTimeSelected(String endTime) {
        this.endTime = endTime;
        mTvEndTime.setText(endTime);
    }

    @Override
    public void onMileageSelected(int mileage) {
        this.mileage = mileage;
        // A fixed locale keeps the digits of the formatted mileage the same whatever the device
        // language is.
        mTvMileage.setText(String.format(Locale.CHINA, getString(R.string.run_mileage), mileage));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the presenter's pending work when the screen goes away.
        this.presenter.cancel();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Code 6 comes from checkCameraPermission. After a denial, the settings dialog appears
            // only when shouldShowRequestPermissionRationale returns false, which includes the
            // case where the user asked not to be asked again.
            case 6:
                // an interrupted request delivers no results
                if (grantResults.length == 0) {
                    break;
                }
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
                        showRefuseCameraDialog();
                    }
                } else {
                    openCamera();
                }
                break;
        }
    }

    @Override
    public void showLoading() {
        // One LoadingDialog is reused. hideLoading dismisses it and drops the reference, so the
        // next call creates a new one.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance();
        }
        loadingDialog.show(getSupportFragmentManager(), "loading");
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private void showRefuseCameraDialog() {
        // Created once and reused on later refusals.
        if (refuseCameraPermissionDialog == null) {
            refuseCameraPermissionDialog = RefuseCameraPermissionDialog.newInstance();
        }
        refuseCameraPermissionDialog.show(getSupportFragmentManager(), "refuseCameraPermission");
    }

    @Override
    public void onSecondaryClick() {
        // The refuse dialog's secondary button leads to the app settings page.
        openAppSettings();
    }

    @OnClick({R.id.iv_run_bg, R.id.layout_start_time, R.id.layout_end_time, R.id.layout_mileage, R.id.number,
            R.id.tv_details_describe, R.id.submit})
    void onClick(View v) {
        // R.id.number opens the run-type picker; each other id maps to the matching picker, screen
        // or submit.
        switch (v.getId()) {
            case R.id.iv_run_bg:
                showPhotoAlbum();
                break;
            case R.id.layout_start_time:
                showStartTimePicker();
                break;
            case R.id.layout_end_time:
                showEndTimePicker();
                break;
            case R.id.layout_mileage:
                showMileagePicker();
                break;
            case R.id.number:
                showRunTypePicker();
                break;
            case R.id.tv_details_describe:
                openDetailsDescribe();
                break;
            case R.id.submit:
                submitRun();
                break;
        }
    }

    @Override
    public void onCurrentPositionChosen() {
        // Type 0 with the current_position text as the address; no coordinates are stored here.
        this.addressType = 0;
        this.address = getString(R.string.current_position);
        mTvOriginateAddress.setText(this.address);
    }

    @Override
    public void onMarkPositionChosen() {
        // The chosen address returns under request code 4.
        startActivityForResult(new Intent(context, MarkPositionActivity.class), 4);
    }

    private void showEndTimePicker() {
        // An end time cannot be chosen before a start time. The picker is seeded with the start
        // time and the previous end time, which may be empty.
        if (TextUtils.isEmpty(startTime)) {
            ToastUtil.showToastResId(context, R.string.first_select_start_time);
            return;
        }
        if (endTimePickerDialog == null) {
            endTimePickerDialog = EndTimePickerDialog.newInstance();
        }
        endTimePickerDialog.setInitialDateTime(startTime);
        endTimePickerDialog.setInitialTime(endTime);
        endTimePickerDialog.show(getSupportFragmentManager(), "endTime");
    }

    private void showMileagePicker() {
        if (mileagePickerDialog == null) {
            mileagePickerDialog = MileagePickerDialog.newInstance();
        }
        // Seeded with the current mileage, which is 0 when nothing has been chosen yet.
        mileagePickerDialog.setSelectedMileage(this.mileage);
        mileagePickerDialog.show(getSupportFragmentManager(), "mileage");
    }

    private void showPhotoAlbum() {
        if (photoAlbumDialog == null) {
            photoAlbumDialog = PhotoAlbumDialog.newInstance();
        }
        photoAlbumDialog.show(getSupportFragmentManager(), "photoAlbum");
    }

    private void showRunTypePicker() {
        if (runTypePickerDialog == null) {
            runTypePickerDialog = RunTypePickerDialog.newInstance();
        }
        runTypePickerDialog.show(getSupportFragmentManager(), "runType");
    }

    private void showStartTimePicker() {
        if (startTimePickerDialog == null) {
            startTimePickerDialog = StartTimePickerDialog.newInstance();
        }
        startTimePickerDialog.setDefaultTime(startTime);
        startTimePickerDialog.show(getSupportFragmentManager(), "startTime");
    }

    private void submitRun() {
        // Checks run in a fixed order and stop at the first failure with a toast: picture, title,
        // start, end, mileage, address, description, agreement. The title is trimmed first, so "
        // " becomes "" and only the title toast is shown; nothing is sent.
        if (TextUtils.isEmpty(uploadedPictureId)) {
            ToastUtil.showToastResId(context, R.string.no_pictures_or_videos_uploaded);
            return;
        }
        String title = mEtRunTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.showToastResId(context, R.string.plase_input_run_title);
            return;
        }
        if (TextUtils.isEmpty(startTime)) {
            ToastUtil.showToastResId(context, R.string.please_select_start_time);
            return;
        }
        if (TextUtils.isEmpty(endTime)) {
            ToastUtil.showToastResId(context, R.string.please_select_end_time);
            return;
        }
        if (mileage == 0) {
            ToastUtil.showToastResId(context, R.string.please_select_run_mileage);
            return;
        }
        if (TextUtils.isEmpty(address)) {
            ToastUtil.showToastResId(context, R.string.please_select_origination_address);
            return;
        }
        if (TextUtils.isEmpty(detailsDescribe)) {
            ToastUtil.showToastResId(context, R.string.please_input_details_describe);
            return;
        }
        if (!mCbAgreement.isChecked()) {
            ToastUtil.showToastResId(context, R.string.please_agree_agreement);
            return;
        }
        OriginateRun origination = new OriginateRun(title, startTime, endTime, mileage, addressType, address,
                detailsDescribe);
        // Gson serializes the OriginateRun fields into JSON; onPair sends it with the picture id,
        // and success reaches onRunCreated.
        String json = serializer.toJson(origination);
        this.presenter.onPair(this.uploadedPictureId, json);
    }


    @Override
    public void onPrimaryClick() {

    }
}
