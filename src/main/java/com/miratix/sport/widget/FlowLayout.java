package com.miratix.sport.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.miratix.sport.R;
import com.miratix.sport.bean.personal.InterestLabel;
import com.miratix.sport.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The interest labels, wrapped in rows as SearchLayout wraps its tags. A tap selects or clears a
 * label; the user's own labels (isMy 1) start selected.
 */
public class FlowLayout extends SearchLayout {

    private List<InterestLabel> labels = new ArrayList<>();

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces the shown labels with this batch.
     */
    public void setInterestLabels(List<InterestLabel> labels) {
        this.labels = new ArrayList<>(labels);
        removeAllViews();
        for (InterestLabel label : this.labels) {
            TextView labelView = new TextView(getContext());
            MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            lp.rightMargin = ScreenUtils.dp2px(getContext(), 10);
            lp.topMargin = ScreenUtils.dp2px(getContext(), 5);
            lp.bottomMargin = ScreenUtils.dp2px(getContext(), 5);
            int hPadding = ScreenUtils.dp2px(getContext(), 16);
            int vPadding = ScreenUtils.dp2px(getContext(), 5);
            labelView.setPadding(hPadding, vPadding, hPadding, vPadding);
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            labelView.setText(label.name);
            labelView.setBackgroundResource(R.drawable.btn_main_corners_white_bg);
            labelView.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.interest_label_text));
            labelView.setSelected(label.isMy == 1);
            labelView.setOnClickListener(v -> v.setSelected(!v.isSelected()));
            addView(labelView, lp);
        }
    }

    /**
     * The ids of the selected labels, comma separated; empty when none is selected.
     */
    public String getInterestLabelIds() {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < labels.size(); i++) {
            if (getChildAt(i).isSelected()) {
                ids.add(labels.get(i).id);
            }
        }
        return TextUtils.join(",", ids);
    }

    /**
     * The names of the selected labels, comma separated, in the order of the ids.
     */
    public String getInterestLabelNames() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < labels.size(); i++) {
            if (getChildAt(i).isSelected()) {
                names.add(labels.get(i).name);
            }
        }
        return TextUtils.join(",", names);
    }
}
