/*
 * Signs a user in by phone and SMS code or through WeChat, and links out to registration, password
 * reset and the service agreement. Clicks set up in initData check the trimmed inputs and hand
 * them to four presenters built in initEvents. The presenters call back through the view methods
 * below, and most failures end in a toast. A user key handed to onUserKeyReceived or showUserKey
 * is stored and this screen is replaced by the main one. The screen stays registered on the
 * EventBus from initData until onDestroy, which also cancels every presenter.
 */
package com.miratix.sport.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.bean.login.Agreement;
import com.miratix.sport.bean.login.UserKey;
import com.miratix.sport.dialog.LoadingDialog;
import com.miratix.sport.event.CodeMessage;
import com.miratix.sport.event2.IndexEvent;
import com.miratix.sport.event2.LabelEvent;
import com.miratix.sport.event2.PairEvent;
import com.miratix.sport.event2.TextEvent;
import com.miratix.sport.location.AppSettings;
import com.miratix.sport.login.view.AgreementView;
import com.miratix.sport.login.view.LoginView;
import com.miratix.sport.login.view.SmsCodeView;
import com.miratix.sport.login.view.UserKeyView;
import com.miratix.sport.presenter.account.AgreementLoadPresenter;
import com.miratix.sport.presenter.account.UserKeyLoginPresenter;
import com.miratix.sport.presenter.account.VerifyCodePresenter;
import com.miratix.sport.presenter.account.WechatLoginPresenter;
import com.miratix.sport.ui.MainActivity;
import com.miratix.sport.ui.personal.ResetPwdActivity;
import com.miratix.sport.ui.personal.ServiceAgreementActivity;
import com.miratix.sport.util.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 手机号登录: the phone number gets an SMS code, and the phone with that code signs in. The user
 * key is kept and the main screen opens again. WeChat's sign-in answers through WXEntryActivity's
 * CodeMessage; register, reset password and the service agreement open their screens.
 */
