/*
 * Asks the user to confirm removing a friend, using a cancel and a confirm button, and reports
 * confirmation to the parent fragment. The listener is taken from getParentFragment in onAttach,
 * not from the activity. Any click dismisses the dialog, and only the confirm button notifies
 * first. onStart sets the window to 80% of the screen width.
 */
package com.miratix.sport.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.miratix.sport.R;
import com.miratix.sport.base.BaseDialog;
import com.miratix.sport.util.ScreenUtils;
import com.miratix.sport.ui.personal.FollowFansFansFragment;

/**
 * 描述：解除好友提示框
 */
public class DefriendDialog extends BaseDialog implements View.OnClickListener {

    private DefriendListener listener;

    public interface DefriendListener {
        void onDefriendConfirmed();
    }

    public static DefriendDialog newInstance() {
        return new DefriendDialog();
    }

    @Override
    public void initView(View view) {
        TextView cancel = view.findViewById(R.id.tv_cancel);
        TextView confirm = view.findViewById(R.id.tv_defriend);

        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The parent fragment is cast directly. If a parent of another type shows the dialog, the
        // cast throws a ClassCastException. If no parent fragment exists, for example when an
        // activity shows the dialog, the listener stays null.
        FollowFansFansFragment fragment = (FollowFansFansFragment) getParentFragment();
        if (null != fragment) {
            listener = fragment;
        }
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_defriend;
    }

    @Override
    public void onClick(View v) {
        // Cancel falls through to the dismiss after the switch. Confirm notifies first, then
        // dismisses too.
        switch (v.getId()) {
            case R.id.tv_cancel:
                break;
            case R.id.tv_defriend:
                if (null != listener) {
                    listener.onDefriendConfirmed();
                }
                break;
            default:
                break;
        }

        dismiss();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Works like the other dialogs: a transparent background, and a width of (int)(screenWidth
        // * 0.8), for example 864 px on a 1080 px screen.
        Window window = getDialog().getWindow();
        if (null != window) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            // 屏幕宽度的80%
            lp.width = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.8);
            window.setAttributes(lp);
        }
    }
}
