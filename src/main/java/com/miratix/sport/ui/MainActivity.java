/*
 * Hosts the app's five tabs and a one-shot location request. initData builds or recovers the home,
 * venue, friends, running and personal fragments, kept in an array whose order matches tabTags and
 * the radio button indexes. onCheckedChanged hides the previous tab's fragment and shows the
 * selected one, adding it first if needed. initEvents starts a location manager; its first result
 * is stored in LocationHolder, and the city is passed to the venue tab. The back key is always
 * consumed and closes the activity only on a second press within 2.5 seconds, while a new intent
 * sends the user to login and closes this screen.
 */
package com.miratix.sport.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.miratix.sport.R;
import com.miratix.sport.base.BaseActivity;
import com.miratix.sport.dialog.friends.PublishDialog;
import com.miratix.sport.location.LocationClientManager;
import com.miratix.sport.location.LocationHolder;
import com.miratix.sport.ui.friends.PublishDynamicActivity;
import com.miratix.sport.ui.login.LoginActivity;
import com.miratix.sport.ui.running.OriginateRunActivity;
import com.miratix.sport.util.LogUtils;
import com.zzhoujay.richtext.RichText;

/**
 * description：主页
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, AMapLocationListener,
    PublishDialog.PublishListener {

  private static final String TAG = LogUtils.tagFor(MainActivity.class);
  @BindView(R.id.radio_group) RadioGroup mRadioGroup;
  private VenueFragment venueFragment;
  private boolean exitPressed;
  private Fragment[] fragments;
  /**
   * Tags double as fragment manager keys, so a recreated activity can find the fragments that were
   * added before; tag i names the fragment at index i of fragments.
   */
  private String[] tabTags = { "home", "venue", "friends", "running", "personal" };
  /**
   * currentIndex is the tab just selected and lastIndex the one currently shown; both start at 0,
   * the home tab that initData adds.
   */
  private int currentIndex;
  private int lastIndex;

  @Override protected int getLayoutId() {
    return R.layout.activity_main;
  }

  @Override protected void initData(@Nullable Bundle savedInstanceState) {
    RichText.initCacheDir(this);
    mRadioGroup.setOnCheckedChangeListener(this);
    FragmentManager fm = getSupportFragmentManager();
    // On a fresh start all five fragments are created but only home is added; each other one is
    // added the first time its tab is picked.
    if (savedInstanceState == null) {
      HomeFragment homeFragment = HomeFragment.newInstance();
      venueFragment = VenueFragment.newInstance();
      FriendsFragment friendsFragment = FriendsFragment.newInstance();
      RunningFragment runningFragment = RunningFragment.newInstance();
      PersonalFragment personalFragment = PersonalFragment.newInstance();
      fragments = new Fragment[] {
          homeFragment, venueFragment, friendsFragment, runningFragment, personalFragment
      };
      fm.beginTransaction().add(R.id.container, homeFragment, tabTags[0]).commit();
    } else {
      // After recreation the fragment manager restores the fragments that were added, so they are
      // reused by tag; tabs never opened are created anew and added on first selection.
      Fragment homeFragment = fm.findFragmentByTag(tabTags[0]);
      if (homeFragment == null) {
        homeFragment = HomeFragment.newInstance();
      }
      venueFragment = (VenueFragment) fm.findFragmentByTag(tabTags[1]);
      if (venueFragment == null) {
        venueFragment = VenueFragment.newInstance();
      }
      Fragment friendsFragment = fm.findFragmentByTag(tabTags[2]);
      if (friendsFragment == null) {
        friendsFragment = FriendsFragment.newInstance();
      }
      Fragment runningFragment = fm.findFragmentByTag(tabTags[3]);
      if (runningFragment == null) {
        runningFragment = RunningFragment.newInstance();
      }
      Fragment personalFragment = fm.findFragmentByTag(tabTags[4]);
      if (personalFragment == null) {
        personalFragment = PersonalFragment.newInstance();
      }
      fragments =
          new Fragment[] { homeFragment, venueFragment, friendsFragment, runningFragment,
              personalFragment };
    }
  }

  /**
   * Any message resets exitPressed, which ends the window for the second back press.
   */
  @SuppressLint("HandlerLeak") Handler exitHandler = new Handler() {
    @Override public void handleMessage(Message msg) {
      super.handleMessage(msg);
      exitPressed = false;
    }
  };

  private void handleBackExit() {
    if (!exitPressed) {
      exitPressed = true;
      Toast.makeText(context, "再按一次退出悦行", Toast.LENGTH_SHORT).show();
      // Example: a first press at t=0 shows the toast; a press at t=2s finishes the activity,
      // while a press at t=3s counts as a first press again.
      exitHandler.sendEmptyMessageDelayed(0, 2500);
    } else {
      finish();
    }
  }


  @Override protected void initEvents() {
    locationHelper = new LocationClientManager(context);
    locationHelper.setLocationListener(this);
    locationHelper.start();
    LogUtils.logInfo(TAG, "location start");
  }

  private LocationClientManager locationHelper;

  /**
   * The friends tab's publish sheet: 0 a dynamic, 1 an activity (a run others join).
   */
  @Override public void onPublishType(int type) {
    startActivity(new Intent(context, type == 0 ? PublishDynamicActivity.class : OriginateRunActivity.class));
  }

  private void goToLogin() {
    startActivity(new Intent(context, LoginActivity.class));
  }

  @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
    switch (checkedId) {
      case R.id.rb_home:
        currentIndex = 0;
        break;
      case R.id.rb_venue:
        currentIndex = 1;
        break;
      case R.id.rb_friends:
        currentIndex = 2;
        break;
      case R.id.rb_running:
        currentIndex = 3;
        break;
      case R.id.rb_personal:
        currentIndex = 4;
        break;
    }
    if (lastIndex != currentIndex) {
      FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
      ft.hide(fragments[lastIndex]);

      // Fragments get their tag only here or in initData, which keeps them findable after
      // recreation.
      if (!fragments[currentIndex].isAdded()) {
        ft.add(R.id.container, fragments[currentIndex], tabTags[currentIndex]);
      }
      ft.show(fragments[currentIndex]).commit();
    }
    lastIndex = currentIndex;
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    RichText.recycle();
    // Drops a pending exit reset so it cannot run after the activity is gone.
    exitHandler.removeCallbacksAndMessages(null);
    if (locationHelper != null){
      locationHelper.destroy();
      locationHelper = null;
    }
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // Returns true when the video player used the press to leave full screen; in that case the
      // exit logic is skipped.
      if (Jzvd.backPress()) {
        //已经全屏返回全屏适配
        return true;
      } else {
        handleBackExit();
        return true;
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * Replaces the current manager with a new one and attaches this activity again, since
   * onLocationChanged detaches it after one result.
   */
  public void restartLocation(){
    if (locationHelper != null){
     locationHelper.destroy();
     locationHelper = null;
    }
    locationHelper = new LocationClientManager(context);
    locationHelper.setLocationListener(this);
    locationHelper.start();
  }

  @Override public void onLocationChanged(AMapLocation aMapLocation) {
    // Detached before the result is handled, so only the first result after each start is
    // processed.
    locationHelper.removeLocationListener(this);
    if (aMapLocation != null) {
      // Error code 0 counts as success; any other code, or a null result, marks location as
      // disabled in LocationHolder.
      if (aMapLocation.getErrorCode() == 0) {
        LogUtils.logInfo(TAG, "location success");
        LocationHolder.getInstance().setEnabled(true);
        LocationHolder.getInstance().setLocation(aMapLocation);
        venueFragment.setLeftMenuText(aMapLocation.getCity());
      } else {
        LogUtils.logInfo(TAG, "location fail");
        LocationHolder.getInstance().setEnabled(false);
      }
    } else {
      LogUtils.logInfo(TAG, "location fail");
      LocationHolder.getInstance().setEnabled(false);
    }
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Stored so that later getIntent calls see this intent rather than the one that started the
    // activity.
    setIntent(intent);
    goToLogin();
    finish();
  }
}
