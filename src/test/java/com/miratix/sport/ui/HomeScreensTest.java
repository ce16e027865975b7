/*
 * Drives home-tab screens under Robolectric against the StandInServer rule, reaching each screen
 * from MainActivityTest.launch and following started intents with PlaceOrderTest.next. The private
 * helpers find views by the text they show: shownOnceLoaded polls through
 * HomeFeedReportTest.waitFor until the text appears, row climbs from such a view to its list row,
 * and likes reads a comment row's like count. Results are checked both on screen and by calling
 * the API service directly with blocking calls. Tests that act as a user call server.signIn before
 * launching.
 */
package com.miratix.sport.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.miratix.sport.R;
import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.BaseDataTransformer;
import com.miratix.sport.api.StandInServer;
import com.miratix.sport.bean.home.daily.DailyQuestionItemComment;
import com.miratix.sport.bean.home.search.SearchTitleHactivity;
import com.miratix.sport.ui.home.DailyQuestionActivity;
import com.miratix.sport.ui.home.HactivityDetailsActivity;
import com.miratix.sport.ui.home.MoreHactivityActivity;
import com.miratix.sport.ui.home.RecommendMoreActivity;
import com.miratix.sport.ui.home.SearchActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Screens that the home tab opens: the daily question's recommended list and a reply to one of its
 * comments, an activity's people, every activity a search finds.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

  /**
   * JUnit builds a new instance of this class, and so a new rule, for each test method, so entries
   * a test adds do not reach other tests.
   */
  @Rule public StandInServer server = new StandInServer();

  @Test public void theDailyQuestionsMoreOpensTheRecommendedList() throws Exception {
    server.signIn("seed-key-u1");
    DailyQuestionActivity daily = openTheDailyQuestion();

    // The click goes to the parent of the view showing the "more" string, not to that text view
    // itself.
    View more = shownOnceLoaded(daily.findViewById(R.id.recyclerView), daily.getString(R.string.more));
    ((View) more.getParent()).performClick();
    // getNextStartedActivity yields the intent the screen asked to start; only its target class is
    // checked, and no activity is built from it.
    assertEquals(RecommendMoreActivity.class.getName(),
        shadowOf(daily).getNextStartedActivity().getComponent().getClassName());
  }

  @Test public void aReplyGoesToTheTappedCommentThoughAnotherWasLikedMeanwhile() throws Exception {
    server.signIn("seed-key-u1");
    DailyQuestionActivity daily = openTheDailyQuestion();
    View list = daily.findViewById(R.id.recyclerView);
    // Clicking the row picks qc1 as the reply target before another row's like is tapped.
    row(shownOnceLoaded(list, "先慢跑热身，跑后再静态拉伸")).performClick();  // qc1: reply to it
    String other = "我一般做五分钟动态拉伸";  // qc3: like it
    row(shownOnceLoaded(list, other)).findViewById(R.id.img_like).performClick();
    // Waits until the liked row shows "1", so the like's answer has been applied before the reply
    // is sent. The reply must still go to qc1.
    HomeFeedReportTest.waitFor(list, () -> "1".equals(likes(list, other)));
    assertEquals("1", likes(list, other));

    EditText field = daily.findViewById(R.id.et_comment_content);
    field.setText("跑后拉伸十分钟");
    daily.findViewById(R.id.tv_send_comment).performClick();
    // The field is emptied once the send went through, so this is the signal that the reply
    // reached the server.
    HomeFeedReportTest.waitFor(list, () -> field.getText().length() == 0);
    List<String> replies = new ArrayList<>();
    // Reads page 1 of 15 replies for each comment straight from the API, qc1 first, and prefixes
    // each with its comment id.
    for (String comment : new String[] { "qc1", "qc3" }) {
      for (DailyQuestionItemComment.Reply reply : ApiClient.getInstance().getApiService()
          .getQuestionReplyComments(comment, 1, 15).map(new BaseDataTransformer<>()).blockingFirst().data) {
        replies.add(comment + ": " + reply.content);
      }
    }
    // Two replies under qc1, the new one listed before the seeded one, and none under qc3, the
    // comment that was liked in between.
    assertEquals(Arrays.asList("qc1: 跑后拉伸十分钟", "qc1: 同意，跑前拉伸容易拉伤"), replies);
  }

  @Test public void joiningAnActivityPutsTheUserAmongItsPeople() throws Exception {
    server.signIn("seed-key-u1");
    MainActivity main = MainActivityTest.launch();
    MainActivityTest.handFix(main);
    // The activity row only shows once handFix has given the screen a location.
    View row = shownOnceLoaded(main.findViewById(R.id.refreshLayout), "长安街晨跑");
    row(row).performClick();
    HactivityDetailsActivity details = PlaceOrderTest.next(main, HactivityDetailsActivity.class);
    View join = details.findViewById(R.id.tv_join);
    // The join button is shown only once the details have loaded, so it is not clicked before
    // then.
    StandInServer.waitFor(() -> join.getVisibility() == View.VISIBLE);
    View people = details.findViewById(R.id.recycler_view);
    // textsOnceLoaded stops early only when the wanted text shows. Here the text is expected to be
    // absent, so this runs all 50 rounds before the check.
    assertFalse(MainActivityTest.textsOnceLoaded(people, "李跑跑").contains("李跑跑"));

    join.performClick();
    assertTrue(MainActivityTest.textsOnceLoaded(people, "李跑跑").contains("李跑跑"));
  }

  @Test public void aSearchsMoreActivitiesPagesThroughEveryMatchThenEnds() throws Exception {
    // 31 matches: two full pages of 15, then a short third page.
    for (int i = 1; i <= 31; i++) {
      // Each entry has the same title prefix, owner and coordinate. The coordinate matches the fix
      // handFix hands the screen.
      server.server().add("uactivities", "{\"id\": \"n" + i + "\", \"type\": 1, \"title\": \"夜跑团 " + i
          + "\", \"pic\": \"\", \"userId\": \"u2\", \"startTime\": \"2027-06-01 20:00:00\", \"coordinate\": \"116.4853,39.9215\"}");
    }
    MainActivity main = MainActivityTest.launch();
    MainActivityTest.handFix(main);
    main.findViewById(R.id.search).performClick();
    SearchActivity search = PlaceOrderTest.next(main, SearchActivity.class);
    EditText field = search.findViewById(R.id.et_search_content);
    field.setText("夜跑团");
    // Sends the keyboard's search action to the field, as pressing the search key would.
    field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    RecyclerView found = search.findViewById(R.id.recyclerview);
    BaseQuickAdapter<?, ?> results = (BaseQuickAdapter<?, ?>) found.getAdapter();
    HomeFeedReportTest.waitFor(found, () -> found.findViewHolderForAdapterPosition(0) != null);
    // Position 0 holds the activities section header, not an activity; its iv_delete view opens
    // the more-activities screen.
    assertTrue(results.getItem(0) instanceof SearchTitleHactivity);
    found.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete).performClick();
    MoreHactivityActivity more = PlaceOrderTest.next(search, MoreHactivityActivity.class);

    RecyclerView list = more.findViewById(R.id.rv);
    BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
    // Each poll scrolls to the last row so the list asks for its next page. It stops at 31 rows,
    // which is 15 + 15 + 1 over three pages.
    HomeFeedReportTest.waitFor(list, () -> {
      list.scrollToPosition(rows.getItemCount() - 1);
      return rows.getData().size() >= 31;
    });
    // One more scroll, so the rows at the end are laid out before their texts are read.
    list.scrollToPosition(rows.getItemCount() - 1);
    List<String> end = MainActivityTest.textsOnceLoaded(list, "没有更多数据");
    // Exactly 31, so no page was added twice and nothing followed the short page.
    assertEquals(31, rows.getData().size());
    assertTrue(end.contains("夜跑团 1"));
    // The short last page ended paging: the list closes on the no-more row.
    assertTrue(end.contains("没有更多数据"));
  }

  /** The home tab's daily question, opened from the launcher. */
  private static DailyQuestionActivity openTheDailyQuestion() throws InterruptedException {
    MainActivity main = MainActivityTest.launch();
    MainActivityTest.handFix(main);
    View home = main.findViewById(R.id.refreshLayout);
    // Lets HomeFeedReportTest.idle settle the home view before the dailyPractice view is looked up
    // and clicked.
    HomeFeedReportTest.idle(home);
    home.findViewById(R.id.dailyPractice).performClick();
    return PlaceOrderTest.next(main, DailyQuestionActivity.class);
  }

  /** The list row that holds view. */
  private static View row(View view) {
    // The view must sit inside a RecyclerView. Otherwise the climb reaches a null parent or a
    // parent that is not a View, and it throws.
    while (!(view.getParent() instanceof RecyclerView)) {
      view = (View) view.getParent();
    }
    return view;
  }

  /** The likes shown on the row of the comment that says text. */
  private static String likes(View list, String text) {
    ArrayList<View> found = new ArrayList<>();
    list.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
    // Returns "" when no view shows the text, so a waitFor check against "1" stays false instead
    // of throwing.
    return found.isEmpty() ? "" : ((TextView) row(found.get(0)).findViewById(R.id.tv_like)).getText().toString();
  }

  /** The view under root that shows text, once the server's answers have laid it out. */
  private static View shownOnceLoaded(View root, String text) throws InterruptedException {
    ArrayList<View> found = new ArrayList<>();
    // findViewsWithText matches text views whose text contains the given text, ignoring case, and
    // it adds to found without clearing it. Once found is non-empty, polling stops.
    HomeFeedReportTest.waitFor(root, () -> {
      root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
      return !found.isEmpty();
    });
    // If waitFor returns with nothing found, get(0) throws IndexOutOfBoundsException.
    return found.get(0);
  }
}
