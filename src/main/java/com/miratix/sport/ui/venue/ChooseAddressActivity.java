/*
 * Lets the user pick an address as the new point for the venue lists. A one-shot location fix
 * fills in the city and starts a POI search within 5000 m of the fix, while typing runs a keyword
 * search limited to the current city. Each result puts its first POI in the address label and the
 * rest in the list. Choosing either one overwrites the coordinates of the LocationHolder location,
 * asks both venue fragments to reload, posts the POI's city name on EventBus and closes the
 * screen.
 */
package com.miratix.sport.ui.venue;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.miratix.sport.R;
import com.miratix.sport.adapter.venue.ChooseAddressAdapter;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.dialog.LoadingDialog;
import com.miratix.sport.event.StringHolder;
import com.miratix.sport.location.LocationHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChooseAddressActivity extends ToolbarActivity {
    @BindView(R.id.tv_myCity)
    TextView mTvMyCity;
    @BindView(R.id.et_address)
    EditText mEtAddress;
    @BindView(R.id.tv_myAddress)
    TextView mTvMyAddress;
    @BindView(R.id.tv_relocation)
    TextView mTvRelocation;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    public AMapLocationClient locationClient;
    public AMapLocationClientOption locationOption;

    private ChooseAddressAdapter addressAdapter;

    private LatLonPoint searchCenter;
    private PoiItem selectedPoi;
    private PoiSearch.Query query;
    private String city;
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_address;
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.hint_select_address);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        mEtAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the box with setText(""), as the location and city-result handlers do,
                // arrives here with empty text and so starts no search.
                String text = editable.toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    //搜索
                    searchPois(text, false);
                }
            }
        });

        initRecyclerView();
    }

    private void initRecyclerView() {
        addressAdapter = new ChooseAddressAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // A list item goes through the same steps as tapping the address label: it writes the
        // coordinates, asks both fragments to reload, posts the city name and closes.
        addressAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {
            PoiItem item = (PoiItem) adapter.getItem(position);
            if (item != null) {
                LatLonPoint latLonPoint = item.getLatLonPoint();
                // Holds the POI's city name, which is what the StringHolder event carries.
                String cityCode = item.getCityName();

                AMapLocation location = LocationHolder.getInstance().getLocation();
                // With no stored location there is nothing to overwrite, so the tap does nothing
                // and the screen stays open.
                if (location != null) {
                    // Only latitude and longitude are replaced; other fields of the stored
                    // location, such as its city, stay as they were.
                    location.setLatitude(latLonPoint.getLatitude());
                    location.setLongitude(latLonPoint.getLongitude());

                    VenueNearbyFragment.requestReload();
                    VenueFollowFragment.requestReload();

                    EventBus.getDefault().post(new StringHolder(cityCode));
                    finish();
                }
            }
        });

        mRecyclerView.setAdapter(addressAdapter);
    }

    @Override
    protected void initEvents() {
        initLocation();
        locationClient.startLocation();
    }

    private void initLocation() {
        locationClient = new AMapLocationClient(getApplicationContext());
        locationOption = createLocationOption();
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(locationListener);
    }

    /**
     * Uses battery-saving mode with no GPS priority and a 30000 ms network timeout. Address lookup
     * is on because the listener needs getCity. The cache is off, so a relocation asks for a new
     * fix rather than a stored one.
     */
    private AMapLocationClientOption createLocationOption() {
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        locationOption.setGpsFirst(false);
        locationOption.setHttpTimeOut(30000);
        locationOption.setNeedAddress(true);
        locationOption.setOnceLocation(true);
        locationOption.setLocationCacheEnable(false);
        return locationOption;
    }

    @OnClick({R.id.tv_myCity, R.id.tv_myAddress, R.id.tv_relocation})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_myCity:
                // Request code 1 is matched in onActivityResult, where the chosen city is read.
                startActivityForResult(new Intent(context, ChooseCityActivity.class), 1);
                break;
            case R.id.tv_myAddress:
                // selectedPoi stays null until a search returns results, so an early tap on the
                // label does nothing.
                if (selectedPoi != null) {
                    LatLonPoint latLonPoint = selectedPoi.getLatLonPoint();
                    String cityCode = selectedPoi.getCityName();

                    AMapLocation location = LocationHolder.getInstance().getLocation();
                    if (location != null) {
                        location.setLatitude(latLonPoint.getLatitude());
                        location.setLongitude(latLonPoint.getLongitude());

                        VenueNearbyFragment.requestReload();
                        VenueFollowFragment.requestReload();

                        EventBus.getDefault().post(new StringHolder(cityCode));
                        finish();
                    }
                }
                break;
            case R.id.tv_relocation:
                // Stops any running request before it shows the loading dialog and starts again;
                // every branch of the location listener dismisses the dialog.
                if (locationClient.isStarted())
                    locationClient.stopLocation();
                showLoading();
                locationClient.startLocation();
                break;
        }
    }

    public void showLoading() {
        if (loadingDialog == null)
            loadingDialog = LoadingDialog.newInstance();
        loadingDialog.show(getSupportFragmentManager(), "loading");
    }

    public void dismissLoading() {
        // Does nothing when no dialog is showing. Clearing the field makes the next showLoading
        // create a fresh dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private AMapLocationListener locationListener = aMapLocation -> {
        if (aMapLocation != null) {
            // On success the city label and the search city are updated before the nearby search,
            // so that search is limited to this city.
            if (aMapLocation.getErrorCode() == 0) {
                dismissLoading();
                city = aMapLocation.getCity();
                mTvMyCity.setText(city);
                mEtAddress.setText("");

                // 显示解析后的地址。
                searchCenter = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                // An empty keyword with a bound searches all the listed POI types within 5000 m of
                // the fix.
                searchPois("", true);
            } else {
                dismissLoading();
            }
        } else {
            dismissLoading();
        }
    };

    /**
     * Each call replaces query, which the listener uses to discard responses to earlier searches.
     * Page 1 holds 21 items: at most one for the address label and 20 for the list. Without
     * isNearby, only the keyword and the city limit the search.
     */
    private void searchPois(String keyword, boolean isNearby) {
        query = new PoiSearch.Query(keyword,
                "080000|110000|120201|130000|140000|150000", city);
        query.setCityLimit(true);
        query.setPageSize(21);
        query.setPageNum(1);
        PoiSearch poiSearch = new PoiSearch(context, query);
        poiSearch.setOnPoiSearchListener(poiSearchListener);
        if (isNearby) {
            // searchCenter is set just before the only nearby call, in the location listener, so
            // it holds the latest fix.
            poiSearch.setBound(new PoiSearch.SearchBound(searchCenter, 5000, true));
        }
        poiSearch.searchPOIAsyn();
    }

    private PoiSearch.OnPoiSearchListener poiSearchListener = new PoiSearch.OnPoiSearchListener() {
        @Override
        public void onPoiSearched(PoiResult result, int rCode) {
            // dismissLoading runs on every outcome, including results that are then dropped as
            // stale.
            if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                dismissLoading();
                if (result != null && result.getQuery() != null) {
                    // Only the response to the latest query is shown. For example, typing "p" then
                    // "pa" replaces query, so a late "p" response no longer equals the field and
                    // is ignored.
                    if (result.getQuery().equals(query)) {
                        List<PoiItem> poiItems = result.getPois();
                        // An empty result leaves the previous label and list as they were.
                        if (poiItems != null && poiItems.size() > 0) {
                            showSearchResult(poiItems);
                        }
                    }
                }
            } else {
                dismissLoading();
            }
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int i) {

        }
    };

    private void showSearchResult(List<PoiItem> poiItems) {
        // The first POI becomes the label's selection and is removed before the list reaches the
        // adapter, so it is not shown twice; with a single result the list ends up empty.
        selectedPoi = poiItems.get(0);
        mTvMyAddress.setText(selectedPoi.getTitle());
        poiItems.remove(0);
        addressAdapter.setNewData(poiItems);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick keeps the old city. A new city only affects later keyword searches,
        // because no search starts here.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    city = data.getStringExtra("city");
                    mTvMyCity.setText(city);
                    mEtAddress.setText("");
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }
}
