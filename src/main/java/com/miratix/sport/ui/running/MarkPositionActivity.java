/*
 * Lets the user pick a place on an AMap map and returns its address text as the "address" result
 * extra. A location fix moves the camera, and each camera stop reverse-geocodes the center. That
 * step sets the city and a row-0 item, then starts a nearby POI search whose results fill the
 * list. Typing asks for city-limited input tips; tapping a tip forward-geocodes it and moves the
 * camera, which restarts the chain. Tapping a result moves the camera but skips the chain.
 */
package com.miratix.sport.ui.running;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.miratix.sport.R;
import com.miratix.sport.adapter.running.InputTipsResultAdapter;
import com.miratix.sport.adapter.running.SearchResultAdapter;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.bean.running.RunningInputTips;
import com.miratix.sport.util.LogUtils;
import com.miratix.sport.util.ScreenUtils;
import com.miratix.sport.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The geocode listener is registered in initEvents, the location listener in initMyLocation, and
 * the POI listener anew on each search in searchNearbyPois. The activity forwards its lifecycle
 * calls to mapView.
 */
public class MarkPositionActivity extends ToolbarActivity implements AMap.OnMyLocationChangeListener, GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener {
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.rvSearchResult)
    RecyclerView mRecyclerView;
    /**
     * Input-tips list; it is shown while tips are available and hidden on blank text, on an
     * unknown city, or after a tip is tapped.
     */
    @BindView(R.id.rvInputTips)
    RecyclerView mRecyclerView1;
    @BindView(R.id.etSearch)
    EditText mEtAddress;
    private SearchResultAdapter searchResultAdapter;
    private InputTipsResultAdapter inputTipsAdapter;
    /**
     * Taken once from mapView in initData; the null check stops initMyLocation from running again
     * if initData repeats.
     */
    private AMap aMap;
    // 屏幕中心marker
    private Marker screenMarker;
    // 标记下一次移动不触发逆地理编码
    private boolean skipNextGeocode;
    /**
     * Latest camera target or location fix; while it is null, both reverse geocoding and the
     * nearby search send nothing.
     */
    @Nullable
    private LatLonPoint currentPoint;
    private GeocodeSearch geocodeSearch;
    /**
     * Replaced on every nearby search; onPoiSearched compares each result's query with it, so
     * answers to older searches are dropped.
     */
    @Nullable
    private PoiSearch.Query poiQuery;
    // 中心点的逆地理编码信息
    private PoiItem regeoPoiItem;
    /**
     * Backing list handed to searchResultAdapter; showPoiResults puts regeoPoiItem at row 0 and
     * the POIs after it.
     */
    private List<PoiItem> poiItems;
    /**
     * City from the last successful reverse geocode. Until it is set, typing shows no tips;
     * afterwards it limits both tips and forward geocoding.
     */
    private String city;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mark_position;
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.mark_position);
    }

    @Override
    protected void initEvents() {
        poiItems = new ArrayList<>();
        // One GeocodeSearch serves both reverse geocoding of the center and forward geocoding of
        // tapped tips; answers arrive in onRegeocodeSearched and onGeocodeSearched.
        geocodeSearch = new GeocodeSearch(context);
        // 监听地理编码回调
        geocodeSearch.setOnGeocodeSearchListener(this);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Starts the MapView lifecycle that onResume, onPause, onSaveInstanceState and onDestroy
        // continue; it comes before getMap.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
            initMyLocation();
        }
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // The center is recorded even when geocoding is skipped, so currentPoint keeps
                // following the camera.
                currentPoint = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
                // After a result-list tap, this stop neither rebuilds the list nor bounces the
                // marker, so the user's selection stays in place.
                if (!skipNextGeocode) {
                    regeocodeCenter();
                    animateScreenMarker();
                }
                // Cleared on every stop, so the flag suppresses only the first stop after it was
                // set.
                skipNextGeocode = false;
            }
        });
        // The marker is added only once the map has loaded, because its place comes from
        // projecting the camera target to screen pixels.
        aMap.setOnMapLoadedListener(MarkPositionActivity.this::addCenterMarker);
        mEtAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String trim = s.toString().trim();
                // Each change with non-blank text starts a new asynchronous tips request limited
                // to the city; blank text or a still unknown city hides the tips list instead.
                if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(trim)) {
                    InputtipsQuery inputtipsQuery = new InputtipsQuery(trim, city);
                    inputtipsQuery.setCityLimit(true);
                    Inputtips inputTips = new Inputtips(context, inputtipsQuery);
                    inputTips.setInputtipsListener((list, rCode) -> showInputTips(list, rCode));
                    inputTips.requestInputtipsAsyn();
                } else {
                    mRecyclerView1.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        initSearchResultList();
        initInputTipsList();
    }

    // 在屏幕中心添加标记
    private void addCenterMarker() {
        // Places the marker by the pixel position of the camera target rather than by a
        // coordinate, anchored at its middle; z-index 1 keeps it above other markers.
        LatLng center = aMap.getCameraPosition().target;
        Point screenPosition = aMap.getProjection().toScreenLocation(center);
        screenMarker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_position_marker)));
        screenMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
        screenMarker.setZIndex(1.f);
    }

    private void searchNearbyPois() {
        // Empty keyword plus a list of type codes; only the first page of 20 is requested. The
        // query is stored before the null check, so an older pending result no longer matches.
        poiQuery = new PoiSearch.Query("", "080000|110000|120201|130000|140000|150000", "");
        poiQuery.setCityLimit(true);
        poiQuery.setPageSize(20);
        poiQuery.setPageNum(0);
        if (currentPoint != null) {
            PoiSearch poiSearch = new PoiSearch(context, poiQuery);
            poiSearch.setOnPoiSearchListener(this);
            // Limits the search to a 5000-metre circle around the current center.
            poiSearch.setBound(new PoiSearch.SearchBound(currentPoint, 5000, true));
            poiSearch.searchPOIAsyn();
        }
    }

    // 逆地理编码中心点
    private void regeocodeCenter() {
        if (currentPoint != null) {
            // Looks up the address within 200 metres of currentPoint; onRegeocodeSearched then
            // starts the nearby POI search.
            RegeocodeQuery query = new RegeocodeQuery(currentPoint, 200f, "autonavi");
            geocodeSearch.getFromLocationAsyn(query);
        }
    }

    private void initSearchResultList() {
        // The list starts empty and is filled by showPoiResults; tapping a row selects it and
        // centers the map on it at zoom 16.
        searchResultAdapter = new SearchResultAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable divideDrawable = ContextCompat.getDrawable(context, R.drawable.divider_search);
        if (divideDrawable != null) {
            decoration.setDrawable(divideDrawable);
        }
        mRecyclerView.addItemDecoration(decoration);
        searchResultAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {
            PoiItem item = (PoiItem) adapter.getItem(position);
            if (item != null) {
                LatLng newPos = new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude());
                skipNextGeocode = true; // 避免触发逆地理编码请求
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(newPos, 16f));
                // The selected row decides what onOptionsItemSelected returns.
                searchResultAdapter.setSelectedPosition(position);
                searchResultAdapter.notifyDataSetChanged();
            }
        });
        mRecyclerView.setAdapter(searchResultAdapter);
    }

    private void initInputTipsList() {
        // Tapping a tip forward-geocodes its name within the current city; the list is hidden even
        // if the item is null.
        inputTipsAdapter = new InputTipsResultAdapter(null);
        mRecyclerView1.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable divideDrawable = ContextCompat.getDrawable(context, R.drawable.divider_inputtips);
        if (divideDrawable != null) {
            decoration.setDrawable(divideDrawable);
        }
        mRecyclerView1.addItemDecoration(decoration);
        inputTipsAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {
            RunningInputTips item = (RunningInputTips) adapter.getItem(position);
            if (item != null) {
                geocodeAddress(item.name);
            }
            mRecyclerView1.setVisibility(View.GONE);
        });
        mRecyclerView1.setAdapter(inputTipsAdapter);
    }

    private void initMyLocation() {
        // Locates once without drawing the location dot, with zoom buttons off and the locate
        // button on; each fix goes to onMyLocationChange.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.showMyLocation(false);
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(true);
        aMap.setOnMyLocationChangeListener(this);
        aMap.setMyLocationEnabled(true);
    }

    // 移动地图时 Marker 和 Icon 的动画
    private void animateScreenMarker() {
        if (screenMarker != null) {
            LatLng target = screenMarker.getPosition();
            Point targetPixels = aMap.getProjection().toScreenLocation(target);
            // Aims at a point 120 dp above the marker on screen, converted back to a coordinate
            // for the animation.
            targetPixels.y -= ScreenUtils.dp2px(context, 120);
            LatLng targetHigher = aMap.getProjection().fromScreenLocation(targetPixels);

            TranslateAnimation moveUp = new TranslateAnimation(targetHigher);
            // 自定义插值器
            moveUp.setInterpolator(input -> {
                // Rises along a parabola to fraction 0.5 at the midpoint, then falls back along a
                // circular arc to 0, so the marker hops halfway toward the 120 dp point and lands
                // where it started. For example, input 0.25 gives 0.375, 0.5 gives 0.5, 0.75 gives
                // about 0.067, and 1 gives 0.
                if (input <= 0.5) {
                    return (float) (0.5 - 2 * (0.5 - input) * (0.5 - input));
                } else {
                    return (float) (0.5 - Math.sqrt((input - 0.5f) * (1.5f - input)));
                }
            });
            moveUp.setDuration(500);
            screenMarker.setAnimation(moveUp);

            screenMarker.startAnimation();
        } else {
            // The marker is still null before the map-loaded callback has added it.
            LogUtils.logDebug("ama", "screenMarker is null");
        }
    }

    private void showPoiResults(List<PoiItem> pois) {
        // Rebuilds the shared list with the reverse-geocoded center first and resets the selection
        // to it; for example, 20 POIs give 21 rows with row 0 selected.
        poiItems.clear();
        searchResultAdapter.setSelectedPosition(0);
        poiItems.add(regeoPoiItem);
        poiItems.addAll(pois);
        searchResultAdapter.setNewData(poiItems);
        mRecyclerView.scrollToPosition(0);
    }

    @Override
    public void onMyLocationChange(Location location) {
        // 定位回调监听
        if (location != null) {
            // 定位成功监听函数
            LatLng currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            currentPoint = new LatLonPoint(currentLatLng.latitude, currentLatLng.longitude);
            // Moves to the fix at zoom 16; the resulting camera stop reverse-geocodes the center
            // and fills the list.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 16f));
        }
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Failure codes are ignored silently. A success with no result or query, or with no POIs,
        // shows a "no results" toast, while an answer to an older query is dropped without a
        // toast.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null) {
                if (result.getQuery().equals(poiQuery)) {
                    List<PoiItem> pois = result.getPois();
                    if (pois != null && pois.size() > 0) {
                        showPoiResults(pois);
                    } else {
                        ToastUtil.showToast(context, "无搜索结果");
                    }
                }
            } else {
                ToastUtil.showToast(context, "无搜索结果");
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                // City updated here limits later tips and forward geocoding.
                city = result.getRegeocodeAddress().getCity();
                // Province, city, district and township are joined without separators; the result
                // becomes both title and snippet of the row-0 item.
                String title = result.getRegeocodeAddress().getProvince() + result.getRegeocodeAddress().getCity() + result.getRegeocodeAddress().getDistrict()
                        + result.getRegeocodeAddress().getTownship();
                regeoPoiItem = new PoiItem("regeo", currentPoint, title, title);
                // Chained here so that row 0 exists before the POI rows arrive.
                searchNearbyPois();
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getGeocodeAddressList() != null
                    && result.getGeocodeAddressList().size() > 0) {
                // Only the first match is used; since skipNextGeocode is false, the camera stop
                // then reverse-geocodes and searches as usual.
                GeocodeAddress address = result.getGeocodeAddressList().get(0);
                if (address != null) {
                    LatLng currentLatLng = new LatLng(address.getLatLonPoint().getLatitude(), address.getLatLonPoint().getLongitude());
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 16f));
                }
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_location_done, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map is destroyed after the base class's onDestroy.
        mapView.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.tv_save) {
            // With an empty list nothing is returned and the screen stays open. Row 0 returns its
            // combined region title; any other row returns city name, area name and snippet joined
            // together.
            if (searchResultAdapter.getData().size() > 0) {
                int selectedPosition = searchResultAdapter.getSelectedPosition();
                if (selectedPosition == 0) {
                    PoiItem poiItem = searchResultAdapter.getData().get(selectedPosition);
                    Intent intent = new Intent();
                    intent.putExtra("address", poiItem.getTitle());
                    setResult(RESULT_OK, intent);
                } else {
                    PoiItem poiItem = searchResultAdapter.getData().get(selectedPosition);
                    Intent intent = new Intent();
                    intent.putExtra("address", poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet());
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    private void showInputTips(List<Tip> list, int rCode) {
        // Only successful answers are used. Null tips are skipped, and a null list leaves the tips
        // list unchanged; each tip keeps just its name and address.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            List<RunningInputTips> inputTipsList = new ArrayList<>();
            if (list != null) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    Tip tip = list.get(i);
                    if (tip != null) {
                        RunningInputTips inputTips = new RunningInputTips();
                        inputTips.name = list.get(i).getName();
                        inputTips.address = list.get(i).getAddress();
                        inputTipsList.add(inputTips);
                    }
                }
                // Shown again because blank text or an earlier tap may have hidden it.
                if (mRecyclerView1.getVisibility() == View.GONE) {
                    mRecyclerView1.setVisibility(View.VISIBLE);
                }
                inputTipsAdapter.setNewData(inputTipsList);
            }
        }
    }

    private void geocodeAddress(String address) {
        // Forward-geocodes within the current city; the answer arrives in onGeocodeSearched.
        GeocodeQuery query = new GeocodeQuery(address, city);
        geocodeSearch.getFromLocationNameAsyn(query);
    }

}
