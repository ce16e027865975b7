/*
 * Binds HisHomePageActivity's view fields to views in its layout, Butter Knife style, and clears
 * them again on unbind. The constructor calls the parent first so the toolbar views are bound. It
 * then looks up each required view by id, and each lookup throws if the id is missing or the view
 * has the wrong type. The follow button's view is kept in a field so that unbind can detach its
 * click listener, which forwards taps to target.onClick.
 */
package com.miratix.sport.ui.friends;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity_ViewBinding;
import com.miratix.sport.widget.ViewPagerIndicator;

public class HisHomePageActivity_ViewBinding extends ToolbarActivity_ViewBinding {
    /**
     * Set in the constructor and cleared by unbind; null here means the bindings are already
     * released.
     */
    private HisHomePageActivity target;

    private View followView;

    @UiThread
    public HisHomePageActivity_ViewBinding(final HisHomePageActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
        target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'mCivAvatar'", ImageView.class);
        target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
        target.mTvFollowFans = Utils.findRequiredViewAsType(source, R.id.tv_follow_fans, "field 'mTvFollowFans'", TextView.class);
        target.mTvLabel1 = Utils.findRequiredViewAsType(source, R.id.tv_label1, "field 'mTvLabel1'", TextView.class);
        target.mTvLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_label2, "field 'mTvLabel2'", TextView.class);
        target.mTvLabel3 = Utils.findRequiredViewAsType(source, R.id.tv_label3, "field 'mTvLabel3'", TextView.class);
        target.mTvLabel4 = Utils.findRequiredViewAsType(source, R.id.tv_label4, "field 'mTvLabel4'", TextView.class);
        // Looked up as a plain view and kept, because the same view both fills mTvFollow and
        // carries the listener that unbind must remove.
        followView = Utils.findRequiredView(source, R.id.tv_follow, "field 'mTvFollow' and method 'onClick'");
        target.mTvFollow = Utils.castView(followView, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so fast double taps reach onClick only once.
        followView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", ViewPagerIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_his_home_page, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        HisHomePageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any second unbind call hit the exception above.
        this.target = null;

        target.mIvBg = null;
        target.mCivAvatar = null;
        target.mTvNickName = null;
        target.mTvFollowFans = null;
        target.mTvLabel1 = null;
        target.mTvLabel2 = null;
        target.mTvLabel3 = null;
        target.mTvLabel4 = null;
        target.mTvFollow = null;
        target.mIndicator = null;
        target.mViewPager = null;

        followView.setOnClickListener(null);
        followView = null;

        // The parent is released last, after this class has dropped its own fields and listener.
        super.unbind();
    }
}
