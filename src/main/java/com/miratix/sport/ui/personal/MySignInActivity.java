/*
 * Daily sign-in screen with a counter of total signed-in days, a seven-day row of icons with the
 * points each day earns, and a sign-in button. initEvents creates a SignInPresenter and requests
 * the current state. showSignInData then fills the counter, icons, point labels and button state.
 * A tap on the button asks the presenter to sign in, and showSignIn updates the screen in place
 * from the result. The error view reruns the first request, and the presenter is cancelled in
 * onDestroy.
 */
package com.miratix.sport.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.bean.personal.MySignIn;
import com.miratix.sport.bean.personal.MySignInData;
import com.miratix.sport.mvp.contract.StartNotice;
import com.miratix.sport.presenter.personal.SignInPresenter;
import com.miratix.sport.personal.view.SignInView2;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.widget.LoadingLayout;
import com.miratix.sport.widget.SignInView;

import java.util.Locale;

public class MySignInActivity extends ToolbarActivity implements SignInView2 {

  /**
   * onStartNotice fetches the sign-in state and onStartAck performs a sign-in; the field is
   * assigned in initEvents.
   */
  private StartNotice presenter;

  @BindView(R.id.content_view) View mContentView;
  @BindView(R.id.loading_layout) LoadingLayout mLoadingLayout;

  @BindView(R.id.sign_in_view) SignInView mSignInView;
  @BindView(R.id.tv_sign_in) TextView mTvSignIn;

  @BindView(R.id.iv_day_1) ImageView mIvDay1;
  @BindView(R.id.iv_day_2) ImageView mIvDay2;
  @BindView(R.id.iv_day_3) ImageView mIvDay3;
  @BindView(R.id.iv_day_4) ImageView mIvDay4;
  @BindView(R.id.iv_day_5) ImageView mIvDay5;
  @BindView(R.id.iv_day_6) ImageView mIvDay6;
  @BindView(R.id.iv_day_7) ImageView mIvDay7;

  @BindView(R.id.tv_integral_1) TextView mTvIntegral1;
  @BindView(R.id.tv_integral_2) TextView mTvIntegral2;
  @BindView(R.id.tv_integral_3) TextView mTvIntegral3;
  @BindView(R.id.tv_integral_4) TextView mTvIntegral4;
  @BindView(R.id.tv_integral_5) TextView mTvIntegral5;
  @BindView(R.id.tv_integral_6) TextView mTvIntegral6;
  @BindView(R.id.tv_integral_7) TextView mTvIntegral7;

  @Override protected int getLayoutId() {
    return R.layout.activity_my_sign_in;
  }

  @Override protected CharSequence getTitleText() {
    return getString(R.string.my_sign_in);
  }

  @Override protected void initData(@Nullable Bundle savedInstanceState) {
    // The lambda reads presenter only when tapped, so the presenter need not exist yet when this
    // line runs.
    mLoadingLayout.setOnErrorViewClickListener(() -> presenter.onStartNotice());
  }

