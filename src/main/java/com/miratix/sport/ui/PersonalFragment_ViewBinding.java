/*
 * Connects a PersonalFragment to the views of its inflated layout and later disconnects them. The
 * constructor looks up each view in source and stores eleven of them in the fragment's fields. It
 * also attaches a click listener to eighteen views, each of which forwards every tap to the
 * fragment's single onClick(View); that method tells the views apart by the view passed in. Each
 * clickable view is kept in a private field so that unbind can remove its listener. unbind nulls
 * the fragment's fields and those listeners, and may be called only once per binding.
 */
package com.miratix.sport.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miratix.sport.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds one target at a time. target is non-null from construction until unbind, which is how a
 * second unbind is detected.
 */
public class PersonalFragment_ViewBinding implements Unbinder {
  private PersonalFragment target;

  /**
   * The constructor pairs each of these View fields with one view that gets a click listener, and
   * unbind reuses the same field to detach it, so renaming a field means changing both places.
   */
  private View view2131296580;

  private View view2131296992;

  private View view2131296571;

  private View view2131296567;

  private View view2131296572;

  private View view2131296570;

  private View view2131296977;

  private View view2131296989;

  private View view2131296981;

  private View view2131296979;

  private View view2131296988;

  private View view2131296984;

  private View view2131296953;

  private View view2131297066;

  private View view2131296333;

  private View view2131296998;

  private View view2131296892;

  private View view2131296796;

  @UiThread
  public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
    this.target = target;

    // Reused as a scratch variable for each view that needs both a field and a listener.
    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The avatar is both stored in mCivAvatar and made clickable. It is fetched once as a plain
    // View and cast for the field, and that same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.civ_avatar, "field 'mCivAvatar' and method 'onClick'");
    target.mCivAvatar = Utils.castView(view, R.id.civ_avatar, "field 'mCivAvatar'", CircleImageView.class);
    view2131296333 = view;
    // DebouncingOnClickListener ignores a tap that follows another before the main thread has
    // handled the first. doClick then hands the tapped view to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is final so the anonymous listener can capture it. As a result, the listener
        // keeps the fragment reachable for as long as the view holds the listener.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nickName, "field 'mTvNickName' and method 'onClick'");
    target.mTvNickName = Utils.castView(view, R.id.tv_nickName, "field 'mTvNickName'", TextView.class);
    view2131296998 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_level, "field 'mTvLevel' and method 'onClick'");
    target.mTvLevel = Utils.castView(view, R.id.tv_level, "field 'mTvLevel'", TextView.class);
    view2131296953 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These seven text views are only displayed, not clicked, so they are looked up and cast in
    // one step and get no private view field.
    target.mTvInterest1 = Utils.findRequiredViewAsType(source, R.id.tv_interest1, "field 'mTvInterest1'", TextView.class);
    target.mTvInterest2 = Utils.findRequiredViewAsType(source, R.id.tv_interest2, "field 'mTvInterest2'", TextView.class);
    target.mTvInterest3 = Utils.findRequiredViewAsType(source, R.id.tv_interest3, "field 'mTvInterest3'", TextView.class);
    target.mTvDynamic = Utils.findRequiredViewAsType(source, R.id.tv_dynamic, "field 'mTvDynamic'", TextView.class);
    target.mTvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
    target.mTvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'mTvFans'", TextView.class);
    target.mTvHealthy = Utils.findRequiredViewAsType(source, R.id.tv_healthy, "field 'mTvHealthy'", TextView.class);
    // From here on, the views are only made clickable. Their description names just method
    // 'onClick' because the fragment keeps no field for them; only the private field here retains
    // them.
    view = Utils.findRequiredView(source, R.id.rl_dynamic, "method 'onClick'");
    view2131296580 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_order, "method 'onClick'");
    view2131296567 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_venue, "method 'onClick'");
    view2131296571 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_health, "method 'onClick'");
    view2131296570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_healthy, "method 'onClick'");
    view2131296572 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_follow, "method 'onClick'");
    view2131296992 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fans, "method 'onClick'");
    view2131296977 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_run_data, "method 'onClick'");
    view2131296989 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activity, "method 'onClick'");
    view2131296981 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_news, "method 'onClick'");
    view2131296979 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check_in, "method 'onClick'");
    view2131296988 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onClick'");
    view2131296984 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit, "method 'onClick'");
    view2131296796 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about, "method 'onClick'");
    view2131296892 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "method 'onClick'");
    view2131297066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local and clears the field before anything else, so a second call finds
    // null and throws rather than clearing the fragment twice.
    PersonalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields drops its references to the old view hierarchy, so
    // fragment code that reads them after unbind sees null.
    target.mTvTitle = null;
    target.mCivAvatar = null;
    target.mTvNickName = null;
    target.mTvLevel = null;
    target.mTvInterest1 = null;
    target.mTvInterest2 = null;
    target.mTvInterest3 = null;
    target.mTvDynamic = null;
    target.mTvFollow = null;
    target.mTvFans = null;
    target.mTvHealthy = null;

    // Removing each listener releases the anonymous instance that captured target. Because the
    // check above lets this run only once per construction, every private view field is still
    // non-null here before it is nulled.
    view2131296333.setOnClickListener(null);
    view2131296333 = null;
    view2131296998.setOnClickListener(null);
    view2131296998 = null;
    view2131296953.setOnClickListener(null);
    view2131296953 = null;
    view2131296580.setOnClickListener(null);
    view2131296580 = null;
    view2131296567.setOnClickListener(null);
    view2131296567 = null;
    view2131296571.setOnClickListener(null);
    view2131296571 = null;
    view2131296570.setOnClickListener(null);
    view2131296570 = null;
    view2131296572.setOnClickListener(null);
    view2131296572 = null;
    view2131296992.setOnClickListener(null);
    view2131296992 = null;
    view2131296977.setOnClickListener(null);
    view2131296977 = null;
    view2131296989.setOnClickListener(null);
    view2131296989 = null;
    view2131296981.setOnClickListener(null);
    view2131296981 = null;
    view2131296979.setOnClickListener(null);
    view2131296979 = null;
    view2131296988.setOnClickListener(null);
    view2131296988 = null;
    view2131296984.setOnClickListener(null);
    view2131296984 = null;
    view2131296796.setOnClickListener(null);
    view2131296796 = null;
    view2131296892.setOnClickListener(null);
    view2131296892 = null;
    view2131297066.setOnClickListener(null);
    view2131297066 = null;
  }
}
