/*
 * Binds the indicator and ViewPager fields of the tab container to views found by ID, and fails if
 * either is missing or mistyped. unbind nulls both fields and throws if called twice.
 */
package com.miratix.sport.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miratix.sport.R;
import com.miratix.sport.widget.ViewPagerIndicator;

public class RankingListRunFragment_ViewBinding implements Unbinder {
  private RankingListRunFragment target;

  @UiThread
  public RankingListRunFragment_ViewBinding(RankingListRunFragment target, View source) {
    this.target = target;

    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.vp_indicator, "field 'mIndicator'", ViewPagerIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_tab, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankingListRunFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndicator = null;
    target.mViewPager = null;
  }
}
