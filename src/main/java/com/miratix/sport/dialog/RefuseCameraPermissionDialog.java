package com.miratix.sport.dialog;

import android.content.Context;
import android.view.View;

import com.miratix.sport.R;

/**
 * The camera-refused notice of the home tab, shown by a screen: the host Context, if it implements
 * OnCameraRefuseListener, hears cancel as the primary and open-settings as the secondary click.
 */
public class RefuseCameraPermissionDialog extends com.miratix.sport.dialog.home.RefuseCameraPermissionDialog {

    private OnCameraRefuseListener cameraRefuseListener;

    public static RefuseCameraPermissionDialog newInstance() {
        return new RefuseCameraPermissionDialog();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnCameraRefuseListener) {
            cameraRefuseListener = (OnCameraRefuseListener) context;
        }
    }

    @Override
    public void onClick(View v) {
        if (cameraRefuseListener != null) {
            if (v.getId() == R.id.tv_cancel) {
                cameraRefuseListener.onPrimaryClick();
            } else if (v.getId() == R.id.tv_open) {
                cameraRefuseListener.onSecondaryClick();
            }
        }
        super.onClick(v);
    }

    public interface OnCameraRefuseListener {
        void onPrimaryClick();

        void onSecondaryClick();
    }
}
