/*
 * Shows the venue screen: a toolbar with settle-in and search actions, a left text with the
 * current city, and a two-page ViewPager of nearby and followed venues under a page indicator. The
 * city text comes from LocationHolder when the view is set up. Later it comes from StringHolder
 * events on the default EventBus; the fragment registers there in initEvents and unregisters in
 * onDestroy. Tapping the city text opens ChooseAddressActivity, and search passes the current
 * coordinates to SearchActivity. Both need a known location.
 */
package com.miratix.sport.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.miratix.sport.R;
import com.miratix.sport.base.BaseFragment;
import com.miratix.sport.event.StringHolder;
import com.miratix.sport.location.LocationHolder;
import com.miratix.sport.ui.venue.ChooseAddressActivity;
import com.miratix.sport.ui.venue.SearchActivity;
import com.miratix.sport.ui.venue.SettledInActivity;
import com.miratix.sport.ui.venue.VenueFollowFragment;
import com.miratix.sport.ui.venue.VenueNearbyFragment;
import com.miratix.sport.widget.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * 场馆界面
 *
 */
public class VenueFragment extends BaseFragment {

  /**
   * Serves a fixed list of page fragments by position; a null list counts as zero pages.
   */
  static class VenuePagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    VenuePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
      super(fm);
      this.fragments = fragments;
    }

    @Override
    public int getCount() {
      return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
      return fragments.get(position);
    }
  }

  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.indicator)
  ViewPagerIndicator mIndicator;
  @BindView(R.id.tv_left)
  TextView mTvLeftMenu;
  @BindView(R.id.view_pager)
  ViewPager mViewPager;

  /**
   * Set in onViewCreated and never reset, so it only guards calls made before the view exists.
   */
  private boolean viewCreated;

  public static VenueFragment newInstance() {
    return new VenueFragment();
  }

  public void setLeftMenuText(String text) {
    // Before onViewCreated, mTvLeftMenu is not bound yet, so the text is dropped rather than
    // stored for later.
    if (viewCreated) {
      mTvLeftMenu.setText(text);
    }
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    toolbar.inflateMenu(R.menu.menu_venue);
    toolbar.setOnMenuItemClickListener(item -> {
      switch (item.getItemId()) {
        case R.id.settled_in:
          startActivity(new Intent(context, SettledInActivity.class));
          break;
        case R.id.search:
          // Search opens only when a location is known. The extra is longitude then latitude
          // joined by a comma, so 116.4 and 39.9 give "116.4,39.9".
          if (LocationHolder.getInstance().getLocation() != null) {
            AMapLocation aMapLocation = LocationHolder.getInstance().getLocation();
            Intent intent = new Intent(context, SearchActivity.class);
            intent.putExtra("coordinate", aMapLocation.getLongitude() + "," +
                    aMapLocation.getLatitude());
            startActivity(intent);
          }
          break;
        default:
          break;
      }
      return true;
    });
    // Location enabled with a fix: the city name is shown, or the failure text if the city is
    // empty. Enabled but no fix yet: the text is left as the layout set it. Location disabled: the
    // failure text is shown.
    if (LocationHolder.getInstance().isEnabled()) {
      if (LocationHolder.getInstance().getLocation() != null) {
        AMapLocation location = LocationHolder.getInstance().getLocation();
        if (!TextUtils.isEmpty(location.getCity())) {
          mTvLeftMenu.setText(location.getCity());
        } else {
          mTvLeftMenu.setText(R.string.tv_location_failed);
        }
      }
    } else {
      mTvLeftMenu.setText(R.string.tv_location_failed);
    }
    List<Fragment> fragments;
    // On a fresh start the nearby page comes first, then followed, which fixes the tab order. On
    // re-creation the pages already restored by the child manager are reused instead.
    if (savedInstanceState == null) {
      fragments = new ArrayList<>();
      VenueNearbyFragment nearby = VenueNearbyFragment.newInstance();
      VenueFollowFragment follow = VenueFollowFragment.newInstance();
      fragments.add(nearby);
      fragments.add(follow);
    } else {
      fragments = getChildFragmentManager().getFragments();
    }
    VenuePagerAdapter adapter = new VenuePagerAdapter(getChildFragmentManager(), fragments);
    // Keeps the neighbouring page alive, so both pages stay created.
    mViewPager.setOffscreenPageLimit(1);
    mViewPager.setAdapter(adapter);
    mIndicator.setViewPager(mViewPager);
  }

  /**
   * POSTING delivers on the thread that posted the event, so a StringHolder must be posted from
   * the main thread for setText to be valid. The event overwrites any city set in initData.
   */
  @Subscribe(threadMode = ThreadMode.POSTING)
  public void onCityEvent(StringHolder event) {
    mTvLeftMenu.setText(event.text);
  }

  @OnClick(R.id.tv_left)
  void onClick(View view) {
    // Only the city text reaches here, and the address chooser opens only once a location is
    // known.
    if (view.getId() == R.id.tv_left && LocationHolder.getInstance().getLocation() != null) {
      startActivity(new Intent(context, ChooseAddressActivity.class));
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Pairs with the register call in initEvents.
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    viewCreated = true;
  }

  @Override
  protected void initEvents() {
    EventBus.getDefault().register(this);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_venue;
  }
}
