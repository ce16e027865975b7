/*
 * Binds ServiceAgreementActivity's agreement TextView by id, failing at bind time if the id is
 * missing or is not a TextView, and clears it in unbind before the toolbar bindings are released.
 */
package com.miratix.sport.ui.personal;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity_ViewBinding;

public class ServiceAgreementActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private ServiceAgreementActivity target;

  @UiThread
  public ServiceAgreementActivity_ViewBinding(ServiceAgreementActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'mTvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    ServiceAgreementActivity target = this.target;
    // A second unbind throws, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;

    super.unbind();
  }
}
