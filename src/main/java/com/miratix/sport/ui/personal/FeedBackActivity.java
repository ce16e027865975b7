/*
 * Sends the typed feedback through the presenter and closes once the presenter reports back.
 * submit checks the trimmed text and calls onSaveDone with it. showUploadProgressText toasts the
 * reply and finishes, while the error callbacks only toast. The picture and upload callbacks of
 * the view are left empty because this screen attaches nothing, and onDestroy cancels the
 * presenter.
 */
package com.miratix.sport.ui.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.bean.UploadPictureVideoData;
import com.miratix.sport.dialog.LoadingDialog;
import com.miratix.sport.mvp.contract.SaveNotice;
import com.miratix.sport.personal.view.UploadView;
import com.miratix.sport.presenter.personal.UploadPresenter;
import com.miratix.sport.util.ToastUtil;

/**
 * 意见反馈: sends the typed text through the presenter that posts personal/addFeedback; the screen
 * closes once the server has taken it.
 */
public class FeedBackActivity extends ToolbarActivity implements UploadView {

    private EditText mEtContent;

    private SaveNotice presenter;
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
        // The click reaches presenter, which initEvents sets.
        findViewById(R.id.tv_submit).setOnClickListener(v -> submit());
    }

    @Override
    protected void initEvents() {
        presenter = new UploadPresenter(this);
    }

    private void submit() {
        // Trimmed, so spaces-only text counts as empty and nothing is sent.
        String content = mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToastResId(context, R.string.please_input_content);
        } else {
            // The screen asks for no WeChat number and attaches no pictures, so both go empty.
            presenter.onSaveDone(content, "", "");
        }
    }

    @Override
    public void showUploadProgressText(String text) {
        // Toasts the text and closes; this is the only callback that ends the screen.
        ToastUtil.showToast(context, text);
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
    public void showSaveNetworkError() {
        ToastUtil.showToastResId(context, R.string.net_error);
    }

    @Override
    public void showLoading() {
        // Same pattern as on the other screens: a fresh dialog after each hideLoading.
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

    @Override
    public void showUploadedItem(UploadPictureVideoData data, int position) {

    }

    @Override
    public void clearUploads() {

    }

    @Override
    public void onSaveComplete() {

    }

    @Override
    public void showUploadLoading() {

    }

    @Override
    public void hideUploadLoading() {

    }

    @Override
    public void showUploadMessage(String msg) {
        ToastUtil.showToast(context, msg);
    }

    @Override
    public void showUploadNetworkError() {
        // Shows the same net_error toast as showSaveNetworkError.
        ToastUtil.showToastResId(context, R.string.net_error);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.cancel();
    }
}
