/*
 * Loads the level rule explanation through a presenter and renders its content as rich text into a
 * TextView. initEvents creates the presenter and calls onReloadNotice, and the error view repeats
 * that call as a retry. The presenter answers through the LevelRuleView callbacks, switching the
 * loading layout between content and error and passing the loaded explanation to showLevelRule.
 * onDestroy cancels the presenter and clears the rich text bound to this activity.
 */
package com.miratix.sport.ui.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.bean.personal.LevelRuleExplain;
import com.miratix.sport.mvp.contract.ReloadNotice;
import com.miratix.sport.personal.view.LevelRuleView;
import com.miratix.sport.presenter.personal.LevelRulePresenter;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.widget.LoadingLayout;
import com.zzhoujay.richtext.RichText;

public class LevelRuleExplainActivity extends ToolbarActivity implements LevelRuleView {
    @BindView(R.id.loadinglayout) LoadingLayout mLoadingLayout;
    @BindView(R.id.tv_content) TextView mTvContent;
    @BindView(R.id.content_view) View mContentView;

    private ReloadNotice presenter;

    @Override protected int getLayoutId() {
        return R.layout.activity_levelrule_explain;
    }

    @Override protected CharSequence getTitleText() {
        return getString(R.string.rule_explain_title);
    }

    @Override protected void initData(@Nullable Bundle savedInstanceState) {
        // presenter is read only when the error view is clicked, so it must have been assigned by
        // initEvents before that.
        mLoadingLayout.setOnErrorViewClickListener(() -> presenter.onReloadNotice());
    }

    @Override protected void initEvents() {
        presenter = new LevelRulePresenter(this);
        presenter.onReloadNotice();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        presenter.cancel();
        // Releases what showLevelRule bound to this activity with bind(this).
        RichText.clear(this);
    }

    @Override public void showLevelRuleContent() {
        mLoadingLayout.showContent();
        mContentView.setVisibility(View.VISIBLE);
    }

    @Override public void showLevelRuleErrorView() {
        // Shows the error state without a toast, unlike showLevelRuleError below.
        mLoadingLayout.showError();
    }

    @Override public void showLevelRuleError(String message) {
        ToastUtil.showToast(context, message);
        mLoadingLayout.showError();
    }

    @Override public void showLevelRule(LevelRuleExplain ruleExplain) {
        // ruleExplain.content is the markup source; the same placeholder drawable is shown while
        // an image loads and when it fails.
        RichText.from(ruleExplain.content)
                .bind(this)
                .autoFix(false)
                .placeHolder((holder, config, textView) -> ContextCompat.getDrawable(context, R.drawable.ic_default_placeholder_view))
                .errorImage((holder, config, textView) -> ContextCompat.getDrawable(context, R.drawable.ic_default_placeholder_view))
                .size(Integer.MAX_VALUE, Integer.MIN_VALUE)
                .into(mTvContent);
    }
}
