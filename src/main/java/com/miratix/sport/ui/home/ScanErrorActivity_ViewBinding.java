/*
 * Binds ScanErrorActivity's result TextView after the toolbar bindings made by the parent class.
 * unbind clears it before the parent releases its own views, and a second unbind throws.
 */
package com.miratix.sport.ui.home;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity_ViewBinding;

public class ScanErrorActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private ScanErrorActivity target;

  @UiThread
  public ScanErrorActivity_ViewBinding(ScanErrorActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'mTvResult'", TextView.class);
  }

  @Override
  public void unbind() {
    ScanErrorActivity target = this.target;
    // Throws if the bindings were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvResult = null;

    super.unbind();
  }
}
