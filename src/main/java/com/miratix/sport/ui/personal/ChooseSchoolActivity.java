/*
 * Lets the user find a university by name and pick it. Each edit of the field starts a new AMap
 * POI search, and results for the latest query replace the list. Tapping an item sends its title
 * to the presenter, and the presenter's callbacks decide the rest. showRewardError posts the
 * school on the EventBus and closes the screen, while the other callbacks only toast. onDestroy
 * cancels the presenter.
 */
package com.miratix.sport.ui.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.miratix.sport.R;
import com.miratix.sport.adapter.personal.ChooseSchoolAdapter;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.dialog.LoadingDialog;
import com.miratix.sport.event.IndexedObject;
import com.miratix.sport.mvp.contract.RemoveNotice;
import com.miratix.sport.personal.view.TaskRewardView;
import com.miratix.sport.presenter.personal.SearchPresenter;
import com.miratix.sport.util.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择学校: the typed name is searched among AMap's universities; a picked one is saved as the
 * user's school (update type 8) and posted under index 8 before the screen closes.
 */
public class ChooseSchoolActivity extends ToolbarActivity implements TaskRewardView {

    private EditText mEtSchool;
    private RecyclerView mRecyclerView;

    /**
     * Created with null data, which BaseQuickAdapter takes as an empty list.
     */
    private ChooseSchoolAdapter adapter;

    private RemoveNotice presenter;

    private LoadingDialog loadingDialog;

    /**
     * Latest query. Results that arrive for an earlier one are dropped.
     */
    private PoiSearch.Query query;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_school;
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.choose_school);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        mEtSchool = findViewById(R.id.et_school);
        mRecyclerView = findViewById(R.id.recycler_view);
        // Every change starts a search with no delay, so typing a name fires one request per
        // keystroke.
        mEtSchool.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString().trim();
                // An empty or spaces-only field starts no search and leaves the last results on
                // screen.
                if (!TextUtils.isEmpty(text)) {
                    searchSchools(text);
                }
            }
        });

        adapter = new ChooseSchoolAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (quickAdapter, view, position) -> {
            // getItem returns null for a position outside the data, hence the check before
            // anything is sent.
            PoiItem item = (PoiItem) quickAdapter.getItem(position);
            if (item != null) {
                // Only the POI's title is sent, as the school name.
                presenter.onRemoveNotice(item.getTitle());
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initEvents() {
        presenter = new SearchPresenter(this);
    }

    private void searchSchools(String keyword) {
        // 141201: 高等院校, searched in the whole country.
        query = new PoiSearch.Query(keyword, "141201", "");
        // One page of up to 20 places; later pages are never requested.
        query.setPageSize(20);
        query.setPageNum(1);
        // A new PoiSearch is made for each call, and all of them share poiSearchListener.
        PoiSearch poiSearch = new PoiSearch(context, query);
        poiSearch.setOnPoiSearchListener(poiSearchListener);
        poiSearch.searchPOIAsyn();
    }

    /**
     * Set at construction, before initData runs, so searchSchools never sees it null.
     */
    private PoiSearch.OnPoiSearchListener poiSearchListener = new PoiSearch.OnPoiSearchListener() {
        @Override
        public void onPoiSearched(PoiResult result, int rCode) {
            // Three checks: AMap's success code, a non-null result, and a query equal to the
            // latest one. For example, typing "bei" then "beij" sends two searches; if the "bei"
            // answer arrives last, its query no longer equals query and it is dropped.
            if (rCode == AMapException.CODE_AMAP_SUCCESS && result != null && query.equals(result.getQuery())) {
                List<PoiItem> poiItems = result.getPois();
                // setNewData replaces the whole list rather than appending to it.
                adapter.setNewData(poiItems);
            }
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int i) {
        }
    };

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance();
        }
        loadingDialog.show(getSupportFragmentManager(), "loading");
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void showRewardMessage(String message) {
        ToastUtil.showToast(context, message);
    }

    @Override
    public void showRewardTip(String tip) {
        ToastUtil.showToast(context, tip);
    }

    /**
     * The presenter calls this on a failure without a server message.
     */
    @Override
    public void onRewardClaimed() {
        ToastUtil.showToastResId(context, R.string.net_error);
    }

    /**
     * The presenter calls this when the request completes, with the school it sent.
     */
    @Override
    public void showRewardError(String school) {
        // Posted before finish, so subscribers receive the school even though this screen is
        // closing.
        EventBus.getDefault().post(new IndexedObject(8, school));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.cancel();
    }
}
