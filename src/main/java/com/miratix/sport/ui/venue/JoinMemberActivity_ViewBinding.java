/*
 * Connects JoinMemberActivity to its layout: the constructor finds each required view by id and
 * stores it in the activity's field. It gives the picture and submit views debouncing listeners
 * that forward to onClick. unbind undoes all of it and may run only once; a second call throws
 * because target is already null.
 */
package com.miratix.sport.ui.venue;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity_ViewBinding;

public class JoinMemberActivity_ViewBinding extends ToolbarActivity_ViewBinding {
    private JoinMemberActivity target;

    /**
     * Views that carry listeners are kept here so unbind can detach those listeners.
     */
    private View picView;
    private View submitView;

    @UiThread
    public JoinMemberActivity_ViewBinding(JoinMemberActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // One lookup serves both the mIvPic field and its click listener; the description string
        // names both in the error raised if the id is missing.
        view = Utils.findRequiredView(source, R.id.activity_join_member_iv_pic, "field 'mIvPic' and method 'onClick'");
        target.mIvPic = Utils.castView(view, R.id.activity_join_member_iv_pic, "field 'mIvPic'", ImageView.class);
        picView = view;
        // DebouncingOnClickListener ignores a click that arrives right after another, so two
        // clicks delivered back to back call onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mEtName = Utils.findRequiredViewAsType(source,
                R.id.activity_join_member_et_name, "field 'mEtName'", EditText.class);
        target.mEtSex = Utils.findRequiredViewAsType(source,
                R.id.activity_join_member_et_sex, "field 'mEtSex'", EditText.class);
        target.mEtPhone = Utils.findRequiredViewAsType(source,
                R.id.activity_join_member_et_phone, "field 'mEtPhone'", EditText.class);
        target.mEtMemberId = Utils.findRequiredViewAsType(source,
                R.id.activity_join_member_et_memberId, "field 'mEtMemberId'", EditText.class);
        target.mEtWxNum = Utils.findRequiredViewAsType(source,
                R.id.activity_join_member_et_wxNum, "field 'mEtWxNum'", EditText.class);

        // The submit view has no field in the activity, only a click binding.
        submitView = Utils.findRequiredView(source, R.id.activity_join_member_tv_submit, "method 'onClick'");
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        JoinMemberActivity view = target;
        if (view == null)
            throw new IllegalStateException("Bindings already cleared.");

        target = null;

        view.mIvPic = null;
        view.mEtName = null;
        view.mEtSex = null;
        view.mEtPhone = null;
        view.mEtMemberId = null;
        view.mEtWxNum = null;

        picView.setOnClickListener(null);
        picView = null;
        submitView.setOnClickListener(null);
        submitView = null;

        // The base binding is released last, after this class's own fields.
        super.unbind();
    }
}
