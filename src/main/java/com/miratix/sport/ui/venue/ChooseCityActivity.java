/*
 * Lets the user pick a city and returns it to the caller as the "city" string extra with
 * RESULT_OK. The screen has two modes. One is an indexed list of the cities in the china_cities
 * string array, with a header row of twelve fixed city shortcuts above it. The other is a search
 * list that replaces the indexed list while the search box holds non-blank text. An AMap location
 * client is created and started in initData() for a single low-power fix that writes the current
 * city into mTvMyCity, and the relocate button repeats this behind a loading dialog.
 */
package com.miratix.sport.ui.venue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.bean.venue.CityEntity;
import com.miratix.sport.dialog.LoadingDialog;
import com.miratix.sport.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import me.yokeyword.indexablerv.IndexableLayout;
import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableHeaderAdapter;

/**
 * 选择所在地区
 */
public class ChooseCityActivity extends ToolbarActivity {

    /**
     * Bound by ChooseCityActivity_ViewBinding like the other view fields; its trimmed text decides
     * whether the indexed list or the search results are visible.
     */
    @BindView(R.id.et_city) EditText mEtCity;
    /**
     * Container of the indexed list; every place that changes its visibility sets
     * layoutSearchContent to the opposite state.
     */
    @BindView(R.id.layout_choose_city) View layoutChooseCity;
    @BindView(R.id.tv_my_city) TextView mTvMyCity;
    @BindView(R.id.indexableLayout) IndexableLayout indexableLayout;
    @BindView(R.id.layout_search_content) View layoutSearchContent;
    @BindView(R.id.recyclerView) RecyclerView mRecyclerView;

