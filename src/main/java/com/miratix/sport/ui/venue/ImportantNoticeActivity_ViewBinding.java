/*
 * Binds the content view, loading layout and notice list of the important notice screen, after the
 * parent binding's toolbar views. Unbind clears them, and a second unbind throws.
 */
package com.miratix.sport.ui.venue;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity_ViewBinding;
import com.miratix.sport.widget.LoadingLayout;

public class ImportantNoticeActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private ImportantNoticeActivity target;

  @UiThread
  public ImportantNoticeActivity_ViewBinding(ImportantNoticeActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws when the id is missing or, for the typed lookups, when the view
    // has another class, so layout errors surface when the screen is created.
    target.mContentView = Utils.findRequiredView(source, R.id.content_view, "field 'mContentView'");
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ImportantNoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
    target.mLoadingLayout = null;
    target.mRecyclerView = null;

    super.unbind();
  }
}
