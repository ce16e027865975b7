/*
 * Butter Knife binding for MoreQuestionActivity. After the base toolbar bindings, the constructor
 * looks up the content view, the loading layout and the list in the inflated view and assigns them
 * to the activity. unbind nulls those fields and then calls the base unbind.
 */
package com.miratix.sport.ui.home;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity_ViewBinding;
import com.miratix.sport.widget.LoadingLayout;

public class MoreQuestionActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private MoreQuestionActivity target;

  @UiThread
  public MoreQuestionActivity_ViewBinding(MoreQuestionActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing id makes the lookup throw, with the field name in the message.
    target.mContentView = Utils.findRequiredView(source, R.id.content_view, "field 'mContentView'");
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MoreQuestionActivity target = this.target;
    // unbind may run only once; a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
    target.mLoadingLayout = null;
    target.mRecyclerView = null;

    // The base toolbar bindings are cleared last, after this class's own fields.
    super.unbind();
  }
}
