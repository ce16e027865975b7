/*
 * Shows a bottom share sheet with a close icon and five option views, each mapped to its own
 * callback on the hosting activity. The activity becomes the listener in onAttach only if it
 * implements DailyQuestionSharedListener. A click on any option calls that option's callback when
 * a listener exists and then dismisses the sheet.
 */
package com.miratix.sport.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miratix.sport.R;
import com.miratix.sport.base.BaseDownInDialog;

/**
 * 描述：答题分享窗
 */
public class DailyQuestionSharedDialog extends BaseDownInDialog implements View.OnClickListener {

    /**
     * Null unless the host activity implements the interface. In that case option clicks only
     * close the sheet.
     */
    private DailyQuestionSharedListener listener;

    @Override
    public void initView(View view) {
        ImageView closeImg = view.findViewById(R.id.img_close);
        TextView optionQ = view.findViewById(R.id.tv_option_q);
        TextView optionF = view.findViewById(R.id.tv_option_f);
        TextView optionD = view.findViewById(R.id.tv_option_d);
        TextView optionC = view.findViewById(R.id.tv_option_c);
        TextView optionE = view.findViewById(R.id.tv_option_e);

        closeImg.setOnClickListener(this);
        optionQ.setOnClickListener(this);
        optionF.setOnClickListener(this);
        optionD.setOnClickListener(this);
        optionC.setOnClickListener(this);
        optionE.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The listener comes from the activity context, not from a parent fragment.
        if (context instanceof DailyQuestionSharedListener) {
            listener = (DailyQuestionSharedListener) context;
        }
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_shared_daily_question;
    }

    @Override
    public void onClick(View v) {
        // Close only dismisses. Each option notifies the listener first and then dismisses, so the
        // sheet closes even when nothing is notified.
        switch (v.getId()) {
            case R.id.img_close:
                dismiss();
                break;
            case R.id.tv_option_q:
                if (null != listener) {
                    listener.onOptionQ();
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
     * Has one callback for each option view, called in onClick from the view with the matching
     * tv_option_ id.
     */
    public interface DailyQuestionSharedListener {

        void onOptionQ();

        void onOptionF();

        void onOptionD();

        void onOptionC();

        void onOptionE();
    }
}
