/*
 * Shows another user's profile: header images, name, follow and fan counts, optional labels and a
 * follow button, above a ViewPager of three fragments built for userId. userId is read from the
 * launching Intent in onCreate, ahead of initEvents and initData, which use it. The presenter
 * loads the profile into showHomePage, which sets dataReady and seeds followState. The follow
 * button sends one of two presenter requests depending on followState, and the clickable flag
 * blocks repeat taps until a result callback sets it again.
 */
package com.miratix.sport.ui.friends;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jaeger.library.StatusBarUtil;
import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.bean.friends.HisHomePage;
import com.miratix.sport.contract.friends.ClubFollowView;
import com.miratix.sport.friends.presenter.HomePagePresenter;
import com.miratix.sport.friends.view.HisHomePageView;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.widget.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.google.gson.Gson;

public class HisHomePageActivity extends ToolbarActivity implements HisHomePageView {

    @BindView(R.id.iv_bg)
    ImageView mIvBg;
    @BindView(R.id.civ_avatar)
    ImageView mCivAvatar;
    @BindView(R.id.tv_nick_name)
    TextView mTvNickName;
    @BindView(R.id.tv_follow_fans)
    TextView mTvFollowFans;
    @BindView(R.id.tv_follow)
    TextView mTvFollow;
    @BindView(R.id.tv_label1)
    TextView mTvLabel1;
    @BindView(R.id.tv_label2)
    TextView mTvLabel2;
    @BindView(R.id.tv_label3)
    TextView mTvLabel3;
    @BindView(R.id.tv_label4)
    TextView mTvLabel4;
    @BindView(R.id.indicator)
    ViewPagerIndicator mIndicator;
    @BindView(R.id.vp_his_home_page)
    ViewPager mViewPager;

    private ClubFollowView presenter;
    private Gson gson;
    private String userId; //用户id
    private int followState; //关注状态
    /**
     * clickable is cleared by a follow tap and set again by the result callbacks. dataReady stays
     * false until showHomePage, so taps before the profile arrives are ignored.
     */
    private boolean clickable = true, dataReady;

    @Override
    protected void preInit() {
        StatusBarUtil.setTranslucentForImageView(activity, 0, toolbar);
    }

