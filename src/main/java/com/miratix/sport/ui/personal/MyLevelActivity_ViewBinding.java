/*
 * Binds MyLevelActivity's nine annotated view fields and its rule-explain click handler to views
 * under a given root, using ButterKnife's Utils. The constructor looks up each required view by id
 * and assigns it to the target, then routes rule-explain clicks through a debouncing listener to
 * target.onClick. unbind nulls the fields, detaches that listener and then lets the
 * ToolbarActivity binding clear its own views. A second unbind throws.
 */
package com.miratix.sport.ui.personal;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity_ViewBinding;
import com.miratix.sport.widget.CircleView;
import com.miratix.sport.widget.TextProgressBar;
import com.miratix.sport.widget.LevelView;
import com.miratix.sport.widget.LoadingLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyLevelActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  /**
   * Held so that unbind can clear the target's fields. null means the binding is already cleared.
   */
  private MyLevelActivity target;

  /**
   * Kept only so that unbind can remove the click listener.
   */
  private View ruleExplainView;

  @UiThread
  public MyLevelActivity_ViewBinding(MyLevelActivity target, View source) {
    // The superclass binds the toolbar views first.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if its id is missing under source, and the quoted text names the field in
    // that error.
    target.mContentView = Utils.findRequiredView(source, R.id.ll_content, "field 'mContentView'");
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'mCivAvatar'", CircleImageView.class);
    target.mTvCurrentLv = Utils.findRequiredViewAsType(source, R.id.tv_current_lv, "field 'mTvCurrentLv'", TextView.class);
    target.mLevelView = Utils.findRequiredViewAsType(source, R.id.view_level, "field 'mLevelView'", LevelView.class);
    target.mLevelPb = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mLevelPb'", TextProgressBar.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvNextLv = Utils.findRequiredViewAsType(source, R.id.tv_next_lv, "field 'mTvNextLv'", TextView.class);
    target.mCircleView = Utils.findRequiredViewAsType(source, R.id.cv_level, "field 'mCircleView'", CircleView.class);
    view = Utils.findRequiredView(source, R.id.tv_rule_explain, "method 'onClick'");
    ruleExplainView = view;
    // The debouncing listener drops a click that comes right after an accepted one, so one rule
    // screen opens per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyLevelActivity target = this.target;
    // Guards against a second unbind, since the fields were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
    target.mLoadingLayout = null;
    target.mCivAvatar = null;
    target.mTvCurrentLv = null;
    target.mLevelView = null;
    target.mLevelPb = null;
    target.mTvContent = null;
    target.mTvNextLv = null;
    target.mCircleView = null;

    // Detaching the listener stops the view from keeping the anonymous listener, and through it
    // target, alive.
    ruleExplainView.setOnClickListener(null);
    ruleExplainView = null;

    super.unbind();
  }
}
