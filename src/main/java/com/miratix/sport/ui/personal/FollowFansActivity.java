/*
 * Shows two pages in a ViewPager, the follow list at position 0 and the fans list at position 1,
 * with a ViewPagerIndicator following the pager. The first page shown comes from the "index"
 * extra. The count labels above the pages are filled from EventBus events that the pages post, so
 * the activity registers in initEvents and unregisters in onDestroy. The edit menu item flips its
 * own title between edit and cancel, and on each tap tells the page currently on screen to switch
 * its mode.
 */
package com.miratix.sport.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.event.CodeMessage;
import com.miratix.sport.event.IndexedObject;
import com.miratix.sport.widget.ViewPagerIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 关注和粉丝: the followed users and the fans, one page each. The "index" extra chooses the page
 * shown first (0 follow, 1 fans); edit switches the shown page between browsing and selecting.
 */
public class FollowFansActivity extends ToolbarActivity {

    /**
     * Serves the given array as the pages in array order, so the count is the array length and
     * position 0 is the first element.
     */
    static class FollowFansPagerAdapter extends FragmentPagerAdapter {

        private Fragment[] fragments;

        FollowFansPagerAdapter(FragmentManager fm, Fragment[] fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }
    }

    private ViewPager mViewPager;
    private TextView mTvFollow;
    private TextView mTvFans;

    private FollowFansFollowFragment followFragment;
    private FollowFansFansFragment fansFragment;
    private int index;

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.follow_and_fans);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_follow_fans;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        // When the extra is absent the default 0 opens the follow page; it is read before
        // super.onCreate so index already holds it during any setup the base class does there.
        index = intent.getIntExtra("index", 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        ViewPagerIndicator indicator = findViewById(R.id.indicator);
        mViewPager = findViewById(R.id.view_pager);
        mTvFollow = findViewById(R.id.tv_follow);
        mTvFans = findViewById(R.id.tv_fans);
        followFragment = FollowFansFollowFragment.newInstance();
        fansFragment = FollowFansFansFragment.newInstance();
        mViewPager.setAdapter(new FollowFansPagerAdapter(getSupportFragmentManager(),
                new Fragment[] { followFragment, fansFragment }));
        indicator.setViewPager(mViewPager);
        // ViewPager clamps the position to the page range, so an index of 5 would show the fans
        // page and a negative one the follow page.
        mViewPager.setCurrentItem(index);
    }

    @Override
    protected void initEvents() {
        // Needed for both @Subscribe methods to receive events; onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    /**
     * The follow page posts its count as index 13 (the personal page reads it too).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowCountEvent(IndexedObject event) {
        if (event.index == 13) {
            // With data "12" the label becomes the follow string, a space, then 12.
            mTvFollow.setText(getString(R.string.follow) + " " + event.data);
        }
    }

    /**
     * The fans page posts its count as code 14.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCountEvent(CodeMessage event) {
        if (event.code == 14) {
            // The message carries the count as text, so "7" shows as the fans string followed by "
            // 7".
            mTvFans.setText(getString(R.string.fans) + " " + event.message);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.btn_edit) {
            // The current title tells the state: if it reads edit, this tap starts editing and the
            // title becomes cancel; any other title returns it to edit.
            boolean editing = getString(R.string.edit).contentEquals(item.getTitle());
            item.setTitle(editing ? R.string.cancel : R.string.edit);
            // Only the page on screen switches mode; the other page keeps the mode it had.
            if (mViewPager.getCurrentItem() == 0) {
                followFragment.tryLazyLoad();
            } else {
                fansFragment.tryLazyLoad();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
