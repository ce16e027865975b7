package com.miratix.sport.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.bean.login.UserKey;
import com.miratix.sport.dialog.LoadingDialog;
import com.miratix.sport.event2.PairEvent;
import com.miratix.sport.event2.TextEvent;
import com.miratix.sport.location.AppSettings;
import com.miratix.sport.login.view.LoginView;
import com.miratix.sport.login.view.SmsCodeView;
import com.miratix.sport.presenter.account.UserKeyLoginPresenter;
import com.miratix.sport.presenter.account.VerifyCodePresenter;
import com.miratix.sport.ui.MainActivity;
import com.miratix.sport.util.ToastUtil;

/**
 * 手机号登录: the phone number gets an SMS code, and the phone with that code signs in. The user
 * key is kept and the main screen opens again.
 */
public class LoginActivity extends ToolbarActivity implements LoginView, SmsCodeView {

    private EditText mEtPhone;
    private EditText mEtCode;

    private TextEvent codePresenter;
    private PairEvent loginPresenter;
    private LoadingDialog loadingDialog;

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.login);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        mEtPhone = findViewById(R.id.et_phone);
        mEtCode = findViewById(R.id.et_code);
        findViewById(R.id.tv_send_code).setOnClickListener(v -> {
            String phone = mEtPhone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showToastResId(context, R.string.phone_number_not_empty);
            } else {
                // No captcha is shown, so its ticket and random string go empty.
                codePresenter.onTextEvent(phone, "", "");
            }
        });
        findViewById(R.id.tv_login).setOnClickListener(v -> {
            String phone = mEtPhone.getText().toString().trim();
            String code = mEtCode.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showToastResId(context, R.string.phone_number_not_empty);
            } else if (TextUtils.isEmpty(code)) {
                ToastUtil.showToastResId(context, R.string.verification_code);
            } else {
                loginPresenter.onPairEvent(phone, code);
            }
        });
    }

    @Override
    protected void initEvents() {
        codePresenter = new VerifyCodePresenter(this);
        loginPresenter = new UserKeyLoginPresenter(this);
    }

    @Override
    public void showLoading() {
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
    public void onUserKeyReceived(UserKey userKey) {
        AppSettings.getInstance(context).setUserKey(userKey.userkey);
        startActivity(new Intent(context, MainActivity.class));
        finish();
    }

    /**
     * The SMS code was sent; the message says so.
     */
    @Override
    public void showPasswordError(String error) {
        ToastUtil.showToast(context, error);
    }

    @Override
    public void showPhoneError(String error) {
        ToastUtil.showToast(context, error);
    }

    @Override
    public void showCodeSent(String message) {
        ToastUtil.showToast(context, message);
    }

    @Override
    public void showCodeError(String error) {
        ToastUtil.showToast(context, error);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showToast(context, msg);
    }

    @Override
    public void onLoginFailed() {
        ToastUtil.showToastResId(context, R.string.net_error);
    }

    @Override
    public void onCountdownEnd() {
        ToastUtil.showToastResId(context, R.string.net_error);
    }

    @Override
    public void resetForm() {
        ToastUtil.showToastResId(context, R.string.net_error);
    }

    @Override
    public void onLoginSuccess() {

    }

    @Override
    public void onCodeVerified() {

    }

    @Override
    public void clearInput() {
        mEtCode.setText("");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        codePresenter.cancel();
        loginPresenter.cancel();
    }
}
