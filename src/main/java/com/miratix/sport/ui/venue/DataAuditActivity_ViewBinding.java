/*
 * Binds the three photo slots of the data audit screen into the activity. Taps on the slots, the
 * back icon and the submit icon all go to its single onClick method, which switches on the view
 * id. Unbind removes every listener and clears the fields, and a second unbind throws.
 */
package com.miratix.sport.ui.venue;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity_ViewBinding;

public class DataAuditActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private DataAuditActivity target;

  /**
   * Each clickable view is kept here so unbind can remove its listener, including the back and
   * submit views that the activity has no field for.
   */
  private View licenseView;

  private View idAView;

  private View idBView;

  private View backView;

  private View submitView;

  @UiThread
  public DataAuditActivity_ViewBinding(DataAuditActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView throws if the view isn't an
    // ImageView, so a layout mismatch fails as soon as the screen binds.
    view = Utils.findRequiredView(source, R.id.iv_license, "field 'mIvLicense' and method 'onClick'");
    target.mIvLicense = Utils.castView(view, R.id.iv_license, "field 'mIvLicense'", ImageView.class);
    licenseView = view;
    // The debouncing listener filters rapid repeated taps before forwarding the tapped view to the
    // activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_id_A, "field 'mIvIdA' and method 'onClick'");
    target.mIvIdA = Utils.castView(view, R.id.iv_id_A, "field 'mIvIdA'", ImageView.class);
    idAView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_id_B, "field 'mIvIdB' and method 'onClick'");
    target.mIvIdB = Utils.castView(view, R.id.iv_id_B, "field 'mIvIdB'", ImageView.class);
    idBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_submit, "method 'onClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DataAuditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvLicense = null;
    target.mIvIdA = null;
    target.mIvIdB = null;

    // Listeners are removed as well as fields cleared, because each anonymous listener holds a
    // reference to the activity.
    licenseView.setOnClickListener(null);
    licenseView = null;
    idAView.setOnClickListener(null);
    idAView = null;
    idBView.setOnClickListener(null);
    idBView = null;
    backView.setOnClickListener(null);
    backView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    super.unbind();
  }
}
