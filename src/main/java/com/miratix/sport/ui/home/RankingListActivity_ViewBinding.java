/*
 * Adds the indicator and view pager bindings on top of the toolbar bindings made by the
 * superclass. unbind undoes them in reverse order: this class's fields first, then the
 * superclass's.
 */
package com.miratix.sport.ui.home;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity_ViewBinding;
import com.miratix.sport.widget.ViewPagerRoundIndicator;

public class RankingListActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private RankingListActivity target;

  @UiThread
  public RankingListActivity_ViewBinding(RankingListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", ViewPagerRoundIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    RankingListActivity target = this.target;
    // A second unbind throws before anything is cleared. On the first call, super.unbind runs only
    // after this class's fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndicator = null;
    target.mViewPager = null;

    super.unbind();
  }
}
