/*
 * Registers a user by phone, SMS code and password. Both buttons read the fields at click time and
 * pass them straight to one presenter: onTripleStart gets the phone to request a code, and
 * onTripleEnd gets phone, code and password to register. The presenter reports back through the
 * view methods. onRegistered closes the screen, and onDestroy cancels the presenter.
 */
package com.miratix.sport.ui.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.dialog.LoadingDialog;
import com.miratix.sport.event2.TripleEvent;
import com.miratix.sport.login.view.RegisterView;
import com.miratix.sport.presenter.account.RegisterPresenter;
import com.miratix.sport.util.ToastUtil;

/**
 * 注册: the phone number gets an SMS code; the phone, that code and a password register the user,
 * and the sign-in screen shows again.
 */
public class RegisterActivity extends ToolbarActivity implements RegisterView {

    private EditText mEtPhone;
    private EditText mEtCode;
    private EditText mEtPassword;

    private TripleEvent registerPresenter;
    private LoadingDialog loadingDialog;

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.register);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        mEtPhone = findViewById(R.id.et_phone);
        mEtCode = findViewById(R.id.et_code);
        mEtPassword = findViewById(R.id.et_password);
        // There is no empty check here, unlike on the sign-in screen; an empty phone goes to the
        // presenter as it is.
        findViewById(R.id.tv_send_code).setOnClickListener(v ->
                registerPresenter.onTripleStart(mEtPhone.getText().toString().trim()));
        findViewById(R.id.tv_register).setOnClickListener(v ->
                registerPresenter.onTripleEnd(mEtPhone.getText().toString().trim(),
                        mEtCode.getText().toString().trim(), mEtPassword.getText().toString()));
    }

    @Override
    protected void initEvents() {
        registerPresenter = new RegisterPresenter(this);
    }

    @Override
    public void showLoading() {
        // A new dialog is made after each hideLoading, since hide drops the old one.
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
    public void showCodeError(String msg) {
        ToastUtil.showToast(context, msg);
    }

    /**
     * The server's answer to a registration that went through.
     */
    @Override
    public void showRegisterResult(String message) {
        ToastUtil.showToast(context, message);
    }

    @Override
    public void showRegisterTip(String msg) {
        ToastUtil.showToast(context, msg);
    }

    @Override
    public void showNetworkError() {
        ToastUtil.showToastResId(context, R.string.net_error);
    }

    @Override
    public void clearInput() {
        // Clears only the code field; phone and password stay.
        mEtCode.setText("");
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.showToast(context, message);
    }

    /**
     * Registered: back to the sign-in screen.
     */
    @Override
    public void onRegistered() {
        finish();
    }

    @Override
    public void showCodeNetworkError() {
        // Shows the same net_error toast as showNetworkError.
        ToastUtil.showToastResId(context, R.string.net_error);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        registerPresenter.cancel();
    }
}
