/*
 * Lets the user edit a weight value taken from the "weight" intent extra and submit it through a
 * presenter that reports back through PointsView. The extra is read before super.onCreate, so it
 * is set before any setup that the base class's onCreate triggers. initEvents creates the
 * presenter used by the save item and onDestroy. A lone "0" is cleared as it is typed, and empty
 * input is refused with a toast. showPointsTip posts the text to EventBus with index 10 and closes
 * the screen, while errors and messages only show a toast.
 */
package com.miratix.sport.ui.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.dialog.LoadingDialog;
import com.miratix.sport.event.IndexedObject;
import com.miratix.sport.mvp.contract.HintNotice;
import com.miratix.sport.personal.view.PointsView;
import com.miratix.sport.presenter.personal.PhoneCodePresenterD;
import com.miratix.sport.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class ModifyWeightActivity extends ToolbarActivity implements PointsView {

    @BindView(R.id.et_weight)
    EditText mEtWeight;

    private HintNotice presenter;

    private LoadingDialog loadingDialog;

    private String weight;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_weight;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before calling super; it is null when the extra is absent.
        weight = getIntent().getStringExtra("weight");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.top_height);
    }

    @Override protected void initData(@Nullable Bundle savedInstanceState) {
        mEtWeight.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Empties the field when its whole text is exactly "0". For example, typing 0 into an
            // empty field leaves it empty, while "0.5" or "60" stays. clear() fires this callback
            // again with empty text, which matches nothing.
            @Override public void afterTextChanged(Editable s) {
                // 输入单个 0 时清空
                String item = s.toString();
                if ("0".equals(item)) {
                    if (item.length() == 1) {
                        s.clear();
                    }
                }
            }
        });
        // A stored "0" counts as no value and leaves the field empty; any other value is shown
        // with the cursor after its last character.
        if (!"0".equals(weight)) {
            mEtWeight.setText(weight);
            mEtWeight.setSelection(weight.length());
        }
    }

    @Override
    protected void initEvents() {
        // The save item and onDestroy both use this field, so this hook must run before them.
        presenter = new PhoneCodePresenterD(this);
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_modify_weight, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is cancelled after the base class finishes its own teardown.
        presenter.cancel();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Empty text shows the hint toast and consumes the event. Otherwise the raw, unparsed text
        // goes to the presenter, and the event still falls through to the base class.
        if (item.getItemId() == R.id.item_save) {
            String content = mEtWeight.getText().toString();
            if (TextUtils.isEmpty(content)) {
                ToastUtil.showToast(context, getString(R.string.input_weight_hint));
                return true;
            }
            presenter.onHintNotice(content);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reached through the generated binding's debouncing listener; it only empties the field.
     */
    @OnClick(R.id.req_clear) void onClick(View v) {
        if (v.getId() == R.id.req_clear) {
            mEtWeight.setText("");
        }
    }

    /**
     * One dialog is reused until hideLoading clears it, so a later show builds a new one.
     */
    @Override public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance();
        }
        loadingDialog.show(getSupportFragmentManager(), "loading");
    }

    /**
     * Does nothing when no dialog exists.
     */
    @Override public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override public void showPointsError(String error) {
        ToastUtil.showToast(context, error);
    }

    @Override public void showPointsMessage(String message) {
        ToastUtil.showToast(context, message);
    }

    @Override public void showPointsTip(String message) {
        // Posts the text to EventBus subscribers with index 10, then closes the screen.
        EventBus.getDefault().post(new IndexedObject(10, message));
        finish();
    }

    /**
     * Has no body, so this callback has no effect on this screen.
     */
    @Override public void onPointsRefresh() {

    }
}
