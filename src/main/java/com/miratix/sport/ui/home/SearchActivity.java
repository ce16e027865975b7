/*
 * Runs a keyword search screen that switches between a history panel and a results list. Saved
 * queries are loaded from SearchDao into SearchLayout as tags. Submitting from the keyboard or
 * tapping a tag hides both panels, shows the loading view, locks the input and passes the query
 * and the coordinate extra to the presenter. The presenter reports back through the SearchView
 * methods, which fill the adapter, reveal the results or show the error view, whose tap repeats
 * the last query. Tapping a result row or a section header opens a detail screen or a "more"
 * screen for that type.
 */
package com.miratix.sport.ui.home;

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
import com.miratix.sport.adapter.home.SearchAdapter;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.bean.home.search.SearchData;
import com.miratix.sport.bean.home.search.SearchItemDailyQuestion;
import com.miratix.sport.bean.home.search.SearchItemHactivity;
import com.miratix.sport.bean.home.search.SearchItemTopic;
import com.miratix.sport.bean.home.search.SearchMultipleItem;
import com.miratix.sport.bean.home.search.SearchTitleDailyQuestion;
import com.miratix.sport.bean.home.search.SearchTitleHactivity;
import com.miratix.sport.bean.home.search.SearchTitleTopic;
import com.miratix.sport.database.SearchDao;
import com.miratix.sport.dialog.home.ClearRecordDialog;
import com.miratix.sport.callback.KeyValueCallback;
import com.miratix.sport.contract.home.SearchView;
import com.miratix.sport.home.presenter.SearchPresenter;
import com.miratix.sport.ui.friends.TopicDetailsActivity;
import com.miratix.sport.util.KeyboardUtils;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.widget.LoadingLayout;
import com.miratix.sport.widget.SearchLayout;

/**
 * 搜索
 */
public class SearchActivity extends ToolbarActivity implements SearchView, ClearRecordDialog.ClearRecordCallback {

    /**
     * Presenter reached only through its KeyValueCallback interface: onKeyValue starts a search,
     * and cancel is called from onDestroy.
     */
    private KeyValueCallback presenter;
    private SearchAdapter searchAdapter;
    private SearchDao searchHistory;
    /**
     * Last submitted query. The retry handler and the "more" screens read this field rather than
     * the live edit text, so they use what was actually searched.
     */
    private String searchContent;
    /**
     * Coordinate string from the launching intent, or null when the extra is absent. It is
     * forwarded unchanged with every search and to every "more" screen.
     */
    private String locationCoordinate;
    /**
     * Created on first use by showClearRecordDialog and reused for later shows.
     */
    private ClearRecordDialog clearRecordDialog;

