/*
 * Binds SignUpActivity's name and phone fields and its sign-up button with Butter Knife, wiring
 * the button through a debouncing listener to the activity's onClick so rapid taps call it once.
 * unbind clears them before the base class unbinds.
 */
package com.miratix.sport.ui.venue;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity_ViewBinding;

public class SignUpActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private SignUpActivity target;

  private View viewSubmit;

  @UiThread
  public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mEtJoinName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtJoinName'", EditText.class);
    target.mEtJoinPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtJoinPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sign_up, "method 'onClick'");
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
    SignUpActivity target = this.target;
    // Calling unbind twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtJoinName = null;
    target.mEtJoinPhone = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;

    super.unbind();
  }
}
