/*
 * Asks the user to confirm cancelling a follow; on confirm it calls back the parent
 * FollowFansFollowFragment through CancelFollowListener, while cancel only closes the dialog.
 * onAttach takes the listener from the parent fragment rather than the Activity, and onStart sets
 * a transparent window 80% of the screen wide.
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
import com.miratix.sport.ui.personal.FollowFansFollowFragment;

public class CancelFollowDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Null when the dialog has no parent fragment; confirming then only dismisses.
     */
    private CancelFollowListener listener;

    public interface CancelFollowListener {
        void onConfirm();
    }

    public static CancelFollowDialog newInstance() {
        return new CancelFollowDialog();
    }

    @Override
    public void initView(View view) {
        TextView cancel = view.findViewById(R.id.tv_cancel);
        TextView confirm = view.findViewById(R.id.tv_confirm);

        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The dialog must be shown as a child of FollowFansFollowFragment: any other parent type
        // makes this cast throw ClassCastException.
        FollowFansFollowFragment parentFragment = (FollowFansFollowFragment) getParentFragment();
        if (parentFragment != null) {
            listener = parentFragment;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm: {
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            }
            case R.id.tv_cancel: {
                //Ignore
                break;
            }
        }
        // Both buttons close the dialog, the confirm button only after its callback has run.
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams windowParams = window.getAttributes();
            // For example, a screen 720 pixels wide gives 576.
            windowParams.width = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.8);
            window.setAttributes(windowParams);
        }
    }

    @Override
    public boolean isCancelable() {
        // Cancelable, unlike the three permission dialogs.
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_cancel_follow;
    }
}