    @BindView(R.id.content_view)
    View mContentView;
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.et_search_content)
    EditText mEtSearchContent;
    @BindView(R.id.layout_search)
    View layoutSearch;
    @BindView(R.id.search_layout)
    SearchLayout mSearchLayout;
    @BindView(R.id.layout_search_content)
    View layoutSearchContent;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu_back, menu);
        return super.onCreateOptionsMenu(menu);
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
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The extra is read before super.onCreate, so the field is already set if the base class's
        // creation path runs initData or starts a search.
        Intent data = getIntent();
        locationCoordinate = data.getStringExtra("coordinate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.item_cancel) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initEvents() {
        searchHistory = new SearchDao(context);
        // Tags are filled from the stored history. The same store is written in onEditorAction and
        // cleared in onConfirm.
        mSearchLayout.setTags(searchHistory.getHomeSearches());

        presenter = new SearchPresenter(this);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        mEtSearchContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field, by hand or through onBackPressed, brings the history panel
                // back and hides the results. Non-empty text leaves the panels as they are.
                if ("".equals(s.toString())) {
                    layoutSearch.setVisibility(View.VISIBLE);
                    layoutSearchContent.setVisibility(View.GONE);
                }
            }
        });

        // A history tag runs the same search as the keyboard action but is not saved again,
        // because it is already a stored tag.
        mSearchLayout.setOnItemClickListener(searchContent -> {
            KeyboardUtils.hideKeyboard(mEtSearchContent);
            hideSearchResults();
            this.searchContent = searchContent;
            // setText with a non-empty tag does not reach the empty-text branch of the watcher, so
            // the panels hidden just above stay hidden.
            mEtSearchContent.setText(this.searchContent);
            // TYPE_NULL stops typing while the request is pending. showSearchEmpty is the only
            // place that sets TYPE_CLASS_TEXT again.
            mEtSearchContent.setInputType(InputType.TYPE_NULL);
            presenter.onKeyValue(this.searchContent, locationCoordinate);
        });

        initRecyclerView();

        // Retry repeats the last submitted query with the same coordinate.
        mLoadingLayout.setOnErrorViewClickListener(() -> presenter.onKeyValue(searchContent, locationCoordinate));
        // The screen starts on the history panel, with the loading view showing its content.
        mLoadingLayout.showContent();
        layoutSearch.setVisibility(View.VISIBLE);
    }

    private void initRecyclerView() {
        searchAdapter = new SearchAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable dividerDrawable = ContextCompat.getDrawable(context, R.drawable.divider_space_10);
        if (dividerDrawable != null) {
            decoration.setDrawable(dividerDrawable);
        }
        mRecyclerView.addItemDecoration(decoration);

        // The cast names the listener type of the lambda. Item rows open a detail screen by
        // type; other rows do nothing here.
        searchAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {
            SearchMultipleItem item = (SearchMultipleItem) adapter.getItem(position);
            if (item == null) {
                return;
            }
            if (item instanceof SearchItemDailyQuestion) {
                SearchItemDailyQuestion data = (SearchItemDailyQuestion) item;
                Intent intent = new Intent(context, DailyQuestionActivity.class);
                intent.putExtra("questionId", data.questionId);
                startActivity(intent);
            } else if (item instanceof SearchItemHactivity) {
                SearchItemHactivity data = (SearchItemHactivity) item;
                Intent intent = new Intent(context, HactivityDetailsActivity.class);
                intent.putExtra("hActivityId", data.uActivityId);
                startActivity(intent);
            } else if (item instanceof SearchItemTopic) {
                SearchItemTopic data = (SearchItemTopic) item;
                Intent intent = new Intent(context, TopicDetailsActivity.class);
                intent.putExtra("topicId", data.topicId);
                startActivity(intent);
            }
        });

        // Header rows open the full list for their type, passing the last submitted query and the
        // coordinate.
        searchAdapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) (adapter, view, position) -> {
            SearchMultipleItem item = (SearchMultipleItem) adapter.getItem(position);
            if (item == null) {
                return;
            }
            if (item instanceof SearchTitleDailyQuestion) {
                Intent intent = new Intent(context, MoreQuestionActivity.class);
                intent.putExtra("searchContent", searchContent);
                intent.putExtra("coordinate", locationCoordinate);
                startActivity(intent);
            } else if (item instanceof SearchTitleHactivity) {
                Intent intent = new Intent(context, MoreHactivityActivity.class);
                intent.putExtra("searchContent", searchContent);
                intent.putExtra("coordinate", locationCoordinate);
                startActivity(intent);
            } else if (item instanceof SearchTitleTopic) {
                Intent intent = new Intent(context, MoreTopicActivity.class);
                intent.putExtra("searchContent", searchContent);
                intent.putExtra("coordinate", locationCoordinate);
                startActivity(intent);
            }
        });

        mRecyclerView.setAdapter(searchAdapter);
    }

    @OnEditorAction(R.id.et_search_content)
    boolean onEditorAction(TextView view, int actionId) {
        // The keyboard is hidden for every editor action on the field, not only the search action.
        KeyboardUtils.hideKeyboard(mEtSearchContent);
        switch (view.getId()) {
            case R.id.et_search_content:
                // Only the search action submits. Whitespace is trimmed, so " run " searches "run"
                // and a blank entry does nothing, yet the method still returns true and consumes
                // the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchContent = mEtSearchContent.getText().toString().trim();
                    if (!TextUtils.isEmpty(searchContent)) {
                        // hasTag keeps duplicates out: searching "run" twice stores it once in the
                        // tag view and once in the database.
                        if (!mSearchLayout.hasTag(searchContent)) {
                            mSearchLayout.addTag(searchContent);
                            searchHistory.saveHomeSearch(searchContent);
                        }
                        hideSearchResults();

                        mEtSearchContent.setInputType(InputType.TYPE_NULL);
                        presenter.onKeyValue(searchContent, locationCoordinate);
                    }
                }
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first clears a non-blank query and returns to the history panel. Only when the
        // trimmed text is empty, e.g. "   ", does it leave the screen.
        if (!TextUtils.isEmpty(mEtSearchContent.getText().toString().trim())) {
            mEtSearchContent.setText("");
            layoutSearch.setVisibility(View.VISIBLE);
            layoutSearchContent.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    @OnClick(R.id.tv_cancel)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // 清空搜索历史
                showClearRecordDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfirm() {
        mSearchLayout.clearTags();
        searchHistory.clearHomeSearch();
    }

    /**
     * Hides both the history and results panels and shows the loading view; every search passes
     * through here first.
     */
    private void hideSearchResults() {
        layoutSearch.setVisibility(View.GONE);
        layoutSearchContent.setVisibility(View.GONE);
        mLoadingLayout.showLoading();
    }

    private void showClearRecordDialog() {
        if (clearRecordDialog == null) {
            clearRecordDialog = ClearRecordDialog.newInstance();
        }
        // One dialog instance is kept and shown under the "clearRecord" tag.
        clearRecordDialog.show(getSupportFragmentManager(), "clearRecord");
    }

    @Override
    public void showSearchEmpty() {
        // Unlocks typing, leaves the loading state and reveals the results panel. No other method
        // here does the first or the last of these.
        mEtSearchContent.setInputType(InputType.TYPE_CLASS_TEXT);
        mLoadingLayout.showContent();
        layoutSearchContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSearchResult(SearchData data) {
        // The adapter list is replaced even when it is empty, so earlier results are cleared; an
        // empty list also shows a not-found toast.
        searchAdapter.setNewData(data.multipleItemList);
        if (data.multipleItemList.size() == 0) {
            ToastUtil.showToastResId(context, R.string.home_not_find);
        }
    }

    @Override
    public void hideSearchLoading() {
        // Shows the error view, whose tap reruns the last query.
        mLoadingLayout.showError();
    }

    @Override
    public void showSearchError(String error) {
        // Shows the message, then the error view. Input stays locked as TYPE_NULL until a later
        // showSearchEmpty.
        ToastUtil.showToast(context, error);
        mLoadingLayout.showError();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the presenter's pending work after the base teardown.
        presenter.cancel();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }
}
