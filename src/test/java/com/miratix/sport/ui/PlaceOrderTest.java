/*
 * Follows a booking from the venue tab through VenueDetailsActivity to PlaceOrderActivity's web
 * page. It calls the page's JavaScript bridge by reflection, then goes on to SignUpActivity and
 * PaymentActivity. Finally it asks the server through ApiClient whether the order was paid.
 * Robolectric's WebView only records the loaded URL, so the test fetches the page HTML itself and
 * pulls the first slot's androidReserve arguments out of its onclick with a regex. next is the
 * shared helper that turns a screen's latest started intent into a set-up activity, and the other
 * screen tests use it too.
 */
package com.miratix.sport.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;

import com.miratix.sport.R;
import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.StandInServer;
import com.miratix.sport.ui.venue.PaymentActivity;
import com.miratix.sport.ui.venue.PlaceOrderActivity;
import com.miratix.sport.ui.venue.SignUpActivity;
import com.miratix.sport.ui.venue.VenueDetailsActivity;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Booking a place of the nearest venue: its booking page lists the venue's places, and a slot's
 * button (its call on the screen's bridge, as the page makes it) leads to sign-up and payment; the
 * server keeps the order, unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaceOrderTest {

  @Rule public StandInServer server = new StandInServer();

  @Test public void aSlotOfTheVenuesPageLeadsToPaymentAndTheOrderStaysUnpaid() throws Exception {
    server.signIn("seed-key-u1");
    MainActivity main = MainActivityTest.launch();
    MainActivityTest.handFix(main);
    main.findViewById(R.id.rb_venue).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The venue tab's fragment holds child fragments, and the first one is taken as the nearby
    // list.
    Fragment nearby = main.getSupportFragmentManager().findFragmentByTag("venue").getChildFragmentManager().getFragments().get(0);
    RecyclerView venues = nearby.getView().findViewById(R.id.recycler_view);
    // Waits until a holder exists at adapter position 1, the row clicked next.
    HomeFeedReportTest.waitFor(nearby.getView(), () -> venues.findViewHolderForAdapterPosition(1) != null);
    venues.findViewHolderForAdapterPosition(1).itemView.performClick();
    VenueDetailsActivity details = next(main, VenueDetailsActivity.class);
    StandInServer.waitFor(() -> details.findViewById(R.id.tv_place_order) != null);
    details.findViewById(R.id.tv_place_order).performClick();
    PlaceOrderActivity order = next(details, PlaceOrderActivity.class);
    WebView web = order.findViewById(R.id.webView);
    // The booking page is loaded asynchronously, so this waits until the WebView has been given a
    // URL.
    StandInServer.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);

    String page;
    // Reads the page as served from the loaded URL with java.net and decodes it as UTF-8.
    try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
      page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
    // The page lists places of the chosen venue and not a place from another venue.
    assertTrue(page.contains("1号羽毛球场") && page.contains("游泳池3号泳道"));
    assertFalse(page.contains("400米跑道"));
    // Groups 1 to 3 capture the three quoted arguments, matched lazily; group 4 captures the
    // unquoted fourth argument, which is parsed as a float below.
    Matcher slot = Pattern.compile("onclick=\"android\\.androidReserve\\('(.*?)', '(.*?)', '(.*?)', (.*?)\\)\"").matcher(page);
    assertTrue(slot.find());
    Object bridge = shadowOf(web).getJavascriptInterface("android");
    // The method is looked up with a primitive float parameter. The bridge's class need not be
    // public, and invoking it from this package then needs setAccessible.
    Method reserve = bridge.getClass().getMethod("androidReserve", String.class, String.class, String.class, float.class);
    reserve.setAccessible(true);
    reserve.invoke(bridge, slot.group(1), slot.group(2), slot.group(3), Float.parseFloat(slot.group(4)));

    SignUpActivity signUp = next(order, SignUpActivity.class);
    ((EditText) signUp.findViewById(R.id.et_name)).setText("李跑跑");
    ((EditText) signUp.findViewById(R.id.et_phone)).setText("13800000001");
    signUp.findViewById(R.id.tv_sign_up).performClick();
    PaymentActivity payment = next(signUp, PaymentActivity.class);
    payment.findViewById(R.id.activity_payment_tv_pay).performClick();
    StandInServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    // Under this test the pay tap ends in the pay_other_error toast, not in a finished payment.
    assertEquals(payment.getString(R.string.pay_other_error), ShadowToast.getTextOfLatestToast());
    // Reads the private orderNum field by name, so renaming that field breaks this line.
    String orderNum = ReflectionHelpers.getField(payment, "orderNum");
    assertEquals("The order has not been paid",
        ApiClient.getInstance().getApiService().checkAlipayPayment(orderNum, 1).blockingFirst().message);
  }

  /** The screen that from started last, set up as Android would. */
  public static <T extends Activity> T next(Activity from, Class<T> type) {
    // The shadow hands out each started intent once. With none started, getComponent below throws
    // NullPointerException.
    Intent intent = shadowOf(from).getNextStartedActivity();
    assertEquals(type.getName(), intent.getComponent().getClassName());
    return Robolectric.buildActivity(type, intent).setup().get();
  }
}
