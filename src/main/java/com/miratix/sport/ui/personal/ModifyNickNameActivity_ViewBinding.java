/*
 * Connects ModifyNickNameActivity to its layout. The constructor finds the nickname EditText and
 * the clear button by id, stores the EditText on the activity, and routes button clicks to the
 * activity's onClick through a debouncing listener. unbind nulls the field and detaches the
 * listener; a second call throws IllegalStateException.
 */
package com.miratix.sport.ui.personal;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity_ViewBinding;

public class ModifyNickNameActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private ModifyNickNameActivity target;

  private View clearView;

  @UiThread
  public ModifyNickNameActivity_ViewBinding(ModifyNickNameActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws at bind time if the id is missing or the view is not an EditText.
    target.mEtNickName = Utils.findRequiredViewAsType(source, R.id.et_nick, "field 'mEtNickName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.req_clear, "method 'onClick'");
    // Stored only so unbind can remove the listener later.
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
    ModifyNickNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtNickName = null;

    // Removing the listener releases the reference it holds to the activity.
    clearView.setOnClickListener(null);
    clearView = null;

    super.unbind();
  }
}
