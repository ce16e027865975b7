/*
 * An activity that receives WeChat payment callbacks. The intent is handed to the SDK in onCreate
 * and onNewIntent, and onResp reacts only to responses whose type equals RETURN_MSG_TYPE_PAY.
 * Success posts a PaySuccessEvent on the default EventBus, user cancel and communication errors
 * show a toast, and other codes are ignored. Each response then finishes the activity without a
 * transition animation.
 */
package com.miratix.sport.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.miratix.sport.R;
import com.miratix.sport.event.PaySuccessEvent;
import com.miratix.sport.util.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final int RETURN_MSG_TYPE_PAY = 5;

    private IWXAPI api;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);

        try {
            // If the SDK does not handle the intent, the activity closes at once. An exception is
            // only printed, and the activity stays open.
            boolean result = api.handleIntent(getIntent(), this);
            if (!result) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent keeps getIntent in step with the intent just handled when the
        // existing instance is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Any other response type falls to default and only finishes.
        switch (baseResp.getType()) {
            case RETURN_MSG_TYPE_PAY:
                Log.d("TAG", "微信支付");
                switch (baseResp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        Log.d("TAG", "支付成功");
                        // Only success posts an event; subscribers hear nothing on cancel or
                        // failure, which are reported by toast alone.
                        EventBus.getDefault().post(new PaySuccessEvent());
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        // Both strings are named through R, and values/share.xml pins them at
                        // their ids, so adding resources does not shift them.
                        ToastUtil.showToastResId(this, R.string.cancel_pay);
                        break;
                    case BaseResp.ErrCode.ERR_COMM:
                        ToastUtil.showToastResId(this, R.string.pay_error);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;

        }
        finish();
        // Called right after finish(), the zero animations suppress the closing transition.
        overridePendingTransition(0, 0);
    }
}
