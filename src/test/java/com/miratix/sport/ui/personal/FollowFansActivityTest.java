package com.miratix.sport.ui.personal;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.view.menu.MenuBuilder;
import android.view.Menu;
import android.widget.TextView;

import com.miratix.sport.R;
import com.miratix.sport.api.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        assertEquals("Follow 2", textOnceLoaded(activity, "Follow 2"));

        // Edit, select all, unfollow, confirm.
        Menu menu = new MenuBuilder(activity);
        activity.getMenuInflater().inflate(R.menu.menu_edit, menu);
        activity.onOptionsItemSelected(menu.findItem(R.id.btn_edit));
        Fragment follows = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":0");
        follows.getView().findViewById(R.id.tv_all_sel).performClick();
        settle(2);
        follows.getView().findViewById(R.id.tv_cancel_follow).performClick();
        settle(2);
        DialogFragment dialog = (DialogFragment) follows.getChildFragmentManager().findFragmentByTag("cancelFollow");
        dialog.getView().findViewById(R.id.tv_confirm).performClick();
        settle(20);

        assertEquals("Follow 0", textOnceLoaded(open(), "Follow 0"));
    }

    private static FollowFansActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FollowFansActivity.class).putExtra("index", 0);
        return Robolectric.buildActivity(FollowFansActivity.class, intent).setup().get();
    }

    /** The header's follow label once it reads wanted (or as it is after five seconds). */
    private static String textOnceLoaded(FollowFansActivity activity, String wanted) throws InterruptedException {
        TextView follow = activity.findViewById(R.id.tv_follow);
        for (int i = 0; i < 50 && !wanted.contentEquals(follow.getText()); i++) {
            settle(1);
        }
        return follow.getText().toString();
    }

    private static void settle(int tenths) throws InterruptedException {
        for (int i = 0; i < tenths; i++) {
            StandInServer.idle();
        }
    }
}
