/*
 * Lets the user pick a topic by keyword. The choice is reported by posting a StringPair on the
 * default EventBus and finishing, not through an activity result. The activity acts as
 * TopicSelectView for HomeTopicPresenter. Empty input shows mRecyclerViewContent, whose data
 * arrives through appendTopicList, while each non-empty keystroke hides both lists, shows loading
 * and sends the keyword to presenter.showJoinError. Keyword replies arrive in
 * showTopicListWithKeyword and fill mRecyclerViewNew, which hideTopicLoading reveals. The text
 * watcher and these callbacks share searchIdle to track whether a keyword request is still
 * unanswered.
 */
package com.miratix.sport.ui.friends;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.miratix.sport.R;
import com.miratix.sport.adapter.friends.ChooseTopicAdapter;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.bean.home.HomeTopic;
import com.miratix.sport.event.StringPair;
import com.miratix.sport.contract.friends.ClubJoinView;
import com.miratix.sport.friends.presenter.HomeTopicPresenter;
import com.miratix.sport.friends.view.TopicSelectView;
import com.miratix.sport.widget.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChooseTopicActivity extends ToolbarActivity implements TopicSelectView, View.OnClickListener {

    @BindView(R.id.content_view)
    View mContentView;
    @BindView(R.id.loadingLayout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.et_search_content)
    EditText mEtSearchContent;
    @BindView(R.id.chooseTopicContent)
    View mChooseTopicContent;
    @BindView(R.id.rvTopicContent)
    RecyclerView mRecyclerViewContent;
    @BindView(R.id.chooseTopicNew)
    View mChooseTopicNew;
    @BindView(R.id.rvTopicNew)
    RecyclerView mRecyclerViewNew;
    private ClubJoinView presenter;
    private ChooseTopicAdapter contentAdapter;
    private ChooseTopicAdapter newAdapter;
    /**
     * Set from the hasTopic extra. When true, the content list gets a header row whose click posts
     * StringPair(null, null).
     */
    private boolean searchMode;
    /**
     * One-element list that showTopicListWithKeyword reuses for the keyword-as-topic row.
     */
    private List<HomeTopic> newTopics;
    /**
     * False from the moment a keyword is sent until showTopicError, showNoMoreTopics or
     * showTopicListWithKeyword resets it. While it is false, the watcher calls
     * presenter.showJoinSuccess() before its next step.
     */
    private boolean searchIdle = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_topic;
    }

    @Override
    protected CharSequence getTitleText() {
        return null;
    }

    /**
     * Shows no navigation icon and no title, so the menu's action_delete is how the toolbar closes
     * the screen.
     */
    @Override
    protected boolean isNavigationEnabled() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate so that searchMode is already set if the base class builds
        // the lists during its own onCreate.
        Intent intent = getIntent();
        searchMode = intent.getBooleanExtra("hasTopic", false);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initEvents() {
        presenter = new HomeTopicPresenter(this);
        presenter.hideJoinDialog();
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {

        mEtSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: typing "r" while idle sends showJoinError("r") and sets searchIdle to
                // false. Typing "ru" before any reply first calls showJoinSuccess() and then sends
                // "ru". Deleting all the text before a reply calls showJoinSuccess() once and sets
                // searchIdle back to true.
                String keyword = s.toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    if (!searchIdle) {
                        presenter.showJoinSuccess();
                        searchIdle = true;
                    }
                    mChooseTopicContent.setVisibility(View.VISIBLE);
                    mChooseTopicNew.setVisibility(View.GONE);
                    mLoadingLayout.showContent();
                } else {
                    if (!searchIdle) {
                        presenter.showJoinSuccess();
                    }
                    mChooseTopicContent.setVisibility(View.GONE);
                    mChooseTopicNew.setVisibility(View.GONE);
                    // Both lists stay hidden under the loading state until a callback makes one of
                    // them visible.
                    mLoadingLayout.showLoading();
                    presenter.showJoinError(s.toString().trim());
                    searchIdle = false;
                }
            }
        });

        initContentList();
        initNewList();
    }

    private void initContentList() {
        // The header is inflated against the list's parent without being attached. It is added to
        // the adapter only in searchMode.
        View header = LayoutInflater.from(context).inflate(R.layout.layout_create_topic,
                (ViewGroup) mRecyclerViewContent.getParent(), false);
        TextView tvCreate = header.findViewById(R.id.tvCreateTopic);
        tvCreate.setOnClickListener(this);

        contentAdapter = new ChooseTopicAdapter(null);
        if (searchMode) {
            contentAdapter.addHeaderView(header);
        }

        mRecyclerViewContent.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.shape_item_divider);
        if (drawable != null) {
            decoration.setDrawable(drawable);
        }
        mRecyclerViewContent.addItemDecoration(decoration);
        // Tapping a topic posts its name and topicId, then closes the screen without setting a
        // result for the caller.
        contentAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {
            HomeTopic homeTopic = (HomeTopic) adapter.getItem(position);
            if (homeTopic != null) {
                EventBus.getDefault().post(new StringPair(homeTopic.name, homeTopic.topicId));
                finish();
            }
        });
        mRecyclerViewContent.setAdapter(contentAdapter);
    }

    private void initNewList() {

        newAdapter = new ChooseTopicAdapter(null);

        mRecyclerViewNew.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerViewNew.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.shape_item_divider);
        if (drawable != null) {
            decoration.setDrawable(drawable);
        }
        mRecyclerViewNew.addItemDecoration(decoration);
        // Same handling as the content list, so picking the keyword row built in
        // showTopicListWithKeyword posts the typed name with its empty topicId.
        newAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {
            HomeTopic homeTopic = (HomeTopic) adapter.getItem(position);
            if (homeTopic != null) {
                EventBus.getDefault().post(new StringPair(homeTopic.name, homeTopic.topicId));
                finish();
            }
        });
        mRecyclerViewNew.setAdapter(newAdapter);
    }

    @Override
    public void showTopicError(String msg) {
        // Clears only the loading state, so for a keyword both lists stay hidden as the watcher
        // left them.
        searchIdle = true;
        mLoadingLayout.showContent();
    }

    @Override
    public void hideTopicRefresh() {
        mLoadingLayout.showContent();
    }

    /**
     * Reveals the keyword results panel mChooseTopicNew, plus mContentView if it was GONE.
     */
    @Override
    public void hideTopicLoading() {
        mLoadingLayout.showContent();
        mChooseTopicNew.setVisibility(View.VISIBLE);
        if (mContentView.getVisibility() == View.GONE) {
            mContentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showTopicHint(String hint) {
        mLoadingLayout.showContent();
    }

    /**
     * Reveals the default list panel mChooseTopicContent, plus mContentView if it was GONE.
     */
    @Override
    public void showTopicSearchLoading() {
        mLoadingLayout.showContent();
        mChooseTopicContent.setVisibility(View.VISIBLE);
        if (mContentView.getVisibility() == View.GONE) {
            mContentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void appendTopicList(List<HomeTopic> list) {
        // Replaces the content list's data with list rather than adding to it.
        contentAdapter.setNewData(list);
    }

    @Override
    public void showNoMoreTopics() {
        searchIdle = true;
        mLoadingLayout.showContent();
    }

    @Override
    public void showTopicListWithKeyword(List<HomeTopic> list, String keyword) {
        searchIdle = true;
        if (list.size() > 0) {
            newAdapter.setNewData(list);
        } else {
            // No match: offer the typed keyword as a new topic
            if (newTopics == null) {
                newTopics = new ArrayList<>(1);
            } else {
                newTopics.clear();
            }
            HomeTopic homeTopic = new HomeTopic();
            homeTopic.name = keyword;
            homeTopic.topicId = "";
            newTopics.add(homeTopic);
            newAdapter.setNewData(newTopics);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_display_info_actions, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // showJoinSuccess() runs here unconditionally, unlike in the watcher, which calls it only
        // while searchIdle is false.
        super.onDestroy();
        presenter.cancel();
        presenter.showJoinSuccess();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // action_delete closes the screen without posting any StringPair.
        if (id == R.id.action_delete) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tvCreateTopic) {
            // The create-topic header posts StringPair(null, null), so a subscriber receives
            // neither a name nor an id for this choice.
            EventBus.getDefault().post(new StringPair(null, null));
            finish();
        }
    }
}
