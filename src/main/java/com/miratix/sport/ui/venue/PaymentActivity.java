/*
 * Pays for an order with Alipay or WeChat, using order details and a price that arrive as intent
 * extras in onCreate. The user picks a method (payType 1 or 0), and submitPayment serializes a
 * PayData to JSON and asks the presenter for Alipay order info (onPoster) or WeChat order info
 * (onQrCode). showAlipayInfo runs the Alipay SDK on a worker thread and hands the result map back
 * through resultHandler. showWechatInfo sends a PayReq to WeChat, and a later WxPayEvent on
 * EventBus leads to the same presenter.onShareCount call. hidePayProcessing then posts a marker
 * event chosen by orderType and finishes.
 */
package com.miratix.sport.ui.venue;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.bean.pay.AlipayInfo;
import com.miratix.sport.bean.pay.WechatInfo;
import com.miratix.sport.bean.venue.PayData;
import com.miratix.sport.dialog.LoadingDialog;
import com.miratix.sport.event.EmptyMarkerG;
import com.miratix.sport.event.EmptyMarkerH;
import com.miratix.sport.event.WxPayEvent;
import com.miratix.sport.callback.event.share.PaymentPresenter;
import com.miratix.sport.mvp.presenter.impl.PayPresenter;
import com.miratix.sport.view.venue.VenuePayView;
import com.miratix.sport.util.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PaymentActivity extends ToolbarActivity implements VenuePayView {
    @BindView(R.id.activity_payment_iv_alipay)
    ImageView mIvAlipay;
    @BindView(R.id.activity_payment_iv_wechat)
    ImageView mIvWechat;
    @BindView(R.id.activity_payment_tv_price)
    TextView mTvPrice;

    private PaymentPresenter presenter;

    private Gson gson;
    private LoadingDialog loadingDialog;
    private IWXAPI wxApi;
    /**
     * Read from the "objectId" extra and sent in PayData.
     */
    private String orderId;
    /**
     * Defaults to -1 when the extra is missing; hidePayProcessing acts only on 0 and 2.
     */
    private int orderType;
    private String joinName;
    private String joinPhone;
    private int joinType;
    private String startTime, endTime;
    // 1 = Alipay, 0 = WeChat
    private int payType = 1;
    /**
     * Defaults to 0 when the extra is missing; it is only displayed and is never put into PayData.
     */
    private float price;

    /**
     * Set by showAlipayInfo or showWechatInfo and read by both confirmation paths, so it holds the
     * order number from the last order info received.
     */
    private String orderNum;

    @SuppressLint("HandlerLeak")
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                Map<String, String> result = (Map<String, String>) msg.obj;
                String resultStatus = result.get("resultStatus");
                // Alipay result codes
                if (TextUtils.equals(resultStatus, "9000")) {
                    // Only 9000 leads to the server confirmation through onShareCount; codes other
                    // than the four listed are ignored without a message.
                    presenter.onShareCount(orderNum, payType);
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    ToastUtil.showToastResId(context, R.string.pay_cancel);
                } else if (TextUtils.equals(resultStatus, "6002")) {
                    ToastUtil.showToastResId(context, R.string.pay_network_error);
                } else if (TextUtils.equals(resultStatus, "4000")) {
                    ToastUtil.showToastResId(context, R.string.pay_other_error);
                }
            }
        }
    };

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.payment_title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payment;
    }

    @OnClick({R.id.activity_payment_tv_alipay, R.id.activity_payment_tv_wechat, R.id.activity_payment_tv_pay})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_payment_tv_alipay:
                payType = 1;
                mIvAlipay.setImageResource(R.drawable.icon_selected);
                mIvWechat.setImageResource(R.drawable.icon_unselected);
                break;
            case R.id.activity_payment_tv_wechat:
                payType = 0;
                mIvAlipay.setImageResource(R.drawable.icon_unselected);
                mIvWechat.setImageResource(R.drawable.icon_selected);
                break;
            case R.id.activity_payment_tv_pay:
                submitPayment();
                break;
        }
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        gson = new Gson();
        // A price of 12.5 shows as 12.50 after the label; Locale.CHINA fixes the decimal point.
        mTvPrice.setText(String.format(Locale.CHINA, "应付: %.2f", price));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // All extras are read before super.onCreate, so they are set before the base class's setup
        // runs.
        Intent intent = getIntent();
        orderId = intent.getStringExtra("objectId");
        orderType = intent.getIntExtra("orderType", -1);
        joinName = intent.getStringExtra("joinName");
        joinPhone = intent.getStringExtra("joinPhone");
        joinType = intent.getIntExtra("joinType", -1);
        startTime = intent.getStringExtra("starttime");
        endTime = intent.getStringExtra("endtime");
        price = intent.getFloatExtra("price", 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.cancel();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initEvents() {
        // Registered here and unregistered in onDestroy, so WxPayEvent reaches only a live
        // activity.
        EventBus.getDefault().register(this);
        presenter = new PayPresenter(this);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onWxPayEvent(WxPayEvent data) {
        // Any WxPayEvent triggers onShareCount with the saved orderNum and payType; POSTING
        // delivers it on whatever thread posted the event.
        presenter.onShareCount(orderNum, payType);
    }

    private void submitPayment() {
        // Both methods send the same PayData JSON; payType, which is also inside it, only picks
        // onPoster (1) or onQrCode (0).
        PayData data = new PayData(orderId, orderType, joinName, joinPhone, joinType, payType, startTime, endTime);
        String orderData = gson.toJson(data);
        if (payType == 1) {
            presenter.onPoster(orderData);
        } else if (payType == 0) {
            presenter.onQrCode(orderData);
        }
    }

    @Override
    public void showPayMessage(String money) {
        ToastUtil.showToast(context, money);
    }

    @Override
    public void showPayAmount(String price) {
        ToastUtil.showToast(context, price);
    }

    @Override
    public void clearPayInfo() {
        ToastUtil.showToastResId(context, R.string.error_other);
    }

    @Override
    public void reloadPayInfo() {
        ToastUtil.showToastResId(context, R.string.error_other);
    }

    @Override
    public void showPayProcessing() {
    }

    @Override
    public void showPayReceipt() {
    }

    @Override
    public void showPayOrderId(String data) {
        ToastUtil.showToast(context, "支付成功");
    }

    @Override
    public void hidePayProcessing() {
        // Posts EmptyMarkerH for orderType 0 and EmptyMarkerG for 2, and nothing for other values
        // such as the -1 default; the activity then closes.
        if (orderType == 0) {
            EventBus.getDefault().post(new EmptyMarkerH());
        } else if (orderType == 2) {
            EventBus.getDefault().post(new EmptyMarkerG());
        }
        finish();
    }

    @Override
    public void showPayEmpty() {
    }

    @Override
    public void showPayStatus(String status) {
        ToastUtil.showToast(context, status);
    }

    @Override
    public void showAlipayInfo(AlipayInfo data) {
        orderNum = data.orderNum;
        String orderInfo = data.data;
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread, and its result map
        // goes to resultHandler with what = 1.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(activity);
            Map<String, String> result = alipay.payV2(orderInfo, true);
            Message msg = new Message();
            msg.what = 1;
            msg.obj = result;
            resultHandler.sendMessage(msg);
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void showWechatInfo(WechatInfo data) {
        orderNum = data.orderNum;
        // The WeChat API object is created and registered only once, then reused.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context, "WECHAT_APP_ID_PLACEHOLDER", true);
            wxApi.registerApp("WECHAT_APP_ID_PLACEHOLDER");
        }
        PayReq request = new PayReq();
        request.appId = data.appid;
        request.partnerId = data.mch_id;
        request.prepayId = data.prepay_id;
        request.nonceStr = data.nonce_str;
        request.timeStamp = data.timeStamp;
        // All other fields come from the server's response; packageValue is the fixed value the
        // WeChat SDK requires for app payment.
        request.packageValue = "Sign=" +"WXPay";
        request.sign = data.paySign;
        wxApi.sendReq(request);
    }

    @Override
    public void onPayCancel() {
        // Shows the loading dialog and creates it only if none is held; onPaySuccess dismisses and
        // drops it.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance();
        }
        loadingDialog.show(getSupportFragmentManager(), "loading");
    }

    @Override
    public void onPaySuccess() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
