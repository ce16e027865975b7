/*
 * Lets the user edit an introduction of at most 140 characters, taken from the "introduction"
 * intent extra. A live counter shows how many characters are left, and the text is submitted
 * through a presenter that reports back through FavoriteView. The extra is read before
 * super.onCreate. initData installs the length filter, the counter watcher and the starting text,
 * and initEvents builds the presenter used by the save item and onDestroy. Empty text is refused
 * with a toast. showFavoriteError posts the text to EventBus with index 11 and closes the screen,
 * while the tip and empty callbacks only show a toast.
 */
package com.miratix.sport.ui.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.dialog.LoadingDialog;
import com.miratix.sport.event.IndexedObject;
import com.miratix.sport.mvp.contract.MessageNotice;
import com.miratix.sport.personal.view.FavoriteView;
import com.miratix.sport.presenter.personal.PhoneCodePresenterB;
import com.miratix.sport.util.ToastUtil;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class ModifyIntroductionActivity extends ToolbarActivity implements FavoriteView {

    @BindView(R.id.et_introduction)
    EditText mEtIntroduction;

    @BindView(R.id.tv_text_num)
    TextView mTvTextNum;

    private MessageNotice presenter;

    private LoadingDialog loadingDialog;

    private String introduction;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_introduction;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Null when the extra is missing; initData then skips prefilling the field.
        introduction = getIntent().getStringExtra("introduction");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.top_introduction);
    }

    /**
     * The 140 cap here matches the constant in the counter below, so the two must be changed
     * together.
     */
    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // 最大只能输入140个字符
        mEtIntroduction.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(140)
        });
        // Added before the starting text is set, so prefilling the field also updates the counter.
        // If nothing is prefilled, the counter keeps whatever the layout shows.
        mEtIntroduction.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void afterTextChanged(Editable s) {
                // Counts the characters left. For example, 25 typed characters give 140 − 25 =
                // 115. The length filter keeps this from going below 0 while the user types.
                int num = 140 - s.length();
                mTvTextNum.setText(String.format(Locale.CHINA, "%d", num));
            }
        });
        // When the extra is absent, the field starts empty.
        if (introduction != null) {
            mEtIntroduction.setText(introduction);
            mEtIntroduction.setSelection(introduction.length());
        }
    }

    @Override
    protected void initEvents() {
        // The save item and onDestroy rely on this field being set here.
        presenter = new PhoneCodePresenterB(this);
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_modify, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.cancel();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Empty text is refused with a toast and the event is consumed. The text is not trimmed,
        // so text made only of spaces is still sent to the presenter.
        if (item.getItemId() == R.id.item_save) {
            String content = mEtIntroduction.getText().toString();
            if (TextUtils.isEmpty(content)) {
                ToastUtil.showToast(context, getString(R.string.input_intro_hint));
                return true;
            }
            presenter.onMessageNotice(content);
        }
        return super.onOptionsItemSelected(item);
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

    @Override public void showFavoriteError(String error) {
        // Posts the text to EventBus subscribers with index 11 and then closes the screen.
        EventBus.getDefault().post(new IndexedObject(11, error));
        finish();
    }

    @Override public void showFavoriteTip(String message) {
        ToastUtil.showToast(context, message);
    }

    @Override public void showFavoriteEmpty(String message) {
        ToastUtil.showToast(context, message);
    }

    /**
     * Has no body, so this callback has no effect on this screen.
     */
    @Override public void onFavoriteRefresh() {

    }
}
