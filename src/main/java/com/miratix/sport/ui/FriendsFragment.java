/*
 * Friends tab holding three child pages in a pager with an indicator. initData builds the pages,
 * or recovers them after a restore, and wires the pager. initEvents wires publish, and hiding the
 * tab tells the pages that play video to release it. The page list is kept in a field so
 * onHiddenChanged reaches the same instances the pager shows.
 */
package com.miratix.sport.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.miratix.sport.R;
import com.miratix.sport.base.BaseFragment;
import com.miratix.sport.dialog.friends.PublishDialog;
import com.miratix.sport.ui.friends.FriendsFollowFragment;
import com.miratix.sport.ui.friends.FriendsRecommendFragment;
import com.miratix.sport.ui.friends.FriendsVideoFragment;
import com.miratix.sport.widget.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Friends tab: a pager of the recommended, followed and video dynamics.
 */
public class FriendsFragment extends BaseFragment {

  /**
   * Serves a fixed list of fragments; the list is the fragment's own field, held here without a
   * copy.
   */
  static class FriendsPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    FriendsPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
      super(fm);
      this.fragments = fragments;
    }

    @Override
    public int getCount() {
      // A null list yields an empty pager.
      return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
      return fragments.get(position);
    }
  }

  @BindView(R.id.indicator)
  ViewPagerIndicator mIndicator;
  @BindView(R.id.view_pager)
  ViewPager mViewPager;

  private List<Fragment> fragments;

  public static FriendsFragment newInstance() {
    return new FriendsFragment();
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    // First creation builds recommend, follow and video in the indicator's order. After a restore,
    // the pages already in the child manager are reused.
    if (savedInstanceState == null) {
      fragments = new ArrayList<>();
      fragments.add(FriendsRecommendFragment.newInstance());
      fragments.add(FriendsFollowFragment.newInstance());
      fragments.add(FriendsVideoFragment.newInstance());
    } else {
      // FragmentPagerAdapter reattaches pages it finds in the manager by tag and calls getItem
      // only for missing ones, so the list must hold those restored instances; fresh ones would
      // never be shown and would not get releaseVideo.
      List<Fragment> restored = getChildFragmentManager().getFragments();
      fragments = new ArrayList<>();
      Fragment recommend = findPage(restored, FriendsRecommendFragment.class);
      fragments.add(recommend != null ? recommend : FriendsRecommendFragment.newInstance());
      Fragment follow = findPage(restored, FriendsFollowFragment.class);
      fragments.add(follow != null ? follow : FriendsFollowFragment.newInstance());
      Fragment video = findPage(restored, FriendsVideoFragment.class);
      fragments.add(video != null ? video : FriendsVideoFragment.newInstance());
    }
    FriendsPagerAdapter adapter = new FriendsPagerAdapter(getChildFragmentManager(), fragments);
    // With three pages, a limit of two keeps every page alive whichever one is shown, so swiping
    // never rebuilds a page.
    mViewPager.setOffscreenPageLimit(2);
    mViewPager.setAdapter(adapter);
    mIndicator.setViewPager(mViewPager);
  }

  /**
   * Publish shows the sheet of the kinds of post; the main screen hosts it and gets the kind chosen.
   */
  @Override
  protected void initEvents() {
    getView().findViewById(R.id.tv_publish).setOnClickListener(v -> PublishDialog.newInstance().show(getChildFragmentManager(), "publish"));
  }

  /**
   * Leaving the tab hides this fragment without stopping it, so the pages' videos are released
   * here.
   */
  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (hidden && fragments != null) {
      for (Fragment fragment : fragments) {
        // Only these two page types are told to release; the follow page is left as it is.
        if (fragment instanceof FriendsRecommendFragment) {
          ((FriendsRecommendFragment) fragment).releaseVideo();
        } else if (fragment instanceof FriendsVideoFragment) {
          ((FriendsVideoFragment) fragment).releaseVideo();
        }
      }
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_friends;
  }

  /**
   * Returns the first restored fragment of the given class, or null when the manager had none or
   * gave a null list; later duplicates are ignored.
   */
  private static Fragment findPage(List<Fragment> restored, Class<? extends Fragment> type) {
    if (restored != null) {
      for (Fragment fragment : restored) {
        if (type.isInstance(fragment)) {
          return fragment;
        }
      }
    }
    return null;
  }
}
