package com.miratix.sport.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.miratix.sport.R;
import com.miratix.sport.api.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The "more" button of a recommended dynamic in the friends tab opens its sheet, whose report
 * choice leads to the reasons; a reason is sent to the server, which thanks the user.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsRecommendMoreTest {

  @Rule public StandInServer server = new StandInServer();

  @Test public void theMoreSheetReportsTheDynamicForAReason() throws Exception {
    server.signIn("seed-key-u1");
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    activity.findViewById(R.id.rb_friends).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    Fragment friends = activity.getSupportFragmentManager().findFragmentByTag("friends");
    Fragment recommend = friends.getChildFragmentManager().getFragments().get(0);
    View more = null;
    for (int i = 0; i < 50 && more == null; i++) {
      HomeFeedReportTest.idle(recommend.getView());
      more = recommend.getView().findViewById(R.id.friends_more);
    }

    more.performClick();
    HomeFeedReportTest.tap(recommend, "dynamic", R.id.tv_hide_dynamic);
    HomeFeedReportTest.tap(recommend, "report", R.id.dialog_report_spam);
    for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) {
      HomeFeedReportTest.idle(recommend.getView());
    }
    assertEquals("Reported, thank you", ShadowToast.getTextOfLatestToast());
  }
}
