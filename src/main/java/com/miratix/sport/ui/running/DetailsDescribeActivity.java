/*
 * Edits a free-text detailed description. The text passed in the "detailsDescribe" extra is shown
 * with the cursor at its end. Saving returns the non-empty text in the same extra with RESULT_OK
 * and closes the screen. Saving empty text shows a toast and keeps the screen open.
 */
package com.miratix.sport.ui.running;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.BindView;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.util.ToastUtil;

public class DetailsDescribeActivity extends ToolbarActivity {
    @BindView(R.id.etDetailsDescribe)
    EditText mEtDetailsDescribe;
    /**
     * Initial text from the intent; it is null when the caller sent none, and then the field
     * starts empty.
     */
    private String detailsDescribe;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_details_describe;
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.questionnaire_pinned_detailed_description);
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        if (detailsDescribe != null) {
            mEtDetailsDescribe.setText(detailsDescribe);
            // Places the cursor after the last character, so typing continues the existing text.
            mEtDetailsDescribe.setSelection(detailsDescribe.length());
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate, so the value is already set when any setup triggered from
        // the base class runs initData.
        detailsDescribe = getIntent().getStringExtra("detailsDescribe");
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.tv_save) {
            String detailsDescribe = mEtDetailsDescribe.getText().toString();
            // Empty text is rejected; returning true consumes the tap without setting a result or
            // finishing.
            if (TextUtils.isEmpty(detailsDescribe)) {
                ToastUtil.showToast(context, getString(R.string.details_describe_empty));
                return true;
            } else {
                Intent intent = new Intent();
                intent.putExtra("detailsDescribe", detailsDescribe);
                // The edited text goes back under the same key it arrived with; the call then
                // falls through to the base handler.
                setResult(RESULT_OK, intent);
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
