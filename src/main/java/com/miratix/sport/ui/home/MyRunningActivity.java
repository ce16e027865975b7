/*
 * Hosts two pages in a ViewPager with an indicator: MyRunningSignUpFragment first and
 * MyRunningFinishFragment second. On a fresh start both fragments are created new. After
 * recreation, fragments restored by the FragmentManager are reused by class, and only missing
 * pages are built again.
 */
package com.miratix.sport.ui.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.widget.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class MyRunningActivity extends ToolbarActivity {

    @BindView(R.id.indicator)
    ViewPagerIndicator mIndicator;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.my_run);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        List<Fragment> baseFragments;

        if (savedInstanceState == null) {
            baseFragments = new ArrayList<>();

            MyRunningSignUpFragment signUpFragment = MyRunningSignUpFragment.newInstance();
            MyRunningFinishFragment finishFragment = MyRunningFinishFragment.newInstance();

            baseFragments.add(signUpFragment);
            baseFragments.add(finishFragment);
        }else {
            // FragmentPagerAdapter reattaches a fragment already registered under its tag instead
            // of calling getItem. Reusing the restored instances keeps this list pointing at the
            // fragments actually on screen.
            FragmentManager fragmentManager = getSupportFragmentManager();
            baseFragments = new ArrayList<>();
            // Slot 0 is the sign-up page and slot 1 the finished page, matched by class. Any other
            // restored fragment is ignored.
            Fragment[] pages = new Fragment[2];
            for (Fragment f : fragmentManager.getFragments()) {
                if (f instanceof MyRunningSignUpFragment) {
                    pages[0] = f;
                } else if (f instanceof MyRunningFinishFragment) {
                    pages[1] = f;
                }
            }
            // A page that was not restored is recreated, so both branches produce exactly two
            // fragments in the same order.
            baseFragments.add(pages[0] != null ? pages[0] : MyRunningSignUpFragment.newInstance());
            baseFragments.add(pages[1] != null ? pages[1] : MyRunningFinishFragment.newInstance());
        }

        FragmentListAdapter adapter = new FragmentListAdapter(getSupportFragmentManager(), baseFragments);

        // With only two pages, a limit of 1 keeps the other page alive while one is showing.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(adapter);

        // Linked after setAdapter, so the pager already has its pages when the indicator attaches.
        mIndicator.setViewPager(mViewPager);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_running;
    }

    /**
     * Serves a fixed list of fragments by position. A null list reports zero pages, and getItem
     * expects a position inside the list.
     */
    static class FragmentListAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        FragmentListAdapter(FragmentManager fm, List<Fragment> fragments) {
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
}
