/*
 * Shows the profile passed in through the intent and lets the user edit each field by tapping its
 * row, which opens a picker dialog, starts another screen, or begins an image pick-and-crop flow.
 * Picker choices go to the presenter through onExportChunk with a numeric field index.
 * showSavedDetail, showAvatar and showBackground post IndexedObject events, and
 * onPersonalDetailsEvent uses them to update both personalDetails and the matching view. Images
 * come from the camera (request 1) or the album (request 2) and are then cropped (request 3) into
 * tempFile, which goes to the presenter and is deleted once any avatar or background callback
 * arrives. The EventBus registration made in initEvents is removed in onDestroy.
 */
package com.miratix.sport.ui.personal;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.bean.personal.PersonalDetails;
import com.miratix.sport.event.IndexedObject;
import com.miratix.sport.dialog.BirthdayPickerDialog;
import com.miratix.sport.dialog.DistrictPickerDialog;
import com.miratix.sport.dialog.PhotoAlbumDialog;
import com.miratix.sport.dialog.RefuseCameraPermissionDialog;
import com.miratix.sport.dialog.SexPickerDialog;
import com.miratix.sport.mvp.contract.ExportNotice;
import com.miratix.sport.personal.view.NoticeView;
import com.miratix.sport.presenter.personal.PictureUploadPresenter;
import com.miratix.sport.util.FileUtils;
import com.miratix.sport.util.LogUtils;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.widget.RoundImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements every dialog's listener interface so each dialog reports straight back to this
 * activity, and NoticeView so the presenter, which is built with this activity, can report save
 * and upload outcomes.
 */
