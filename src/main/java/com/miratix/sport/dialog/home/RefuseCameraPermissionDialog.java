/*
 * Tells the user that camera permission was refused and lets them either cancel or open settings.
 * The choice goes to the parent fragment through PermissionCallback. onAttach fetches that parent
 * as a HomeFragment and uses it directly as the listener. Both buttons notify the listener and
 * then dismiss the dialog.
 */
package com.miratix.sport.dialog.home;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.miratix.sport.R;
import com.miratix.sport.base.BaseDialog;
import com.miratix.sport.util.ScreenUtils;
import com.miratix.sport.ui.HomeFragment;

/**
 * 拒绝相机权限的提示框
 */
public class RefuseCameraPermissionDialog extends BaseDialog implements View.OnClickListener {

    private PermissionCallback listener;

    public static RefuseCameraPermissionDialog newInstance() {
        return new RefuseCameraPermissionDialog();
    }

    @Override
    public void initView(View v) {

        TextView tvCancel = v.findViewById(R.id.tv_cancel);
        TextView tvOpenSetting = v.findViewById(R.id.tv_open);

        tvCancel.setOnClickListener(this);
        tvOpenSetting.setOnClickListener(this);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast requires the parent fragment to be a HomeFragment or null; any other parent
        // type throws ClassCastException when the dialog attaches.
        HomeFragment parent = (HomeFragment) getParentFragment();

        if (null != parent) {
            // Compiles only because HomeFragment implements PermissionCallback, so no instanceof
            // check is needed.
            listener = parent;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case R.id.tv_open:
                if (listener != null) {
                    listener.onOpenSettings();
                }
                break;
            default:
                break;
        }
        // Runs for both buttons, so the dialog closes whichever choice is made.
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            WindowManager.LayoutParams params = window.getAttributes();
            // Reads the context field instead of calling getContext(). The width is still 80% of
            // the screen, for example 864 on a screen 1080 pixels wide.
            params.width = (int) (ScreenUtils.getScreenWidth(context) * 0.8);
            window.setAttributes(params);
        }
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_refuse_camera_permission;
    }

    public interface PermissionCallback {

        void onCancel();

        void onOpenSettings();
    }

}