public class LoginActivity extends ToolbarActivity implements LoginView, SmsCodeView, UserKeyView,
        AgreementView {

    /**
     * Read again at each click, so what is sent is whatever is typed at that moment.
     */
    private EditText mEtPhone;
    private EditText mEtCode;

    /**
     * Typed as their event interfaces. initEvents builds them and the click handlers in initData
     * call them, so a click only works once initEvents has run.
     */
    private TextEvent codePresenter;
    private PairEvent loginPresenter;
    private LabelEvent wechatPresenter;
    private IndexEvent agreementPresenter;
    /**
     * Shared by showLoading/hideLoading and by showProgress/hideProgress. It is null until the
     * first show and again after each hide.
     */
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
            // Trimmed, so a number made only of spaces counts as empty and no code is requested.
            String phone = mEtPhone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showToastResId(context, R.string.phone_number_not_empty);
            } else {
                // No captcha is shown, so its ticket and random string go empty.
                codePresenter.onTextEvent(phone, "", "");
            }
        });
        findViewById(R.id.tv_login).setOnClickListener(v -> {
            // The phone is checked before the code, so with both empty only the phone toast shows.
            String phone = mEtPhone.getText().toString().trim();
            String code = mEtCode.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showToastResId(context, R.string.phone_number_not_empty);
            } else if (TextUtils.isEmpty(code)) {
                // The verification_code string serves as the prompt when the code is missing.
                ToastUtil.showToastResId(context, R.string.verification_code);
            } else {
                loginPresenter.onPairEvent(phone, code);
            }
        });
        findViewById(R.id.tv_register).setOnClickListener(v ->
                startActivity(new Intent(context, RegisterActivity.class)));
        // The typed phone, which may be empty, is passed on as the phoneNum extra.
        findViewById(R.id.tv_forget_password).setOnClickListener(v ->
                startActivity(new Intent(context, ResetPwdActivity.class)
                        .putExtra("phoneNum", mEtPhone.getText().toString().trim())));
        findViewById(R.id.tv_wechat).setOnClickListener(v -> {
            // A WeChat API object is made and registered anew on each tap, with signature checking
            // on (the third argument).
            IWXAPI wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo asks for the user's profile scope, not just the openid.
            req.scope = "snsapi_userinfo";
            // sendReq only hands the request to WeChat and nothing here waits on it; any answer
            // comes later through onCodeMessage.
            wxApi.sendReq(req);
        });
        // type 1: the service agreement
        findViewById(R.id.tv_agreement).setOnClickListener(v -> agreementPresenter.onIndexEvent(1));
        // EventBus throws on register if the class has no @Subscribe method, and onCodeMessage is
        // that method. It is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initEvents() {
        // Each presenter gets this activity as the view it calls back.
        codePresenter = new VerifyCodePresenter(this);
        loginPresenter = new UserKeyLoginPresenter(this);
        wechatPresenter = new WechatLoginPresenter(this);
        agreementPresenter = new AgreementLoadPresenter(this);
    }

    /**
     * WeChat's sign-in code (CodeMessage 0) from WXEntryActivity signs in through the server.
     */
    @Subscribe
    public void onCodeMessage(CodeMessage message) {
        // Any other code is dropped without telling the user.
        if (message.code == 0) {
            wechatPresenter.onLabelEvent(message.message);
        }
    }

    @Override
    public void showLoading() {
        // A dialog is created only when none is held. hideLoading drops it, so the next show gets
        // a new one.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance();
        }
        loadingDialog.show(getSupportFragmentManager(), "loading");
    }

    @Override
    public void hideLoading() {
        // Does nothing when no dialog is held, for example a hide without a show.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onUserKeyReceived(UserKey userKey) {
        // The key is saved before MainActivity starts. finish removes this screen, so Back from
        // the main screen doesn't return to sign-in.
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

    /**
     * onLoginFailed, onCountdownEnd, showCodeNetworkError and onKeyRetry all show the same
     * net_error toast.
     */
    @Override
    public void onLoginFailed() {
        ToastUtil.showToastResId(context, R.string.net_error);
    }

    @Override
    public void onCountdownEnd() {
        ToastUtil.showToastResId(context, R.string.net_error);
    }

    @Override
    public void showCodeNetworkError() {
        ToastUtil.showToastResId(context, R.string.net_error);
    }

    /**
     * Nothing happens here; the screen only moves on in onUserKeyReceived.
     */
    @Override
    public void onLoginSuccess() {

    }

    @Override
    public void onCodeVerified() {

    }

    @Override
    public void clearInput() {
        // Only the code is cleared; the phone stays in its field.
        mEtCode.setText("");
    }

    @Override
    public void showProgress() {
        // Progress and loading share one dialog, so showProgress followed by hideLoading closes
        // it.
        showLoading();
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    @Override
    public void showUserKey(UserKey userKey) {
        // Routes to onUserKeyReceived, so this callback stores the key and opens the main screen
        // in the same way.
        onUserKeyReceived(userKey);
    }

    @Override
    public void showKeyError(String error) {
        ToastUtil.showToast(context, error);
    }

    @Override
    public void onKeyLoaded() {

    }

    @Override
    public void onKeyRetry() {
        ToastUtil.showToastResId(context, R.string.net_error);
    }

    @Override
    public void showAgreement(Agreement agreement) {
        // Only the agreement's content goes to the next screen, as the content extra.
        startActivity(new Intent(context, ServiceAgreementActivity.class).putExtra("content", agreement.content));
    }

    @Override
    public void showAgreementError(String message) {
        ToastUtil.showToast(context, message);
    }

    @Override
    public void showAgreementNetworkError() {
        ToastUtil.showToastResId(context, R.string.net_error);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops onCodeMessage from reaching a destroyed screen. cancel is then
        // called on each of the four presenters.
        EventBus.getDefault().unregister(this);
        codePresenter.cancel();
        loginPresenter.cancel();
        wechatPresenter.cancel();
        agreementPresenter.cancel();
    }
}
