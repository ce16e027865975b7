/*
 * Screen for resetting the password of the phone number passed in the "phoneNum" extra: it shows
 * that number masked, lets the user request a verification code, and submits the code with the new
 * password. Two text watchers track whether the code is non-empty and whether the password has at
 * least six characters, and both feed updateCompleteButton, which enables the complete button only
 * when both hold. Clicks go to the presenter, which is given this activity as its
 * PasswordChangeView and answers through the loading, toast, showCodeSent and onChangeSuccess
 * callbacks. A code send starts a countdown on the obtain button, and onDestroy cancels both
 * presenter and timer.
 */
package com.miratix.sport.ui.personal;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.dialog.LoadingDialog;
import com.miratix.sport.mvp.contract.SwitchNotice;
import com.miratix.sport.presenter.personal.AccountVerifyPresenter;
import com.miratix.sport.personal.view.PasswordChangeView;
import com.miratix.sport.util.PhoneMasker;
import com.miratix.sport.util.LogUtils;
import com.miratix.sport.util.ToastUtil;

import java.util.Locale;

public class ResetPwdActivity extends ToolbarActivity implements PasswordChangeView {
    private static final String TAG = LogUtils.tagFor(ResetPwdActivity.class);
    @BindView(R.id.tv_phone_num)
    TextView mTvPhoneNum;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_obtain)
    TextView mTvObtain;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.iv_look_pwd)
    ImageView mIvLookPwd;
    @BindView(R.id.tv_complete)
    TextView mTvComplete;
    /**
     * Created on the first showCodeSent call and reused for later sends, each of which calls
     * start() on the same instance.
     */
    private CountDownTimer countDownTimer;
    private SwitchNotice presenter;
    private LoadingDialog loadingDialog;

    private boolean passwordHidden = true;
    /**
     * True while the code field is empty; starts true to match the empty field on open.
     */
    private boolean codeEmpty = true;
    /**
     * True while the password is shorter than six characters; starts true for the empty field.
     */
    private boolean passwordInvalid = true;
    /**
     * Mirrors whether the complete button is currently enabled, so updateCompleteButton only
     * touches the view on a real change.
     */
    private boolean completeEnabled;
    private String phoneNum;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_pwd;
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.reset_password);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The extra is read before delegating to super.onCreate, so phoneNum is already set when
        // any base-class creation work runs; initData and both presenter calls read it.
        phoneNum = getIntent().getStringExtra("phoneNum");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initEvents() {
        presenter = new AccountVerifyPresenter(this);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // The number goes through PhoneMasker.maskMiddle before being put into the
        // your_phone_number format string; Locale.CHINA fixes the formatting locale.
        mTvPhoneNum.setText(String.format(Locale.CHINA, getString(R.string.your_phone_number), PhoneMasker.maskMiddle(phoneNum)));
        // The field starts hidden as a password, matching passwordHidden = true and the hidden-eye
        // icon state.
        mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enabling is attempted only on the empty-to-filled transition, while every empty
                // state forces a disable; typing "1" then "12" calls updateCompleteButton(true)
                // once.
                if (!TextUtils.isEmpty(s)) {
                    LogUtils.logInfo(TAG, "验证码不为空");
                    if (codeEmpty) {
                        codeEmpty = false;
                        updateCompleteButton(true);
                    }
                } else {
                    Log.d(TAG, "验证码为空");
                    codeEmpty = true;
                    updateCompleteButton(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Six characters is the minimum: with "abc12" the button stays disabled, and the
                // sixth character flips passwordInvalid and requests enabling, which succeeds only
                // if the code field is also filled.
                if (!TextUtils.isEmpty(s) && s.length() >= 6) {
                    LogUtils.logInfo(TAG, "密码不为空");
                    if (passwordInvalid) {
                        passwordInvalid = false;
                        updateCompleteButton(true);
                    }
                } else {
                    LogUtils.logInfo(TAG, "密码为空");
                    passwordInvalid = true;
                    updateCompleteButton(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick({R.id.tv_obtain, R.id.iv_look_pwd, R.id.tv_complete})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_obtain:
                sendVerifyCode();
                break;
            case R.id.iv_look_pwd:
                togglePasswordVisibility();
                break;
            case R.id.tv_complete:
                resetPassword();
                break;
            default:
                break;
        }
    }

    /**
     * 密码可见或不可见状态切换
     */
    private void togglePasswordVisibility() {
        if (passwordHidden) {
            mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mIvLookPwd.setImageResource(R.drawable.ic_password_visible);
            // Changing the transformation method is followed by moving the cursor back to the end
            // of the text, in both branches.
            mEtPassword.setSelection(mEtPassword.getText().length());
            passwordHidden = false;
        } else {
            mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mIvLookPwd.setImageResource(R.drawable.ic_password_hidden);
            mEtPassword.setSelection(mEtPassword.getText().length());
            passwordHidden = true;
        }
    }

    private void updateCompleteButton(boolean enabled) {
        if (enabled) {//当为按钮可用状态时
            // Both flags are checked here because each watcher only knows its own field; an enable
            // request from one field is ignored while the other is still invalid.
            if (!codeEmpty && !passwordInvalid) {
                mTvComplete.setEnabled(true);
                mTvComplete.setBackgroundResource(R.drawable.bg_complete_enabled);
                completeEnabled = true;
            }
        } else {
            // A disable request does nothing when the button is already disabled, so each
            // keystroke in an empty or short field does not reset the background again.
            if (completeEnabled) {
                mTvComplete.setEnabled(false);
                mTvComplete.setBackgroundResource(R.drawable.bg_complete_disabled);
                completeEnabled = false;
            }
        }
    }

    private void sendVerifyCode() {
        // Asks the presenter to send a verification code to phoneNum.
        presenter.onSwitchDetail(phoneNum);
    }

    private void resetPassword() {
        // Values are read as typed; the enabled state of the complete button is what holds them to
        // a non-empty code and a password of at least six characters.
        String code = mEtCode.getText().toString();
        String password = mEtPassword.getText().toString();
        presenter.onSwitchNotice(phoneNum, code, password);
    }

    @Override
    public void showLoading() {
        // The dialog is reused between calls until hideLoading drops it, after which the next
        // showLoading creates a fresh instance.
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
    public void showCodeError(String error) {
        ToastUtil.showToast(context,error);
    }

    @Override
    public void showNewPhoneError(String error) {
        ToastUtil.showToast(context, error);
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.showToast(context,message);
    }

    @Override
    public void onChangeSuccess() {
        // Closes the screen once the presenter reports the password as changed.
        finish();
    }

    @Override
    public void onChangeFailed() {
    }

    @Override
    public void clearInput() {
    }

    @Override
    public void resetForm() {
    }

    @Override
    public void showCodeSent(String message) {
        ToastUtil.showToast(context, message);
        // The obtain button stays disabled until the countdown's onFinish re-enables it, so no
        // second request can be made while it runs.
        mTvObtain.setEnabled(false);
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(30050, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Label updates are skipped while the activity is finishing.
                    if (!isFinishing()) {
                        Log.d(TAG, "millisUntilFinished = " + millisUntilFinished);
                        // With about 30049 ms left on the first tick, 30049 / 1000 is 30 and the
                        // label shows 29; the display runs one below the whole seconds remaining.
                        int remainTime = (int) (millisUntilFinished / 1000) - 1;
                        mTvObtain.setText(String.format(Locale.CHINA, getString(R.string.count_down), remainTime));
                    }
                }

                @Override
                public void onFinish() {
                    mTvObtain.setText(R.string.obtain);
                    mTvObtain.setEnabled(true);
                }
            };
        }
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; the timer is cancelled and dropped so onTick and onFinish no
        // longer touch the views of this screen.
        presenter.cancel();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
