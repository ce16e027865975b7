package com.miratix.sport.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.miratix.sport.R;
import com.miratix.sport.api.StandInServer;
import com.miratix.sport.location.AppSettings;
import com.miratix.sport.ui.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen handed a new intent opens the login screen; the phone and the code the server
 * texted sign in, keep the user key and open the main screen again.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

  @Rule public StandInServer server = new StandInServer();

  @Test public void theTextedCodeSignsInAndTheMainScreenOpens() throws Exception {
    ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
    main.newIntent(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    Intent opened = shadowOf(main.get()).getNextStartedActivity();
    assertEquals(LoginActivity.class.getName(), opened.getComponent().getClassName());

    LoginActivity login = Robolectric.buildActivity(LoginActivity.class, opened).setup().get();
    String phone = "13800000002";
    ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
    login.findViewById(R.id.tv_send_code).performClick();
    // The screen says the code was sent once the server's answer is back.
    StandInServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    String code = server.server().sentCode(phone);
    ((EditText) login.findViewById(R.id.et_code)).setText(code);
    login.findViewById(R.id.tv_login).performClick();

    StandInServer.waitFor(login::isFinishing);
    assertTrue(login.isFinishing());
    assertTrue(AppSettings.getInstance(login).hasUserKey());
    assertEquals(MainActivity.class.getName(),
        shadowOf(login).getNextStartedActivity().getComponent().getClassName());
  }
}
