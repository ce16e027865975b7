/*
 * Asks the user to confirm a delete and tells the hosting activity when they agree. The activity
 * becomes the listener in onAttach only if it implements DeleteListener. Both buttons dismiss the
 * dialog, and only the delete button notifies first. onStart sizes the window to 80% of the screen
 * width.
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

/**
 * 描述：删除数据时的弹窗
 */
public class DeleteDialog extends BaseDialog implements View.OnClickListener {

    private DeleteListener listener;

    public interface DeleteListener {
        void onDeleteConfirmed();
    }

    public static DeleteDialog newInstance() {
        return new DeleteDialog();
    }

    @Override
    public void initView(View view) {
        TextView cancel = view.findViewById(R.id.tv_cancel);
        TextView confirm = view.findViewById(R.id.tv_delete);

        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // If the activity does not implement the interface, confirming just closes the dialog.
        if (context instanceof DeleteListener) {
            listener = (DeleteListener) context;
        }
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_delete;
    }

    @Override
    public void onClick(View v) {
        // Every click reaches the dismiss below the switch. Only tv_delete calls onDeleteConfirmed
        // before it.
        switch (v.getId()) {
            case R.id.tv_cancel:
                break;
            case R.id.tv_delete:
                if (null != listener) {
                    listener.onDeleteConfirmed();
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
        // The window can be configured here because the dialog has been created by onStart. Width
        // is (int)(screenWidth * 0.8).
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
