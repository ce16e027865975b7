/*
 * Before each test, adds a free venue activity, va9, to the server and signs in. The test then
 * signs up for va9 twice through SignUpActivity with the same name and phone. The first sign-up
 * must close the screen with a "Signed up" toast. The second must leave the screen open with "You
 * have already signed up". signUp drives one attempt and returns the screen only once one of those
 * outcomes has shown.
 */
package com.miratix.sport.ui.venue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.miratix.sport.R;
import com.miratix.sport.api.StandInServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Signing up for a free venue activity, as its details screen opens SignUpActivity, against the
 * stand-in server; the seed user is signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    @Rule
    public final StandInServer standIn = new StandInServer();

    @Before
    public void signIn() {
        standIn.signIn("seed-key-u1");
        // Seeded before every test; price 0 makes this the free case.
        standIn.server().add("vactivities", "{\"id\": \"va9\", \"activityId\": \"va9\", \"suserId\": \"v3\", \"type\": 1,"
                + " \"title\": \"羽毛球公开课\", \"startTime\": \"2027-06-01 19:00:00\", \"number\": 12, \"price\": 0}");
    }

    private SignUpActivity signUp(String name, String phone) throws InterruptedException {
        // objectId names the va9 record seeded above; the other extras are passed as the details
        // screen passes them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignUpActivity.class)
                .putExtra("objectId", "va9").putExtra("orderType", 2).putExtra("joinType", 1)
                .putExtra("isFree", 0).putExtra("titleType", 0);
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_name)).setText(name);
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        activity.findViewById(R.id.tv_sign_up).performClick();
        // the presenter answers after a one second delay, on the main thread
        StandInServer.waitFor(() -> activity.isFinishing()
                || "You have already signed up".equals(ShadowToast.getTextOfLatestToast()));
        // Runs whatever is still pending, so the toast and the finishing state are settled before
        // the caller asserts.
        StandInServer.idle();
        return activity;
    }

    @Test
    public void aFreeActivityTakesTheSignUpOnceAndTheScreenCloses() throws Exception {
        assertTrue(signUp("李跑跑", "13800000001").isFinishing());
        assertEquals("Signed up", ShadowToast.getTextOfLatestToast());

        // Forgets the first toast, so the next assertion can only see the second attempt's toast.
        ShadowToast.reset();
        // Same name and phone again, so the server already holds this user's sign-up for va9.
        SignUpActivity again = signUp("李跑跑", "13800000001");
        assertEquals("You have already signed up", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
    }
}
