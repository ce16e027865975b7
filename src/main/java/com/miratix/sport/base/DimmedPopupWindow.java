/*
 * Darkens the host activity's whole window to DIM_ALPHA when shown with showAsDropDown and
 * restores it to 1 in dismiss. Only this drop-down path dims; showAtLocation is not overridden.
 * The popup holds the activity it was built with.
 */
package com.miratix.sport.base;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A popup that dims the screen behind it while it is shown; a tap outside closes it.
 */
public class DimmedPopupWindow extends PopupWindow {

    private static final float DIM_ALPHA = 0.7f;

    private final Activity activity;

    public DimmedPopupWindow(Activity activity) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.activity = activity;
        setFocusable(true);
        setOutsideTouchable(true);
        // PopupWindow needs a non-null background to handle outside touches and the back key on
        // older platform versions.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        setWindowAlpha(DIM_ALPHA);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        setWindowAlpha(1f);
    }

    /**
     * Changes the activity's window, not the popup's. The attributes are edited and then written
     * back, because the window applies them only on setAttributes.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }
}
