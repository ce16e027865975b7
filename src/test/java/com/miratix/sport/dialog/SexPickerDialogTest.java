/*
 * Opens the personal data screen signed in as the seed user, where sex reads male, opens the
 * "pickerSex" dialog, drags its WheelView down, saves, and waits until the screen shows female.
 * The text may change only after work that finishes later, so the test polls with
 * StandInServer.waitFor instead of asserting right after the tap.
 */
package com.miratix.sport.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.miratix.sport.R;
import com.miratix.sport.api.StandInServer;
import com.miratix.sport.ui.personal.ModifyDataActivity;
import com.miratix.sport.ui.personal.ModifyDataActivityTest;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SexPickerDialogTest {

  @Rule public final StandInServer server = new StandInServer();

  @Test public void choosingFemaleOnThePersonalDataScreenShowsFemale() throws Exception {
    // Signs in before the screen opens, so the screen's requests carry the seed user's key.
    server.signIn("seed-key-u1");
    ModifyDataActivity activity = ModifyDataActivityTest.fromMeTab();
    TextView sex = activity.findViewById(R.id.tv_sex);
    assertEquals(activity.getString(R.string.male), sex.getText().toString());

    activity.findViewById(R.id.rl_sex).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    View root = ((SexPickerDialog) activity.getSupportFragmentManager().findFragmentByTag("pickerSex")).getView();
    // The wheel rests on 男; the finger moves down by one row and brings 女 to the centre.
    WheelView wheel = root.findViewById(R.id.wheelView);
    // For a 700 px tall wheel, this is a 100 px drag from y 350 to y 450.
    swipe(wheel, wheel.getHeight() / 2f, wheel.getHeight() / 2f + wheel.getHeight() / 7);
    // One second of main-looper time lets the wheel's posted scrolling run to its end, so the item
    // in the centre is settled before Save.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    root.findViewById(R.id.tvSave).performClick();
    // Polls for up to ten seconds.
    StandInServer.waitFor(() -> activity.getString(R.string.female).contentEquals(sex.getText()));
    assertEquals(activity.getString(R.string.female), sex.getText().toString());
  }

  private static void swipe(View view, float fromY, float toY) {
    // All events share one down time; moves come every 100 ms up to 1000 ms, and the up comes 500
    // ms after the last move, so the drag ends slowly.
    long down = SystemClock.uptimeMillis();
    float x = view.getWidth() / 2f;
    view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, fromY, 0));
    for (int step = 1; step <= 10; step++) {
      // For a drag from 350 to 450, step 5 gives y 400 and step 10 gives 450.
      float y = fromY + (toY - fromY) * step / 10;
      view.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 100, MotionEvent.ACTION_MOVE, x, y, 0));
    }
    view.dispatchTouchEvent(MotionEvent.obtain(down, down + 1500, MotionEvent.ACTION_UP, x, toY, 0));
  }
}