  @OnClick({ R.id.tv_sign_in, R.id.tv_sign_in_rule, R.id.tv_tj_active }) void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_sign_in:
        // Asks the presenter to sign in; the screen is updated later by showSignIn.
        presenter.onStartAck();
        break;
      case R.id.sign_in_rules:
        Intent intent = new Intent(context, SignInRuleActivity.class);
        startActivity(intent);
        break;
      case R.id.back:
        Intent intent2 = new Intent(context, MyActiveActivity.class);
        startActivity(intent2);
        break;
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    presenter.cancel();
  }

  @Override protected void initEvents() {
    presenter = new SignInPresenter(this);
    presenter.onStartNotice();
  }

  @Override public void showSignInError(String message) {
    ToastUtil.showToast(context, message);
    // A failed load shows the message as a toast and also switches to the error view, whose tap
    // retries the load.
    mLoadingLayout.showError();
  }

  @Override public void showSignInTip(String message) {
    // Only a toast; unlike showSignInError, this leaves the layout as it is.
    ToastUtil.showToast(context, message);
  }

  @Override public void showSignInData(MySignInData data) {
    MySignIn signIn = data.signIn;

    // The counter is set to the stored total here, while a new sign-in raises it by one through
    // increase().
    mSignInView.setNumber(signIn.allSignInDay, false);

    setDayIcons(signIn.thisSignInDay);
    // All seven point labels are derived from the single daily reward.
    setIntegralTexts(signIn.reward);

    // Status 0 enables the button and status 1 disables it with the disabled background; any other
    // value leaves the button as it was.
    switch (data.status.status) {
      case 0:
        mTvSignIn.setEnabled(true);
        mTvSignIn.setBackgroundResource(R.drawable.my_sign_in_button);
        break;
      case 1:
        mTvSignIn.setEnabled(false);
        mTvSignIn.setBackgroundResource(R.drawable.my_sign_in_button_disabled);
        break;
    }
  }

  @Override public void showSignIn(MySignIn signIn) {
    // The success toast shows the reward returned by this sign-in, formatted with Locale.CHINA.
    String msg = String.format(Locale.CHINA, getString(R.string.my_sign_in_success), signIn.reward);

    ToastUtil.showToast(context, msg);

    // The button is disabled at once, matching the status 1 state of showSignInData, without
    // waiting for a reload. The point labels stay as showSignInData set them.
    mTvSignIn.setEnabled(false);
    mTvSignIn.setBackgroundResource(R.drawable.my_sign_in_button_disabled);

    setDayIcons(signIn.thisSignInDay);

    // The counter is raised by one instead of reloading the total.
    mSignInView.increase();
  }

  @Override public void hideSignInLoading() {

  }

  @Override public void showSignInLoading() {
    // Puts the loading layout into its error state; a tap on it reruns onStartNotice, as set up in
    // initData.
    mLoadingLayout.showError();
  }

  @Override public void onSignInRetry() {
    // Shows the content view together with the layout's content state.
    mLoadingLayout.showContent();
    mContentView.setVisibility(View.VISIBLE);
  }

  @Override public void onSignInSuccess() {
    ToastUtil.showToastResId(context, R.string.refresh_success);
  }

  // Days up to the current streak are shown as signed; days 3, 5 and 7 use the special icons
  private void setDayIcons(int thisSignInDay) {
    // Each case sets all seven icons, so none keeps an earlier state. For example, 4 marks days 1
    // to 4 as signed, with day 3 in its special form, and leaves days 5, 6 and 7 unsigned. A value
    // outside 0 to 7 matches no case and changes nothing.
    switch (thisSignInDay) {
      case 0:
        mIvDay1.setImageResource(R.drawable.my_sign_in_unsigned);
        mIvDay2.setImageResource(R.drawable.my_sign_in_unsigned);
        mIvDay3.setImageResource(R.drawable.my_sign_in_unsigned_special);
        mIvDay4.setImageResource(R.drawable.my_sign_in_unsigned);
        mIvDay5.setImageResource(R.drawable.my_sign_in_unsigned_special);
        mIvDay6.setImageResource(R.drawable.my_sign_in_unsigned);
        mIvDay7.setImageResource(R.drawable.my_sign_in_unsigned_special);
        break;
      case 1:
        mIvDay1.setImageResource(R.drawable.my_sign_in_signed);
        mIvDay2.setImageResource(R.drawable.my_sign_in_unsigned);
        mIvDay3.setImageResource(R.drawable.my_sign_in_unsigned_special);
        mIvDay4.setImageResource(R.drawable.my_sign_in_unsigned);
        mIvDay5.setImageResource(R.drawable.my_sign_in_unsigned_special);
        mIvDay6.setImageResource(R.drawable.my_sign_in_unsigned);
        mIvDay7.setImageResource(R.drawable.my_sign_in_unsigned_special);
        break;
      case 2:
        mIvDay1.setImageResource(R.drawable.my_sign_in_signed);
        mIvDay2.setImageResource(R.drawable.my_sign_in_signed);
        mIvDay3.setImageResource(R.drawable.my_sign_in_unsigned_special);
        mIvDay4.setImageResource(R.drawable.my_sign_in_unsigned);
        mIvDay5.setImageResource(R.drawable.my_sign_in_unsigned_special);
        mIvDay6.setImageResource(R.drawable.my_sign_in_unsigned);
        mIvDay7.setImageResource(R.drawable.my_sign_in_unsigned_special);
        break;
      case 3:
        mIvDay1.setImageResource(R.drawable.my_sign_in_signed);
        mIvDay2.setImageResource(R.drawable.my_sign_in_signed);
        mIvDay3.setImageResource(R.drawable.my_sign_in_signed_special);
        mIvDay4.setImageResource(R.drawable.my_sign_in_unsigned);
        mIvDay5.setImageResource(R.drawable.my_sign_in_unsigned_special);
        mIvDay6.setImageResource(R.drawable.my_sign_in_unsigned);
        mIvDay7.setImageResource(R.drawable.my_sign_in_unsigned_special);
        break;
      case 4:
        mIvDay1.setImageResource(R.drawable.my_sign_in_signed);
        mIvDay2.setImageResource(R.drawable.my_sign_in_signed);
        mIvDay3.setImageResource(R.drawable.my_sign_in_signed_special);
        mIvDay4.setImageResource(R.drawable.my_sign_in_signed);
        mIvDay5.setImageResource(R.drawable.my_sign_in_unsigned_special);
        mIvDay6.setImageResource(R.drawable.my_sign_in_unsigned);
        mIvDay7.setImageResource(R.drawable.my_sign_in_unsigned_special);
        break;
      case 5:
        mIvDay1.setImageResource(R.drawable.my_sign_in_signed);
        mIvDay2.setImageResource(R.drawable.my_sign_in_signed);
        mIvDay3.setImageResource(R.drawable.my_sign_in_signed_special);
        mIvDay4.setImageResource(R.drawable.my_sign_in_signed);
        mIvDay5.setImageResource(R.drawable.my_sign_in_signed_special);
        mIvDay6.setImageResource(R.drawable.my_sign_in_unsigned);
        mIvDay7.setImageResource(R.drawable.my_sign_in_unsigned_special);
        break;
      case 6:
        mIvDay1.setImageResource(R.drawable.my_sign_in_signed);
        mIvDay2.setImageResource(R.drawable.my_sign_in_signed);
        mIvDay3.setImageResource(R.drawable.my_sign_in_signed_special);
        mIvDay4.setImageResource(R.drawable.my_sign_in_signed);
        mIvDay5.setImageResource(R.drawable.my_sign_in_signed_special);
        mIvDay6.setImageResource(R.drawable.my_sign_in_signed);
        mIvDay7.setImageResource(R.drawable.my_sign_in_unsigned_special);
        break;
      case 7:
        mIvDay1.setImageResource(R.drawable.my_sign_in_signed);
        mIvDay2.setImageResource(R.drawable.my_sign_in_signed);
        mIvDay3.setImageResource(R.drawable.my_sign_in_signed_special);
        mIvDay4.setImageResource(R.drawable.my_sign_in_signed);
        mIvDay5.setImageResource(R.drawable.my_sign_in_signed_special);
        mIvDay6.setImageResource(R.drawable.my_sign_in_signed);
        mIvDay7.setImageResource(R.drawable.my_sign_in_signed_special);
        break;
    }
  }

  private void setIntegralTexts(int reward) {
    // Days 3, 5 and 7 earn 4, 6 and 8 times the daily reward, and every other day earns one
    // reward. For example, a reward of 5 gives +5, +5, +20, +5, +30, +5, +40.
    mTvIntegral1.setText(String.format(Locale.CHINA, "+%d", reward));
    mTvIntegral2.setText(String.format(Locale.CHINA, "+%d", reward));
    mTvIntegral3.setText(String.format(Locale.CHINA, "+%d", reward * 4));
    mTvIntegral4.setText(String.format(Locale.CHINA, "+%d", reward));
    mTvIntegral5.setText(String.format(Locale.CHINA, "+%d", reward * 6));
    mTvIntegral6.setText(String.format(Locale.CHINA, "+%d", reward));
    mTvIntegral7.setText(String.format(Locale.CHINA, "+%d", reward * 8));
  }
}
