/*
 * Walks the report flow of the home feed. After launch and a location fix, the test waits until a
 * feed row with img_share appears, then taps through the "dynamic" sheet, the "report" reasons and
 * the "otherReport" free-text dialog, all of them child dialog fragments of the home tab. The
 * static tap and idle helpers are also used by FriendsRecommendMoreTest, which passes the
 * recommend list fragment in place of the home tab.
 */
package com.miratix.sport.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.miratix.sport.R;
import com.miratix.sport.api.StandInServer;

import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Reporting a video of the home feed for a reason of one's own: the options of the video's
 * "more" button, the reasons, then the free-text dialog that the last reason opens.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedReportTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void theLastReasonAsksForTheUsersOwnWordsAndSendsThem() throws Exception {
        server.signIn("seed-key-u1");
        MainActivity activity = MainActivityTest.launch();
        MainActivityTest.handFix(activity);
        View home = activity.findViewById(R.id.refreshLayout);
        // Feed rows exist only after the server's answers arrive and the feed is laid out, so each
        // round of waiting lays it out again.
        waitFor(home, () -> home.findViewById(R.id.img_share) != null);
        View more = home.findViewById(R.id.img_share);
        Fragment homeTab = activity.getSupportFragmentManager().findFragmentByTag("home");

        more.performClick();
        tap(homeTab, "dynamic", R.id.tv_report);
        tap(homeTab, "report", R.id.tv_reason_6);
        // The sixth reason opens the free-text dialog instead of sending at once; if it did not
        // open, the lookup returns null and the assertion fails.
        Dialog own = dialog(homeTab, "otherReport");
        assertNotNull(own);
        ((TextView) own.findViewById(R.id.et_reason)).setText("视频内容与标题不符");
        own.findViewById(R.id.tv_submit).performClick();
        waitFor(home, () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Reported, thank you", ShadowToast.getTextOfLatestToast());
        // Once the text is submitted, the dialog fragment is removed, and the lookup returns null
        // for its tag.
        assertNull(dialog(homeTab, "otherReport"));
    }

    static void tap(Fragment homeTab, String tag, int id) {
        // Throws if no dialog fragment has that tag. The idle then runs whatever the click posted
        // before the next lookup.
        dialog(homeTab, tag).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog dialog(Fragment homeTab, String tag) {
        // Idles first, so that pending show and dismiss transactions are applied before the tag is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) homeTab.getChildFragmentManager().findFragmentByTag(tag);
        return dialog == null ? null : dialog.getDialog();
    }

    /** Lets the server's answers reach the screen and lays the feed out. */
    public static void idle(View view) throws InterruptedException {
        StandInServer.idle();
        // A fixed 720×4000 px area, taller than a screen, so more feed rows are laid out and bound
        // and their views can be found.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 4000);
    }

    /** Idles and lays the view out until done holds, five seconds at most. */
    public static void waitFor(View view, BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each round, so one that already holds costs no idling.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            idle(view);
        }
    }
}
