/*
 * Binds the description EditText of DetailsDescribeActivity by id on top of the toolbar bindings
 * and releases it in unbind. The lookup is required, so a layout without that id fails at bind
 * time.
 */
package com.miratix.sport.ui.running;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity_ViewBinding;

public class DetailsDescribeActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private DetailsDescribeActivity target;

  @UiThread
  public DetailsDescribeActivity_ViewBinding(DetailsDescribeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mEtDetailsDescribe = Utils.findRequiredViewAsType(source, R.id.etDetailsDescribe, "field 'mEtDetailsDescribe'", EditText.class);
  }

  @Override
  public void unbind() {
    DetailsDescribeActivity target = this.target;
    // A second unbind throws because the target is dropped first. This class's field is cleared
    // before the base bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtDetailsDescribe = null;

    super.unbind();
  }
}
