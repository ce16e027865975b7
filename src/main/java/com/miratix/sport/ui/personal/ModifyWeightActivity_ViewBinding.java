/*
 * Connects ModifyWeightActivity to its layout. The constructor finds the weight EditText and the
 * clear button by id, stores the EditText on the activity, and routes clicks to the activity's
 * onClick through a debouncing listener. unbind reverses this and throws IllegalStateException if
 * it is called a second time.
 */
package com.miratix.sport.ui.personal;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity_ViewBinding;

public class ModifyWeightActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private ModifyWeightActivity target;

  private View clearView;

  @UiThread
  public ModifyWeightActivity_ViewBinding(ModifyWeightActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws at bind time if the id is missing or the view is not an EditText.
    target.mEtWeight = Utils.findRequiredViewAsType(source, R.id.et_weight, "field 'mEtWeight'", EditText.class);
    view = Utils.findRequiredView(source, R.id.req_clear, "method 'onClick'");
    // Kept only so that unbind can detach the listener.
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyWeightActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtWeight = null;

    // Detaching the listener drops its reference to the activity.
    clearView.setOnClickListener(null);
    clearView = null;

    super.unbind();
  }
}
