package com.miratix.sport.ui.venue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.miratix.sport.R;
import com.miratix.sport.location.AppSettings;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.SportServer;

/**
 * Signing up for a free venue activity, as its details screen opens SignUpActivity, against the
 * stand-in server; the seed user is signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    private SportServer server;

    @Before
    public void startServer() throws Exception {
        server = new SportServer(0, SportServer.SEED);
        System.setProperty("sport.api.base", server.url());
        AppSettings.getInstance(RuntimeEnvironment.getApplication()).setUserKey("seed-key-u1");
        server.add("vactivities", "{\"id\": \"va9\", \"activityId\": \"va9\", \"suserId\": \"v3\", \"type\": 1,"
                + " \"title\": \"羽毛球公开课\", \"startTime\": \"2027-06-01 19:00:00\", \"number\": 12, \"price\": 0}");
    }

    @After
    public void stopServer() {
        System.clearProperty("sport.api.base");
        AppSettings.getInstance(RuntimeEnvironment.getApplication()).clearUserKey();
        server.stop();
    }

    private SignUpActivity signUp(String name, String phone) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignUpActivity.class)
                .putExtra("objectId", "va9").putExtra("orderType", 2).putExtra("joinType", 1)
                .putExtra("isFree", 0).putExtra("titleType", 0);
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_name)).setText(name);
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        activity.findViewById(R.id.tv_sign_up).performClick();
        // the presenter answers after a one second delay, on the main thread
        for (int i = 0; i < 50 && !activity.isFinishing()
                && !"You have already signed up".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void aFreeActivityTakesTheSignUpOnceAndTheScreenCloses() throws Exception {
        assertTrue(signUp("李跑跑", "13800000001").isFinishing());
        assertEquals("Signed up", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        SignUpActivity again = signUp("李跑跑", "13800000001");
        assertEquals("You have already signed up", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
    }
}
