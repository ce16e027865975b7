package com.miratix.sport.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.miratix.sport.R;
import com.miratix.sport.api.StandInServer;
import com.miratix.sport.bean.friends.FriendsRecommendDynamic;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The "more" button of a recommended dynamic in the friends tab: one's own dynamic is deleted,
 * another's is reported for a reason or hidden, each through the server's call for it.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsRecommendMoreTest {

  @Rule public StandInServer server = new StandInServer();

  private Fragment recommend;

  @Test public void deletingOnesOwnDynamicTakesItOffTheServer() throws Exception {
    more("d3");
    HomeFeedReportTest.tap(recommend, "delete", R.id.tv_delete);
    assertEquals("Deleted", toast());
    assertFalse(dynamics().contains("d3"));
    refresh();
    assertTrue(dynamics().contains("d1"));
    assertFalse(dynamics().contains("d3"));
  }

  @Test public void theMoreSheetReportsTheDynamicForAReason() throws Exception {
    more("d1");
    HomeFeedReportTest.tap(recommend, "dynamic", R.id.tv_dynamic_report);
    HomeFeedReportTest.tap(recommend, "report", R.id.dialog_report_spam);
    assertEquals("Reported, thank you", toast());
    assertTrue(dynamics().contains("d1"));
  }

  @Test public void aHiddenDynamicStaysOutOfTheFeedAfterARefresh() throws Exception {
    more("d1");
    HomeFeedReportTest.tap(recommend, "dynamic", R.id.tv_hide_dynamic);
    assertEquals("You will see less of this", toast());
    assertFalse(dynamics().contains("d1"));
    refresh();
    assertTrue(dynamics().contains("d2"));
    assertFalse(dynamics().contains("d1"));
  }

  @Test public void followingAnotherAuthorLeavesNoFollowButtonOnOnesOwnDynamic() throws Exception {
    open("d4");
    // scrolled so that the end of one's own d3 shows above u4's d4
    RecyclerView list = recommend.getView().findViewById(R.id.recycler_view);
    ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(position("d4"), 150);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(View.GONE, row("d3").findViewById(R.id.friends_concerned).getVisibility());
    row("d4").findViewById(R.id.friends_concerned).performClick();
    assertEquals("Followed", toast());
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(View.GONE, row("d4").findViewById(R.id.friends_concerned).getVisibility());
    assertEquals(View.GONE, row("d3").findViewById(R.id.friends_concerned).getVisibility());
  }

  /** From the launcher, signed in as the seed user: the friends tab, then the dynamic's "more". */
  private void more(String dynamicId) throws Exception {
    open(dynamicId);
    row(dynamicId).findViewById(R.id.friends_more).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** From the launcher, signed in as the seed user: the friends tab, once the dynamic is listed. */
  private void open(String dynamicId) throws Exception {
    server.signIn("seed-key-u1");
    MainActivity activity = MainActivityTest.launch();
    activity.findViewById(R.id.rb_friends).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    Fragment friends = activity.getSupportFragmentManager().findFragmentByTag("friends");
    recommend = friends.getChildFragmentManager().getFragments().get(0);
    StandInServer.waitFor(() -> dynamics().contains(dynamicId));
    HomeFeedReportTest.idle(recommend.getView());
  }

  /** The shown row of the dynamic. */
  private View row(String dynamicId) {
    RecyclerView list = recommend.getView().findViewById(R.id.recycler_view);
    return list.findViewHolderForAdapterPosition(position(dynamicId)).itemView;
  }

  private int position(String dynamicId) {
    for (Object item : adapter().getData()) {
      if (item instanceof FriendsRecommendDynamic && ((FriendsRecommendDynamic) item).dynamicId.equals(dynamicId)) {
        return adapter().getData().indexOf(item) + adapter().getHeaderLayoutCount();
      }
    }
    return RecyclerView.NO_POSITION;
  }

  private BaseQuickAdapter<?, ?> adapter() {
    return (BaseQuickAdapter<?, ?>) ((RecyclerView) recommend.getView().findViewById(R.id.recycler_view)).getAdapter();
  }

  /** The ids of the dynamics in the list, in order. */
  private List<String> dynamics() {
    List<String> ids = new ArrayList<>();
    for (Object item : adapter().getData()) {
      if (item instanceof FriendsRecommendDynamic) {
        ids.add(((FriendsRecommendDynamic) item).dynamicId);
      }
    }
    return ids;
  }

  /** Pulls the list to refresh and waits for the server's new list. */
  private void refresh() throws Exception {
    List<?> before = adapter().getData();
    ((SmartRefreshLayout) recommend.getView().findViewById(R.id.refresh_layout)).autoRefresh();
    StandInServer.waitFor(() -> adapter().getData() != before);
  }

  private String toast() throws Exception {
    StandInServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    return ShadowToast.getTextOfLatestToast();
  }
}
