/*
 * Runs NewTaskActivity against a SportServer created for each test, whose URL reaches the app
 * through the system property sport.api.base. The test holds the server's monitor so the screen
 * opens on the spinner. It then lets the unauthenticated request fail into the error state with a
 * toast. Next it signs in by setting the user key and taps the error view to retry, until the
 * LoadingLayout hides and the task list shows. waitUntil polls with the main looper idled; hasText
 * searches a view tree for exact text.
 */
package com.miratix.sport.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miratix.sport.R;
import com.miratix.sport.location.AppSettings;
import com.miratix.sport.ui.personal.NewTaskActivity;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.SportServer;

/** The new-user task list drives its LoadingLayout against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoadingLayoutTest {
  private SportServer server;

  @Before public void startServer() throws Exception {
    server = new SportServer(0, SportServer.SEED);
    System.setProperty("sport.api.base", server.url());
  }

  @After public void stopServer() {
    System.clearProperty("sport.api.base");
    // Clears the key set during the test so the next test starts signed out. The property is
    // cleared too, so later tests do not reach this server once it is stopped.
    AppSettings.getInstance(RuntimeEnvironment.getApplication()).clearUserKey();
    server.stop();
  }

  @Test public void theListLoadsThenShowsTheRefusalWhoseRetryBringsTheTasks() throws Exception {
    NewTaskActivity screen;
    LoadingLayout loading;
    View spinner;
    View error;
    // The server answers one call at a time; holding it keeps the first answer back while the
    // screen opens on its spinner.
    synchronized (server) {
      screen = Robolectric.buildActivity(NewTaskActivity.class).setup().get();
      loading = screen.findViewById(R.id.loading_layout);
      spinner = loading.findViewById(R.id.loading_state_loading);
      error = loading.findViewById(R.id.loading_state_error);
      // Checked while the server is still held, so the first answer cannot have reached the screen
      // yet.
      assertTrue(loading.isShown() && spinner.isShown() && !error.isShown());
    }

    // Nobody is signed in, so the server refuses the list: its reason, then the error to retry.
    waitUntil(error::isShown);
    // The refusal's reason arrives as a toast, alongside the error view.
    assertEquals("Please log in first", ShadowToast.getTextOfLatestToast());
    assertFalse(spinner.isShown());

    // With the key set, the retry's call is made as the seed user.
    AppSettings.getInstance(screen).setUserKey("seed-key-u1");
    error.performClick();
    // The tap shows the spinner at once, before any answer arrives.
    assertTrue(spinner.isShown());
    // The whole layout goes GONE once the list has loaded.
    waitUntil(() -> loading.getVisibility() == View.GONE);

    // The header tells that tasks are left; the rows follow, the last one a scroll away.
    RecyclerView tasks = screen.findViewById(R.id.rv_tasks);
    assertTrue(tasks.isShown());
    // Four rows in the adapter; child 0 is the header that holds the tip.
    assertEquals(4, tasks.getAdapter().getItemCount());
    assertEquals(screen.getString(R.string.personal_new_task_finish_tip),
        ((TextView) tasks.getChildAt(0).findViewById(R.id.tv_hint)).getText().toString());
    assertTrue(hasText(tasks, "完善个人资料"));
    // Position 3, the last row, is laid out only after the scroll, so its text is waited for
    // rather than checked at once.
    tasks.scrollToPosition(3);
    waitUntil(() -> hasText(tasks, "第一次跑步"));
  }

  private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
    // At most 500 rounds of 10 ms, about 5 seconds. Each round idles the main looper so posted
    // answers get delivered, and the final assert turns a timeout into a failure.
    for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue(condition.getAsBoolean());
  }

  public static boolean hasText(View view, String text) {
    // contentEquals compares the whole text, so a view that only contains the string does not
    // match.
    if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
      return true;
    }
    // Searches depth first through every child and returns at the first match.
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        if (hasText(((ViewGroup) view).getChildAt(i), text)) {
          return true;
        }
      }
    }
    return false;
  }
}
