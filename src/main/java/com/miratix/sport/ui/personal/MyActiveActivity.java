/*
 * Shows the user's liveness value, a rich-text description and a count of finished tasks, all
 * loaded through a presenter, and links to the new-task and level-up screens. initEvents builds
 * the presenter and asks it to load at once, and a tap on the LoadingLayout's error view repeats
 * that request. The presenter answers through MyActiveView. showActive fills the views,
 * onActiveRefresh reveals the content, and both the error and empty callbacks switch the layout to
 * its error state. onDestroy cancels the presenter and clears RichText work tagged with this
 * activity.
 */
package com.miratix.sport.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.bean.personal.MyActive;
import com.miratix.sport.mvp.contract.ExitNotice;
import com.miratix.sport.personal.view.MyActiveView;
import com.miratix.sport.presenter.personal.MyActivePresenter;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.widget.LoadingLayout;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.RichTextConfig;

import java.util.Locale;

public class MyActiveActivity extends ToolbarActivity implements MyActiveView {

    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;

    @BindView(R.id.content)
    View mContentView;

    @BindView(R.id.tv_active)
    TextView mTvActive;

    @BindView(R.id.tv_content)
    TextView mTvContent;

    @BindView(R.id.tv_new_task)
    TextView mTvNewTask;

    private ExitNotice presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_active;
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.top_my_active);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // The lambda reads presenter only when the error view is clicked, by which time initEvents
        // must have set it.
        mLoadingLayout.setOnErrorViewClickListener(() -> presenter.onExitNotice());
    }

    @Override
    protected void initEvents() {
        presenter = new MyActivePresenter(this);
        // The first load starts as soon as the presenter exists; there is no other trigger besides
        // the error-view retry.
        presenter.onExitNotice();
    }

    /**
     * The content view is made visible here, not in showActive, so filled-in data stays hidden
     * until this call.
     */
    @Override public void onActiveRefresh() {
        mLoadingLayout.showContent();
        mContentView.setVisibility(View.VISIBLE);
    }

    @Override public void showActive(MyActive result) {
        // Formatted as a plain integer; for example, a liveness of 42 becomes "42".
        mTvActive.setText(String.format(Locale.CHINA, "%d", result.liveness));
        RichTextConfig.RichTextConfigBuild config = RichText.from(result.content);
        // Tags this rendering with the activity, so that RichText.clear(this) in onDestroy can
        // release it.
        config.bind(this);
        config.autoFix(false);
        // Loading placeholders and images that fail to load both use the same default drawable.
        config.placeHolder((s, richTextConfig, textView) -> ContextCompat.getDrawable(context, R.drawable.ic_default_drawable));
        config.errorImage((s, richTextConfig, textView) -> ContextCompat.getDrawable(context, R.drawable.ic_default_drawable));
        config.size(Integer.MAX_VALUE, Integer.MIN_VALUE);
        config.into(mTvContent);
        // The active_score format receives finishCount first and then taskCount; for example, 3
        // and 5 are passed in that order.
        mTvNewTask.setText(String.format(
                Locale.CHINA, getString(R.string.active_score), result.finishCount, result.taskCount));
    }

    @Override public void showActiveError(String error) {
        // After the toast, the error state shows the error view, which retries the load when
        // tapped.
        ToastUtil.showToast(context, error);
        mLoadingLayout.showError();
    }

    @Override public void showActiveEmpty() {
        mLoadingLayout.showError();
    }

    @OnClick({R.id.tv_new_task, R.id.tv_level_up}) void onClick(View v) {
        // Both bound views share this method, so the view id selects which screen to open.
        switch (v.getId()) {
            case R.id.tv_new_task:
                startActivity(new Intent(context, NewTaskActivity.class));
                break;
            case R.id.tv_level_up:
                startActivity(new Intent(context, LevelUpRewardActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.cancel();
        // Clears RichText state tagged with this activity in showActive.
        RichText.clear(this);
    }
}
