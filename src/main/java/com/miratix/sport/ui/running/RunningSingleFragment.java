/*
 * Shows a map centred on the user's first location fix and starts a single run, passing a body
 * weight when one is known. The first lazy load asks the judge presenter for run info. Its answers
 * come back through the JudgeRunView callbacks, which open the info dialog, store a weight, or
 * switch the loading layout between content and error. Entered info goes back to the presenter.
 * The MapView and the location client follow the fragment lifecycle through the forwarded
 * callbacks.
 */
package com.miratix.sport.ui.running;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.miratix.sport.R;
import com.miratix.sport.base.LazyFragment;
import com.miratix.sport.bean.running.JudgeRunInfo;
import com.miratix.sport.dialog.running.InputRunInfoDialog;
import com.miratix.sport.callback.event.upload.RunningPresenter;
import com.miratix.sport.presenter.RunJudgePresenter;
import com.miratix.sport.run.view.JudgeRunView;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.widget.LoadingLayout;

public class RunningSingleFragment extends LazyFragment implements
        JudgeRunView,
        AMapLocationListener,
        InputRunInfoDialog.InputListener {

    @BindView(R.id.container)
    View mContentView;
    @BindView(R.id.loadingLayout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.map)
    MapView mapView;

    private AMap map;

    /**
     * Zero means no weight is known yet. It is set from judge info with a non-zero status or from
     * showJudgeScore, and only a non-zero value is sent to the run screen.
     */
    private float weight;
    private RunningPresenter presenter;
    private InputRunInfoDialog runInfoDialog;
    private AMapLocationClient locationClient;

    /**
     * Cleared by the first successful fix, so the camera moves once and later fixes leave the
     * user's panning alone.
     */
    private boolean firstLocate = true;

    public static RunningSingleFragment newInstance() {
        return new RunningSingleFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_running_single;
    }

    /**
     * The option ends with once-location on, high-accuracy mode and no address lookup.
     */
    private AMapLocationClientOption createLocationOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(false);
        option.setOnceLocation(true);
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(false);
        return option;
    }

    @OnClick(R.id.btnStart)
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnStart:
                Intent intent = new Intent(context, RunBySingleActivity.class);
                // Example: after showJudgeScore(result, 62.5f) the run screen gets the extra
                // weight = 62.5; while weight is still 0 the extra is left out.
                if (weight != 0)
                    intent.putExtra("weight", weight);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        mapView.onCreate(savedInstanceState);
        // The null check means a repeated initData keeps the existing AMap instead of fetching and
        // configuring it again.
        if (map == null) {
            map = mapView.getMap();
            map.getUiSettings().setZoomControlsEnabled(false);
            map.getUiSettings().setMyLocationButtonEnabled(false);
        }

        // Retrying from the error view repeats the first presenter.onDone request; the lambda
        // reads the presenter field at click time, not when it is registered.
        mLoadingLayout.setOnErrorViewClickListener(() -> presenter.onDone());
    }

    @Override
    protected void initEvents() {
        presenter = new RunJudgePresenter(this);

        locationClient = new AMapLocationClient(context.getApplicationContext());
        locationClient.setLocationOption(createLocationOption());
        locationClient.setLocationListener(this);
        locationClient.startLocation();

    }

    @Override
    protected void lazyLoad() {
        presenter.onDone();
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    public void showJudgeStart() {

    }

    @Override
    public void showJudgeInfo(JudgeRunInfo judgeRunInfo) {
        // Status 0 opens the info dialog, which is created once and then reused; any other status
        // only records the weight for the start button.
        if (judgeRunInfo.status == 0) {
            if (runInfoDialog == null)
                runInfoDialog = InputRunInfoDialog.newInstance();
            runInfoDialog.show(getChildFragmentManager(), "input");
        } else {
            weight = judgeRunInfo.weight;
        }
    }

    @Override
    public void showJudgeScore(String result, float weight) {
        ToastUtil.showToast(context, result);
        this.weight = weight;
    }

    @Override
    public void showJudgeEmpty() {
        ToastUtil.showToastResId(context, R.string.msg_system_error);
    }

    @Override
    public void showJudgeNote(String note) {
        ToastUtil.showToast(context, note);
        // A note also switches the loading layout to its error view, and clicking that view
        // retries the request.
        mLoadingLayout.showError();
    }

    @Override
    public void showJudgeComment(String comment) {
        ToastUtil.showToast(context, comment);
    }

    @Override
    public void hideJudgeInfo() {
        // Sets both the loading layout's content state and the container's visibility, so the
        // start screen becomes visible.
        mLoadingLayout.showContent();
        mContentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void submitJudge() {
        ToastUtil.showToastResId(context, R.string.msg_system_error);
        mLoadingLayout.showError();
    }

    @Override
    public void onInfoConfirmed(String height, String weight, int runNum) {
        // Height and weight are still strings here and reach the presenter as they were typed.
        presenter.onProgress(height, weight, runNum);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

        // Error code 0 marks a successful fix; a null or failed fix leaves the map where it is.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());

            if (firstLocate) {
                firstLocate = false;
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f));
            }
        }
    }

    @Override
    public void onDestroy() {
        // Stops, destroys and nulls the client, so a second onDestroy skips this block.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        // MapView needs its lifecycle callbacks forwarded, and these overrides pass on destroy,
        // pause, resume and state saving.
        mapView.onDestroy();
        super.onDestroy();
        // Presenter work is cancelled last, after the map and the location client are released.
        presenter.cancel();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
}
