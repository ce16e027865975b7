package com.miratix.sport.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.miratix.sport.R;
import com.miratix.sport.api.StandInServer;
import com.miratix.sport.ui.home.DailyQuestionActivity;
import com.miratix.sport.ui.home.HactivityDetailsActivity;
import com.miratix.sport.ui.home.RecommendMoreActivity;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Screens that the home tab opens: the daily question's recommended list, an activity's people.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

  @Rule public StandInServer server = new StandInServer();

  @Test public void theDailyQuestionsMoreOpensTheRecommendedList() throws Exception {
    server.signIn("seed-key-u1");
    MainActivity main = MainActivityTest.launch();
    MainActivityTest.handFix(main);
    View home = main.findViewById(R.id.refreshLayout);
    HomeFeedReportTest.idle(home);
    home.findViewById(R.id.dailyPractice).performClick();
    DailyQuestionActivity daily = PlaceOrderTest.next(main, DailyQuestionActivity.class);

    View more = shownOnceLoaded(daily.findViewById(R.id.recyclerView), daily.getString(R.string.more));
    ((View) more.getParent()).performClick();
    assertEquals(RecommendMoreActivity.class.getName(),
        shadowOf(daily).getNextStartedActivity().getComponent().getClassName());
  }

  @Test public void joiningAnActivityPutsTheUserAmongItsPeople() throws Exception {
    server.signIn("seed-key-u1");
    MainActivity main = MainActivityTest.launch();
    MainActivityTest.handFix(main);
    View row = shownOnceLoaded(main.findViewById(R.id.refreshLayout), "长安街晨跑");
    while (!(row.getParent() instanceof RecyclerView)) {
      row = (View) row.getParent();
    }
    row.performClick();
    HactivityDetailsActivity details = PlaceOrderTest.next(main, HactivityDetailsActivity.class);
    View join = details.findViewById(R.id.tv_join);
    StandInServer.waitFor(() -> join.getVisibility() == View.VISIBLE);
    View people = details.findViewById(R.id.recycler_view);
    assertFalse(MainActivityTest.textsOnceLoaded(people, "李跑跑").contains("李跑跑"));

    join.performClick();
    assertTrue(MainActivityTest.textsOnceLoaded(people, "李跑跑").contains("李跑跑"));
  }

  /** The view under root that shows text, once the server's answers have laid it out. */
  private static View shownOnceLoaded(View root, String text) throws InterruptedException {
    ArrayList<View> found = new ArrayList<>();
    HomeFeedReportTest.waitFor(root, () -> {
      root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
      return !found.isEmpty();
    });
    return found.get(0);
  }
}
