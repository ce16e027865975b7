/*
 * Hosts the running leaderboard's three tabs (daily, monthly, total) in a ViewPager with an
 * indicator. It reuses child fragments that the child FragmentManager restores, and keeps
 * references to them. When this fragment's visibility changes, it asks each lazily loading child
 * to recheck whether to load. refreshVisibleTabs passes a share request to all three children.
 */
package com.miratix.sport.ui.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.miratix.sport.R;
import com.miratix.sport.base.BaseFragment;
import com.miratix.sport.base.ChildLazyFragment;
import com.miratix.sport.widget.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class RankingListRunFragment extends BaseFragment {

    @BindView(R.id.vp_indicator)
    ViewPagerIndicator mIndicator;
    @BindView(R.id.vp_tab)
    ViewPager mViewPager;

    private boolean viewCreated;

    public static RankingListRunFragment newInstance() {
        return new RankingListRunFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ranking_list;
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        List<Fragment> fragments = new ArrayList<>();
        // The adapter reuses children restored by the child FragmentManager, so the fields must too.
        for (Fragment restored : getChildFragmentManager().getFragments()) {
            if (restored instanceof RankingListRunDailyFragment) {
                // Matching by type means each tab field picks up its restored instance, so calls
                // such as refreshVisibleTabs reach the fragments actually on screen.
                dailyFragment = (RankingListRunDailyFragment) restored;
            } else if (restored instanceof RankingListRunMonthFragment) {
                monthFragment = (RankingListRunMonthFragment) restored;
            } else if (restored instanceof RankingListRunTotalFragment) {
                totalFragment = (RankingListRunTotalFragment) restored;
            }
        }
        // New instances are made only for tabs that were not restored.
        dailyFragment = dailyFragment != null ? dailyFragment : RankingListRunDailyFragment.newInstance();
        monthFragment = monthFragment != null ? monthFragment : RankingListRunMonthFragment.newInstance();
        totalFragment = totalFragment != null ? totalFragment : RankingListRunTotalFragment.newInstance();
        fragments.add(dailyFragment);
        fragments.add(monthFragment);
        fragments.add(totalFragment);
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), fragments);
        // With three pages, a limit of two keeps the other two tabs alive from any position, so
        // children are not torn down while swiping.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(adapter);
        mIndicator.setViewPager(mViewPager);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Recorded so setUserVisibleHint can skip child refreshes that would otherwise run before
        // the child fragments exist.
        viewCreated = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (viewCreated) {
            refreshChildFragments(); // 当父 fragment 可见性变化时，也通知子 fragment 进行懒加载检查
        }
    }

    private void refreshChildFragments() {
        FragmentManager fragmentManager = getChildFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        if (!fragments.isEmpty()) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof ChildLazyFragment) {
                    ((ChildLazyFragment) fragment).tryLazyLoad();
                }
            }
        }
    }

    RankingListRunDailyFragment dailyFragment;
    RankingListRunMonthFragment monthFragment;
    RankingListRunTotalFragment totalFragment;

    /**
     * Sends the request to all three tabs; the daily tab acts only when its own visibility checks
     * pass. This relies on initData having filled all three fields.
     */
    public void refreshVisibleTabs() {
        if (viewCreated) {
          dailyFragment.loadShareDialogIfVisible();
          monthFragment.tryShowShareDialog();
            totalFragment.shareIfVisible();
        }
    }

    /**
     * getItem returns the prebuilt instances. FragmentPagerAdapter calls it only when no fragment
     * for that position already exists in the manager.
     */
    static class TabPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        TabPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            // A null list reports zero pages rather than throwing.
            return fragments != null ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
