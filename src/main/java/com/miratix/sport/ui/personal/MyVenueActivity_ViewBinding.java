/*
 * Binds MyVenueActivity's content view, loading layout, list, manage bar and select-all text after
 * the superclass has bound the toolbar. Clicks on tv_all_sel and tv_delete are sent to the
 * activity's onClick, which switches on the view id. unbind clears the fields and detaches both
 * listeners before the superclass clears its own bindings; calling it twice throws
 * IllegalStateException.
 */
package com.miratix.sport.ui.personal;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity_ViewBinding;
import com.miratix.sport.widget.LoadingLayout;

public class MyVenueActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private MyVenueActivity target;

  private View viewTvAllSel;

  private View viewTvDelete;

  @UiThread
  public MyVenueActivity_ViewBinding(final MyVenueActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mContentView = Utils.findRequiredView(source, R.id.content_view, "field 'mContentView'");
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayout = Utils.findRequiredView(source, R.id.layout, "field 'mLayout'");
    // tv_all_sel is both a field and a click target, so the single lookup is cast with castView
    // for the field and also receives the listener.
    view = Utils.findRequiredView(source, R.id.tv_all_sel, "field 'mTvAllSel' and method 'onClick'");
    target.mTvAllSel = Utils.castView(view, R.id.tv_all_sel, "field 'mTvAllSel'", TextView.class);
    viewTvAllSel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_delete is bound only for clicks and has no field in the activity.
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onClick'");
    viewTvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyVenueActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
    target.mLoadingLayout = null;
    target.mRecyclerView = null;
    target.mLayout = null;
    target.mTvAllSel = null;

    // Removing the listeners ends the views' references to the activity through the anonymous
    // classes.
    viewTvAllSel.setOnClickListener(null);
    viewTvAllSel = null;
    viewTvDelete.setOnClickListener(null);
    viewTvDelete = null;

    super.unbind();
  }
}
