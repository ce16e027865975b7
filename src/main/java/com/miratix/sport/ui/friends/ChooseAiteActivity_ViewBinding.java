/*
 * Connects ChooseAiteActivity's annotated view fields to the views in its layout, and clears them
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

import me.yokeyword.indexablerv.IndexableLayout;

public class ChooseAiteActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private ChooseAiteActivity target;

  /**
   * super binds the toolbar's views first. Every lookup here is required, so a missing id or a
   * view of the wrong type fails with the quoted field description instead of leaving a null
   * field.
   */
  @UiThread
  public ChooseAiteActivity_ViewBinding(ChooseAiteActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mContentView = Utils.findRequiredView(source, R.id.content_view, "field 'mContentView'");
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mEtAite = Utils.findRequiredViewAsType(source, R.id.et_aite, "field 'mEtAite'", EditText.class);
    target.mChooseAiteContent = Utils.findRequiredView(source, R.id.chooseAiteContent, "field 'mChooseAiteContent'");
    target.indexableLayout = Utils.findRequiredViewAsType(source, R.id.indexable_layout, "field 'indexableLayout'", IndexableLayout.class);
    target.mChooseAiteSearch = Utils.findRequiredView(source, R.id.chooseAiteSearch, "field 'mChooseAiteSearch'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChooseAiteActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
    target.mLoadingLayout = null;
    target.mEtAite = null;
    target.mChooseAiteContent = null;
    target.indexableLayout = null;
    target.mChooseAiteSearch = null;
    target.mRecyclerView = null;

    // The base binding is released last, after this subclass's own fields.
    super.unbind();
  }
}
