package com.miratix.sport.ui.venue;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miratix.sport.base.ToolbarActivity_ViewBinding;
import com.miratix.sport.widget.LoadingLayout;

public class SettledInActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private SettledInActivity target;

  private View viewVenueTypePicker;

  private View viewLocation;

  private View viewSubmit;

  @UiThread
  public SettledInActivity_ViewBinding(final SettledInActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id, so a missing view fails at bind time rather
    // than later as a null field.
    target.mContentView = Utils.findRequiredView(source, 2131296357, "field 'mContentView'");
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, 2131296609, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mEtVenueName = Utils.findRequiredViewAsType(source, 2131296419, "field 'mEtVenueName'", EditText.class);
    target.mTvVenueType = Utils.findRequiredViewAsType(source, 2131297107, "field 'mTvVenueType'", TextView.class);
    target.mEtVenueCharge = Utils.findRequiredViewAsType(source, 2131296418, "field 'mEtVenueCharge'", EditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, 2131296409, "field 'mEtPhone'", EditText.class);
    target.mEtID = Utils.findRequiredViewAsType(source, 2131296390, "field 'mEtID'", EditText.class);
    target.mEtWx = Utils.findRequiredViewAsType(source, 2131296422, "field 'mEtWx'", EditText.class);
    target.mEtEmail = Utils.findRequiredViewAsType(source, 2131296398, "field 'mEtEmail'", EditText.class);
    target.mTvVenueAddress = Utils.findRequiredViewAsType(source, 2131297103, "field 'mTvVenueAddress'", TextView.class);
    target.mEtVenueAddressDetail = Utils.findRequiredViewAsType(source, 2131296417, "field 'mEtVenueAddressDetail'", EditText.class);
    // The three click views are kept so unbind can detach their listeners. All of them go to the
    // single onClick, which switches on the view id.
    view = Utils.findRequiredView(source, 2131296547, "method 'onClick'");
    viewVenueTypePicker = view;
    // DebouncingOnClickListener drops a tap that follows another too closely, so a double tap does
    // not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296553, "method 'onClick'");
    viewLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296996, "method 'onClick'");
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
    // A second unbind throws, because target is cleared on the first.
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

    // Listeners are removed so the views no longer hold the activity. super.unbind runs last for
    // the toolbar bindings.
    viewVenueTypePicker.setOnClickListener(null);
    viewVenueTypePicker = null;
    viewLocation.setOnClickListener(null);
    viewLocation = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;

    super.unbind();
  }
}
