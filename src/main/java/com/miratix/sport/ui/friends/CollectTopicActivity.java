/*
 * Shows a user's collected topics in a list and, when the list is the user's own, lets them select
 * topics and ask for their removal. initEvents creates the presenter and asks it to load the list
 * for userId, and the presenter answers through the CollectListView callbacks, which fill the
 * adapter or switch between content, empty, error and toast states. The edit menu item toggles
 * between browsing mode, where tapping a topic opens its details, and editing mode, where taps
 * flip each topic's isSel flag and a bottom bar offers select-all and delete. onDeleteConfirmed
 * gathers the selected ids and sends them as JSON, and showCollectEmpty removes the topics
 * gathered by that last submission from the list.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.miratix.sport.R;
import com.miratix.sport.adapter.friends.CollectTopicAdapter;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.bean.friends.HisHomePageCollect;
import com.miratix.sport.dialog.DeleteDialog;
import com.miratix.sport.contract.friends.ClubMemberView;
import com.miratix.sport.friends.presenter.HomePageCollectPresenter;
import com.miratix.sport.friends.view.CollectListView;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.widget.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

public class CollectTopicActivity extends ToolbarActivity implements CollectListView, DeleteDialog.DeleteListener {

    @BindView(R.id.content_view)
    View mContentView;
    @BindView(R.id.mLoadingLayout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout)
    View mLayout;
    @BindView(R.id.tv_all_select)
    TextView mTvAllSel;
    private String userId;
    private boolean isMySelf;
    private CollectTopicAdapter adapter;
    private View emptyView;
    private ClubMemberView presenter;
    /**
     * Mirrors whether every loaded topic has isSel set, and decides which select-all icon is
     * shown; it is updated by selectAll, by item taps in editing mode and by showCollectEmpty.
     */
    private boolean allSelected;
    private Gson jsonHelper;
    /**
     * Filled by submitDelete and kept until the next submission, so showCollectEmpty can remove
     * exactly those topics from the adapter.
     */
    private List<HisHomePageCollect.HisHomePageCollectTopic> selectedTopics;
    private List<String> selectedIds;
    // 1 = browsing (item click opens the topic), 2 = editing (item click toggles selection)
    private int mode = 1;
    private DeleteDialog deleteDialog;

    /**
     * Does nothing when the list is empty, so the select-all icon is never marked for an empty
     * list.
     */
    private void selectAll() {
        List<HisHomePageCollect.HisHomePageCollectTopic> data = adapter.getData();
        if (data.size() > 0) {
            for (HisHomePageCollect.HisHomePageCollectTopic topic : data) {
                topic.isSel = true;
            }
            allSelected = true;
            adapter.notifyDataSetChanged();
            mTvAllSel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.select_all_selected, 0, 0, 0);
        }
    }

    /**
     * The two lists are reused across submissions and cleared first, so earlier selections never
     * leak into a new request.
     */
    private void submitDelete() {
        if (selectedTopics == null) {
            selectedTopics = new ArrayList<>();
            selectedIds = new ArrayList<>();
        } else {
            selectedTopics.clear();
            selectedIds.clear();
        }

        List<HisHomePageCollect.HisHomePageCollectTopic> allTopics = adapter.getData();
        for (HisHomePageCollect.HisHomePageCollectTopic topic : allTopics) {
            if (topic.isSel) {
                selectedTopics.add(topic);
                selectedIds.add(topic.topicId);
            }
        }
        // Nothing is sent when no topic is selected. For example, two selected topics with ids "7"
        // and "9" are sent as the JSON array ["7","9"].
        if (selectedIds.size() > 0) {
            String selectedIdsJson = jsonHelper.toJson(selectedIds);
            presenter.showMemberRole(selectedIdsJson);
        }
    }

    private void initRecyclerView() {
        // The parent is passed only for layout params and is not attached now, because the adapter
        // shows this view itself when the list is empty.
        emptyView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        // Starts with no data; showCollectList fills it once the presenter answers.
        adapter = new CollectTopicAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.divider_line_big);
        if (drawable != null) {
            itemDecoration.setDrawable(drawable);
        }
        mRecyclerView.addItemDecoration(itemDecoration);
        // The lambda's adapter parameter hides the field, which is why the code below reaches the
        // field through this.adapter.
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (BaseQuickAdapter adapter, View view, int position) -> {
            HisHomePageCollect.HisHomePageCollectTopic topic = (HisHomePageCollect.HisHomePageCollectTopic) adapter.getItem(position);
            if (topic != null) {
                if (mode == 1) {
                    Intent intent = new Intent(context, TopicDetailsActivity.class);
                    intent.putExtra("topicId", topic.topicId);
                    startActivity(intent);
                } else if (mode == 2) {
                    topic.isSel = !topic.isSel;
                    this.adapter.notifyDataSetChanged();
                    // After each toggle every topic is scanned again: with three topics all
                    // selected, clearing one flips allSelected to false and resets the icon;
                    // selecting the last unselected one flips it back to true.
                    List<HisHomePageCollect.HisHomePageCollectTopic> topics = this.adapter.getData();
                    boolean hasUnSelected = false;
                    for (HisHomePageCollect.HisHomePageCollectTopic temp : topics) {
                        if (!temp.isSel) {
                            hasUnSelected = true;
                            break;
                        }
                    }
                    if (hasUnSelected) {
                        if (allSelected) {
                            allSelected = false;
                            mTvAllSel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.select_all_unselect, 0, 0, 0);
                        }
                    } else {
                        allSelected = true;
                        mTvAllSel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.select_all_selected, 0, 0, 0);
                    }
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void showDeleteDialog() {
        // The dialog instance is created once and reused for later delete taps.
        if (deleteDialog == null) {
            deleteDialog = DeleteDialog.newInstance();
        }
        deleteDialog.show(getSupportFragmentManager(), "delete");
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.collect_topic);
    }

    @Override
    public void showCollectError(String error) {
        ToastUtil.showToast(context, error);
        mLoadingLayout.showError();
    }

    @Override
    public void showCollectEmpty() {
        List<HisHomePageCollect.HisHomePageCollectTopic> topics = adapter.getData();
        // Drops the topics gathered by the last submitDelete, so the list no longer shows them.
        topics.removeAll(selectedTopics);

        if (allSelected) {
            allSelected = false;
            mTvAllSel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.select_all_unselect, 0, 0, 0);
        }

        adapter.notifyDataSetChanged();
        // The empty view is attached only when nothing is left after the removal.
        if (topics.size() == 0) {
            adapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void onDeleteConfirmed() {
        submitDelete();
    }

    @Override
    public void showCollectToast(String str) {
        ToastUtil.showToast(context, str);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        jsonHelper = new Gson();
        initRecyclerView();
        // Tapping the error view repeats the initial load for the same userId.
        mLoadingLayout.setOnErrorViewClickListener(() -> presenter.showMemberName(userId));
    }

    @Override
    public void showCollectFailure() {
        ToastUtil.showToastResId(context, R.string.collect_found);
    }

    @Override
    public void showCollectList(List<HisHomePageCollect.HisHomePageCollectTopic> collectTopics) {
        // For an empty result only the empty view is set and the adapter's current data is kept.
        if (collectTopics.size() == 0) {
            adapter.setEmptyView(emptyView);
        } else {
            adapter.setNewData(collectTopics);
        }
    }

    @OnClick({R.id.tv_all_select, R.id.btn_delete})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_delete:
                showDeleteDialog();
                break;
            case R.id.tv_all_select:
                selectAll();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so userId and isMySelf are already set for
        // anything the base class runs from it.
        Intent intent = getIntent();
        isMySelf = intent.getBooleanExtra("isMySelf", false);
        userId = intent.getStringExtra("userId");
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.cancel();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.btn_edit) {
            // Switches both the activity and the adapter between mode 1 and 2, relabels the item
            // so it reads cancel while editing, and shows the select/delete bar only in editing
            // mode.
            if (mode == 1) {
                item.setTitle(R.string.cancel);
                mode = 2;
                mLayout.setVisibility(View.VISIBLE);
                adapter.setMode(2);
                adapter.notifyDataSetChanged();
            } else {
                item.setTitle(R.string.edit);
                mode = 1;
                mLayout.setVisibility(View.GONE);
                adapter.setMode(1);
                adapter.notifyDataSetChanged();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (menu != null) {
            if (isMySelf) {
                // Item 0 is the edit entry from menu_edit; it is offered only when the list
                // belongs to the current user.
                menu.getItem(0).setVisible(true);
            } else {
                menu.getItem(0).setVisible(false);
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void showCollectContent() {
        mLoadingLayout.showContent();
        mContentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCollectHint(String hint) {
        ToastUtil.showToast(context, hint);
    }

    @Override
    public void showNoMoreCollects() {
        mLoadingLayout.showError();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collect_topic;
    }

    @Override
    protected void initEvents() {
        // The presenter is created here, so the error-view retry and onDestroy rely on initEvents
        // having already run.
        presenter = new HomePageCollectPresenter(this);
        presenter.showMemberName(userId);
    }

}
