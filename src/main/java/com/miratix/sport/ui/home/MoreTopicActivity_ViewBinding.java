/*
 * Butter Knife binding for MoreTopicActivity. After the base toolbar bindings, the constructor
 * finds the content view, the loading layout and the list in the inflated view and sets them on
 * the activity. unbind clears them and then calls the base unbind.
 */
package com.miratix.sport.ui.home;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity_ViewBinding;
import com.miratix.sport.widget.LoadingLayout;

public class MoreTopicActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private MoreTopicActivity target;

  @UiThread
  public MoreTopicActivity_ViewBinding(MoreTopicActivity target, View source) {
    super(target, source);

    this.target = target;

    // The lookup throws when the id is missing from the layout, and the error names the field.
    target.mContentView = Utils.findRequiredView(source, R.id.content_view, "field 'mContentView'");
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MoreTopicActivity target = this.target;
    // A repeated unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
    target.mLoadingLayout = null;
    target.mRecyclerView = null;

    // The base toolbar bindings are released only after this class's own fields.
    super.unbind();
  }
}
