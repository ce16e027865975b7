/*
 * An activity that receives WeChat SDK callbacks: onCreate and onNewIntent hand the incoming
 * intent to the SDK, which reports back through onResp. Login responses become a CodeMessage
 * posted on the default EventBus, and share responses are only logged. Every onResp ends by
 * finishing with no transition animation.
 */
package com.miratix.sport.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.miratix.sport.event.CodeMessage;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final int RETURN_MSG_TYPE_LOGIN = 1;
    private static final int RETURN_MSG_TYPE_SHARE = 2;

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
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Types other than the two constants match no case and go straight to finish.
        switch (baseResp.getType()) {
            case RETURN_MSG_TYPE_LOGIN:
                Log.d("TAG", "微信登录");
                //微信登录
                switch (baseResp.errCode) {
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                        EventBus.getDefault().post(new CodeMessage(2, ""));
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        EventBus.getDefault().post(new CodeMessage(1, ""));
                        break;
                    case BaseResp.ErrCode.ERR_OK:
                        // The cast happens only on success in the login branch, where the response
                        // carries the code.
                        String code = ((SendAuth.Resp) baseResp).code;
                        EventBus.getDefault().post(new CodeMessage(0, code));
                        break;
                    default:
                        break;
                }
                break;
            case RETURN_MSG_TYPE_SHARE:
                //微信分享
                Log.d("TAG", "微信分享");

                break;
        }
        // Zero animations make the close immediate, and finish follows in every case.
        overridePendingTransition(0, 0);
        finish();
    }
}
