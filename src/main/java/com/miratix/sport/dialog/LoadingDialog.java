package com.miratix.sport.dialog;

import android.view.View;

import com.miratix.sport.R;
import com.miratix.sport.base.BaseDialog;

/**
 * A spinner shown while a request runs; only the screen that showed it closes it.
 */
public class LoadingDialog extends BaseDialog {

    public static LoadingDialog newInstance() {
        return new LoadingDialog();
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public boolean isCancelable() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_loading;
    }
}
