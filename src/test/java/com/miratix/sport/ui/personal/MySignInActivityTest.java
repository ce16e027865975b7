/*
 * Checks the daily sign-in screen for a user who signed in yesterday. The first day's icon is
 * signed, the second is unsigned and the button is enabled. One tap marks day 2 and disables the
 * button. A second tap shows the refusal toast. The local `waitFor` lets the server answer and
 * then asserts the condition, so a timeout fails at that step.
 */
package com.miratix.sport.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.miratix.sport.R;
import com.miratix.sport.api.StandInServer;

import java.time.LocalDate;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The sign-in screen, signed in as the seed user who signed in yesterday.
 */
@RunWith(RobolectricTestRunner.class)
public class MySignInActivityTest {

    @Rule
    public final StandInServer standIn = new StandInServer();

    @Test
    public void signingInMarksTheSecondDayAndASecondSignInTodayIsRefused() throws Exception {
        standIn.signIn("seed-key-u1");
        // LocalDate prints as yyyy-MM-dd. Yesterday's record makes today the second day in a row.
        standIn.server().add("signIns", "{\"userId\": \"u1\", \"date\": \"" + LocalDate.now().minusDays(1) + "\"}");
        MySignInActivity activity = Robolectric.buildActivity(MySignInActivity.class).setup().get();

        // The day icons have no drawable until the server's answer sets them.
        waitFor(() -> activity.mIvDay1.getDrawable() != null);
        assertEquals(R.drawable.my_sign_in_signed, iconOf(activity.mIvDay1));
        assertEquals(R.drawable.my_sign_in_unsigned, iconOf(activity.mIvDay2));
        assertTrue(activity.mTvSignIn.isEnabled());

        activity.mTvSignIn.performClick();
        waitFor(() -> !activity.mTvSignIn.isEnabled());
        assertEquals(R.drawable.my_sign_in_signed, iconOf(activity.mIvDay2));

        // performClick runs the click listener even on a disabled view, so the tap still reaches
        // the sign-in path and should be refused.
        activity.mTvSignIn.performClick();
        waitFor(() -> "You have already signed in today".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.mTvSignIn.isEnabled());
    }

    private static int iconOf(ImageView day) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, which can be
        // compared with R.drawable values.
        return shadowOf(day.getDrawable()).getCreatedFromResId();
    }

    /** Lets the server answer until done holds (ten seconds at most). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        StandInServer.waitFor(done);
        assertTrue(done.getAsBoolean());
    }
}
