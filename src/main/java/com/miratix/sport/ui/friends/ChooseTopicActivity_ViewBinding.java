/*
 * Connects ChooseTopicActivity's annotated view fields to the views in its layout, and clears them
 * again on unbind.
 */
package com.miratix.sport.ui.friends;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity_ViewBinding;
import com.miratix.sport.widget.LoadingLayout;

public class ChooseTopicActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private ChooseTopicActivity target;

  /**
   * super binds the toolbar's views first. Every lookup here is required, so a missing id or a
   * view of the wrong type fails with the quoted field description instead of leaving a null
   * field.
   */
  @UiThread
  public ChooseTopicActivity_ViewBinding(ChooseTopicActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mContentView = Utils.findRequiredView(source, R.id.content_view, "field 'mContentView'");
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mEtSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'mEtSearchContent'", EditText.class);
    target.mChooseTopicContent = Utils.findRequiredView(source, R.id.chooseTopicContent, "field 'mChooseTopicContent'");
    target.mRecyclerViewContent = Utils.findRequiredViewAsType(source, R.id.rvTopicContent, "field 'mRecyclerViewContent'", RecyclerView.class);
    target.mChooseTopicNew = Utils.findRequiredView(source, R.id.chooseTopicNew, "field 'mChooseTopicNew'");
    target.mRecyclerViewNew = Utils.findRequiredViewAsType(source, R.id.rvTopicNew, "field 'mRecyclerViewNew'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChooseTopicActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
    target.mLoadingLayout = null;
    target.mEtSearchContent = null;
    target.mChooseTopicContent = null;
    target.mRecyclerViewContent = null;
    target.mChooseTopicNew = null;
    target.mRecyclerViewNew = null;

    // The base binding is released last, after this subclass's own fields.
    super.unbind();
  }
}
