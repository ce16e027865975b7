/*
 * Runs the venue tab's search twice on the same SearchActivity: a keyword that matches two venues,
 * then one that matches none. The check is that the second search leaves no row from the first.
 */
package com.miratix.sport.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.miratix.sport.R;
import com.miratix.sport.api.StandInServer;
import com.miratix.sport.ui.venue.SearchActivity;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The venue tab's search: each keyword lists the venues that match it, and only those.
 */
@RunWith(RobolectricTestRunner.class)
public class VenueSearchTest {

  @Rule public StandInServer server = new StandInServer();

  @Test public void aSearchWithNoMatchLeavesNoVenueOfTheSearchBefore() throws Exception {
    MainActivity main = MainActivityTest.launch();
    MainActivityTest.handFix(main);
    main.findViewById(R.id.rb_venue).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // This opens the venue package's SearchActivity, not the home search screen.
    main.getSupportFragmentManager().findFragmentByTag("venue").getView().findViewById(R.id.search).performClick();
    SearchActivity search = PlaceOrderTest.next(main, SearchActivity.class);
    View list = search.findViewById(R.id.mRecyclerView);

    search("羽毛球", search);
    List<String> found = MainActivityTest.textsOnceLoaded(list, "东城羽毛球馆");
    assertTrue(found.contains("朝阳体育馆") && found.contains("东城羽毛球馆"));

    search("篮球", search);
    // The empty_data toast signals that the no-match answer has arrived before the texts are read.
    StandInServer.waitFor(() -> search.getString(R.string.empty_data).equals(ShadowToast.getTextOfLatestToast()));
    // The wanted text should be absent, so this polls all 50 rounds before the check.
    List<String> none = MainActivityTest.textsOnceLoaded(list, "东城羽毛球馆");
    assertFalse(none.contains("朝阳体育馆") || none.contains("东城羽毛球馆"));
  }

  /** Types keyword into the search field and presses the keyboard's search key. */
  private static void search(String keyword, SearchActivity screen) {
    EditText field = screen.findViewById(R.id.et_search_content);
    field.setText(keyword);
    // Sends the keyboard's search action to the field, as pressing the search key would.
    field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
  }
}
