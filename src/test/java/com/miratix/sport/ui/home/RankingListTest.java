/*
 * Checks that a run the signed-in user logs today puts them first in both the daily and the
 * all-time run rankings. The test signs in and adds the run before it builds the activity, so the
 * screen's first requests already find that run. `tap` clicks one child of a tab strip and then
 * drains the main looper so the chosen page exists. `textOnceLoaded` keeps letting the server
 * answer until the wanted label has text.
 */
package com.miratix.sport.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miratix.sport.R;
import com.miratix.sport.api.StandInServer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The ranking list screen filled from the stand-in server, signed in as the seed user.
 */
@RunWith(RobolectricTestRunner.class)
public class RankingListTest {

    @Rule
    public final StandInServer standIn = new StandInServer();

    @Test
    public void aMarathonRunTodayLeadsTodaysAndTheAllTimeRunRanking() throws Exception {
        standIn.signIn("seed-key-u1");
        // The run is stamped with the current clock, so it falls on today. Locale.ROOT keeps the
        // digits and separators the same whatever the default locale is.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
        // The assertions below expect this run to lift u1 above every other runner, both today and
        // all-time.
        standIn.server().add("runs", "{\"runId\": \"r9\", \"userId\": \"u1\", \"totalMileage\": \"42.20\", \"crateTime\": \"" + now + "\"}");
        RankingListActivity activity = Robolectric.buildActivity(RankingListActivity.class).setup().get();

        // Child 1 is the tab whose page is runFragment, because the next line reads its
        // dailyFragment.
        tap(activity.findViewById(R.id.indicator), 1);
        View today = activity.runFragment.dailyFragment.getView();
        assertEquals("李跑跑", textOnceLoaded(today, R.id.tv_rank1_name));
        assertEquals("1", textOnceLoaded(today, R.id.tv_my_no));

        // The run page has its own tab strip, and child 2 brings up its totalFragment.
        tap(activity.runFragment.getView().findViewById(R.id.vp_indicator), 2);
        View allTime = activity.runFragment.totalFragment.getView();
        assertEquals("李跑跑", textOnceLoaded(allTime, R.id.tv_ranking_list_name_1));
        assertEquals("赵骑行", textOnceLoaded(allTime, R.id.tv_ranking_list_name_2));
        // The signed-in user's own rank must also read 1, not only the top names.
        assertEquals("1", textOnceLoaded(allTime, R.id.tv_my_no));
    }

    private static void tap(View tabs, int tab) {
        ((ViewGroup) tabs).getChildAt(tab).performClick();
        // performClick only posts the page switch, so idling the main looper lets it finish before
        // getView is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text once the server's answer has reached the screen (or empty after five seconds). */
    private static String textOnceLoaded(View screen, int id) throws InterruptedException {
        // The loop gives 50 rounds of server idling. An empty result makes the assertEquals calls
        // fail and show "" as the actual value.
        for (int i = 0; i < 50; i++) {
            TextView view = screen.findViewById(id);
            // The view may not exist yet, and when it does its text stays empty until the answer
            // is bound.
            if (view != null && view.getText().length() > 0) {
                return view.getText().toString();
            }
            StandInServer.idle();
        }
        return "";
    }
}
