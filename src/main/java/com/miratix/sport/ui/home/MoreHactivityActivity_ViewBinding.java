/*
 * Butter Knife binding for MoreHactivityActivity. After the base toolbar bindings, the constructor
 * finds the content view, the loading layout and the list in the inflated view and stores them in
 * the activity's fields. unbind clears those fields before handing off to the base unbind.
 */
package com.miratix.sport.ui.home;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity_ViewBinding;
import com.miratix.sport.widget.LoadingLayout;

public class MoreHactivityActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private MoreHactivityActivity target;

  @UiThread
  public MoreHactivityActivity_ViewBinding(MoreHactivityActivity target, View source) {
    super(target, source);

    this.target = target;

    // The lookup throws if the id is missing from the layout, and the field name goes into the
    // error message.
    target.mContentView = Utils.findRequiredView(source, R.id.content_view, "field 'mContentView'");
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MoreHactivityActivity target = this.target;
    // A second unbind fails fast instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
    target.mLoadingLayout = null;
    target.mRecyclerView = null;

    // The subclass fields are cleared first and the toolbar bindings last, the reverse of binding.
    super.unbind();
  }
}
