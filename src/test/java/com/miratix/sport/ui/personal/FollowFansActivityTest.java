/*
 * Covers the follows and fans pages in two ways: unfollowing everyone from edit mode, and changing
 * fans from the Me tab. Edit mode is entered by inflating menu_edit into a detached MenuBuilder
 * and passing its edit item to onOptionsItemSelected. Pages are found by the tags
 * FragmentPagerAdapter gives them. `settle` idles the server a given number of rounds between UI
 * steps. `meTab` launches the app and opens the personal tab. `textOnceLoaded` waits for the
 * header's follow label to read the wanted text.
 */
package com.miratix.sport.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.miratix.sport.R;
import com.miratix.sport.api.StandInServer;
import com.miratix.sport.ui.HomeFeedReportTest;
import com.miratix.sport.ui.MainActivity;
import com.miratix.sport.ui.MainActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The follows page opened from the Me tab's follow count, signed in as the seed user.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowFansActivityTest {

    @Rule
    public final StandInServer standIn = new StandInServer();

    @Test
    public void theFollowCountShowsAndUnfollowingEveryoneLeavesNone() throws Exception {
        standIn.signIn("seed-key-u1");
        FollowFansActivity activity = open();
        // textOnceLoaded returns the label even when it never matched, so a failure shows the
        // actual text.
        assertEquals("Follow 2", textOnceLoaded(activity, "Follow 2"));

        // Edit, select all, unfollow, confirm.
        Menu menu = new MenuBuilder(activity);
        activity.getMenuInflater().inflate(R.menu.menu_edit, menu);
        activity.onOptionsItemSelected(menu.findItem(R.id.btn_edit));
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", and
        // position 0 is the follows page.
        Fragment follows = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":0");
        follows.getView().findViewById(R.id.tv_all_sel).performClick();
        // Short settles give the selection and the confirm dialog time to appear before the next
        // lookup.
        settle(2);
        follows.getView().findViewById(R.id.tv_cancel_follow).performClick();
        settle(2);
        DialogFragment dialog = (DialogFragment) follows.getChildFragmentManager().findFragmentByTag("cancelFollow");
        dialog.getView().findViewById(R.id.tv_confirm).performClick();
        // A longer settle leaves room for the unfollow requests to reach the server.
        settle(20);

        // A freshly opened screen reads the count from the server, which proves the unfollows were
        // stored.
        assertEquals("Follow 0", textOnceLoaded(open(), "Follow 0"));
    }

    @Test
    public void theMeTabCountsAFanFollowedBackAndAFanRemoved() throws Exception {
        standIn.signIn("seed-key-u1");
        View me = meTab();
        me.findViewById(R.id.rl_fans).performClick();
        // The Me tab starts the page through its fragment, so the started intent is read from the
        // application's shadow.
        FollowFansActivity activity = Robolectric.buildActivity(FollowFansActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // Position 1 is the fans page.
        Fragment fansPage = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":1");
        View fans = fansPage.getView();
        RecyclerView list = fans.findViewById(R.id.recycler_view);
        // Both fans must be bound as rows before position 1 can be clicked.
        HomeFeedReportTest.waitFor(fans, () -> list.getChildCount() >= 2);

        // The seed's fans: u2 (followed back) and u4; follow u4 back, then remove u2.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_follow).performClick();
        StandInServer.waitFor(() -> ShadowToast.shownToastCount() > 0);
        HomeFeedReportTest.idle(fans);
        Menu menu = new MenuBuilder(activity);
        activity.getMenuInflater().inflate(R.menu.menu_edit, menu);
        activity.onOptionsItemSelected(menu.findItem(R.id.btn_edit));
        HomeFeedReportTest.idle(fans);
        // In edit mode, tapping row 0 selects that fan instead of opening it.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // This tv_follow sits inside the edit bar's layout, not inside a row.
        fans.findViewById(R.id.layout).findViewById(R.id.tv_follow).performClick();
        settle(2);
        DialogFragment dialog = (DialogFragment) fansPage.getChildFragmentManager().findFragmentByTag("defriend");
        dialog.getView().findViewById(R.id.tv_defriend).performClick();
        TextView fansCount = me.findViewById(R.id.tv_fans);
        // The fans count goes from 2 to 1 once the removal is answered.
        StandInServer.waitFor(() -> "1".contentEquals(fansCount.getText()));
        assertEquals("1", fansCount.getText().toString());

        // The app started again reads both counts from the server.
        View again = meTab();
        TextView follows = again.findViewById(R.id.tv_follow);
        // Follows read 3: the 2 the seed started with plus the fan followed back. Fans read 1: 2
        // minus the one removed.
        StandInServer.waitFor(() -> "3".contentEquals(follows.getText()));
        assertEquals("3", follows.getText().toString());
        assertEquals("1", ((TextView) again.findViewById(R.id.tv_fans)).getText().toString());
    }

    /** The Me tab of the app as the launcher starts it. */
    static View meTab() throws InterruptedException {
        MainActivity main = MainActivityTest.launch();
        main.findViewById(R.id.rb_personal).performClick();
        // One idle round lets the tab's fragment transaction commit, so the tag "personal"
        // resolves.
        StandInServer.idle();
        return main.getSupportFragmentManager().findFragmentByTag("personal").getView();
    }

    private static FollowFansActivity open() {
        // Index 0 opens the screen on its follows page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FollowFansActivity.class).putExtra("index", 0);
        return Robolectric.buildActivity(FollowFansActivity.class, intent).setup().get();
    }

    /** The header's follow label once it reads wanted (or as it is after ten seconds). */
    private static String textOnceLoaded(FollowFansActivity activity, String wanted) throws InterruptedException {
        TextView follow = activity.findViewById(R.id.tv_follow);
        StandInServer.waitFor(() -> wanted.contentEquals(follow.getText()));
        return follow.getText().toString();
    }

    /**
     * Each round is one StandInServer.idle call, which the name counts in tenths.
     */
    static void settle(int tenths) throws InterruptedException {
        for (int i = 0; i < tenths; i++) {
            StandInServer.idle();
        }
    }
}
