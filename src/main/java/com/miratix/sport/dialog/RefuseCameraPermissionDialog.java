package com.miratix.sport.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.miratix.sport.R;
import com.miratix.sport.base.BaseDialog;
import com.miratix.sport.util.ScreenUtils;

/**
 * Tells a screen's user that the camera was refused and offers the settings page. It uses the
 * layout of the home tab's dialog.home.RefuseCameraPermissionDialog, which answers only to
 * HomeFragment; this one answers to the host Context, if it implements OnCameraRefuseListener:
 * cancel is the primary click, open-settings the secondary one. Both close the dialog.
 */
public class RefuseCameraPermissionDialog extends BaseDialog implements View.OnClickListener {

    private OnCameraRefuseListener listener;

    public static RefuseCameraPermissionDialog newInstance() {
        return new RefuseCameraPermissionDialog();
    }

    @Override
    public void initView(View view) {
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_open).setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnCameraRefuseListener) {
            listener = (OnCameraRefuseListener) context;
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            if (v.getId() == R.id.tv_cancel) {
                listener.onPrimaryClick();
            } else if (v.getId() == R.id.tv_open) {
                listener.onSecondaryClick();
            }
        }
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // 80% of the screen width, as the home tab's dialog.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = (int) (ScreenUtils.getScreenWidth(context) * 0.8);
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_refuse_camera_permission;
    }

    public interface OnCameraRefuseListener {
        void onPrimaryClick();

        void onSecondaryClick();
    }
}
