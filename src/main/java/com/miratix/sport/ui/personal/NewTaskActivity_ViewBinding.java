/*
 * Binds three NewTaskActivity fields to views in the given layout by id, on top of the toolbar
 * bindings, and clears them again in unbind. Each lookup is required, so a missing id or a view of
 * the wrong type fails while binding rather than at first use.
 */
package com.miratix.sport.ui.personal;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity_ViewBinding;
import com.miratix.sport.widget.LoadingLayout;

public class NewTaskActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private NewTaskActivity target;

  @UiThread
  public NewTaskActivity_ViewBinding(NewTaskActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mContentView = Utils.findRequiredView(source, R.id.rfl_content, "field 'mContentView'");
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_tasks, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NewTaskActivity target = this.target;
    // A second unbind call throws, because the first one already nulled target; nulling target
    // before the fields is what makes this check hold.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
    target.mLoadingLayout = null;
    target.mRecyclerView = null;

    super.unbind();
  }
}
