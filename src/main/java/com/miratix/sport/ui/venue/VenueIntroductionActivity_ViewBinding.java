/*
 * Binds the introduction activity's content view, loading layout and text view on top of the
 * toolbar bindings made by the superclass, and releases them on unbind.
 */
package com.miratix.sport.ui.venue;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity_ViewBinding;
import com.miratix.sport.widget.LoadingLayout;

public class VenueIntroductionActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private VenueIntroductionActivity target;

  @UiThread
  public VenueIntroductionActivity_ViewBinding(VenueIntroductionActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.mContentView = Utils.findRequiredView(source, R.id.content_view, "field 'mContentView'");
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    VenueIntroductionActivity target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
    target.mLoadingLayout = null;
    target.mTvContent = null;

    // This class clears its own fields before the superclass releases its bindings.
    super.unbind();
  }
}
