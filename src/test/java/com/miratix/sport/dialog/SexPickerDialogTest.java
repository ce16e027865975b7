package com.miratix.sport.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.view.WheelView;
import com.miratix.sport.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SexPickerDialogTest {

  /** A screen that opens the picker the way the profile screen does and keeps what it is told. */
  public static class HostActivity extends AppCompatActivity implements SexPickerDialog.SexSelectListener {
    Integer selectedIndex;

    @Override public void onSexSelected(int selectedIndex) {
      this.selectedIndex = selectedIndex;
    }
  }

  @Test public void swipingTheWheelToTheNextSexAndSavingHandsItToTheScreen() {
    HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
    SexPickerDialog dialog = SexPickerDialog.newInstance();
    dialog.setSelectedIndex(0);
    dialog.show(activity.getSupportFragmentManager(), "pickerSex");
    shadowOf(Looper.getMainLooper()).idle();

    View root = dialog.getView();
    WheelView wheel = root.findViewById(R.id.wheelView);
    assertEquals(0, wheel.getCurrentItem());
    // The finger moves up by one row and lifts slowly; the wheel snaps to the second entry.
    int rowHeight = wheel.getHeight() / 7;
    swipe(wheel, wheel.getHeight() / 2f, wheel.getHeight() / 2f - rowHeight);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertEquals(1, wheel.getCurrentItem());

    root.findViewById(R.id.tvSave).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(Integer.valueOf(1), activity.selectedIndex);
    assertNull(activity.getSupportFragmentManager().findFragmentByTag("pickerSex"));
  }

  private static void swipe(View view, float fromY, float toY) {
    long down = SystemClock.uptimeMillis();
    float x = view.getWidth() / 2f;
    view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, fromY, 0));
    for (int step = 1; step <= 10; step++) {
      float y = fromY + (toY - fromY) * step / 10;
      view.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 100, MotionEvent.ACTION_MOVE, x, y, 0));
    }
    view.dispatchTouchEvent(MotionEvent.obtain(down, down + 1500, MotionEvent.ACTION_UP, x, toY, 0));
  }
}
