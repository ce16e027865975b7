/*
 * Binds the three views of SignInRuleActivity by id after the base toolbar bindings, and clears
 * them again in unbind. Each lookup is required, so a layout without one of these ids fails at
 * bind time, with the field name in the message.
 */
package com.miratix.sport.ui.personal;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity_ViewBinding;
import com.miratix.sport.widget.LoadingLayout;

public class SignInRuleActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private SignInRuleActivity target;

  @UiThread
  public SignInRuleActivity_ViewBinding(SignInRuleActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mContentView = Utils.findRequiredView(source, R.id.contentView, "field 'mContentView'");
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'mTvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    SignInRuleActivity target = this.target;
    // The target reference is dropped before the fields are cleared, so a second unbind throws
    // here. The base bindings are cleared last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
    target.mLoadingLayout = null;
    target.mTvContent = null;

    super.unbind();
  }
}
