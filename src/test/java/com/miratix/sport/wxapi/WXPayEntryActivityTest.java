/*
 * Builds a payment response the way the WeChat SDK delivers one: it sends the response through
 * MMessageActV2 to WXPayEntryActivity and takes the intent Robolectric records. The test creates
 * the activity from that intent. The test object is registered on EventBus for WxPayEvent between
 * @Before and @After, so received collects whatever the activity posts. A paid response must post
 * one event. A cancelled one must post none and show a toast instead. In both cases the activity
 * must finish.
 */
package com.miratix.sport.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.miratix.sport.event.WxPayEvent;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {
  /**
   * The subscriber uses EventBus's default posting thread mode, so events posted during create()
   * are already here when create() returns.
   */
  private final List<WxPayEvent> received = new ArrayList<>();

  /** What PaymentActivity subscribes to. */
  @Subscribe public void onWxPayEvent(WxPayEvent event) {
    received.add(event);
  }

  @Before public void listen() {
    EventBus.getDefault().register(this);
  }

  @After public void stop() {
    // Unregistering stops the default EventBus from delivering to this instance during later
    // tests.
    EventBus.getDefault().unregister(this);
  }

  private Intent payResponse(int errCode) {
    PayResp resp = new PayResp();
    resp.errCode = errCode;
    // prepayId is fixed; errCode is the only field that differs between the tests.
    resp.prepayId = "wx201410272009395522657a690389285100";
    return answer(resp, WXPayEntryActivity.class);
  }

  /**
   * WeChat's answer to a request as it reaches the app: the response in the extras of an intent
   * built by the SDK's own channel (content, checksum), with WeChat's token.
   */
  public static Intent answer(BaseResp resp, Class<?> entry) {
    Application app = RuntimeEnvironment.getApplication();
    Bundle extras = new Bundle();
    // toBundle writes the response's fields into the extras, where the activity reads them back.
    resp.toBundle(extras);
    extras.putString("wx_token_key", "com.tencent.mm.openapi.token");
    MMessageActV2.Args args = new MMessageActV2.Args();
    args.targetPkgName = app.getPackageName();
    args.targetClassName = entry.getName();
    args.content = "weixin://sendresp?appid=WECHAT_APP_ID_PLACEHOLDER";
    args.bundle = extras;
    // send builds the intent with its checksum and starts the target activity, and the assert
    // fails if it could not. Robolectric records the start instead of launching anything, so
    // getNextStartedActivity returns that intent.
    assertTrue(MMessageActV2.send(app, args));
    return shadowOf(app).getNextStartedActivity();
  }

  @Test public void paidResponseReachesThePaymentScreensEvent() {
    WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class,
        payResponse(BaseResp.ErrCode.ERR_OK)).create().get();
    assertEquals(1, received.size());
    assertTrue(activity.isFinishing());
  }

  @Test public void cancelledPaymentPostsNothingAndSaysSo() {
    WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class,
        payResponse(BaseResp.ErrCode.ERR_USER_CANCEL)).create().get();
    assertTrue(received.isEmpty());
    assertEquals("Payment cancelled", ShadowToast.getTextOfLatestToast());
    assertTrue(activity.isFinishing());
  }
}
