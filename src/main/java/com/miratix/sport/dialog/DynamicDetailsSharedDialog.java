/*
 * Shows a bottom share sheet with a close icon and nine option views, each sending its own
 * callback to the hosting activity. The activity becomes the listener in onAttach only if it
 * implements DynamicDetailsListener. onClick maps each view id to one callback and then dismisses.
 * Close only dismisses.
 */
package com.miratix.sport.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miratix.sport.R;
import com.miratix.sport.base.BaseDownInDialog;

/**
 * 描述：动态详情的分享窗口
 */
public class DynamicDetailsSharedDialog extends BaseDownInDialog implements View.OnClickListener {

    /**
     * Stays null unless the activity implements the interface. Options then only close the sheet.
     */
    private DynamicDetailsListener listener;

    @Override
    public void initView(View view) {

        ImageView closeImg = view.findViewById(R.id.img_close);
        // The view with id tv_option_q is bound here as optionI, and onClick routes it to
        // onOptionI.
        TextView optionI = view.findViewById(R.id.tv_option_q);
        TextView optionF = view.findViewById(R.id.tv_option_f);
        TextView optionD = view.findViewById(R.id.tv_option_d);
        TextView optionC = view.findViewById(R.id.tv_option_c);
        TextView optionE = view.findViewById(R.id.tv_option_e);
        TextView optionJ = view.findViewById(R.id.tv_option_j);
        TextView optionK = view.findViewById(R.id.tv_option_k);
        TextView optionW = view.findViewById(R.id.tv_option_w);
        TextView optionS = view.findViewById(R.id.tv_option_s);

        closeImg.setOnClickListener(this);
        optionI.setOnClickListener(this);
        optionF.setOnClickListener(this);
        optionD.setOnClickListener(this);
        optionC.setOnClickListener(this);
        optionE.setOnClickListener(this);
        optionJ.setOnClickListener(this);
        optionK.setOnClickListener(this);
        optionW.setOnClickListener(this);
        optionS.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every option case calls its callback only when a listener exists, then dismisses whether
        // or not it was notified.
        switch (v.getId()) {
            case R.id.img_close:
                dismiss();
                break;
            case R.id.tv_option_s:
                if (null != listener) {
                    listener.onOptionS();
                }
                dismiss();
                break;
            case R.id.tv_option_w:
                if (null != listener) {
                    listener.onOptionW();
                }
                dismiss();
                break;
            case R.id.tv_option_k:
                if (null != listener) {
                    listener.onOptionK();
                }
                dismiss();
                break;
            case R.id.tv_option_j:
                if (null != listener) {
                    listener.onOptionJ();
                }
                dismiss();
                break;
            // The tv_option_q id triggers onOptionI, not a callback named after q.
            case R.id.tv_option_q:
                if (null != listener) {
                    listener.onOptionI();
                }
                dismiss();
                break;
            case R.id.tv_option_f:
                if (null != listener) {
                    listener.onOptionF();
                }
                dismiss();
                break;
            case R.id.tv_option_d:
                if (null != listener) {
                    listener.onOptionD();
                }
                dismiss();
                break;
            case R.id.tv_option_c:
                if (null != listener) {
                    listener.onOptionC();
                }
                dismiss();
                break;
            case R.id.tv_option_e:
                if (null != listener) {
                    listener.onOptionE();
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Has nine callbacks, one for each option view handled in onClick. A host that implements this
     * interface must provide all of them.
     */
    public interface DynamicDetailsListener {
        void onOptionI();

        void onOptionJ();

        void onOptionK();

        void onOptionC();

        void onOptionD();

        void onOptionE();

        void onOptionF();

        void onOptionS();

        void onOptionW();
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_shared_dynamic_details;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The listener comes from the activity context, not from a parent fragment.
        if (context instanceof DynamicDetailsListener) {
            listener = (DynamicDetailsListener) context;
        }

    }
}
