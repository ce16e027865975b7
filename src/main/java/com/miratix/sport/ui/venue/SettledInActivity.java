/*
 * Collects a venue's registration details in a form, checks them field by field, and passes them
 * as a JSON string to DataAuditActivity. On start it registers with EventBus, builds a single-shot
 * AMap location client and asks the presenter for the venue type list. The presenter answers
 * through the VenueTypeView callbacks, which store the list and switch the loading layout between
 * content and error. The picker dialog reads that stored list and reports the chosen index back
 * through onVenueTypeSelected, which fills the type label and venueTypeId used on submit. A
 * location click fills the address label through locationListener, and an EmptyMarkerD event
 * closes the screen.
 */
package com.miratix.sport.ui.venue;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.bean.venue.SettledInData;
import com.miratix.sport.bean.venue.VenueType;
import com.miratix.sport.dialog.LoadingDialog;
import com.miratix.sport.dialog.VenueTypePickerDialog;
import com.miratix.sport.event.EmptyMarkerD;
import com.miratix.sport.mvp.presenter.impl.VenueTypePresenter;
import com.miratix.sport.callback.event.share.SettledInPresenter;
import com.miratix.sport.view.venue.VenueTypeView;
import com.miratix.sport.util.IdCardUtils;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.widget.LoadingLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** 场馆入驻 */
public class SettledInActivity extends ToolbarActivity implements VenueTypeView, VenueTypePickerDialog.VenueTypeSelectListener {

    @BindView(R.id.content_view) View mContentView;//表单内容布局
    @BindView(R.id.loading_layout) LoadingLayout mLoadingLayout;
    @BindView(R.id.et_venue_name) EditText mEtVenueName;//场馆名称
    @BindView(R.id.tv_venue_type) TextView mTvVenueType;//场馆类型选择
    @BindView(R.id.et_venue_charge) EditText mEtVenueCharge;//场馆负责人
    @BindView(R.id.et_phone) EditText mEtPhone;//负责人电话
    @BindView(R.id.et_id_card) EditText mEtID;//负责人身份证号码
    @BindView(R.id.et_wx) EditText mEtWx;//微信号
    @BindView(R.id.et_email) EditText mEtEmail;//邮箱
    @BindView(R.id.tv_venue_address) TextView mTvVenueAddress;//场馆地址
    @BindView(R.id.et_venue_address_detail) EditText mEtVenueAddressDetail;//场馆详细地址

