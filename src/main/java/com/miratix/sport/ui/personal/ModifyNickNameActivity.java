/*
 * Lets the user edit a nickname taken from the "nickName" intent extra and submit it through a
 * presenter that reports back through HonorView. The extra is read before super.onCreate. initData
 * shows it with the cursor at the end, and initEvents builds the presenter used by the save item
 * and onDestroy. A clear button empties the field, and empty input is refused with a toast.
 * showHonorError posts the text to EventBus with index 3 and closes the screen. The other
 * callbacks show toasts; showHonorEmpty uses a fixed string resource.
 */
package com.miratix.sport.ui.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.miratix.sport.mvp.contract.AlertNotice;
import com.miratix.sport.personal.view.HonorView;
import com.miratix.sport.presenter.personal.PhoneCodePresenterC;
import com.miratix.sport.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class ModifyNickNameActivity extends ToolbarActivity implements HonorView {

    @BindView(R.id.et_nick)
    EditText mEtNickName;

    private AlertNotice presenter;

    private LoadingDialog loadingDialog;

    private String nickName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_nickname;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before calling super so the value is ready for the base class's setup.
        nickName = getIntent().getStringExtra("nickName");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.top_nickName);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // The cursor is placed after the last character, so typing appends to the current name.
        mEtNickName.setText(nickName);
        mEtNickName.setSelection(nickName.length());
    }

    @Override
    protected void initEvents() {
        presenter = new PhoneCodePresenterC(this);
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_modify_nickname, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.cancel();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Empty text shows the hint toast and consumes the event. Otherwise the raw text goes to
        // the presenter, and the event still reaches the base class.
        if (item.getItemId() == R.id.item_save) {
            String content = mEtNickName.getText().toString();
            if (TextUtils.isEmpty(content)) {
                ToastUtil.showToast(context, getString(R.string.input_nickName_hint));
                return true;
            }
            presenter.onAlertNotice(content);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Invoked through the generated binding's debouncing listener; it only empties the field.
     */
    @OnClick(R.id.req_clear) void onClick(View v) {
        if (v.getId() == R.id.req_clear) {
            mEtNickName.setText("");
        }
    }

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance();
        }
        loadingDialog.show(getSupportFragmentManager(), "loading");
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override public void showHonorError(String error) {
        // Posts the text to EventBus subscribers with index 3 and then ends this screen.
        EventBus.getDefault().post(new IndexedObject(3, error));
        finish();
    }

    @Override public void showHonorMessage(String message) {
        ToastUtil.showToast(context, message);
    }

    @Override public void showHonorTip(String message) {
        ToastUtil.showToast(context, message);
    }

    @Override public void showHonorEmpty() {
        // This callback takes no message, so the toast text comes from a fixed resource.
        ToastUtil.showToastResId(context, R.string.modify_nickname_tip);
    }
}
