/*
 * Shows the sign-in rule text as rich text inside a loading layout. initEvents creates the
 * presenter and asks it to load through onStopNotice. The presenter answers through the
 * SignInRuleView callbacks, which either render the content or switch to the error state. Tapping
 * the error view repeats the same request. onDestroy cancels the presenter and releases the
 * RichText work bound to this activity.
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
import com.miratix.sport.bean.personal.SignInRule;
import com.miratix.sport.mvp.contract.StopNotice;
import com.miratix.sport.presenter.personal.SignInRulePresenter;
import com.miratix.sport.personal.view.SignInRuleView;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.widget.LoadingLayout;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.RichTextConfig;

public class SignInRuleActivity extends ToolbarActivity implements SignInRuleView {
    @BindView(R.id.contentView) View mContentView;
    @BindView(R.id.loadingLayout) LoadingLayout mLoadingLayout;
    @BindView(R.id.tvContent) TextView mTvContent;

    /**
     * Typed as StopNotice, so this class uses only onStopNotice to load and cancel to stop.
     */
    private StopNotice presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sing_in_rule;
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.title_sign_in_rule);
    }

    @Override
    protected void initEvents() {
        presenter = new SignInRulePresenter(this);
        presenter.onStopNotice();
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Retry reuses the presenter created in initEvents; the lambda reads the field only when
        // tapped, so it does not matter which setup method runs first.
        mLoadingLayout.setOnErrorViewClickListener(() -> presenter.onStopNotice());
    }

    @Override
    public void showSignInRule(SignInRule rule) {
        // Renders rule.content into mTvContent; images show the default picture both while loading
        // and when loading fails.
        RichTextConfig.RichTextConfigBuild builder = RichText.from(rule.content);
        // Ties the rendering to this activity so that RichText.clear(this) in onDestroy releases
        // it.
        builder.bind(this);
        builder.autoFix(false);
        builder.placeHolder((holder, imageHolder, tv) -> ContextCompat.getDrawable(context, R.drawable.icon_default_pic));
        builder.errorImage((holder, imageHolder, tv) -> ContextCompat.getDrawable(context, R.drawable.icon_default_pic));
        builder.size(Integer.MAX_VALUE,Integer.MIN_VALUE);
        builder.into(mTvContent);
    }

    @Override
    public void showRuleContent() {
        // The content view is made visible here, once a rule has arrived.
        mLoadingLayout.showContent();
        mContentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRuleErrorView() {
        mLoadingLayout.showError();
    }

    @Override
    public void showRuleError(String info) {
        // Unlike showRuleErrorView, this also shows the presenter's message as a toast before
        // switching to the error view.
        ToastUtil.showToast(context, info);
        mLoadingLayout.showError();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.cancel();
        RichText.clear(this);
    }
}
