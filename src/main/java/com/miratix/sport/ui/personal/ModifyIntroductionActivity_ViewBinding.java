/*
 * Connects ModifyIntroductionActivity to its layout by finding the introduction EditText and the
 * counter TextView by id and storing both on the activity; no click listeners are wired. unbind
 * clears both fields and throws IllegalStateException if it runs a second time.
 */
package com.miratix.sport.ui.personal;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity_ViewBinding;

public class ModifyIntroductionActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private ModifyIntroductionActivity target;

  @UiThread
  public ModifyIntroductionActivity_ViewBinding(ModifyIntroductionActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws at bind time if the id is missing or the view has the wrong type.
    target.mEtIntroduction = Utils.findRequiredViewAsType(source, R.id.et_introduction, "field 'mEtIntroduction'", EditText.class);
    target.mTvTextNum = Utils.findRequiredViewAsType(source, R.id.tv_text_num, "field 'mTvTextNum'", TextView.class);
  }

  @Override
  public void unbind() {
    ModifyIntroductionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call fail the null check above.
    this.target = null;

    target.mEtIntroduction = null;
    target.mTvTextNum = null;

    super.unbind();
  }
}
