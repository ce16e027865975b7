/*
 * Shows the hot ranking as three pages (daily, month, total) in a ViewPager, with a
 * ViewPagerIndicator tracking the current page. initData builds the page list, but first takes any
 * child fragments the child FragmentManager already holds so that the fields point at the
 * instances actually on screen. Once onViewCreated has run, each visibility change is forwarded to
 * every child that is a ChildLazyFragment, which then decides whether to load. refreshTabs asks
 * each page to open its share dialog, and each page applies its own readiness checks.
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

/**
 * ================================================
 * 描    述：    热度
 * ================================================
 */
public class RankingListHotFragment extends BaseFragment {

    /**
     * These page references are called directly by refreshTabs, so they must be the same objects
     * the pager displays, not discarded fresh copies.
     */
    RankingListHotDailyFragment dailyFragment;
    RankingListHotMonthFragment monthFragment;
    RankingListHotTotalFragment totalFragment;
    @BindView(R.id.indicator)
    ViewPagerIndicator mIndicator;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    /**
     * Set only in onViewCreated and never cleared; it keeps setUserVisibleHint and refreshTabs
     * from touching children or page fields before the view exists.
     */
    private boolean viewCreated;

    public static RankingListHotFragment newInstance() {
        return new RankingListHotFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ranking_list_hot;
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // The add order below is the page order: index 0 is daily, 1 is month and 2 is total.
        List<Fragment> fragments = new ArrayList<>();
        dailyFragment = RankingListHotDailyFragment.newInstance();
        monthFragment = RankingListHotMonthFragment.newInstance();
        // The fresh instances are only fallbacks; the loop below replaces each one with a restored
        // child of the same type, if there is one.
        totalFragment = RankingListHotTotalFragment.newInstance();
        // After a view recreation the adapter reuses the restored children, so hold those instead.
        for (Fragment childFragment : getChildFragmentManager().getFragments()) {
            if (childFragment instanceof RankingListHotDailyFragment) {
                dailyFragment = (RankingListHotDailyFragment) childFragment;
            } else if (childFragment instanceof RankingListHotMonthFragment) {
                monthFragment = (RankingListHotMonthFragment) childFragment;
            } else if (childFragment instanceof RankingListHotTotalFragment) {
                totalFragment = (RankingListHotTotalFragment) childFragment;
            }
        }
        fragments.add(dailyFragment);
        fragments.add(monthFragment);
        fragments.add(totalFragment);

        RankingListPagerAdapter pagerAdapter =
                new RankingListPagerAdapter(getChildFragmentManager(), fragments);
        // With three pages, a limit of 2 keeps both other pages alive from any position, so all
        // three children stay attached while the user swipes.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(pagerAdapter);
        mIndicator.setViewPager(mViewPager);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (viewCreated) {
            // Visibility of this parent changes what its children may load, so each lazy child
            // gets a chance to re-check.
            notifyChildLazyFragments();
        }
    }

    /**
     * Calls tryLazyLoad on every child that extends ChildLazyFragment; other children are skipped,
     * and the call itself does nothing else.
     */
    private void notifyChildLazyFragments() {
        List<Fragment> childFragments = getChildFragmentManager().getFragments();
        if (!childFragments.isEmpty()) {
            for (Fragment childFragment : childFragments) {
                if (childFragment instanceof ChildLazyFragment) {
                    ((ChildLazyFragment) childFragment).tryLazyLoad();
                }
            }
        }
    }

    /**
     * Each child runs its own readiness check; the month page, for example, only opens a dialog
     * when it is visible, loaded and its parent is visible.
     */
    public void refreshTabs() {
        if (viewCreated) {
            dailyFragment.tryShowShareDialog();
            monthFragment.showShareDialogIfReady();
            totalFragment.showShareIfVisible();
        }
    }

    /**
     * FragmentPagerAdapter only calls getItem when the manager has no fragment for a position,
     * which is why initData must reuse restored children.
     */
    static class RankingListPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        RankingListPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages instead of throwing.
            return null != fragments ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int index) {
            return fragments.get(index);
        }
    }
}