    /**
     * Built once by loadCities inside initIndexableLayout and kept here because filterCities scans
     * it on each search, so it must be set before the first non-blank text change.
     */
    private List<CityEntity> cityList;  // 本地城市列表
    /**
     * Adapter of mRecyclerView whose data is replaced as a whole by filterCities on each non-blank
     * text change.
     */
    private CityAdapter searchAdapter;  // 搜索适配器
    /**
     * Created lazily by showLoading and set back to null by dismissLoading, so each loading cycle
     * gets a new dialog instance.
     */
    private LoadingDialog loadingDialog;
    /**
     * Created in initLocation and destroyed and nulled in onDestroy; the relocate handler uses it
     * without a null check, so it relies on initData() having run.
     */
    public AMapLocationClient locationClient;
    public AMapLocationClientOption locationOption;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_city;
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.choose_city);
    }

    /**
     * Receives each location result. Every outcome closes the loading dialog, but only a non-null
     * result with error code 0 updates mTvMyCity, so after a failure the previous text stays. The
     * city name is available because createLocationOption asks for address data.
     */
    private AMapLocationListener locationListener = location -> {
        if (location != null) {
            if (location.getErrorCode() == 0) {
                // 定位成功，显示当前城市
                dismissLoading();
                mTvMyCity.setText(String.format(Locale.CHINA, getString(R.string.my_city), location.getCity()));
            } else {
                dismissLoading();
            }
        } else {
            dismissLoading();
        }
    };

    /**
     * 创建AMapLocationClientOption对象
     */
    private AMapLocationClientOption createLocationOption() {
        // Builds options for a single battery-saving fix: GPS is not preferred, the HTTP timeout
        // is 30000 ms (30 s), address lookup is on so the result carries a city, one-shot mode
        // stops the client after one result, and the location cache is off so each start asks for
        // a new position.
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        // 设置定位模式为低功耗模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        locationOption.setGpsFirst(false);
        //设置网络请求超时时间
        locationOption.setHttpTimeOut(30000);
        locationOption.setNeedAddress(true);
        locationOption.setOnceLocation(true);
        locationOption.setLocationCacheEnable(false);
        return locationOption;
    }

    @Override
    public void onBackPressed() {
        // While a search is active, back clears it and brings back the indexed list instead of
        // leaving the screen; only a blank search box, after trimming, lets the activity close.
        // Clearing the text also fires the text watcher's blank branch, which sets the same
        // visibility.
        if (!TextUtils.isEmpty(mEtCity.getText().toString().trim())) {
            // 清空数据
            mEtCity.setText("");
            // 显示城市列表
            layoutChooseCity.setVisibility(View.VISIBLE);
            // 隐藏模糊查询的界面
            layoutSearchContent.setVisibility(View.GONE);
        } else {
            // 无模糊查询数据
            super.onBackPressed();
        }
    }

    @OnClick({R.id.bt_relocation})
    void onClick(View view) {
        switch (view.getId()) {
            // 重新定位
            case R.id.bt_relocation:
                // Stops a request still running so startLocation begins a new one; the loading
                // dialog shown next is closed by locationListener when a result arrives.
                if (locationClient.isStarted()) {
                    locationClient.stopLocation();
                }
                showLoading();
                locationClient.startLocation();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a client that initLocation never created; nulling both fields
        // releases the client and its options along with the activity.
        if (locationClient != null) {
            // 销毁定位客户端
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * initLocation must run before startLocation because it creates locationClient and attaches
     * the options and listener; no loading dialog is shown for this first fix, and dismissLoading
     * then does nothing.
     */
    @Override
    protected void initData() {
        // 初始化定位
        initLocation();
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * The watcher is attached before the lists are built, but it only touches cityList and
     * searchAdapter on later text changes, by which time initIndexableLayout has set both.
     */
    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // 设置输入监听
        mEtCity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input counts as blank and returns to the indexed list; any other
                // input hides the list and filters on the trimmed text.
                String content = s.toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    // 展示内容搜索
                    showSearchResults();
                    // 过滤内容
                    filterCities(content);
                } else {
                    // 显示城市列表
                    layoutChooseCity.setVisibility(View.VISIBLE);
                    // 隐藏模糊查询的界面
                    layoutSearchContent.setVisibility(View.GONE);
                }
            }
        });
        // 初始化索引列表
        initIndexableLayout();
    }

    /**
     * 搜索数据适配器
     */
    private static class CityAdapter extends BaseQuickAdapter<CityEntity, BaseViewHolder> {

        /**
         * Uses item_city_list, the same row layout as IndexCityAdapter's city rows, so search
         * results look like rows in the indexed list.
         */
        CityAdapter(List<CityEntity> data) {
            super(R.layout.item_city_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CityEntity item) {
            // 城市名
            helper.setText(R.id.name, item.name);
        }
    }

    /**
     * 索引数据适配器
     */
    private static class IndexCityAdapter extends IndexableAdapter<CityEntity> {

        private LayoutInflater inflater;

        IndexCityAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * Title rows show the index label of each group and content rows show one CityEntity each;
         * the casts in the two bind methods rely on these create methods returning the matching
         * holder types.
         */
        @Override
        public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
            return new HeaderViewHolder(inflater.inflate(R.layout.item_city_index, parent, false));
        }

        @Override
        public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
            return new CityViewHolder(inflater.inflate(R.layout.item_city_list, parent, false));
        }

        @Override
        public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            headerHolder.titleView.setText(indexTitle);
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, CityEntity entity) {
            CityViewHolder cityHolder = (CityViewHolder) holder;
            cityHolder.nameView.setText(entity.name);
        }

        private class HeaderViewHolder extends RecyclerView.ViewHolder {

            TextView titleView;

            HeaderViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.tv_city_index);
            }
        }

        private class CityViewHolder extends RecyclerView.ViewHolder {

            TextView nameView;

            CityViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.name);
            }
        }
    }

    /**
     * 头部城市列表适配器
     */
    private static class LetterAdapter extends IndexableHeaderAdapter<String>
            implements View.OnClickListener {

        private LayoutInflater inflater;
        /**
         * Receives the chosen shortcut city; while it is null, taps on the shortcuts do nothing.
         */
        private OnCityClickListener listener;

        /**
         * datas is only handed to the superclass; the bind method ignores each item's value and
         * sets up the same twelve shortcut views for every row.
         */
        LetterAdapter(Context context, String indexes, String target, List<String> datas) {
            super(indexes, target, datas);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
            return new LetterViewHolder(inflater.inflate(R.layout.item_city_letter, parent, false));
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, String datas) {
            // Each bound row registers this adapter as the click listener of all twelve shortcut
            // views, and onClick tells them apart by view id.
            LetterViewHolder letterViewHolder = (LetterViewHolder) holder;
            letterViewHolder.cityBeijing.setOnClickListener(this);
            letterViewHolder.cityChengdu.setOnClickListener(this);
            letterViewHolder.cityChongqing.setOnClickListener(this);
            letterViewHolder.cityGuangzhou.setOnClickListener(this);
            letterViewHolder.cityHangzhou.setOnClickListener(this);
            letterViewHolder.cityNanjing.setOnClickListener(this);
            letterViewHolder.cityShanghai.setOnClickListener(this);
            letterViewHolder.cityShenzhen.setOnClickListener(this);
            letterViewHolder.citySuzhou.setOnClickListener(this);
            letterViewHolder.cityTianjin.setOnClickListener(this);
            letterViewHolder.cityWuhan.setOnClickListener(this);
            letterViewHolder.cityXian.setOnClickListener(this);
        }

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public void onClick(View v) {
            // Maps the tapped view's id to a fixed city name and forwards it to the listener; any
            // other id falls to default and is ignored.
            switch (v.getId()) {
                case R.id.tv_beijing:
                    if (listener != null) {
                        listener.onCitySelected("北京市");
                    }
                    break;
                case R.id.tv_shanghai:
                    if (listener != null) {
                        listener.onCitySelected("上海市");
                    }
                    break;
                case R.id.tv_guangzhou:
                    if (listener != null) {
                        listener.onCitySelected("广州市");
                    }
                    break;
                case R.id.tv_shenzhen:
                    if (listener != null) {
                        listener.onCitySelected("深圳市");
                    }
                    break;
                case R.id.tv_chengdu:
                    if (listener != null) {
                        listener.onCitySelected("成都市");
                    }
                    break;
                case R.id.tv_chongqing:
                    if (listener != null) {
                        listener.onCitySelected("重庆市");
                    }
                    break;
                case R.id.tv_nanjing:
                    if (listener != null) {
                        listener.onCitySelected("南京市");
                    }
                    break;
                case R.id.tv_xian:
                    if (listener != null) {
                        listener.onCitySelected("西安市");
                    }
                    break;
                case R.id.tv_hangzhou:
                    if (listener != null) {
                        listener.onCitySelected("杭州市");
                    }
                    break;
                case R.id.tv_wuhan:
                    if (listener != null) {
                        listener.onCitySelected("武汉市");
                    }
                    break;
                case R.id.tv_tianjin:
                    if (listener != null) {
                        listener.onCitySelected("天津市");
                    }
                    break;
                case R.id.tv_suzhou:
                    if (listener != null) {
                        listener.onCitySelected("苏州市");
                    }
                    break;
                default:
                    break;
            }
        }

        private class LetterViewHolder extends RecyclerView.ViewHolder {

            private TextView cityBeijing;
            private TextView cityGuangzhou;
            private TextView cityChongqing;
            private TextView cityShanghai;
            private TextView cityHangzhou;
            private TextView cityNanjing;
            private TextView cityShenzhen;
            private TextView cityChengdu;
            private TextView cityTianjin;
            private TextView cityWuhan;
            private TextView cityXian;
            private TextView citySuzhou;

            /**
             * Looks up the twelve shortcut TextViews by id in item_city_letter; each id must match
             * a case in onClick for a tap on it to report a city.
             */
            LetterViewHolder(View itemView) {
                super(itemView);
                cityBeijing = itemView.findViewById(R.id.tv_beijing);
                cityGuangzhou = itemView.findViewById(R.id.tv_guangzhou);
                cityChongqing = itemView.findViewById(R.id.tv_chongqing);
                cityChengdu = itemView.findViewById(R.id.tv_chengdu);
                cityHangzhou = itemView.findViewById(R.id.tv_hangzhou);
                cityNanjing = itemView.findViewById(R.id.tv_nanjing);
                cityShanghai = itemView.findViewById(R.id.tv_shanghai);
                cityShenzhen = itemView.findViewById(R.id.tv_shenzhen);
                citySuzhou = itemView.findViewById(R.id.tv_suzhou);
                cityTianjin = itemView.findViewById(R.id.tv_tianjin);
                cityWuhan = itemView.findViewById(R.id.tv_wuhan);
                cityXian = itemView.findViewById(R.id.tv_xian);
            }
        }

        /**
         * 城市点击回调，交由Activity处理
         */
        public interface OnCityClickListener {
            void onCitySelected(String city);
        }

        /**
         * Called by initIndexableLayout right after construction; onClick reads the field at tap
         * time, so a later call also takes effect for rows already bound.
         */
        void setOnCityClickListener(OnCityClickListener listener) {
            this.listener = listener;
        }
    }

    /**
     * 初始化索引栏适配器
     */
    private void initIndexableLayout() {
        // 设置索引列表适配器
        IndexCityAdapter indexCityAdapter = new IndexCityAdapter(context);
        // 设置布局管理器
        indexableLayout.setLayoutManager(new LinearLayoutManager(context));
        // 设置分组精度
        indexableLayout.setCompareMode(0);
        // 设置适配器
        indexableLayout.setAdapter(indexCityAdapter);
        indexableLayout.setOverlayStyle_Center();

        // 列表点击事件
        indexCityAdapter.setOnItemContentClickListener((IndexableAdapter.OnItemContentClickListener<CityEntity>) (view, adapterPosition, dataInAdapterPosition, item) -> {
            // A tap with no item is ignored; otherwise the row's city name is returned as the
            // "city" extra with RESULT_OK and the screen closes, the same result the shortcut
            // header and the search list produce.
            if (item != null) {
                Intent intent = new Intent();
                intent.putExtra("city", item.name);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // 设置数据源
        cityList = loadCities();
        indexCityAdapter.setDatas(cityList);

        // 添加头部城市适配器
        List<String> datas = new ArrayList<>();
        // A single empty entry makes the header build exactly one row of shortcuts; its value is
        // never displayed.
        datas.add("");
        LetterAdapter indexAdapter1 = new LetterAdapter(context, "↑", null, datas);
        indexAdapter1.setOnCityClickListener(new LetterAdapter.OnCityClickListener() {
            @Override
            public void onCitySelected(String city) {
                Intent intent = new Intent();
                intent.putExtra("city", city);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Registered after setAdapter and after its listener is set, so the shortcut row appears
        // above the indexed cities and is active from the start.
        indexableLayout.addHeaderAdapter(indexAdapter1);

        // 初始化搜索适配器
        initSearchList();
    }

    /**
     * 初始化搜索适配器
     */
    private void initSearchList() {
        // Starts with no data; filterCities fills it on each non-blank search.
        searchAdapter = new CityAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setHasFixedSize(true);
        // Choosing a match returns its name as the "city" extra with RESULT_OK, the same result as
        // a tap in the indexed list.
        searchAdapter.setOnItemClickListener((adapter, view, position) -> {
            CityEntity item = (CityEntity) adapter.getItem(position);
            if (item != null) {
                // 返回选择的城市
                Intent intent = new Intent();
                intent.putExtra("city", item.name);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mRecyclerView.setAdapter(searchAdapter);
    }

    /**
     * @return 所有城市数据的列表
     */
    private List<CityEntity> loadCities() {
        // Creates one CityEntity per entry of R.array.china_cities, in array order, setting only
        // name; an empty array gives an empty list and an empty index.
        List<CityEntity> list = new ArrayList<>();
        List<String> strings = Arrays.asList(getResources().getStringArray(R.array.china_cities));
        for (String string : strings) {
            CityEntity entity = new CityEntity();
            entity.name = string;
            list.add(entity);
        }
        return list;
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        // 初始化client
        locationClient = new AMapLocationClient(getApplicationContext());
        locationOption = createLocationOption();
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(locationListener);
    }

    /**
     * 展示内容搜索
     */
    private void showSearchResults() {
        // 隐藏城市列表
        layoutChooseCity.setVisibility(View.GONE);
        // 展示模糊查询的界面
        layoutSearchContent.setVisibility(View.VISIBLE);
    }

    /**
     * 过滤城市，展示有结果数据
     */
    private void filterCities(String filterKey) {
        // Keeps every city whose name contains filterKey as a substring, in cityList order; for
        // example, with names Nanjing and Nanchang, a key of "Nan" keeps both and "jing" keeps
        // only Nanjing.
        ArrayList<CityEntity> filterArrayList = new ArrayList<>();
        for (CityEntity entity : cityList) {
            if (entity.name.contains(filterKey)) {
                filterArrayList.add(entity);
            }
        }
        // With no match the list is emptied and a toast is shown, which happens again on each
        // keystroke that still matches nothing; the cast selects the List overload of setNewData
        // for the null argument.
        if (filterArrayList.size() > 0) {
            searchAdapter.setNewData(filterArrayList);
        } else {
            searchAdapter.setNewData((List<CityEntity>) null);
            ToastUtil.showToast(context, "没有查询到的城市");
        }
    }

    public void showLoading() {
        // Reuses a dialog that was not yet dismissed; otherwise creates a new one, then shows it
        // under the "loading" tag.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance();
        }
        loadingDialog.show(getSupportFragmentManager(), "loading");
    }

    public void dismissLoading() {
        // Safe to call when no dialog exists, which is the case when the first fix from initData()
        // reports back to locationListener.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
