/*
 * Launches the app the way the launcher would, then checks its five tabs, the two-press back exit
 * and the home tab's server content. It also holds the static helpers other screen tests share:
 * launch, handFix, pull and textsOnceLoaded. textsOnceLoaded alternates StandInServer.idle with a
 * forced 720x1280 measure and layout, then walks the view tree collecting the texts that are
 * shown. This lets tests assert what a screen displays once server answers have been applied.
 * Tests whose content depends on location call handFix right after launch.
 */
package com.miratix.sport.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.miratix.sport.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.amap.api.location.AMapLocation;
import com.miratix.sport.api.StandInServer;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  @Rule public StandInServer server = new StandInServer();

  /** The activity the launcher starts. */
  public static MainActivity launch() {
    // The intent is limited to this app's package and resolved through the package manager. If the
    // manifest's launcher entry is not MainActivity, the assertion that follows fails.
    Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(RuntimeEnvironment.getApplication().getPackageName());
    ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
    assertEquals(MainActivity.class.getName(), launcher.activityInfo.name);
    // setup() drives the activity through create, start, post-create, resume and visible, with the
    // launcher intent as its intent.
    return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
  }

  @Test public void theLauncherShowsFiveTabsEachShowsItsPageAndBackTwiceCloses() {
    MainActivity activity = launch();

    RadioGroup tabs = activity.findViewById(R.id.radio_group);
    assertEquals(5, tabs.getChildCount());
    // These arrays run in parallel: entry i of each describes the same tab.
    int[] ids = { R.id.rb_home, R.id.rb_venue, R.id.rb_friends, R.id.rb_running, R.id.rb_personal };
    String[] words = { "Home", "Venue", "Friends", "Running", "Me" };
    String[] tags = { "home", "venue", "friends", "running", "personal" };
    Class<?>[] pages = { HomeFragment.class, VenueFragment.class, FriendsFragment.class,
        RunningFragment.class, PersonalFragment.class };
    for (int i = 0; i < ids.length; i++) {
      RadioButton tab = activity.findViewById(ids[i]);
      assertEquals(words[i], tab.getText().toString());
      tab.performClick();
      // Idling the main looper lets the tab's fragment transaction commit before fragments are
      // looked up by tag.
      shadowOf(Looper.getMainLooper()).idle();
      for (int j = 0; j < tags.length; j++) {
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag(tags[j]);
        if (j == i) {
          assertTrue(pages[i].isInstance(page));
          assertTrue(tags[i], page.isVisible());
        } else {
          // A tab never opened may have no fragment yet, so null counts as not shown.
          assertTrue(tags[j], page == null || !page.isVisible());
        }
      }
    }

    // The first back press is consumed and only shows the confirmation toast. The second, sent
    // right after, finishes the activity.
    assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    assertTrue(ShadowToast.getTextOfLatestToast().startsWith("再按一次"));
    assertFalse(activity.isFinishing());
    assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    assertTrue(activity.isFinishing());
  }

  @Test public void theHomeTabShowsTheStoreAndARefreshShowsWhatWasAdded() throws Exception {
    MainActivity activity = launch();
    handFix(activity);
    View home = activity.findViewById(R.id.refreshLayout);
    List<String> texts = textsOnceLoaded(home, "#晨跑打卡#");
    assertTrue(texts.containsAll(Arrays.asList("#晨跑打卡#", "#周末骑行#", "#健身餐分享#")));
    // One banner page for each banner the store holds.
    Banner banner = home.findViewById(R.id.banner);
    // Reads the page count from the banner's first child, taken as its ViewPager.
    assertEquals(3, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
    assertFalse(texts.contains("#游泳打卡#"));

    // The topic and venue are added after the first load, so only a refresh can show them.
    server.server().add("topics", "{\"topicId\": \"t9\", \"name\": \"游泳打卡\", \"pic\": \"\", \"joinNum\": 5, \"userId\": \"u1\"}");
    server.server().add("venues", "{\"suserId\": \"v9\", \"venueName\": \"西山游泳馆\", \"pic\": \"\", \"oneintroduce\": \"\", \"coordinate\": \"116.2000,39.9900\"}");
    // The pull triggers the refresh; textsOnceLoaded then waits until the reloaded topics show.
    pull(home);
    textsOnceLoaded(home, "#晨跑打卡#");
    RecyclerView topics = home.findViewById(R.id.rv_list);
    // The rebound topic row keeps its one divider.
    assertEquals(1, topics.getItemDecorationCount());
    // Three seeded topics and the added one, so the added one is the fourth row, at index 3.
    topics.scrollToPosition(3);
    assertTrue(textsOnceLoaded(home, "#游泳打卡#").contains("#游泳打卡#"));
    // The farthest venue is the last card: swiped to, it shows its name.
    ViewPager venues = home.findViewById(R.id.view_pager);
    // Index 3 is the fourth card, which this checks is the added venue.
    venues.setCurrentItem(3);
    assertEquals("西山游泳馆", ((TextView) home.findViewById(R.id.tv_venue_name)).getText().toString());
  }

  /** A finger pulls the list down from its top, past the refresh header, and lets go. */
  static void pull(View refresh) {
    // Event times are offsets from one start time. y goes 100, 150, ..., 450: one DOWN at 100, six
    // MOVEs, then UP at 450, a 350-pixel drag at x = 360.
    long now = SystemClock.uptimeMillis();
    for (int y = 100; y <= 450; y += 50) {
      int action = y == 100 ? MotionEvent.ACTION_DOWN : y < 450 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
      refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + y, action, 360, y, 0));
    }
  }

  /** Robolectric has no location provider: hands the screen the fix the location client would report. */
  static void handFix(MainActivity activity) {
    // Error code 0 marks the fix as usable. The coordinates match those the tests give nearby
    // entries.
    AMapLocation fix = new AMapLocation("lbs");
    fix.setLatitude(39.9215);
    fix.setLongitude(116.4853);
    fix.setErrorCode(0);
    // The fix goes straight to the activity's listener method, with no location client involved.
    activity.onLocationChanged(fix);
  }

  /** The shown texts under view once one of them is wanted (or after five seconds). */
  static List<String> textsOnceLoaded(View view, String wanted) throws InterruptedException {
    List<String> texts = new ArrayList<>();
    // At most 50 rounds. Each round clears and recollects, so the result reflects only the last
    // layout. If wanted never shows, the last texts are returned without failing, and callers
    // assert on them.
    for (int i = 0; i < 50 && !texts.contains(wanted); i++) {
      StandInServer.idle();
      view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
      view.layout(0, 0, 720, 1280);
      texts.clear();
      collectTexts(view, texts);
    }
    return texts;
  }

  private static void collectTexts(View view, List<String> texts) {
    // isShown leaves out text views that are hidden themselves or under a hidden ancestor. The
    // recursion still visits every child.
    if (view instanceof TextView && view.isShown()) {
      texts.add(((TextView) view).getText().toString());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collectTexts(((ViewGroup) view).getChildAt(i), texts);
      }
    }
  }
}
