/*
 * Butter Knife binding for MyRunningActivity. After the base toolbar bindings, the constructor
 * looks up the indicator and the pager in the inflated view and stores them on the activity.
 * unbind nulls both fields and then releases the base bindings.
 */
package com.miratix.sport.ui.home;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity_ViewBinding;
import com.miratix.sport.widget.ViewPagerIndicator;

public class MyRunningActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private MyRunningActivity target;

  @UiThread
  public MyRunningActivity_ViewBinding(MyRunningActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if its id is absent from the layout, naming the field.
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", ViewPagerIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyRunningActivity target = this.target;
    // unbind works once only; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndicator = null;
    target.mViewPager = null;

    // The base toolbar bindings are cleared after this class's own fields.
    super.unbind();
  }
}
