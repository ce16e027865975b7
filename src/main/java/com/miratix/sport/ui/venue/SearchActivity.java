/*
 * Searches venues by keyword and pages through the results, keeping a saved search history shown
 * as tags. A search starts either from the keyboard search action or from a tapped tag. Either way
 * it hides the history and result panels, shows loading, locks the input field and asks the
 * presenter for page one with the keyword and the intent's coordinate. The presenter reports back
 * through the VenueListView callbacks: setVenueRefreshing(true) unlocks the input and reveals the
 * results, showVenueList fills or extends the adapter, and scrolling to the end requests the next
 * page. History lives in SearchDao and mirrors the tags, and the clear dialog empties both.
 */
package com.miratix.sport.ui.venue;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.miratix.sport.R;
import com.miratix.sport.adapter.venue.VenueNearbyFollowAdapter;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.bean.venue.Venue;
import com.miratix.sport.database.SearchDao;
import com.miratix.sport.dialog.VenueClearRecordDialog;
import com.miratix.sport.callback.event.share.WechatSharePresenter;
import com.miratix.sport.mvp.presenter.impl.VenueListPresenter;
import com.miratix.sport.view.venue.VenueListView;
import com.miratix.sport.util.KeyboardUtils;
import com.miratix.sport.util.LogUtils;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.widget.LoadingLayout;
import com.miratix.sport.widget.SearchLayout;

import java.util.Collection;
import java.util.List;

public class SearchActivity extends ToolbarActivity implements VenueListView, VenueClearRecordDialog.ClearRecordListener {
    private static final String logTag = LogUtils.tagFor(SearchActivity.class);

    @BindView(R.id.content) View mContentView;
    @BindView(R.id.loading_layout) LoadingLayout mLoadingLayout;
    @BindView(R.id.et_search_content) EditText mEtSearchContent;
    @BindView(R.id.layout_search) View layoutSearch;
    @BindView(R.id.mSearchLayout) SearchLayout mSearchLayout;
    @BindView(R.id.layout_search_content) View layoutSearchContent;
    @BindView(R.id.mRecyclerView) RecyclerView mRecyclerView;

    private SearchDao history;
    private VenueNearbyFollowAdapter adapter;
    private WechatSharePresenter presenter;
    private VenueClearRecordDialog clearRecordDialog;
    /**
     * Taken from the "coordinate" intent extra before super.onCreate and sent unchanged with every
     * request.
     */
    private String coordinate;
    /**
     * The last submitted search. Load-more and error retry reuse it, so they always fetch pages
     * for the same search.
     */
    private String keyword;

    private void initRecyclerView() {
        adapter = new VenueNearbyFollowAdapter(null);
        // Reaching the list end calls loadVenues, which asks for the next page of the current
        // keyword.
        adapter.setOnLoadMoreListener(this::loadVenues, mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable divider = ContextCompat.getDrawable(context, R.drawable.divider_10dp);
        if (divider != null) {
            itemDecoration.setDrawable(divider);
        }
        mRecyclerView.addItemDecoration(itemDecoration);

        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {
            // The tapped venue's suserId is passed to VenueDetailsActivity; a null item is
            // ignored.
            Venue venue = (Venue) adapter.getItem(position);
            if (venue != null) {
                Intent intent = new Intent(context, VenueDetailsActivity.class);
                intent.putExtra("suserId", venue.suserId);
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void loadVenues() {
        // false asks for the next page rather than a fresh first page.
        presenter.onWechat(false, keyword, coordinate);
    }

    /**
     * Both panels are hidden while loading; setVenueRefreshing(true) brings the result panel back.
     */
    private void resetSearchState() {
        layoutSearch.setVisibility(View.GONE);
        layoutSearchContent.setVisibility(View.GONE);
        mLoadingLayout.showLoading();
    }

    private void showClearRecordDialog() {
        // The dialog is created once and reused on later taps.
        if (clearRecordDialog == null) {
            clearRecordDialog = VenueClearRecordDialog.newInstance();
        }
        clearRecordDialog.show(getSupportFragmentManager(), "clearRecord");
    }

    @Override
    protected CharSequence getTitleText() {
        return null;
    }

    @Override
    protected boolean isNavigationEnabled() {
        return false;
    }

    @Override
    public void showVenueError(String e) {
        ToastUtil.showToast(context, e);
        mLoadingLayout.showError();
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        mEtSearchContent.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field, by typing or from onBackPressed, returns to the history
                // panel and hides the results.
                if ("".equals(s.toString())) {
                    layoutSearch.setVisibility(View.VISIBLE);
                    layoutSearchContent.setVisibility(View.GONE);
                }
            }
        });

        mSearchLayout.setOnItemClickListener(tagName -> {
            KeyboardUtils.hideKeyboard(mEtSearchContent);
            resetSearchState();
            keyword = tagName;
            // setText triggers the watcher, but the text is non-empty so the panels stay hidden.
            mEtSearchContent.setText(keyword);
            // TYPE_NULL stops typing while the request runs; setVenueRefreshing(true) restores
            // text input.
            mEtSearchContent.setInputType(InputType.TYPE_NULL);
            presenter.onWechat(true, keyword, coordinate);
        });

        initRecyclerView();

        // Retry repeats a first-page request for the current keyword.
        mLoadingLayout.setOnErrorViewClickListener(() -> presenter.onWechat(true, keyword, coordinate));
        // Starts on the history panel with no loading or error state.
        mLoadingLayout.showContent();
        layoutSearch.setVisibility(View.VISIBLE);
    }

    @Override
    public void showVenueList(List<Venue> list, boolean isRefresh, boolean hasMore) {
        // Assumes list is non-null, since size() is called before any check.
        int size = list.size();
        // A refresh replaces the data: an empty first page clears the list and shows a toast, and
        // otherwise the list becomes the new data. A later page only appends when it has items.
        if (isRefresh) {
            if (size == 0) {
                adapter.setNewData(null);
                ToastUtil.showToastResId(context, R.string.empty_data);
                LogUtils.logInfo(logTag, "data size = 0");
            } else {
                adapter.setNewData(list);
            }
        } else if (size > 0) {
            adapter.addData((Collection) list);
        }
        // With no more pages, loadMoreEnd(isRefresh) passes true after a first page and false
        // after a later one. For example, a single first page with hasMore false calls
        // loadMoreEnd(true).
        if (hasMore) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(isRefresh);
        }
    }

