/*
 * Shows a feedback form in a dialog: the user types text, picks one of two types from a drop-down
 * popup, and submits both to the host activity. The hosting activity becomes the listener in
 * onAttach if it implements ServiceSubmitListener. The type chosen in the popup is kept in
 * selectedType, which onClick checks before it calls onSubmit. The window is widened in onStart,
 * after the dialog exists.
 */
package com.miratix.sport.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.miratix.sport.R;
import com.miratix.sport.base.BaseDialog;
import com.miratix.sport.util.ScreenUtils;
import com.miratix.sport.util.ToastUtil;

import java.util.Locale;

/**
 * 描述：意见反馈界面弹窗
 */
public class CustomerServiceDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Set only in onAttach. If it stays null, pressing submit does nothing: no validation, no
     * toast, and the dialog stays open.
     */
    private ServiceSubmitListener listener;
    //反馈类型
    private PopupWindow typePopup;

    private TextView typeText;
    private EditText contentEdit;
    /**
     * -1 means no type chosen yet, 0 comes from the female entry and 1 from the male entry. It is
     * a field, so it outlives the view, and initView uses it to restore the label.
     */
    private int selectedType = -1;

    public interface ServiceSubmitListener {
        void onSubmit(String content, int type);
    }

    public static CustomerServiceDialog newInstance() {
        return new CustomerServiceDialog();
    }

    @SuppressLint("InflateParams")
    private void showTypePopup() {
        // The popup is built on the first call and then reused. Its click listeners write into
        // selectedType and typeText, which belong to this dialog.
        if (null == typePopup) {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_service_popup, null);
            typePopup = new PopupWindow(view);
            typePopup.setWidth(ScreenUtils.dp2px(context, 150));
            typePopup.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            // A background drawable is set so that setOutsideTouchable can dismiss the popup when
            // the user touches outside it.
            typePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            typePopup.setTouchable(true);
            typePopup.setOutsideTouchable(true);

            TextView female = view.findViewById(R.id.female);
            TextView male = view.findViewById(R.id.male);

            // Choosing an entry records its code, copies its label into the type field and closes
            // the popup.
            female.setOnClickListener(v -> {
                selectedType = 0;
                typeText.setText(female.getText());
                typePopup.dismiss();
            });

            male.setOnClickListener(v -> {
                selectedType = 1;
                typeText.setText(male.getText());
                typePopup.dismiss();
            });

            typePopup.showAsDropDown(typeText);
        } else {
            typePopup.showAsDropDown(typeText);
        }
    }

    @Override
    public void initView(View view) {
        ImageView colse = view.findViewById(R.id.img_close);
        contentEdit = view.findViewById(R.id.content);
        TextView numberText = view.findViewById(R.id.number);
        typeText = view.findViewById(R.id.type);
        TextView cancel = view.findViewById(R.id.tv_cancel);
        TextView submit = view.findViewById(R.id.submit);

        // Re-applies a type chosen earlier when the view is rebuilt. With -1 the label keeps its
        // layout default.
        if (selectedType == 1) {
            typeText.setText(getString(R.string.dialog_customer_type_male));
        } else if (selectedType == 0) {
            typeText.setText(R.string.dialog_customer_type_female);
        }

        colse.setOnClickListener(this);
        typeText.setOnClickListener(this);
        cancel.setOnClickListener(this);
        submit.setOnClickListener(this);

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts down from 100 as the user types. For example, 30 characters shows 70.
                int number = 100 - s.length();
                numberText.setText(String.format(Locale.CHINA, "%d", number));
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Only a host activity that implements the interface receives submissions.
        if (context instanceof ServiceSubmitListener) {
            listener = (ServiceSubmitListener) context;
        }
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_customer_service;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.submit:
                // Validation happens inside this check, so the toasts appear only when a listener
                // exists.
                if (null != listener) {
                    // The text is trimmed, so input made only of whitespace counts as empty and is
                    // rejected.
                    String content = contentEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        ToastUtil.showToastResId(context, R.string.toast_tip_content);
                        return;
                    }

                    if (selectedType == -1) {
                        ToastUtil.showToastResId(context, R.string.dialog_customer_type_hint);
                        return;
                    }

                    // The dialog is dismissed only after both checks pass and onSubmit has been
                    // called.
                    listener.onSubmit(content, selectedType);
                    dismiss();
                }
                break;
            case R.id.type:
                showTypePopup();
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists by the time onStart runs. It is set to 80% of the screen width;
        // for example, 1080 px gives (int)(1080 * 0.8) = 864 px.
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
