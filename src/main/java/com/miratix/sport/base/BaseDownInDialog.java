/*
 * Repositions the dialog window on every start. It runs after BaseDialog.onStart has cleared the
 * background, then pins the window to the bottom, makes it full width with content height, and
 * applies the DownInDialogAnimation style.
 */
package com.miratix.sport.base;

import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.miratix.sport.R;

/**
 * A dialog that slides in from the bottom of the screen and spans its width.
 */
public abstract class BaseDownInDialog extends BaseDialog {

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.windowAnimations = R.style.DownInDialogAnimation;
            // The attributes changed above take effect only once they are written back here.
            window.setAttributes(params);
        }
    }
}
