package com.miratix.sport.ui.friends;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.miratix.sport.R;
import com.miratix.sport.api.ApiClient;
import com.miratix.sport.api.ApiException;
import com.miratix.sport.api.StringTransformer;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.emoji.EmojiInput;
import com.miratix.sport.event.StringPair;
import com.miratix.sport.util.FormatUtils;
import com.miratix.sport.util.KeyboardUtils;
import com.miratix.sport.util.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 转发: forwards the dynamic of the "dynamicId" extra with a comment of up to 140 characters,
 * optionally under a topic chosen in ChooseTopicActivity.
 */
public class ForwardActivity extends ToolbarActivity {

    private static final int MAX_LENGTH = 140;

    @BindView(R.id.tv_topic_name)
    TextView mTvTopicName;
    @BindView(R.id.et_forward_content)
    EditText mEtForwardContent;
    @BindView(R.id.iv_emoji_keyboard)
    ImageView mIvEmojiKeyboard;
    @BindView(R.id.tv_text_length)
    TextView mTvTextLength;
    @BindView(R.id.emoji_container)
    FrameLayout mEmojiContainer;

    private String dynamicId;
    private String topicId;
    private String topicName;
    private Disposable request;

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.forward);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forward;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        dynamicId = getIntent().getStringExtra("dynamicId");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        EmojiInput.attach(mEmojiContainer, mEtForwardContent);
        showTextLength();
        mEtForwardContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                showTextLength();
            }
        });
    }

    @Override
    protected void initEvents() {
        EventBus.getDefault().register(this);
    }

    private void showTextLength() {
        mTvTextLength.setText(String.format(Locale.CHINA, "%d/%d", mEtForwardContent.length(), MAX_LENGTH));
    }

    /**
     * The topic chosen in ChooseTopicActivity; a null name clears it.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onTopicEvent(StringPair pair) {
        topicName = pair.first;
        topicId = pair.second;
        mTvTopicName.setText(topicName == null ? "" : FormatUtils.wrapHashtag(topicName));
    }

    @OnTouch(R.id.et_forward_content)
    boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && mEmojiContainer.getVisibility() == View.VISIBLE) {
            mEmojiContainer.setVisibility(View.GONE);
            mIvEmojiKeyboard.setImageResource(R.drawable.ic_emoji_keyboard_normal);
        }
        return false;
    }

    @OnClick({R.id.iv_emoji_keyboard, R.id.iv_add_topic, R.id.iv_emoji})
    void onClick(View view) {
        if (view.getId() == R.id.iv_add_topic) {
            Intent intent = new Intent(context, ChooseTopicActivity.class);
            intent.putExtra("hasTopic", topicName != null);
            startActivity(intent);
        } else if (mEmojiContainer.getVisibility() == View.GONE) {
            KeyboardUtils.hideKeyboard(mEtForwardContent);
            mIvEmojiKeyboard.setImageResource(R.drawable.ic_keyboard);
            mEmojiContainer.setVisibility(View.VISIBLE);
        } else {
            mIvEmojiKeyboard.setImageResource(R.drawable.ic_emoji_keyboard_normal);
            mEmojiContainer.setVisibility(View.GONE);
            KeyboardUtils.showKeyboard(mEtForwardContent);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.send, Menu.NONE, R.string.send).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.send) {
            forward();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * One request at a time; the screen closes once the server has taken the forward.
     */
    private void forward() {
        String content = mEtForwardContent.getText().toString().trim();
        if (request != null || TextUtils.isEmpty(dynamicId)) {
            return;
        }
        if (content.length() > MAX_LENGTH) {
            ToastUtil.showToastResId(context, R.string.max_length);
            return;
        }
        ApiClient.getInstance().getApiService()
                .forwardDynamic(dynamicId, topicId == null ? "" : topicId, topicName == null ? "" : topicName,
                        content, "[]", "[]", "", 0, 0)
                .map(new StringTransformer<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        request = d;
                    }

                    @Override
                    public void onNext(String message) {
                        ToastUtil.showToast(context, message);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        request = null;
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
        if (request != null) {
            request.dispose();
        }
        EventBus.getDefault().unregister(this);
    }
}
