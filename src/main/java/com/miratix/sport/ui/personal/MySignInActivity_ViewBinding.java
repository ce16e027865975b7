/*
 * Connects the views of MySignInActivity's layout to the activity's fields, and sends clicks on
 * three of those views to the activity's single onClick method. The superclass constructor runs
 * first and binds the toolbar views. The constructor then looks up each view by id and assigns it.
 * unbind reverses all of this: it clears the fields, detaches the three listeners and then lets
 * the superclass clear its own bindings.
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
import com.miratix.sport.widget.SignInView;

/**
 * Constructed on the UI thread with the inflated layout as source. It must be unbound exactly
 * once.
 */
public class MySignInActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private MySignInActivity target;

  /**
   * The three clickable views are kept in fields so that unbind can remove their listeners later.
   */
  private View viewBack;

  private View viewSignInRules;

  private View viewTvSignIn;

  @UiThread
  public MySignInActivity_ViewBinding(final MySignInActivity target, View source) {
    // Binds the inherited toolbar views before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    // Utils.findRequiredView throws when the layout has no view with this id, and the message
    // includes the description string. A renamed id therefore fails at bind time, not later.
    target.mContentView = Utils.findRequiredView(source, R.id.content_view, "field 'mContentView'");
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mSignInView = Utils.findRequiredViewAsType(source, R.id.sign_in_view, "field 'mSignInView'", SignInView.class);
    // Each of the seven icons, mIvDay1 to mIvDay7, maps one to one onto ids iv_day1 to iv_day7.
    // The integral text views below are bound the same way, mTvIntegral1 to tv_integral1 and so
    // on.
    target.mIvDay1 = Utils.findRequiredViewAsType(source, R.id.iv_day1, "field 'mIvDay1'", ImageView.class);
    target.mIvDay2 = Utils.findRequiredViewAsType(source, R.id.iv_day2, "field 'mIvDay2'", ImageView.class);
    target.mIvDay3 = Utils.findRequiredViewAsType(source, R.id.iv_day3, "field 'mIvDay3'", ImageView.class);
    target.mIvDay4 = Utils.findRequiredViewAsType(source, R.id.iv_day4, "field 'mIvDay4'", ImageView.class);
    target.mIvDay5 = Utils.findRequiredViewAsType(source, R.id.iv_day5, "field 'mIvDay5'", ImageView.class);
    target.mIvDay6 = Utils.findRequiredViewAsType(source, R.id.iv_day6, "field 'mIvDay6'", ImageView.class);
    target.mIvDay7 = Utils.findRequiredViewAsType(source, R.id.iv_day7, "field 'mIvDay7'", ImageView.class);
    target.mTvIntegral1 = Utils.findRequiredViewAsType(source, R.id.tv_integral1, "field 'mTvIntegral1'", TextView.class);
    target.mTvIntegral2 = Utils.findRequiredViewAsType(source, R.id.tv_integral2, "field 'mTvIntegral2'", TextView.class);
    target.mTvIntegral3 = Utils.findRequiredViewAsType(source, R.id.tv_integral3, "field 'mTvIntegral3'", TextView.class);
    target.mTvIntegral4 = Utils.findRequiredViewAsType(source, R.id.tv_integral4, "field 'mTvIntegral4'", TextView.class);
    target.mTvIntegral5 = Utils.findRequiredViewAsType(source, R.id.tv_integral5, "field 'mTvIntegral5'", TextView.class);
    target.mTvIntegral6 = Utils.findRequiredViewAsType(source, R.id.tv_integral6, "field 'mTvIntegral6'", TextView.class);
    target.mTvIntegral7 = Utils.findRequiredViewAsType(source, R.id.tv_integral7, "field 'mTvIntegral7'", TextView.class);
    // tv_sign_in is looked up once and serves two purposes. castView checks that it is a TextView
    // for the field, and the same view receives the click listener.
    view = Utils.findRequiredView(source, R.id.tv_sign_in, "field 'mTvSignIn' and method 'onClick'");
    target.mTvSignIn = Utils.castView(view, R.id.tv_sign_in, "field 'mTvSignIn'", TextView.class);
    viewTvSignIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three listeners call the same target.onClick, so that method has to tell the views
        // apart by v's id.
        target.onClick(v);
      }
    });
    // sign_in_rules and back are bound only for clicks and have no field in the activity.
    view = Utils.findRequiredView(source, R.id.sign_in_rules, "method 'onClick'");
    viewSignInRules = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local and the field is set to null before anything else. A second call
    // to unbind therefore throws IllegalStateException.
    MySignInActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
    target.mLoadingLayout = null;
    target.mSignInView = null;
    target.mIvDay1 = null;
    target.mIvDay2 = null;
    target.mIvDay3 = null;
    target.mIvDay4 = null;
    target.mIvDay5 = null;
    target.mIvDay6 = null;
    target.mIvDay7 = null;
    target.mTvIntegral1 = null;
    target.mTvIntegral2 = null;
    target.mTvIntegral3 = null;
    target.mTvIntegral4 = null;
    target.mTvIntegral5 = null;
    target.mTvIntegral6 = null;
    target.mTvIntegral7 = null;
    target.mTvSignIn = null;

    // Each anonymous listener holds a reference to the activity. Clearing the listeners leaves the
    // views without a path back to it.
    viewTvSignIn.setOnClickListener(null);
    viewTvSignIn = null;
    viewSignInRules.setOnClickListener(null);
    viewSignInRules = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    // The superclass is unbound last, after this class's own fields and listeners are cleared.
    super.unbind();
  }
}
