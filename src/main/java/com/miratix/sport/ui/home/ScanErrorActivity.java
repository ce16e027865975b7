/*
 * Shows the scan result text passed in the "result" intent extra on an error screen with its own
 * title; it registers no events.
 */
package com.miratix.sport.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity;

public class ScanErrorActivity extends ToolbarActivity {
    @BindView(R.id.tv_result)
    TextView mTvResult;
    private String resultText;

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.title_scan_error);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.t_activity_scan_error;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        mTvResult.setText(resultText);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Read before super.onCreate so the field is already set if the base class calls initData
        // from there; a missing extra leaves it null, and the text view then shows nothing.
        resultText = intent.getStringExtra("result");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initEvents() {

    }
}
