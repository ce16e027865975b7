/*
 * Checks that two list adapters put bean fields into the right row views. Each test hosts a
 * RecyclerView in a bare activity, sets an adapter over hand-built beans, runs one measure and
 * layout pass so that view holders exist, then reads TextViews by adapter position. The row and
 * text helpers depend on layOut having run after the data was set, because RecyclerView creates
 * and binds no holders before a layout pass.
 */
package com.miratix.sport.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.miratix.sport.R;
import com.miratix.sport.adapter.home.MoreTopicAdapter;
import com.miratix.sport.adapter.home.SearchAdapter;
import com.miratix.sport.bean.home.search.SearchItemDailyQuestion;
import com.miratix.sport.bean.home.search.SearchItemHactivity;
import com.miratix.sport.bean.home.search.SearchItemTopic;
import com.miratix.sport.bean.home.search.SearchMultipleItem;
import com.miratix.sport.bean.home.search.SearchTitleTopic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdapterRowsTest {
    /**
     * Rebuilt before each test, so no adapter or holder carries over from one test to the next.
     */
    private RecyclerView list;

    @Before
    public void hostList() {
        // A plain Activity is enough as a host; setContentView gives the list a window to lay out
        // in.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        // Without a layout manager the RecyclerView lays out no children, and no holder could be
        // found by position.
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
    }

    @Test
    public void topicRowsShowTheirTopics() {
        // As MoreTopicActivity fills it: empty at first, then the first page with more to come.
        MoreTopicAdapter adapter = new MoreTopicAdapter(null);
        // The listener does nothing, since no further page is ever asked for. It is set together
        // with the list, as the screen sets it.
        adapter.setOnLoadMoreListener(() -> { }, list);
        list.setAdapter(adapter);
        adapter.setNewData(new ArrayList<>(Arrays.asList(
                topic("跑步", 12, "Li"), topic("篮球", 3, "Wang"), topic("游泳", 0, "Zhao"))));
        // Ends the loading state as a finished page request would; the assertions read only rows 0
        // to 2, the three topics.
        adapter.loadMoreComplete();
        // Must come after setNewData, because this pass creates and binds the holders that the
        // asserts read.
        layOut();

        // The name is wrapped in # signs, and a join count of 12 is shown as "12人参与".
        assertEquals("#跑步#", text(0, R.id.tv_title));
        assertEquals("12人参与", text(0, R.id.tv_join));
        assertEquals("by Li", text(0, R.id.tv_school));
        assertEquals("#篮球#", text(1, R.id.tv_title));
        assertEquals("by Zhao", text(2, R.id.tv_school));
    }

    @Test
    public void searchRowsTakeTheLayoutOfTheirType() {
        // An activity-type result: day 2 and hour 5 must come out as "2天5小时后开始".
        SearchItemHactivity activity = new SearchItemHactivity();
        activity.title = "周末夜跑";
        activity.day = 2;
        activity.hour = 5;
        activity.nick_name = "Li";
        // A question result: seeNumber 30 becomes "30人看过" and day 3 becomes "3天前".
        SearchItemDailyQuestion question = new SearchItemDailyQuestion();
        question.title = "每天跑多久";
        question.label = "健康";
        question.seeNumber = 30;
        question.day = 3;
        // The list order fixes the positions: 0 is the header, 1 the topic, 2 the activity, 3 the
        // question.
        List<SearchMultipleItem> rows = new ArrayList<>(Arrays.asList(
                new SearchTitleTopic(), topic("跑步", 12, "Wang"), activity, question));
        list.setAdapter(new SearchAdapter(rows));
        layOut();

        // The title row is the topic header layout: only its delete icon, no texts.
        assertNotNull(row(0).findViewById(R.id.iv_delete));
        assertNull(row(0).findViewById(R.id.tv_title));
        assertEquals("#跑步#", text(1, R.id.tv_title));
        assertEquals("12人参与", text(1, R.id.tv_join_count));
        assertEquals("周末夜跑", text(2, R.id.tv_title));
        assertEquals("2天5小时后开始", text(2, R.id.tv_start_time));
        // The activity layout has no join-count view, unlike the topic layout, so each type is
        // bound to its own layout.
        assertNull(row(2).findViewById(R.id.tv_join_count));
        assertEquals("30人看过", text(3, R.id.tv_view_count));
        assertEquals("3天前", text(3, R.id.tv_created_time));
    }

    /**
     * Sets only the three fields that the rows display.
     */
    private static SearchItemTopic topic(String name, int joinNum, String author) {
        SearchItemTopic topic = new SearchItemTopic();
        topic.name = name;
        topic.joinNum = joinNum;
        topic.authorName = author;
        return topic;
    }

    private void layOut() {
        // EXACTLY specs force 1080×1920 px whatever the window measured, so rows are laid out
        // within that height; a row below it would get no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private View row(int position) {
        // The lookup returns null for a position that has not been laid out, and then itemView
        // throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position, int id) {
        // Fails with an exception if the row has no view with that id.
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }
}
