/*
 * Lets the user add a label of their own. The save menu item checks the trimmed text and, unless a
 * request is already running, calls the API directly through RxJava, working on the io scheduler
 * and delivering results on the main thread. request holds the running call: it is set in
 * onSubscribe, cleared on error or completion, and disposed in onDestroy.
 */
package com.miratix.sport.ui.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.miratix.sport.R;
import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.StringTransformer;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.event.BooleanHolder;
import com.miratix.sport.util.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * 自定义标签: adds a label of the user's own; once saved, the interest screen reloads its labels
 * (BooleanHolder true) and this screen closes.
 */
public class CustomLabelActivity extends ToolbarActivity {

    private EditText mEtLabel;

    /**
     * Non-null while a request is running. It both blocks a second save and tells onDestroy what
     * to dispose.
     */
    private Disposable request;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_label;
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.custom_label);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        mEtLabel = findViewById(R.id.et_label);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            String label = mEtLabel.getText().toString().trim();
            if (TextUtils.isEmpty(label)) {
                ToastUtil.showToastResId(context, R.string.please_input_your_label);
                // Returning true marks the tap as handled even when nothing is sent.
                return true;
            }
            // One request at a time.
            if (request == null) {
                addLabel(label);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void addLabel(String label) {
        // StringTransformer turns the response into the message string passed to onNext.
        ApiClient.getInstance().getApiService().addHobbyTag(label)
                .map(new StringTransformer<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored at subscribe time, before any result arrives, so a second tap is
                        // already blocked.
                        request = d;
                    }

                    @Override
                    public void onNext(String message) {
                        ToastUtil.showToast(context, message);
                        // Posted before finish, so listeners learn of the new label as this screen
                        // closes.
                        EventBus.getDefault().post(new BooleanHolder(true));
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Cleared so the user can tap save again after a failure.
                        request = null;
                        // An ApiException carries a message to show; any other error gets the
                        // generic net_error text.
                        if (e instanceof ApiException) {
                            ToastUtil.showToast(context, e.getMessage());
                        } else {
                            ToastUtil.showToastResId(context, R.string.net_error);
                        }
                    }

                    @Override
                    public void onComplete() {
                        request = null;
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // request is null once the call has ended, so only a running request is disposed.
        if (request != null) {
            request.dispose();
        }
    }
}
