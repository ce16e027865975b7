package com.miratix.sport.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.miratix.sport.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.SportServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  private SportServer server;

  @Before public void startServer() throws Exception {
    server = new SportServer(0, SportServer.SEED);
    System.setProperty("sport.api.base", server.url());
  }

  @After public void stopServer() {
    server.stop();
    System.clearProperty("sport.api.base");
  }

  @Test public void theLauncherShowsFiveTabsEachShowsItsPageAndBackTwiceCloses() {
    Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(RuntimeEnvironment.getApplication().getPackageName());
    ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
    assertEquals(MainActivity.class.getName(), launcher.activityInfo.name);
    MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

    RadioGroup tabs = activity.findViewById(R.id.radio_group);
    assertEquals(5, tabs.getChildCount());
    int[] ids = { R.id.rb_home, R.id.rb_venue, R.id.rb_friends, R.id.rb_running, R.id.rb_personal };
    String[] words = { "Home", "Venue", "Friends", "Running", "Me" };
    String[] tags = { "home", "venue", "friends", "running", "personal" };
    Class<?>[] pages = { HomeFragment.class, VenueFragment.class, FriendsFragment.class,
        RunningFragment.class, PersonalFragment.class };
    for (int i = 0; i < ids.length; i++) {
      RadioButton tab = activity.findViewById(ids[i]);
      assertEquals(words[i], tab.getText().toString());
      tab.performClick();
      shadowOf(Looper.getMainLooper()).idle();
      for (int j = 0; j < tags.length; j++) {
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag(tags[j]);
        if (j == i) {
          assertTrue(pages[i].isInstance(page));
          assertTrue(tags[i], page.isVisible());
        } else {
          assertTrue(tags[j], page == null || !page.isVisible());
        }
      }
    }

    assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    assertTrue(ShadowToast.getTextOfLatestToast().startsWith("再按一次"));
    assertFalse(activity.isFinishing());
    assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    assertTrue(activity.isFinishing());
  }
}
