/*
 * Binds ResetPwdActivity's six view fields by id and routes clicks on the obtain, show-password
 * and complete views to the activity's single onClick, which dispatches on view id. The three
 * clickable views are also kept in fields of their own, so that unbind can detach their listeners
 * after clearing the activity's fields and before super.unbind releases the toolbar bindings.
 */
package com.miratix.sport.ui.personal;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity_ViewBinding;

public class ResetPwdActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private ResetPwdActivity target;

  private View obtainCodeView;
  private View lookPwdView;
  private View completeView;

  @UiThread
  public ResetPwdActivity_ViewBinding(final ResetPwdActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'mTvPhoneNum'", TextView.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    // One local is reused for each clickable view: it is looked up once, cast to the field's type,
    // stored for unbind and then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_obtain, "field 'mTvObtain' and method 'onClick'");
    target.mTvObtain = Utils.castView(view, R.id.tv_obtain, "field 'mTvObtain'", TextView.class);
    obtainCodeView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap on obtain or complete reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_look_pwd, "field 'mIvLookPwd' and method 'onClick'");
    target.mIvLookPwd = Utils.castView(view, R.id.iv_look_pwd, "field 'mIvLookPwd'", ImageView.class);
    lookPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'mTvComplete' and method 'onClick'");
    target.mTvComplete = Utils.castView(view, R.id.tv_complete, "field 'mTvComplete'", TextView.class);
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ResetPwdActivity target = this.target;
    // A second unbind throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPhoneNum = null;
    target.mEtCode = null;
    target.mTvObtain = null;
    target.mEtPassword = null;
    target.mIvLookPwd = null;
    target.mTvComplete = null;

    // Listeners are removed so the views no longer hold anonymous listeners that reference the
    // activity.
    obtainCodeView.setOnClickListener(null);
    obtainCodeView = null;
    lookPwdView.setOnClickListener(null);
    lookPwdView = null;
    completeView.setOnClickListener(null);
    completeView = null;

    super.unbind();
  }
}