    @Override
    protected void initEvents() {
        presenter = new HomePagePresenter(HisHomePageActivity.this);
        // Starts the profile request as soon as the presenter exists; until showHomePage runs,
        // followState and the button text are only defaults.
        presenter.showFollowCount(userId);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        gson = new Gson();

        List<Fragment> fragments;
        // After a restore, FragmentPagerAdapter finds its pages in the fragment manager and does
        // not call getItem for them. The restored pages are therefore picked out by type so the
        // adapter and the manager hold the same instances, in page order.
        if (savedInstanceState == null) {
            fragments = new ArrayList<>();
            HisHomePageDynamicFragment dynamic = HisHomePageDynamicFragment.newInstance(userId);
            HisHomePageCollectFragment collection = HisHomePageCollectFragment.newInstance(userId);
            HisHomePageHealthyFragment healthy = HisHomePageHealthyFragment.newInstance(userId);
            fragments.add(dynamic);
            fragments.add(collection);
            fragments.add(healthy);
        } else {
            fragments = new ArrayList<>();
            Fragment[] pages = new Fragment[3];
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f instanceof HisHomePageDynamicFragment) {
                    pages[0] = f;
                } else if (f instanceof HisHomePageCollectFragment) {
                    pages[1] = f;
                } else if (f instanceof HisHomePageHealthyFragment) {
                    pages[2] = f;
                }
            }
            // A page missing from the manager is created fresh, so the list always holds three
            // fragments in page order.
            fragments.add(pages[0] != null ? pages[0] : HisHomePageDynamicFragment.newInstance(userId));
            fragments.add(pages[1] != null ? pages[1] : HisHomePageCollectFragment.newInstance(userId));
            fragments.add(pages[2] != null ? pages[2] : HisHomePageHealthyFragment.newInstance(userId));
        }
        HomePagerAdapter adapter = new HomePagerAdapter(getSupportFragmentManager(), fragments);
        // With three pages, a limit of 2 keeps both other pages alive from any page, so none is
        // destroyed while swiping.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(adapter);
        mIndicator.setViewPager(mViewPager);
    }

    @OnClick(R.id.tv_follow)
    void onClick(View view) {
        if (view.getId() == R.id.tv_follow && dataReady && clickable) {
            clickable = false;
            // followState 0 sends showFollowError(userId). Otherwise the id is wrapped in a
            // one-element JSON array, e.g. abc becomes ["abc"], for showFollowStatus.
            if (followState == 0) {
                presenter.showFollowError(userId);
            } else {
                List<String> list = new ArrayList<>();
                list.add(userId);
                String userIds = gson.toJson(list);
                presenter.showFollowStatus(userIds);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate so userId is already set when initEvents and initData use it.
        userId = getIntent().getStringExtra("userId");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.cancel();
    }

    @Override
    public void showHomeLoading() {

    }

    @Override
    public void showHomeError(String message) {
        ToastUtil.showToast(context, message);
        // Puts the button text and followState back to the unfollowed state, 0.
        mTvFollow.setText(R.string.jia_follow);
        followState = 0;
    }

    @Override
    public void showHomePage(HisHomePage page) {
        dataReady = true;

        RequestOptions backgroundOptions = new RequestOptions()
                .placeholder(R.drawable.bg_default)
                .error(R.drawable.bg_default);
        Glide.with(activity)
                .load(page.backgroundPic)
                .apply(backgroundOptions)
                .into(mIvBg);

        RequestOptions avatarOptions = new RequestOptions()
                .placeholder(R.drawable.ic_default_user_head_portrait)
                .error(R.drawable.ic_default_user_head_portrait);
        Glide.with(activity)
                .load(page.avatarUrl)
                .apply(avatarOptions)
                .into(mCivAvatar);

        mTvNickName.setText(page.userName);
        // Both counts are turned into strings first, so format_follow_and_fans must use string
        // placeholders; the locale is fixed rather than taken from the device.
        mTvFollowFans.setText(String.format(Locale.CHINA, getString(R.string.format_follow_and_fans), String.valueOf(page.followCount), String.valueOf(page.fansCount)));
        // TextUtils.isEmpty treats null and "" alike, so either value hides the label; the level
        // label is always shown.
        if (TextUtils.isEmpty(page.yearAfter)) {
            mTvLabel1.setVisibility(View.GONE);
        } else {
            mTvLabel1.setVisibility(View.VISIBLE);
            mTvLabel1.setText(page.yearAfter);
        }

        mTvLabel2.setVisibility(View.VISIBLE);
        mTvLabel2.setText(String.format(Locale.CHINA, getString(R.string.format_lv), String.valueOf(page.grade)));

        if (TextUtils.isEmpty(page.address)) {
            mTvLabel3.setVisibility(View.GONE);
        } else {
            mTvLabel3.setVisibility(View.VISIBLE);
            mTvLabel3.setText(page.address);
        }

        if (TextUtils.isEmpty(page.constellation)) {
            mTvLabel4.setVisibility(View.GONE);
        } else {
            mTvLabel4.setVisibility(View.VISIBLE);
            mTvLabel4.setText(page.constellation);
        }

        // The user's own profile hides the follow button. For others, isFollow picks the button
        // text and seeds followState, which decides the next tap's request.
        if (page.isMySelf == 0) { //不是自己
            if (page.isFollow == 0) { //未关注
                followState = 0;
                mTvFollow.setVisibility(View.VISIBLE);
                mTvFollow.setText(R.string.jia_follow);
            } else { //已关注
                followState = 1;
                mTvFollow.setVisibility(View.VISIBLE);
                mTvFollow.setText(R.string.already_follow);
            }
        } else {
            mTvFollow.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideHomeEmpty() {
        ToastUtil.showToastResId(context, R.string.net_error);
        clickable = true;
    }

    @Override
    public void hideHomeLoading() {
        ToastUtil.showToastResId(context, R.string.net_error);
        clickable = true;
    }

    @Override
    public void hideHomeRetry() {

    }

    @Override
    public void showHomeFailure(String message) {
        ToastUtil.showToast(context, message);
        clickable = true;
    }

    @Override
    public void showHomeNotice(String message) {

    }

    @Override
    public void showHomeHint(String message) {
        ToastUtil.showToast(context, message);
        // Marks the user followed, so the next tap takes the showFollowStatus branch.
        mTvFollow.setText(R.string.already_follow);
        followState = 1;
    }

    @Override
    public void showHomeToast(String message) {
        ToastUtil.showToast(context, message);
        clickable = true;
    }

    @Override
    public void showHomeRetry() {
        clickable = true;
    }

    @Override
    public void showHomeEmpty() {
        clickable = true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_his_home_page;
    }

    @Override
    protected CharSequence getTitleText() {
        return null;
    }

    /**
     * Serves the fixed list built in initData. FragmentPagerAdapter calls getItem only for pages
     * the fragment manager does not already hold.
     */
    static class HomePagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        HomePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return fragments != null ? fragments.size() : 0;
        }
    }
}
