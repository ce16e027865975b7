package com.miratix.sport.ui.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.bean.UploadPictureVideoData;
import com.miratix.sport.callback.event.upload.FeedbackPresenterContract;
import com.miratix.sport.dialog.LoadingDialog;
import com.miratix.sport.presenter.FeedbackPresenter;
import com.miratix.sport.run.view.RunUploadView;
import com.miratix.sport.util.ToastUtil;

/**
 * 意见反馈: sends the typed text; the screen closes once the server has taken it.
 */
public class FeedBackActivity extends ToolbarActivity implements RunUploadView {

    private EditText mEtContent;

    private FeedbackPresenterContract presenter;
    private LoadingDialog loadingDialog;

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.feedback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        mEtContent = findViewById(R.id.et_content);
        findViewById(R.id.tv_submit).setOnClickListener(v -> submit());
    }

    @Override
    protected void initEvents() {
        presenter = new FeedbackPresenter(this);
    }

    private void submit() {
        String content = mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToastResId(context, R.string.please_input_content);
        } else {
            // No pictures are attached, so the picture urls go empty.
            presenter.onPair("", content);
        }
    }

    @Override
    public void showUploadSuccess(String message) {
        ToastUtil.showToast(context, message);
        finish();
    }

    @Override
    public void showUploadError(String message) {
        ToastUtil.showToast(context, message);
    }

    /**
     * The presenter calls this on a failure without a server message.
     */
    @Override
    public void showLoading() {
        ToastUtil.showToastResId(context, R.string.net_error);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showUploadedPicture(UploadPictureVideoData data) {

    }

    @Override
    public void refreshUploads() {

    }

    @Override
    public void clearUploads() {
        ToastUtil.showToastResId(context, R.string.net_error);
    }

    /**
     * Called before the request goes out: the loading dialog is shown until onUploadRetry.
     */
    @Override
    public void onUploadCancel() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance();
        }
        loadingDialog.show(getSupportFragmentManager(), "loading");
    }

    @Override
    public void onUploadRetry() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void showVideoUrl(String url) {
        ToastUtil.showToast(context, url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.cancel();
    }
}