public class ModifyDataActivity extends ToolbarActivity implements NoticeView,
        PhotoAlbumDialog.OnPhotoAlbumListener,
        SexPickerDialog.SexSelectListener,
        BirthdayPickerDialog.DateSelectListener,
        DistrictPickerDialog.DistrictSelectedListener,
        RefuseCameraPermissionDialog.OnCameraRefuseListener {

    private static final String TAG = LogUtils.tagFor(ModifyDataActivity.class);

    @BindView(R.id.civ_avatar)
    CircleImageView mCivAvatar;
    @BindView(R.id.riv_personal_bg)
    RoundImageView mRivPersonalBg;
    @BindView(R.id.tv_nick_name)
    TextView mTvNickName;
    @BindView(R.id.tv_sex)
    TextView mTvSex;
    @BindView(R.id.iv_qr_code)
    ImageView mIvQrCode;
    @BindView(R.id.tv_interest)
    TextView mTvInterest;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.tv_district)
    TextView mTvDistrict;
    @BindView(R.id.tv_school)
    TextView mTvSchool;
    @BindView(R.id.tv_weight)
    TextView mTvWeight;
    @BindView(R.id.tv_height)
    TextView mTvHeight;
    @BindView(R.id.tv_introduction)
    TextView mTvIntroduction;
    /**
     * Profile being shown and edited; it is read from the "personalDetails" intent extra and kept
     * in step with the screen by onPersonalDetailsEvent.
     */
    private PersonalDetails personalDetails;

    /**
     * Each dialog is created on first use and then reused, and each show call refreshes its
     * selection from personalDetails.
     */
    private SexPickerDialog sexPickerDialog;
    private BirthdayPickerDialog birthdayPickerDialog;
    private DistrictPickerDialog districtPickerDialog;
    private PhotoAlbumDialog photoAlbumDialog;
    private RefuseCameraPermissionDialog refuseCameraPermissionDialog;

    // 0: avatar, 1: background picture
    private int photoType;
    /**
     * File shared by the camera, album and crop steps: the camera writes into it, the crop writes
     * its output over it, and it is deleted after the presenter's avatar or background callback.
     * openCamera and onAlbumChosen both point it at the same temp.jpg in the external cache dir,
     * so a new flow overwrites the previous one's file.
     */
    private File tempFile;
    /**
     * Created in initEvents with this activity as its view, and cancelled in onDestroy.
     */
    private ExportNotice presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_data;
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.personal_data);
    }

    @Override
    protected void initData(@Nullable Bundle bundle) {
        // The avatar and the background each use their own default drawable, both while loading
        // and when loading fails.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.portrait_defaults)
                .error(R.drawable.portrait_defaults);
        Glide.with(activity).load(personalDetails.avatarUrl).apply(options).into(mCivAvatar);

        options = new RequestOptions()
                .placeholder(R.drawable.bg_default)
                .error(R.drawable.bg_default);
        Glide.with(activity).load(personalDetails.backgroundPic).apply(options).into(mRivPersonalBg);

        mTvNickName.setText(personalDetails.userName);
        // Sex 1 shows male; any other value shows female.
        mTvSex.setText(getString(personalDetails.sex == 1 ? R.string.male : R.string.female));
        // Comma-separated hobbies are shown separated by two spaces, so "run,swim" becomes "run
        // swim". An empty or null value leaves the view's text as laid out.
        if (!TextUtils.isEmpty(personalDetails.hobby)) {
            String[] hobbies = personalDetails.hobby.split(",");
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < hobbies.length; i++) {
                if (i == 0) {
                    builder.append(hobbies[i]);
                } else {
                    builder.append("  ").append(hobbies[i]);
                }
            }
            mTvInterest.setText(builder.toString());
        }

        mTvBirthday.setText(personalDetails.birthday);
        // The comma-separated address uses the same two-space join as the hobbies.
        if (!TextUtils.isEmpty(personalDetails.address)) {
            String[] address = personalDetails.address.split(",");
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < address.length; i++) {
                if (i == 0) {
                    builder.append(address[i]);
                } else {
                    builder.append("  ").append(address[i]);
                }
            }
            mTvDistrict.setText(builder.toString());
        }

        mTvSchool.setText(personalDetails.school);

        if (!TextUtils.isEmpty(personalDetails.height)) {
            // The stored string is inserted into the unit format resource. An empty height or
            // weight leaves the view as laid out.
            mTvHeight.setText(String.format(Locale.CHINA, getString(R.string.centimetre), personalDetails.height));
        }
        if (!TextUtils.isEmpty(personalDetails.weight)) {
            mTvWeight.setText(String.format(Locale.CHINA, getString(R.string.kilogram), personalDetails.weight));
        }
        // An empty introduction shows the not-filled hint in the hint colour. Otherwise the text
        // itself is shown in the secondary colour.
        if (TextUtils.isEmpty(personalDetails.introduction)) {
            mTvIntroduction.setTextColor(ContextCompat.getColor(context, R.color.text_hint));
            mTvIntroduction.setText(getString(R.string.not_fill));
        } else {
            mTvIntroduction.setTextColor(ContextCompat.getColor(context, R.color.text_secondary));
            mTvIntroduction.setText(personalDetails.introduction);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate so that initData, which dereferences this field, finds a
        // value if the base class calls it during creation.
        personalDetails = getIntent().getParcelableExtra("personalDetails");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initEvents() {
        // The registration lets onPersonalDetailsEvent receive IndexedObject posts, including the
        // ones this activity posts itself from the presenter callbacks.
        EventBus.getDefault().register(this);
        presenter = new PictureUploadPresenter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both image sources lead into cropImage, which starts request 3, so every picked image is
        // cropped before it is uploaded.
        switch (requestCode) {
            // camera
            case 1:
                if (resultCode == RESULT_OK) {
                    // The camera wrote the full image into tempFile through EXTRA_OUTPUT, so the
                    // crop reads that file and writes its result back over it.
                    cropImage(tempFile);
                }
                break;
            // album
            case 2:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        Uri uri = data.getData();
                        // The content URI is resolved to a file path. If no path results, the pick
                        // is dropped without any message.
                        String path = FileUtils.getPath(context, uri);
                        if (!TextUtils.isEmpty(path)) {
                            cropImage(new File(path));
                        }
                    }
                }
                break;
            // crop
            case 3:
                if (resultCode == RESULT_OK) {
                    // photoType, set when the avatar or background was tapped, decides which
                    // presenter call receives the cropped file. A cancelled crop only deletes
                    // tempFile.
                    if (photoType == 0) {
                        presenter.onExportFailed(tempFile);
                    } else if (photoType == 1) {
                        presenter.onExportDone(tempFile);
                    }
                } else {
                    deleteTempFile();
                }
                break;
        }
    }

    @OnClick({
            R.id.iv_portrait,
            R.id.iv_personal_bg,
            R.id.rl_nick_name,
            R.id.rl_sex,
            R.id.rl_qr_code,
            R.id.rl_interest,
            R.id.rl_birthday,
            R.id.rl_district,
            R.id.rl_school,
            R.id.rl_weight,
            R.id.rl_height,
            R.id.tv_introduction
    })
    void onClick(View view) {
        // Avatar and background taps share the photo dialog and differ only in photoType, which
        // later selects the crop ratio and the presenter call. The screens opened here are started
        // without a result request, and the ones that edit a single value receive the current
        // value as an extra.
        switch (view.getId()) {
            case R.id.iv_portrait:
                photoType = 0;
                showPhotoAlbum();
                break;
            case R.id.iv_personal_bg:
                photoType = 1;
                showPhotoAlbum();
                break;
            case R.id.rl_nick_name: {
                Intent intent = new Intent(context, ModifyNickNameActivity.class);
                intent.putExtra("nickName", personalDetails.userName);
                startActivity(intent);
                break;
            }
            case R.id.rl_sex: {
                showSexPicker();
                break;
            }
            case R.id.rl_qr_code: {
                startActivity(new Intent(context, MyQrCodeActivity.class));
                break;
            }
            case R.id.rl_interest:
                startActivity(new Intent(context, InterestActivity.class));
                break;
            case R.id.rl_birthday:
                showBirthdayPicker();
                break;
            case R.id.rl_district:
                showDistrictPicker();
                break;
            case R.id.rl_school: {
                startActivity(new Intent(context, ChooseSchoolActivity.class));
                break;
            }
            case R.id.rl_height: {
                Intent intent = new Intent(context, ModifyHeightActivity.class);
                intent.putExtra("height", personalDetails.height);
                startActivity(intent);
                break;
            }
            case R.id.rl_weight: {
                Intent intent = new Intent(context, ModifyWeightActivity.class);
                intent.putExtra("weight", personalDetails.weight);
                startActivity(intent);
                break;
            }
            case R.id.tv_introduction: {
                Intent intent = new Intent(context, ModifyIntroductionActivity.class);
                intent.putExtra("introduction", personalDetails.introduction);
                startActivity(intent);
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Presenter work is cancelled and the EventBus registration from initEvents is removed, so
        // posted events stop reaching this destroyed activity.
        presenter.cancel();
        EventBus.getDefault().unregister(this);
    }

    /**
     * POSTING mode runs this handler on the posting thread, so these view updates depend on posts
     * coming from the main thread. The index picks both the field and the type of data: index 4
     * expects an Integer, and every other handled index, 1 to 11, expects a String. Any other
     * index is ignored.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onPersonalDetailsEvent(IndexedObject indexedObject) {
        Object object = indexedObject.data;
        int index = indexedObject.index;
        switch (index) {
            case 1: {
                personalDetails.avatarUrl = (String) object;
                // Indexes 1 and 2 are posted by showAvatar and showBackground with the uploaded
                // image URL, and the stored URL is updated before it is loaded.
                RequestOptions options = new RequestOptions()
                        .error(R.drawable.portrait_defaults);
                Glide.with(activity).load(personalDetails.avatarUrl).apply(options).into(mCivAvatar);
                break;
            }
            case 2: {
                personalDetails.backgroundPic = (String) object;
                RequestOptions options = new RequestOptions()
                        .error(R.drawable.bg_personal_default);
                Glide.with(activity).load(personalDetails.backgroundPic).apply(options).into(mRivPersonalBg);
                break;
            }
            case 3:
                personalDetails.userName = (String) object;
                mTvNickName.setText(personalDetails.userName);
                break;
            case 4:
                // Index 4 is the value sent by onSexSelected, and the label uses the same rule as
                // initData, where 1 means male.
                personalDetails.sex = (Integer) object;
                mTvSex.setText(getString(personalDetails.sex == 1 ? R.string.male : R.string.female));
                break;
            case 5: {
                personalDetails.hobby = (String) object;
                if (!TextUtils.isEmpty(personalDetails.hobby)) {
                    String[] hobbies = personalDetails.hobby.split(",");
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < hobbies.length; i++) {
                        if (i == 0) {
                            builder.append(hobbies[i]);
                        } else {
                            builder.append("  ").append(hobbies[i]);
                        }
                    }
                    mTvInterest.setText(builder.toString());
                }
                break;
            }
            case 6:
                personalDetails.birthday = (String) object;
                mTvBirthday.setText(personalDetails.birthday);
                break;
            case 7: {
                personalDetails.address = (String) object;
                if (!TextUtils.isEmpty(personalDetails.address)) {
                    String[] address = personalDetails.address.split(",");
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < address.length; i++) {
                        if (i == 0) {
                            builder.append(address[i]);
                        } else {
                            builder.append("  ").append(address[i]);
                        }
                    }
                    mTvDistrict.setText(builder.toString());
                }
                break;
            }
            case 8:
                personalDetails.school = (String) object;
                mTvSchool.setText(personalDetails.school);
                break;
            case 9:
                personalDetails.height = (String) object;
                if (!TextUtils.isEmpty(personalDetails.height)) {
                    mTvHeight.setText(String.format(Locale.CHINA, getString(R.string.centimetre), personalDetails.height));
                }
                break;
            case 10:
                personalDetails.weight = (String) object;
                if (!TextUtils.isEmpty(personalDetails.weight)) {
                    mTvWeight.setText(String.format(Locale.CHINA, getString(R.string.kilogram), personalDetails.weight));
                }
                break;
            case 11:
                personalDetails.introduction = (String) object;
                if (!TextUtils.isEmpty(personalDetails.introduction)) {
                    mTvIntroduction.setTextColor(ContextCompat.getColor(context, R.color.text_secondary));
                    mTvIntroduction.setText(personalDetails.introduction);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 4 is the camera request from requestCameraPermission. An empty result array, which
        // an interrupted request returns, is ignored.
        if (requestCode == 4 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                // When the system will no longer show a rationale after a denial, for example
                // after the user chose not to be asked again, the refusal dialog is shown and its
                // secondary button leads to the settings.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
                    showRefuseCameraDialog();
                }
            }
        }
    }

    @Override
    public void onSecondaryClick() {
        // Opens this app's page in system settings, where the camera permission can still be
        // granted by hand.
        openAppSettings();
    }

    @Override
    public void onPrimaryClick() {

    }

    @Override
    public void onAlbumChosen() {
        // tempFile is reset here even though the album image is read from its own path, because it
        // becomes the crop output.
        tempFile = new File(getExternalCacheDir(), "temp.jpg");
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, 2);
    }

    @Override
    public void onCameraChosen() {
        requestCameraPermission();
    }

    @Override
    public void onSexSelected(int index) {
        // Only a changed value is sent. Index 4 tags the sex field and matches case 4 in
        // onPersonalDetailsEvent.
        if (personalDetails.sex != index) {
            presenter.onExportChunk(index, 4);
        }
    }

    @Override
    public void onDateSelected(String date) {
        // Indexes 6 and 7 tag birthday and address, matching the event cases that update them.
        presenter.onExportChunk(date, 6);
    }

    @Override
    public void onAddressSelected(String address) {
        presenter.onExportChunk(address, 7);
    }

    @Override
    public void showSaveMessage(String tip) {
        ToastUtil.showToast(context, tip);
    }

    @Override
    public void showSaveFailure() {
        ToastUtil.showToastResId(context, R.string.ve_is_uploading);
    }

    /**
     * Every avatar and background outcome, whether saved, failed or errored, ends by deleting
     * tempFile.
     */
    @Override
    public void onBackgroundFailed() {
        deleteTempFile();
    }

    @Override
    public void onBackgroundError(String message) {
        deleteTempFile();
    }

    @Override
    public void showSaveError(String message) {
        ToastUtil.showToast(context, message);
    }

    @Override
    public void showAvatar(String url) {
        // The URL is posted instead of being applied here, so case 1 of onPersonalDetailsEvent
        // updates both personalDetails and the image view.
        EventBus.getDefault().post(new IndexedObject(1, url));
    }

    @Override
    public void onAvatarSaved(String message) {
        deleteTempFile();
    }

    @Override
    public void onBackgroundSaved(String message) {
        deleteTempFile();
    }

    @Override
    public void showBackground(String url) {
        EventBus.getDefault().post(new IndexedObject(2, url));
    }

    @Override
    public void onAvatarError(String message) {
        deleteTempFile();
    }

    @Override
    public void onAvatarFailed() {
        deleteTempFile();
    }

    @Override
    public void showSavedDetail(Object item, int count) {
        // count becomes the event index, so it has to be one of the field indexes that
        // onPersonalDetailsEvent handles.
        EventBus.getDefault().post(new IndexedObject(count, item));
    }

    private void requestCameraPermission() {
        // Below Android 6.0 permissions are granted at install time, so the camera opens directly.
        // Otherwise a missing permission is requested with code 4, and the flow continues in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean hasCameraPermission = ContextCompat.checkSelfPermission(context, Manifest.permission
                    .CAMERA) == PackageManager.PERMISSION_GRANTED;
            if (!hasCameraPermission) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 4);
            } else {
                openCamera();
            }
        } else {
            openCamera();
        }
    }

    private void openAppSettings() {
        Intent mIntent = new Intent();
        mIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        mIntent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(mIntent);
    }

    private void showSexPicker() {
        if (sexPickerDialog == null) {
            sexPickerDialog = SexPickerDialog.newInstance();
        }
        sexPickerDialog.setSelectedIndex(personalDetails.sex);
        sexPickerDialog.show(getSupportFragmentManager(), "pickerSex");
    }

    private void showBirthdayPicker() {
        if (birthdayPickerDialog == null) {
            birthdayPickerDialog = BirthdayPickerDialog.newInstance();
        }
        // The end date is refreshed to the current time on every show, because the dialog instance
        // is reused.
        birthdayPickerDialog.setEndDate(Calendar.getInstance());
        birthdayPickerDialog.setCurrentDate(personalDetails.birthday);
        birthdayPickerDialog.show(getSupportFragmentManager(), "pickerBirthday");
    }

    private void showDistrictPicker() {
        if (districtPickerDialog == null) {
            districtPickerDialog = DistrictPickerDialog.newInstance();
        }
        districtPickerDialog.parseSelectedAddress(personalDetails.address);
        districtPickerDialog.show(getSupportFragmentManager(), "pickerDistrict");
    }

    private void showPhotoAlbum() {
        if (photoAlbumDialog == null) {
            photoAlbumDialog = PhotoAlbumDialog.newInstance();
        }
        photoAlbumDialog.show(getSupportFragmentManager(), "photoAlbum");
    }

    private void showRefuseCameraDialog() {
        if (refuseCameraPermissionDialog == null) {
            refuseCameraPermissionDialog = RefuseCameraPermissionDialog.newInstance();
        }
        refuseCameraPermissionDialog.show(getSupportFragmentManager(), "refuseCameraPermission");
    }

    private void cropImage(File file) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // On Android 7.0 and later, file URIs given to other apps are rejected, so the source is
        // shared through the FileProvider with read and write grants.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setDataAndType(FileProvider.getUriForFile(context, "com.example.sport.fileprovider", file), "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent.setDataAndType(Uri.fromFile(file), "image/*");
        }
        // The crop output always goes to tempFile, so an album image is cropped from its own file
        // into the shared temp file.
        intent.putExtra("output", Uri.fromFile(tempFile));
        intent.putExtra("crop", true);// 是否剪裁
        intent.putExtra("scale", true);
        // Avatars are cropped square to 300×300 and backgrounds to 3:2 at 300×200.
        if (photoType == 0) {
            // 1:1
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 300);
            intent.putExtra("outputY", 300);
        } else {
            // 3:2
            intent.putExtra("aspectX", 3);
            intent.putExtra("aspectY", 2);
            intent.putExtra("outputX", 300);
            intent.putExtra("outputY", 200);
        }
        // Asking for no returned bitmap keeps the result only in the output file, which is why
        // request 3 reads tempFile and not the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, 3);
    }

    private void openCamera() {
        tempFile = new File(getExternalCacheDir(), "temp.jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Uses the same FileProvider authority as cropImage so the camera app can write into
            // tempFile on Android 7.0 and later.
            uri = FileProvider.getUriForFile(context, "com.example.sport.fileprovider", tempFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(tempFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, 1);
    }

    private void deleteTempFile() {
        // Runs after every upload outcome and after a cancelled crop. A missing file is skipped,
        // and a failed delete is only logged.
        if (tempFile.exists()) {
            if (tempFile.delete()) {
                LogUtils.logInfo(TAG, "tempFile delete success");
            } else {
                LogUtils.logInfo(TAG, "tempFile delete file");
            }
        }
    }
}
