/*
 * Drives the sign-in screen through signing in with a texted code, registering, resetting a
 * password, WeChat sign-in and the agreement link. Every test first calls `signInScreen`, which
 * stores a controller in `signIn`, and the @After method tears that controller down. Without that
 * call, teardown would dereference null. `open` taps a view and builds whatever screen gets
 * started. `tapAndWait` returns once a new toast shows or the screen finishes. `logIn` fills in
 * the phone and the code or password fields and then taps sign in.
 */
package com.miratix.sport.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.miratix.sport.R;
import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.api.StandInServer;
import com.miratix.sport.location.AppSettings;
import com.miratix.sport.ui.MainActivity;
import com.miratix.sport.ui.PlaceOrderTest;
import com.miratix.sport.ui.personal.ResetPwdActivity;
import com.miratix.sport.ui.personal.ServiceAgreementActivity;
import com.miratix.sport.wxapi.WXEntryActivity;
import com.miratix.sport.wxapi.WXPayEntryActivityTest;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen handed a new intent (as Settings' log out does) opens the sign-in screen; from
 * there: signing in, registering, resetting the password, WeChat and the service agreement.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

  @Rule public StandInServer server = new StandInServer();

  /**
   * Set only by signInScreen and read by closeSignInScreen.
   */
  private ActivityController<LoginActivity> signIn;

  /** The sign-in screen; the main screen, which closes, stops its location client. */
  private LoginActivity signInScreen() {
    ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
    // A new intent makes the main screen start the sign-in screen. The main screen is destroyed
    // before its started intent is read.
    main.newIntent(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    main.pause().stop().destroy();
    // getNextStartedActivity consumes the intent, so a later read sees the next one.
    Intent opened = shadowOf(main.get()).getNextStartedActivity();
    assertEquals(LoginActivity.class.getName(), opened.getComponent().getClassName());
    // Built from the exact started intent, so any extras the main screen set reach LoginActivity.
    signIn = Robolectric.buildActivity(LoginActivity.class, opened).setup();
    return signIn.get();
  }

  /** The sign-in screen closes, so it takes WeChat's answers no more. */
  @After public void closeSignInScreen() {
    signIn.pause().stop().destroy();
  }

  /** Taps the view and opens the screen it starts (once the server's answer is back). */
  private static <T extends Activity> T open(Activity from, int id, Class<T> screen) throws InterruptedException {
    from.findViewById(id).performClick();
    // peekNextStartedActivity leaves the intent in place, so PlaceOrderTest.next can still take
    // it.
    StandInServer.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
    return PlaceOrderTest.next(from, screen);
  }

  private static void type(Activity screen, int id, String text) {
    ((EditText) screen.findViewById(id)).setText(text);
  }

  /** Taps the view and waits for the server's answer: a toast, or the screen closing. */
  private static void tapAndWait(Activity screen, int id) throws InterruptedException {
    // The count is taken before the click so that only toasts caused by this tap end the wait.
    int toasts = ShadowToast.shownToastCount();
    screen.findViewById(id).performClick();
    StandInServer.waitFor(() -> screen.isFinishing() || ShadowToast.shownToastCount() > toasts);
    // Runs UI work posted after the answer, such as a finish or a toast, before the test checks
    // state.
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static void logIn(LoginActivity login, String phone, String codeOrPassword) throws InterruptedException {
    type(login, R.id.et_phone, phone);
    // One field takes either the texted code or the password, as the register test shows by
    // signing in with "secret9".
    type(login, R.id.et_code, codeOrPassword);
    tapAndWait(login, R.id.tv_login);
  }

  @Test public void theTextedCodeSignsInAndTheMainScreenOpens() throws Exception {
    LoginActivity login = signInScreen();
    String phone = "13800000002";
    type(login, R.id.et_phone, phone);
    // A code has to be requested first, so that sentCode returns the code the server issued for
    // this phone.
    tapAndWait(login, R.id.tv_send_code);
    logIn(login, phone, server.server().sentCode(phone));

    assertTrue(login.isFinishing());
    assertTrue(AppSettings.getInstance(login).hasUserKey());
    assertEquals(MainActivity.class.getName(),
        shadowOf(login).getNextStartedActivity().getComponent().getClassName());
  }

  @Test public void aNewPhoneRegistersWithTheTextedCodeNotAWrongOneAndThenSignsIn() throws Exception {
    LoginActivity login = signInScreen();
    RegisterActivity register = open(login, R.id.tv_register, RegisterActivity.class);
    String phone = "13900000009";
    type(register, R.id.et_phone, phone);
    tapAndWait(register, R.id.tv_send_code);
    // Adding a digit makes the code differ from the one sent, so registering must fail and the
    // screen stays open.
    type(register, R.id.et_code, server.server().sentCode(phone) + "0");
    type(register, R.id.et_password, "secret9");
    tapAndWait(register, R.id.tv_register);
    assertFalse(register.isFinishing());

    type(register, R.id.et_code, server.server().sentCode(phone));
    tapAndWait(register, R.id.tv_register);
    assertTrue(register.isFinishing());
    // The sign-in screen is still alive behind the register screen, and it signs in with the
    // password just registered.
    logIn(login, phone, "secret9");
    assertTrue(AppSettings.getInstance(login).hasUserKey());
  }

  @Test public void forgotPasswordResetsItForThePhoneTypedAndOnlyTheNewOneSignsIn() throws Exception {
    LoginActivity login = signInScreen();
    String phone = "13800000001";
    // The phone is typed on the sign-in screen only. The reset screen requests a code without a
    // phone typed there, so it must take this one.
    type(login, R.id.et_phone, phone);
    ResetPwdActivity reset = open(login, R.id.tv_forget_password, ResetPwdActivity.class);
    tapAndWait(reset, R.id.tv_obtain);
    type(reset, R.id.et_code, server.server().sentCode(phone));
    type(reset, R.id.et_password, "654321");
    tapAndWait(reset, R.id.tv_complete);
    assertTrue(reset.isFinishing());

    // The old password must now be refused, which leaves no user key stored.
    logIn(login, phone, "123456");
    assertFalse(AppSettings.getInstance(login).hasUserKey());
    logIn(login, phone, "654321");
    assertTrue(AppSettings.getInstance(login).hasUserKey());
  }

  @Test public void weChatsAnswerSignsANewUserInAndTheMainScreenOpens() throws Exception {
    LoginActivity login = signInScreen();
    login.findViewById(R.id.tv_wechat).performClick();
    SendAuth.Resp answer = new SendAuth.Resp();
    answer.code = "wechat-code-1";
    // Creating the entry activity with an intent built from the auth answer delivers WeChat's
    // reply to the sign-in screen that is waiting for it.
    Robolectric.buildActivity(WXEntryActivity.class, WXPayEntryActivityTest.answer(answer, WXEntryActivity.class)).create();

    StandInServer.waitFor(login::isFinishing);
    assertEquals(MainActivity.class.getName(),
        shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    // signed in as the user the server made from WeChat's user info
    assertTrue(ApiClient.getInstance().getApiService().getPersonalDetail()
        .map(new BaseDataTransformer<>()).blockingFirst().userName.startsWith("WeChat "));
  }

  @Test public void theAgreementLinkOpensTheServersAgreement() throws Exception {
    ServiceAgreementActivity agreement = open(signInScreen(), R.id.tv_agreement, ServiceAgreementActivity.class);
    // The action bar title shows the agreement string, and the body shows the server's text.
    assertEquals(agreement.getString(R.string.agreement), agreement.getSupportActionBar().getTitle());
    // the seed's agreement of type 1
    assertTrue(((TextView) agreement.findViewById(R.id.tv_agreement)).getText().toString().startsWith("用户协议"));
  }
}