    @Override
    public void onClearConfirmed() {
        // Tags and stored history are cleared together so they stay in step.
        mSearchLayout.clearTags();
        history.clearVenueSearch();
    }

    @Override
    public void onBackPressed() {
        // Back first clears a non-blank query and returns to the history panel; only an empty
        // field, or one holding only spaces, leaves the screen.
        if (!TextUtils.isEmpty(mEtSearchContent.getText().toString().trim())) {
            mEtSearchContent.setText("");
            layoutSearch.setVisibility(View.VISIBLE);
            layoutSearchContent.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.clear_search_records) void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_search_records:
                showClearRecordDialog();
                break;

                default:
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        coordinate = getIntent().getStringExtra("coordinate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_action, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.cancel();
    }

    @OnEditorAction(R.id.et_search_content) boolean onEditorAction(TextView v, int actionId) {
        switch (v.getId()) {
            case R.id.et_search_content:
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Surrounding spaces are trimmed; a blank keyword leaves the screen unchanged.
                    keyword = mEtSearchContent.getText().toString().trim();
                    if (!TextUtils.isEmpty(keyword)) {
                        // A repeated keyword is neither added as a tag nor saved again, so history
                        // holds each keyword once.
                        if (!mSearchLayout.hasTag(keyword)) {
                            mSearchLayout.addTag(keyword);
                            history.saveVenueSearch(keyword);
                        }
                        resetSearchState();
                        mEtSearchContent.setInputType(InputType.TYPE_NULL);
                        KeyboardUtils.hideKeyboard(mEtSearchContent);
                        presenter.onWechat(true, keyword, coordinate);
                    }
                }
                // Every editor action on the search field is consumed, including ones other than
                // search.
                return true;

            default:
        }

        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_close:
                finish();
                break;

                default:
        }
        // The close item finishes the activity and still passes the event to the base class.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initEvents() {
        history = new SearchDao(context);
        // Saved history is loaded into the tag view before any search happens.
        mSearchLayout.setTags(history.getVenueSearches());

        presenter = new VenueListPresenter(this);
    }

    @Override
    public void setVenueLoadingMore(boolean isLoading) {
        // true switches the whole screen to its error view, and false marks only the pending
        // load-more as failed.
        if (isLoading) {
            mLoadingLayout.showError();
        } else {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void setVenueRefreshing(boolean isRefreshing) {
        // Only true is handled: it unlocks the input and shows the result panel; false changes
        // nothing.
        if (isRefreshing) {
            mEtSearchContent.setInputType(InputType.TYPE_CLASS_TEXT);
            mLoadingLayout.showContent();
            layoutSearchContent.setVisibility(View.VISIBLE);
        }
    }
}
