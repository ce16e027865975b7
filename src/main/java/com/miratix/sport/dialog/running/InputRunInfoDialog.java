/*
 * Collects a run name, a detail text and a run type, and hands them to the parent Fragment through
 * InputListener once all three are set. initView sends the close icon, the type field and both
 * buttons to onClick. Tapping the type field opens a drop-down popup whose two options store a
 * type code in selectedType and copy their label into the field. Confirm checks the name, then the
 * detail, then the type. At the first gap it shows a toast and returns, leaving the dialog open.
 * Back and outside touches do not cancel this dialog, so it closes only through close, cancel or a
 * valid confirm.
 */
package com.miratix.sport.dialog.running;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.miratix.sport.R;
import com.miratix.sport.base.BaseDialog;
import com.miratix.sport.util.ScreenUtils;
import com.miratix.sport.util.ToastUtil;

public class InputRunInfoDialog extends BaseDialog implements View.OnClickListener {
    private EditText nameInput;
    private EditText detailInput;
    private TextView typeView;
    private PopupWindow typePopup;
    private InputListener listener;
    /**
     * A value of -1 means no type has been picked yet, and it blocks confirm. The popup sets it to
     * 1 from leisure_run_text or to 0 from training_run_text. Nothing resets it back to -1.
     */
    private int selectedType = -1;

    public interface InputListener {
        void onInfoConfirmed(String name, String detail, int type);
    }

    public static InputRunInfoDialog newInstance() {
        return new InputRunInfoDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_input_run_info;
    }

    @Override
    public boolean isCancelable() {
        return false;
    }

    @SuppressLint("InflateParams")
    private void showTypePopup() {
        // The popup is built on the first tap and kept afterwards, so the option listeners are
        // attached only once. Both branches then anchor the popup just below typeView.
        if (typePopup == null) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.popup_select_run_type, null);
            typePopup = new PopupWindow(rootView);
            typePopup.setWidth(ScreenUtils.dp2px(context, 150));
            typePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            typePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            typePopup.setTouchable(true);
            // Touches outside the popup close it. The background drawable set above is what lets
            // outside-touch dismissal work on older Android versions.
            typePopup.setOutsideTouchable(true);

            TextView leisureText = rootView.findViewById(R.id.leisure_run_text);
            TextView trainingText = rootView.findViewById(R.id.training_run_text);
            // Each option writes the type code and the visible label together, so the field text
            // and selectedType stay in step, and then closes the popup.
            leisureText.setOnClickListener(v -> {
                selectedType = 1;
                typeView.setText(leisureText.getText());
                typePopup.dismiss();
            });
            trainingText.setOnClickListener(v -> {
                selectedType = 0;
                typeView.setText(trainingText.getText());
                typePopup.dismiss();
            });
            typePopup.showAsDropDown(typeView);
        } else {
            typePopup.showAsDropDown(typeView);
        }
    }

    @Override
    public void initView(View rootView) {
        ImageView closeImage = rootView.findViewById(R.id.close_image);
        nameInput = rootView.findViewById(R.id.run_name_input);
        detailInput = rootView.findViewById(R.id.run_detail_input);
        typeView = rootView.findViewById(R.id.run_type_text);
        TextView cancelText = rootView.findViewById(R.id.dialog_cancel_text);
        TextView confirmText = rootView.findViewById(R.id.dialog_confirm_text);
        closeImage.setOnClickListener(this);
        typeView.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        confirmText.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener comes from the parent Fragment, not from the Context. With no parent
        // Fragment the result is null and confirm does nothing. A parent that does not implement
        // InputListener makes this cast throw ClassCastException.
        listener = (InputListener) getParentFragment();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_image:
            // Close and cancel share one branch and dismiss without any callback.
            case R.id.dialog_cancel_text:
                dismiss();
                break;
            case R.id.run_type_text:
                showTypePopup();
                break;
            case R.id.dialog_confirm_text:
                // With no listener, a confirm tap is ignored: there is no validation, no toast and
                // no dismiss.
                if (listener != null) {
                    // Input is trimmed before checking, so whitespace-only text counts as empty.
                    // For example, "   " becomes "" and shows the name toast.
                    String nameText = nameInput.getText().toString().trim();
                    if (TextUtils.isEmpty(nameText)) {
                        ToastUtil.showToastResId(context, R.string.toast_input_run_name);
                        return;
                    }
                    String detailText = detailInput.getText().toString().trim();
                    if (TextUtils.isEmpty(detailText)) {
                        ToastUtil.showToastResId(context, R.string.toast_input_run_detail);
                        return;
                    }
                    if (selectedType == -1) {
                        ToastUtil.showToastResId(context, R.string.toast_select_run_type);
                        return;
                    }
                    // The trimmed values and the chosen type code are passed on. The dialog closes
                    // only after the callback returns.
                    listener.onInfoConfirmed(nameText, detailText, selectedType);
                    dismiss();
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            // Same sizing as the other centred dialogs: 80% of the screen width, so 1080 px gives
            // 864 px.
            lp.width = (int) (0.8 * ScreenUtils.getScreenWidth(getContext()));
            window.setAttributes(lp);
        }
    }
}
