/*
 * Looks up the activity's content view, loading layout and list in the inflated layout and stores
 * them in its fields, after the superclass has bound the toolbar views; unbind clears them again.
 */
package com.miratix.sport.ui.venue;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity_ViewBinding;
import com.miratix.sport.widget.LoadingLayout;

public class VenueDetailsActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private VenueDetailsActivity target;

  @UiThread
  public VenueDetailsActivity_ViewBinding(VenueDetailsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mContentView = Utils.findRequiredView(source, R.id.content_view, "field 'mContentView'");
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VenueDetailsActivity target = this.target;
    // A second unbind finds target already null and throws, so the bindings can be cleared only
    // once.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;

      target.mContentView = null;
      target.mLoadingLayout = null;
      target.mRecyclerView = null;

      // This class nulls its own fields first, and then the superclass releases the toolbar
      // bindings.
      super.unbind();
    }
  }
}
