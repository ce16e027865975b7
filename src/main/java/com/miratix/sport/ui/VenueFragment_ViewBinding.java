/*
 * Binds a VenueFragment's toolbar, page indicator, left text and ViewPager into its fields, and
 * sends taps on the left text to the fragment's onClick. unbind clears those fields and the
 * listener, and throws if called a second time.
 */
package com.miratix.sport.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miratix.sport.R;
import com.miratix.sport.widget.ViewPagerIndicator;

public class VenueFragment_ViewBinding implements Unbinder {
  private VenueFragment target;

  /**
   * Keeps the tapped view so unbind can detach its listener after the fragment's field has been
   * nulled.
   */
  private View view2131296952;

  @UiThread
  public VenueFragment_ViewBinding(final VenueFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", ViewPagerIndicator.class);
    // The left text is fetched once as a View and cast for mTvLeftMenu, and that same instance
    // gets the listener. A missing id or a view that is not a TextView throws at bind time.
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'mTvLeftMenu' and method 'onClick'");
    target.mTvLeftMenu = Utils.castView(view, R.id.tv_left, "field 'mTvLeftMenu'", TextView.class);
    view2131296952 = view;
    // The debouncing listener ignores a tap that follows another before the main thread has
    // handled the first. It then calls target.onClick with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VenueFragment target = this.target;
    // Clearing target first makes a repeated unbind throw here instead of touching nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mIndicator = null;
    target.mTvLeftMenu = null;
    target.mViewPager = null;

    // Removing the listener releases the anonymous instance that captured target.
    view2131296952.setOnClickListener(null);
    view2131296952 = null;
  }
}
