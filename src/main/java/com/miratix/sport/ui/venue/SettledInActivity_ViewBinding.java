/*
 * Binds SettledInActivity's views with Butter Knife after the base class binds its own. The
 * constructor looks up each view by id in the source view, writes it into the activity's fields,
 * and attaches click listeners to three rows that forward to the activity's onClick. unbind undoes
 * this, clearing the fields and listeners before the base class unbinds.
 */
package com.miratix.sport.ui.venue;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity_ViewBinding;
import com.miratix.sport.widget.LoadingLayout;

public class SettledInActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private SettledInActivity target;

  /**
   * The three click targets are kept so unbind can detach their listeners.
   */
  private View viewVenueTypePicker;

  private View viewLocation;

  private View viewSubmit;

  @UiThread
  public SettledInActivity_ViewBinding(final SettledInActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field if the id is missing from the
    // layout, and the typed variant also checks the view's class.
    target.mContentView = Utils.findRequiredView(source, R.id.content_view, "field 'mContentView'");
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mEtVenueName = Utils.findRequiredViewAsType(source, R.id.et_venue_name, "field 'mEtVenueName'", EditText.class);
    target.mTvVenueType = Utils.findRequiredViewAsType(source, R.id.tv_venue_type, "field 'mTvVenueType'", TextView.class);
    target.mEtVenueCharge = Utils.findRequiredViewAsType(source, R.id.et_venue_charge, "field 'mEtVenueCharge'", EditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtID = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'mEtID'", EditText.class);
    target.mEtWx = Utils.findRequiredViewAsType(source, R.id.et_wx, "field 'mEtWx'", EditText.class);
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditText.class);
    target.mTvVenueAddress = Utils.findRequiredViewAsType(source, R.id.tv_venue_address, "field 'mTvVenueAddress'", TextView.class);
    target.mEtVenueAddressDetail = Utils.findRequiredViewAsType(source, R.id.et_venue_address_detail, "field 'mEtVenueAddressDetail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.layout_venue_type, "method 'onClick'");
    viewVenueTypePicker = view;
    // The debouncing listener ignores further clicks until the main thread has run again, so rapid
    // repeated taps call onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_location, "method 'onClick'");
    viewLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SettledInActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
    target.mLoadingLayout = null;
    target.mEtVenueName = null;
    target.mTvVenueType = null;
    target.mEtVenueCharge = null;
    target.mEtPhone = null;
    target.mEtID = null;
    target.mEtWx = null;
    target.mEtEmail = null;
    target.mTvVenueAddress = null;
    target.mEtVenueAddressDetail = null;

    // Listeners are detached so the views no longer call into the activity.
    viewVenueTypePicker.setOnClickListener(null);
    viewVenueTypePicker = null;
    viewLocation.setOnClickListener(null);
    viewLocation = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;

    super.unbind();
  }
}
