/*
 * Renders a mixed search-result list, where each item's type picks one of six layouts registered
 * in the constructor. Three types are section headers, and their only work is to expose the delete
 * icon as a child click. The other three are result rows: each is cast to its own bean class and
 * filled with text built by FormatUtils. An item's type and its class must agree, because the bind
 * helpers cast without checking.
 */
package com.miratix.sport.adapter.home;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.miratix.sport.R;
import com.miratix.sport.bean.home.search.SearchItemDailyQuestion;
import com.miratix.sport.bean.home.search.SearchItemHactivity;
import com.miratix.sport.bean.home.search.SearchItemTopic;
import com.miratix.sport.bean.home.search.SearchMultipleItem;
import com.miratix.sport.util.FormatUtils;

import java.util.List;

public class SearchAdapter extends BaseMultiItemQuickAdapter<SearchMultipleItem, BaseViewHolder> {
    public SearchAdapter(List<SearchMultipleItem> data) {
        // Every type that can appear in the data needs an addItemType entry here, since the base
        // adapter picks the layout to inflate by item type alone.
        super(data);
        addItemType(SearchMultipleItem.SEARCH_TITLE_DAILY_QUESTION, R.layout.item_search_user);
        addItemType(SearchMultipleItem.SEARCH_TITLE_HACTIVITY, R.layout.item_search_group);
        addItemType(SearchMultipleItem.SEARCH_TITLE_TOPIC, R.layout.item_search_group_activity);
        addItemType(SearchMultipleItem.SEARCH_ITEM_DAILY_QUESTION, R.layout.item_search_daily_question);
        addItemType(SearchMultipleItem.SEARCH_ITEM_HACTIVITY, R.layout.item_search_hactivity);
        addItemType(SearchMultipleItem.SEARCH_ITEM_TOPIC, R.layout.item_search_topic);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchMultipleItem item) {
        // Types 1 to 3 only make the addOnClickListener call on iv_delete and bind no item fields; unmatched
        // types bind nothing.
        switch (helper.getItemViewType()) {
            // addOnClickListener marks iv_delete as a child view, so a tap on it goes to the
            // adapter's item-child-click listener along with the row position, not to the row
            // click.
            case SearchMultipleItem.SEARCH_TITLE_DAILY_QUESTION:
                helper.addOnClickListener(R.id.iv_delete);
                break;
            case SearchMultipleItem.SEARCH_TITLE_HACTIVITY:
                helper.addOnClickListener(R.id.iv_delete);
                break;
            case SearchMultipleItem.SEARCH_TITLE_TOPIC:
                helper.addOnClickListener(R.id.iv_delete);
                break;
            case SearchMultipleItem.SEARCH_ITEM_DAILY_QUESTION:
                bindDailyQuestion(helper, item);
                break;
            case SearchMultipleItem.SEARCH_ITEM_HACTIVITY:
                bindActivity(helper, item);
                break;
            case SearchMultipleItem.SEARCH_ITEM_TOPIC:
                bindTopic(helper, item);
                break;
            default:
                break;
        }
    }

    private void bindDailyQuestion(BaseViewHolder helper, SearchMultipleItem item) {
        // An item whose type is SEARCH_ITEM_DAILY_QUESTION but whose class is something else
        // throws ClassCastException at this point, during binding.
        SearchItemDailyQuestion dailyQuestion = (SearchItemDailyQuestion) item;
        helper.setText(R.id.tv_title, dailyQuestion.title)
                .setText(R.id.tv_label, dailyQuestion.label)
                .setText(R.id.tv_view_count, FormatUtils.formatViewCount(dailyQuestion.seeNumber))
                .setText(R.id.tv_created_time, FormatUtils.formatTimeAgo(dailyQuestion.day));
    }

    private void bindActivity(BaseViewHolder helper, SearchMultipleItem item) {
        // Start text is built from both day and hour together by formatStartCountdown, not from a
        // ready-made string on the item.
        SearchItemHactivity hActivity = (SearchItemHactivity) item;
        helper.setText(R.id.tv_title, hActivity.title)
                .setText(R.id.tv_start_time, FormatUtils.formatStartCountdown(hActivity.day, hActivity.hour))
                .setText(R.id.tv_author, FormatUtils.formatAuthor(hActivity.nick_name));
    }

    private void bindTopic(BaseViewHolder helper, SearchMultipleItem item) {
        SearchItemTopic topic = (SearchItemTopic) item;
        // The topic name is wrapped by wrapHashtag, and the join count and author name each go
        // through their own FormatUtils formatter.
        helper.setText(R.id.tv_title, FormatUtils.wrapHashtag(topic.name))
                .setText(R.id.tv_join_count, FormatUtils.formatParticipantCount(topic.joinNum))
                .setText(R.id.tv_author, FormatUtils.formatAuthor(topic.authorName));
    }
}
