/*
 * Builds a two-page swipeable screen below the toolbar that ToolbarActivity provides.
 * MyActivitySignUpFragment is page 0 and MyActivityFinishFragment is page 1. initData puts both
 * fragments in a list, wraps the list in a FragmentPagerAdapter, sets that adapter on the
 * ViewPager and then attaches the ViewPagerIndicator to the pager.
 */
package com.miratix.sport.ui.personal;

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

public class MyActivityActivity extends ToolbarActivity {

    @BindView(R.id.indicator)
    ViewPagerIndicator mIndicator;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myactivity;
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.myactivity);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // The order of the add calls sets the page order, and so the order of the indicator's
        // tabs.
        List<Fragment> pagerList = new ArrayList<>();
        pagerList.add(MyActivitySignUpFragment.newInstance());
        pagerList.add(MyActivityFinishFragment.newInstance());

        // The activity's support FragmentManager owns the page fragments and keeps them across
        // page switches.
        MyActivityPagerAdapter adapter = new MyActivityPagerAdapter(getSupportFragmentManager(), pagerList);
        mViewPager.setAdapter(adapter);
        // This runs after setAdapter, so the pager already holds both pages when the indicator is
        // attached.
        mIndicator.setViewPager(mViewPager);
    }

    /**
     * Holds every fragment it is given. FragmentPagerAdapter only calls getItem for a position
     * whose fragment is not already in the manager.
     */
    static class MyActivityPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        MyActivityPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            fragments = list;
        }

        @Override
        public int getCount() {
            // A null list reports zero pages instead of failing on size().
            return fragments != null ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