    private VenueTypePickerDialog venueTypePicker;//场馆类型选择器
    private List<VenueType> venueTypes;//场馆类型列表
    /**
     * Starts at 0, so the picker's first entry is preselected until the user chooses; each choice
     * is kept here and handed back to the picker when it is reopened.
     */
    private int venueTypeIndex;
    /**
     * Null until a type is chosen; this is the value sent in SettledInData, while the submit check
     * reads the label text instead.
     */
    private String venueTypeId;
    /**
     * Created in initData and used only on submit to serialise SettledInData.
     */
    private Gson jsonHelper;

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.settled_in);
    }

    @Override
    public void showTypeEmpty() {
        // Reveals the form; the other two layout callbacks switch the layout to its error state
        // instead.
        mLoadingLayout.showContent();
        mContentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showVenueTypes(List<VenueType> venueTypes) {
        // Kept for the picker, which gets this same list on every open, and for
        // onVenueTypeSelected, which resolves indexes against it.
        this.venueTypes = venueTypes;
    }

    @Override
    public void onVenueTypeSelected(int index) {
        venueTypeIndex = index;
        // The index comes from the picker built over venueTypes, so it points into the list stored
        // by showVenueTypes.
        VenueType type = venueTypes.get(index);
        mTvVenueType.setText(type.name);
        venueTypeId = type.id;
    }

    @Override
    public void showTypeName(String name) {
        ToastUtil.showToast(context, name);
        mLoadingLayout.showError();
    }

    @Override
    public void hideTypeList() {
        mLoadingLayout.showError();
    }

    @OnClick({R.id.layout_venue_type, R.id.layout_location, R.id.tv_submit})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_location://获取位置信息
                // Stops a request still running so that each click starts one fresh request; with
                // the once-location option each start yields a single result to locationListener.
                if (locationClient.isStarted()) {
                    locationClient.stopLocation();
                }
                // locationListener dismisses this dialog on every outcome, whether or not a fix
                // was found.
                showLoadingDialog();
                locationClient.startLocation();
                break;
            case R.id.layout_venue_type://选择场馆类型
                // Created once and reused; list and selection are set before each show so it
                // reflects the latest data.
                if (venueTypePicker == null) venueTypePicker = VenueTypePickerDialog.newInstance();
                venueTypePicker.setVenueTypes(venueTypes);
                venueTypePicker.setSelectedIndex(venueTypeIndex);
                venueTypePicker.show(getSupportFragmentManager(), "pickerVenueType");
                break;
            case R.id.tv_submit://提交
                // Checks run in form order and stop at the first failure with a toast, so nothing
                // is sent until every required field passes.
                String venueName = mEtVenueName.getText().toString().trim();//场馆名称
                if (TextUtils.isEmpty(venueName)) {
                    ToastUtil.showToastResId(context, R.string.please_input_venue_name);
                    return;
                }

                String venueType = mTvVenueType.getText().toString().trim();//场馆类型
                if (TextUtils.isEmpty(venueType)) {
                    ToastUtil.showToastResId(context, R.string.please_choose_venue_type);
                    return;
                }

                String charge = mEtVenueCharge.getText().toString().trim();//场馆负责人
                if (TextUtils.isEmpty(charge)) {
                    ToastUtil.showToastResId(context, R.string.please_input_venue_charge);
                    return;
                }

                String phone = mEtPhone.getText().toString().trim();//负责人电话
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToastResId(context, R.string.please_input_phone);
                    return;
                }

                // Needs exactly 11 digits: a three-digit prefix from the listed ranges, then 8
                // digits. For example 13812345678 matches 13[0-9] then 12345678, while 14612345678
                // fails because after 14 only 5, 7 or 9 are allowed.
                if (!phone.matches("^(13[0-9]|14[579]|15[0-3,5-9]|16[6]|17[0135678]|18[0-9]|19[89])\\d{8}$")) {
                    ToastUtil.showToastResId(context, R.string.please_input_right_phone_number);
                    return;
                }

                String id = mEtID.getText().toString().trim();
                if (TextUtils.isEmpty(id)) {
                    ToastUtil.showToastResId(context, R.string.please_input_ID);
                    return;
                }

                //18位或15位身份证号码格式
                if (!id.matches("^[1-9]\\d{5}[1-9]{1}\\d{3}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$")
                        && !id.matches("^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}$")) {
                    // Reached when the ID fits neither pattern: the 18-character form (6 area
                    // digits starting 1-9, a 4-digit year starting 1-9, month 01-12, a day, 3
                    // digits, then a digit or X/x) nor the 15-digit form with a 2-digit year and
                    // no final check character.
                    ToastUtil.showToastResId(context, R.string.please_input_right_ID);
                    return;
                }

                // Matching a pattern is not enough; the number must also pass IdCardUtils.isValid
                // before the form goes on.
                if (!IdCardUtils.isValid(id)) {
                    ToastUtil.showToastResId(context, R.string.please_input_right_ID);
                    return;
                }

                // WeChat ID and email are optional and are sent as typed, even when empty.
                String wx = mEtWx.getText().toString().trim();//微信号
                String email = mEtEmail.getText().toString().trim();//邮箱
                String address = mTvVenueAddress.getText().toString().trim();//场馆地址
                String addressDetail = mEtVenueAddressDetail.getText().toString().trim();//详细地址
                //判断场馆地址是否为空
                if (TextUtils.isEmpty(address) && TextUtils.isEmpty(addressDetail)) {
                    // Only fails when both the located address and the typed detail are empty;
                    // either one alone is enough.
                    ToastUtil.showToastResId(context, R.string.please_input_venue_address);
                    return;
                }

                String finalAddress = addressDetail;//场馆详细地址优先选择文本框填写的信息
                // Example: located address filled and detail left blank gives finalAddress = the
                // located address; if both are filled, the typed detail wins.
                if (TextUtils.isEmpty(finalAddress)) finalAddress = address;
                // venueTypeId comes from onVenueTypeSelected, not from the label text checked
                // above.
                SettledInData inData = new SettledInData(venueName, venueTypeId, charge, phone, id, wx, email, finalAddress);
                String jsonStr = jsonHelper.toJson(inData);//转换成json结构
                //跳转信息核对界面
                Intent intent = new Intent(context, DataAuditActivity.class);
                // DataAuditActivity has to read the form back under the key jsonStr.
                intent.putExtra("jsonStr", jsonStr);
                startActivity(intent);
                break;
        }
    }

    //地址信息返回显示
    private AMapLocationListener locationListener = location -> {
        // A null result still closes the loading dialog opened by the click, so the dialog does
        // not stay up.
        if (location == null) {
            dismissLoadingDialog();
            return;
        }
        int errorCode = location.getErrorCode();
        // An error code of 0 means success; any other code just closes the dialog and leaves the
        // address label as it was.
        if (errorCode == 0) {
            //定位成功
            dismissLoadingDialog();
            mTvVenueAddress.setText(location.getAddress());
        } else {
            //定位失败，取消加载动画框
            dismissLoadingDialog();
        }
    };

    /**
     * Declared as SettledInPresenter but filled with a VenueTypePresenter in initEvents; cancelled
     * in onDestroy.
     */
    private SettledInPresenter presenter;
    //声明AMapLocationClient类对象
    public AMapLocationClient locationClient;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption locationOption;
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settled_in;
    }

    @Override
    protected void initEvents() {
        // Registered here and unregistered in onDestroy, so EmptyMarkerD events reach
        // onFinishEvent only while the screen exists.
        EventBus.getDefault().register(this);
        // The location client must exist before any location click, since onClick calls it
        // directly.
        initLocation();
        presenter = new VenueTypePresenter(this);
        presenter.onNote("{}");//请求场馆类型列表
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        jsonHelper = new Gson();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        presenter.cancel();
        // The null check guards the location client, which is destroyed and then cleared along
        // with its options.
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onFinishEvent(EmptyMarkerD event) {
        // POSTING runs this on the thread that posts the event; any EmptyMarkerD post closes the
        // screen.
        finish();
    }

    /** 初始化定位 */
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(getApplicationContext());
        //设置AMapLocationClientOption对象
        locationOption = createLocationOption();
        // Options are set before the listener; neither call starts locating, which waits for a
        // location click.
        locationClient.setLocationOption(locationOption);
        //设置定位监听
        locationClient.setLocationListener(locationListener);
    }

    private AMapLocationClientOption createLocationOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        // Battery-saving mode with GPS not preferred, a 30000 ms (30 s) network timeout, address
        // lookup so getAddress has text, one result per start and no cached fix, so each click
        // returns a fresh position.
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        option.setGpsFirst(false);
        option.setHttpTimeOut(30000);
        option.setNeedAddress(true);
        option.setOnceLocation(true);
        option.setLocationCacheEnable(false);
        return option;
    }

    public void showLoadingDialog() {
        // Created lazily; dismissLoadingDialog drops the instance, so each show after a dismiss
        // uses a new dialog.
        if (loadingDialog == null) loadingDialog = LoadingDialog.newInstance();
        loadingDialog.show(getSupportFragmentManager(), "loading");
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
