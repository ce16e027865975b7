/*
 * Collects a participant's name and phone for a sign-up whose target, order type, times, price and
 * free flag arrive as intent extras. A valid form goes straight to the presenter as PayData JSON
 * when the item is free, or opens PaymentActivity with the same values when it is not. The
 * presenter reports back through the VenueSearchView callbacks, which show toasts and show or hide
 * the loading dialog. showSearchEmpty posts an EmptyMarkerH or EmptyMarkerG event, which this
 * screen also receives and closes on.
 */
package com.miratix.sport.ui.venue;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;

import butterknife.BindView;
import butterknife.OnClick;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.bean.venue.PayData;
import com.miratix.sport.dialog.LoadingDialog;
import com.miratix.sport.event.EmptyMarkerG;
import com.miratix.sport.event.EmptyMarkerH;
import com.miratix.sport.mvp.presenter.impl.ActivityPresenter;
import com.miratix.sport.callback.event.share.SignUpPresenter;
import com.miratix.sport.view.venue.VenueSearchView;
import com.miratix.sport.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** 报名 */
public class SignUpActivity extends ToolbarActivity implements VenueSearchView {

    @BindView(R.id.et_name) EditText mEtJoinName;
    @BindView(R.id.et_phone) EditText mEtJoinPhone;
    private Gson jsonHelper;
    private LoadingDialog loadingDialog;
    private SignUpPresenter presenter;
    /**
     * Chooses the title: 0 to 3 map to four titles, and -1, the default when the extra is absent,
     * gives an empty title.
     */
    private int titleType;
    private String objectId;
    /**
     * -1 when absent; showSearchEmpty posts an event only for 0 or 2.
     */
    private int orderType;
    /**
     * 0, also the default when the extra is absent, takes the free path in onClick; any other
     * value goes to payment.
     */
    private int isFree;
    private String startTime, endTime;
    private float price;
    private int joinType;

    @Override
    protected CharSequence getTitleText() {
        switch (titleType) {
            case 0:
                return getString(R.string.activity_sign_up);
            case 1:
                return getString(R.string.course_sign_up);
            case 2:
                return getString(R.string.course_booking1);
            case 3:
                return getString(R.string.place_booking1);
            default:
                return "";
        }
    }

    @Override
    public void showSearchResult(String msg) {
        ToastUtil.showToast(context, msg);
    }

    @Override
    public void showSearchHint(String msg) {
        ToastUtil.showToast(context, msg);
    }

    @Override
    public void showSearchEmpty() {
        // orderType 0 posts EmptyMarkerH and 2 posts EmptyMarkerG; both reach this screen's
        // subscribers and finish it, along with any other registered listener for them. Other
        // values post nothing.
        if (orderType == 0) {
            //课程
            EventBus.getDefault().post(new EmptyMarkerH());
        } else if (orderType == 2) {
            EventBus.getDefault().post(new EmptyMarkerG());
        }
    }

    @OnClick(R.id.tv_sign_up)
    void onClick(View view) {
        if (view.getId() == R.id.tv_sign_up) {
            String name = mEtJoinName.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtil.showToastResId(context, R.string.please_input_name);
                return;
            }

            String phone = mEtJoinPhone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showToastResId(context, R.string.please_input_phone);
                return;
            }
            // Same 11-digit prefix rule as the venue form: 18912345678 passes, while 12012345678
            // fails because no prefix starts with 12.
            if (!phone.matches("^(13[0-9]|14[579]|15[0-3,5-9]|16[6]|17[0135678]|18[0-9]|19[89])\\d{8}$")) {
                ToastUtil.showToastResId(context, R.string.please_input_right_phone_number);
                return;
            }
            if (this.isFree == 0) {
                //免费，直接提交信息
                PayData payData = new PayData(objectId, orderType, name, phone,
                        joinType, 0, startTime, endTime);
                // The free path serialises PayData and hands the JSON to presenter.onCopy; the
                // presenter's callbacks then drive the loading dialog and result.
                String jsonStr = jsonHelper.toJson(payData);
                presenter.onCopy(jsonStr);
            } else {
                //不免费就跳转至支付界面
                Intent intent = new Intent(context, PaymentActivity.class);
                // Keys match the ones this screen reads in onCreate, including lowercase starttime
                // and endtime, plus price.
                intent.putExtra("objectId", objectId);
                intent.putExtra("orderType", orderType);
                intent.putExtra("joinName", name);
                intent.putExtra("joinPhone", phone);
                intent.putExtra("joinType", joinType);
                intent.putExtra("starttime", startTime);
                intent.putExtra("endtime", endTime);
                intent.putExtra("price", price);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Extras are read before super.onCreate so titleType and the other fields already hold
        // their values during the base class's creation steps.
        Intent intent = getIntent();
        objectId = intent.getStringExtra("objectId");
        orderType = intent.getIntExtra("orderType", -1);
        joinType = intent.getIntExtra("joinType", -1);
        startTime = intent.getStringExtra("starttime");
        endTime = intent.getStringExtra("endtime");
        isFree = intent.getIntExtra("isFree", 0);
        price = intent.getFloatExtra("price", 0F);
        titleType = intent.getIntExtra("titleType", -1);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_up;
    }

    @Override
    protected void initEvents() {
        // Registered for the two marker events handled below; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        presenter = new ActivityPresenter(this);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onVActivityEvent(EmptyMarkerG event) {
        // Runs on the posting thread, so a post from showSearchEmpty finishes this screen right
        // away.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onVCourseEvent(EmptyMarkerH event) {
        finish();
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        jsonHelper = new Gson();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.cancel();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSearchCancel() {
        //提交中，显示加载动画框
        if (loadingDialog == null) loadingDialog = LoadingDialog.newInstance();
        loadingDialog.show(getSupportFragmentManager(), "loading");
    }

    @Override
    public void clearSearch() {
        ToastUtil.showToastResId(context, R.string.net_error);
    }

    @Override
    public void onSearchSubmit() {
        //取消加载动画框
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Dropping the instance means the next onSearchCancel builds a new dialog.
            loadingDialog = null;
        }
    }
}
