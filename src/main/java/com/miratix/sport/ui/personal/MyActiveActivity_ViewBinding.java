/*
 * Connects MyActiveActivity to its layout. The constructor finds the content view, the
 * LoadingLayout and three TextViews by id and stores them on the activity. It also sends clicks on
 * the new-task and level-up views to the activity's single onClick through debouncing listeners.
 * The new-task view is both a stored field and a click target; the level-up view is only a click
 * target and is held in this class alone. unbind nulls every field, detaches both listeners and
 * throws IllegalStateException if called a second time.
 */
package com.miratix.sport.ui.personal;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity_ViewBinding;
import com.miratix.sport.widget.LoadingLayout;

public class MyActiveActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private MyActiveActivity target;

  private View newTaskView;

  private View levelUpView;

  @UiThread
  public MyActiveActivity_ViewBinding(MyActiveActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A plain findRequiredView is used here because mContentView is typed as View, so no cast
    // check is needed.
    target.mContentView = Utils.findRequiredView(source, R.id.content, "field 'mContentView'");
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mTvActive = Utils.findRequiredViewAsType(source, R.id.tv_active, "field 'mTvActive'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    // A single lookup serves both the field and the click binding; castView then checks that the
    // view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_new_task, "field 'mTvNewTask' and method 'onClick'");
    target.mTvNewTask = Utils.castView(view, R.id.tv_new_task, "field 'mTvNewTask'", TextView.class);
    // Kept so unbind can remove this listener.
    newTaskView = view;
    // The debouncing listener filters rapid repeated clicks before they reach the activity's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The level-up view is needed only for its listener, so it is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.tv_level_up, "method 'onClick'");
    levelUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyActiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call fail the null check.
    this.target = null;

    target.mContentView = null;
    target.mLoadingLayout = null;
    target.mTvActive = null;
    target.mTvContent = null;
    target.mTvNewTask = null;

    // Both listeners are detached so they no longer hold the activity.
    newTaskView.setOnClickListener(null);
    newTaskView = null;
    levelUpView.setOnClickListener(null);
    levelUpView = null;

    super.unbind();
  }
}
