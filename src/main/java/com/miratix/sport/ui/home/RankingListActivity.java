/*
 * Hosts the heat and running ranking pages in a view pager with a round indicator. initData reuses
 * any fragments the fragment manager restored under the pager's standard tags and creates new ones
 * only when none are found. This keeps the fields pointing at the pages actually on screen, which
 * matters because the toolbar's refresh action calls into both of them.
 */
package com.miratix.sport.ui.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.widget.ViewPagerRoundIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜
 */
public class RankingListActivity extends ToolbarActivity {
    @Override
    protected CharSequence getTitleText() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ranking_list;
    }

    @BindView(R.id.indicator)
    ViewPagerRoundIndicator mIndicator;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    RankingListHotFragment hotFragment;
    RankingListRunFragment runFragment;

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        List<Fragment> fragments = new ArrayList<>();
        // FragmentPagerAdapter tags each page it adds as "android:switcher:<pager id>:<position>",
        // so after recreation these lookups return the restored instances. The instanceof checks
        // fall back to a new fragment when the tag is absent or holds another type.
        Fragment hot = findPage(0);
        Fragment run = findPage(1);
        hotFragment = hot instanceof RankingListHotFragment
                ? (RankingListHotFragment) hot : RankingListHotFragment.newInstance();
        runFragment = run instanceof RankingListRunFragment
                ? (RankingListRunFragment) run : RankingListRunFragment.newInstance();
        fragments.add(hotFragment);
        fragments.add(runFragment);

        RankingListPagerAdapter adapter = new RankingListPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        mIndicator.setViewPager(mViewPager);
    }

    private Fragment findPage(int position) {
        return getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + R.id.view_pager + ":" + position);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ranking_list, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_refresh) {
            refreshFragments();
        }
        // The refresh item is still passed to super after it is handled, so the return value
        // always comes from the base class.
        return super.onOptionsItemSelected(item);
    }

    private void refreshFragments() {
        // Both page fields are set in initData, so this needs initData to have run first.
        hotFragment.refreshTabs();
        runFragment.refreshVisibleTabs();
    }

    static class RankingListPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        RankingListPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
