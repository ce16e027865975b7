/*
 * Lets the user edit a height value taken from the "height" intent extra and submit it through a
 * presenter that reports back through the ProfileEditView callbacks. The extra is read before
 * super.onCreate, so it is set before any setup that the base class's onCreate triggers.
 * initEvents creates the presenter, which the save menu item and onDestroy both use. A lone "0" is
 * cleared as it is typed, and an empty field is refused with a toast before anything is sent.
 * showEditMessage posts the message on the default EventBus with index 9 and closes the screen,
 * while errors and tips only show a toast.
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
import com.miratix.sport.mvp.contract.TitleNotice;
import com.miratix.sport.personal.view.ProfileEditView;
import com.miratix.sport.presenter.personal.PhoneCodePresenterA;
import com.miratix.sport.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class ModifyHeightActivity extends ToolbarActivity implements ProfileEditView {

    @BindView(R.id.et_height)
    EditText mEtHeight;

    private TitleNotice presenter;

    private LoadingDialog loadingDialog;

    private String height;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_height;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before calling super so the value is in place for the base class's setup; it is
        // null when the extra is absent.
        height = getIntent().getStringExtra("height");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.top_height);
    }

    @Override protected void initData(@Nullable Bundle savedInstanceState) {
        mEtHeight.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Empties the field when its whole text is exactly "0". For example, typing 0 into an
            // empty field leaves it empty, while "05" or "10" stays. clear() fires this callback
            // again with empty text, which matches nothing, so it does not loop.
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
        if (!"0".equals(height)) {
            mEtHeight.setText(height);
            mEtHeight.setSelection(height.length());
        }
    }

    @Override protected void initEvents() {
        // The save item and onDestroy both dereference this field, so they need this hook to have
        // run first.
        presenter = new PhoneCodePresenterA(this);
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_modify_sport, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // The presenter is cancelled only after the base class has finished its own teardown.
        presenter.cancel();
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // Only the save item is handled here. Empty text shows the hint toast and consumes the
        // event by returning true. Otherwise the raw text goes to the presenter untrimmed and
        // unparsed, and the event still falls through to the base class.
        if (item.getItemId() == R.id.item_save) {
            String content = mEtHeight.getText().toString();
            if (TextUtils.isEmpty(content)) {
                ToastUtil.showToast(context, getString(R.string.input_height_hint));
                return true;
            }
            presenter.onTitleNotice(content);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Wired to the clear button by the generated binding, which debounces clicks before they
     * arrive here.
     */
    @OnClick(R.id.req_clear) void onClick(View v) {
        if (v.getId() == R.id.req_clear) {
            mEtHeight.setText("");
        }
    }

    /**
     * One dialog is reused until hideEditLoading drops it, so a show after a hide builds a fresh
     * instance.
     */
    @Override public void showEditLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance();
        }
        loadingDialog.show(getSupportFragmentManager(), "loading");
    }

    /**
     * Dismisses the dialog and forgets it; when no dialog exists, this does nothing.
     */
    @Override public void hideEditLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override public void showEditError(String error) {
        ToastUtil.showToast(context, error);
    }

    @Override public void showEditTip(String message) {
        ToastUtil.showToast(context, message);
    }

    /**
     * Hands the message to EventBus subscribers tagged with index 9, then ends this screen.
     */
    @Override public void showEditMessage(String message) {
        EventBus.getDefault().post(new IndexedObject(9, message));
        finish();
    }

    /**
     * Has no body, so this callback has no effect on this screen.
     */
    @Override public void onEditSaved() {

    }
}
