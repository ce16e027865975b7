/*
 * Binds MyHealthyTreeActivity's annotated view fields and its click handler to views found under a
 * given root, using ButterKnife's Utils and DebouncingOnClickListener. The constructor looks up
 * each required view and assigns it to the target, then hooks the two buttons so their clicks go
 * to target.onClick. unbind undoes this: it nulls the fields, detaches both listeners and then
 * lets the ToolbarActivity binding clear its own views. A second unbind throws.
 */
package com.miratix.sport.ui.personal;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity_ViewBinding;
import com.miratix.sport.widget.LoadingLayout;
import com.miratix.sport.widget.TextProgressBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyHealthyTreeActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  /**
   * Held so that unbind can null the target's fields. It is null after unbind, which marks the
   * binding as cleared.
   */
  private MyHealthyTreeActivity target;

  /**
   * Kept only so that unbind can detach this button's listener.
   */
  private View treeDetailsView;

  private View healthyValueExplainView;

  @UiThread
  public MyHealthyTreeActivity_ViewBinding(MyHealthyTreeActivity target, View source) {
    // The superclass binds its toolbar-level views first, before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source, and the quoted text names the
    // field in that error.
    target.mContentView = Utils.findRequiredView(source, R.id.ll_content, "field 'mContentView'");
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'mCivAvatar'", CircleImageView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickName'", TextView.class);
    target.mTvThreeLevel = Utils.findRequiredViewAsType(source, R.id.tv_three_level, "field 'mTvThreeLevel'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", TextProgressBar.class);
    target.mIvTree = Utils.findRequiredViewAsType(source, R.id.iv_tree, "field 'mIvTree'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_tree_details, "method 'onClick'");
    treeDetailsView = view;
    // DebouncingOnClickListener ignores clicks that come right after an accepted one, so a double
    // tap does not open the screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_healthy_value_explain, "method 'onClick'");
    healthyValueExplainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyHealthyTreeActivity target = this.target;
    // Refuses a second unbind, because the target's fields are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
    target.mLoadingLayout = null;
    target.mCivAvatar = null;
    target.mTvNickName = null;
    target.mTvThreeLevel = null;
    target.mProgressBar = null;
    target.mIvTree = null;

    // Detaching the listeners stops the views from keeping the anonymous listeners alive, since
    // those listeners capture target.
    treeDetailsView.setOnClickListener(null);
    treeDetailsView = null;
    healthyValueExplainView.setOnClickListener(null);
    healthyValueExplainView = null;

    super.unbind();
  }
}
