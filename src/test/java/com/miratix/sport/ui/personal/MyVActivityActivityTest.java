/*
 * Checks that the signed-up venue activities list pages as it is scrolled. The test adds 15 venue
 * activities, each with a sign-up for u1. It then goes from the Me tab to the activities screen,
 * finds the venue title row in the signed-up grid and taps its iv_delete view, which opens
 * MyVActivityActivity. There it keeps scrolling to the last row until a seed activity from the
 * second page shows, and checks that all 17 rows loaded.
 */
package com.miratix.sport.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.miratix.sport.R;
import com.miratix.sport.api.StandInServer;
import com.miratix.sport.bean.personal.MyActivityTitleVActivity;
import com.miratix.sport.ui.HomeFeedReportTest;
import com.miratix.sport.ui.PlaceOrderTest;
import com.miratix.sport.widget.LoadingLayoutTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The venue activities the seed user signed up for, opened from the Me tab's activities.
 */
@RunWith(RobolectricTestRunner.class)
public class MyVActivityActivityTest {

    @Rule
    public final StandInServer standIn = new StandInServer();

    @Test
    public void scrollingToTheEndLoadsTheSecondPage() throws Exception {
        standIn.signIn("seed-key-u1");
        // With the seed's two, 17 signed-up venue activities: a full page of 15, then the seed's two.
        for (int i = 1; i <= 15; i++) {
            // Each activity needs both its own record and a signUps row linking u1, or it would
            // not count as signed up.
            standIn.server().add("vactivities", "{\"id\": \"vn" + i + "\", \"activityId\": \"vn" + i + "\", \"suserId\": \"v1\","
                    + " \"type\": 1, \"pic\": \"\", \"title\": \"羽毛球训练营 " + i + "\", \"startTime\": \"2027-06-01 19:00:00\"}");
            standIn.server().add("signUps", "{\"userId\": \"u1\", \"activityId\": \"vn" + i + "\"}");
        }
        View me = FollowFansActivityTest.meTab();
        me.findViewById(R.id.tv_activity).performClick();
        // The Me tab's context is the main activity, which is the activity that started the
        // activities screen.
        MyActivityActivity activities = PlaceOrderTest.next((Activity) me.getContext(), MyActivityActivity.class);
        Fragment signedUp = activities.getSupportFragmentManager().getFragments().get(0);
        RecyclerView grid = signedUp.getView().findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> items = (BaseQuickAdapter<?, ?>) grid.getAdapter();
        // The title row only exists once the grid's data has loaded.
        HomeFeedReportTest.waitFor(grid, () -> items.getData().stream().anyMatch(i -> i instanceof MyActivityTitleVActivity));
        // Header views come before the data rows, so the adapter position is the header count plus
        // the item's data index.
        int title = items.getHeaderLayoutCount() + items.getData().indexOf(
                items.getData().stream().filter(i -> i instanceof MyActivityTitleVActivity).findFirst().get());
        grid.findViewHolderForAdapterPosition(title).itemView.findViewById(R.id.iv_delete).performClick();
        MyVActivityActivity mine = PlaceOrderTest.next(activities, MyVActivityActivity.class);

        RecyclerView list = mine.findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        HomeFeedReportTest.waitFor(list, () -> {
            // Scrolling to the last row makes the list ask for the next page. The loop repeats
            // until a second-page title appears.
            list.scrollToPosition(rows.getItemCount() - 1);
            return LoadingLayoutTest.hasText(list, "游泳体验营");
        });
        // 15 rows on the first page plus the seed's 2 on the second.
        assertEquals(17, rows.getData().size());
        assertTrue(LoadingLayoutTest.hasText(list, "周末羽毛球友谊赛"));
        assertTrue(LoadingLayoutTest.hasText(list, "游泳体验营"));
    }
}
