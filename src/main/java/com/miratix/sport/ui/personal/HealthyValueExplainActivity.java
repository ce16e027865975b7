/*
 * Shows the health value explanation. initEvents creates a HealthyValuePresenter and calls
 * onShowNotice at once, and the HealthyValueView callbacks toggle the LoadingLayout and fill the
 * page. showValueExplain sets the rule as plain text and renders healthyContent through RichText
 * bound to this activity. onDestroy cancels the presenter and then clears RichText.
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
import com.miratix.sport.bean.personal.HealthyValueExplain;
import com.miratix.sport.mvp.contract.ShowNotice;
import com.miratix.sport.presenter.personal.HealthyValuePresenter;
import com.miratix.sport.personal.view.HealthyValueView;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.widget.LoadingLayout;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.RichTextConfig;

public class HealthyValueExplainActivity extends ToolbarActivity implements HealthyValueView {

    @BindView(R.id.content_view)
    View mContentView;
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.tv_get_healthy_value)
    TextView mTvGetHealthyValue;
    @BindView(R.id.tv_healthy_value_effect)
    TextView mTvHealthyValueEffect;

    private ShowNotice presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_healthy_value_explain;
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.healthy_value_explain);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // presenter is read when the error view is tapped, not when this listener is registered.
        mLoadingLayout.setOnErrorViewClickListener(() -> presenter.onShowNotice());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.cancel();

        RichText.clear(this);
    }

    @Override
    protected void initEvents() {
        presenter = new HealthyValuePresenter(this);
        presenter.onShowNotice();
    }

    @Override
    public void showValueErrorView() {
        mLoadingLayout.showError();
    }

    @Override
    public void showValueContent() {
        mLoadingLayout.showContent();
        mContentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showValueExplain(HealthyValueExplain data) {
        // healthyRule is shown as plain text, while healthyContent goes through RichText.
        mTvGetHealthyValue.setText(data.healthyRule);
        RichTextConfig.RichTextConfigBuild builder = RichText.from(data.healthyContent);
        // Ties the render to this activity, which RichText.clear(this) in onDestroy then releases.
        builder.bind(this);
        builder.autoFix(false);
        builder.placeHolder((source, info, target) -> ContextCompat.getDrawable(context, R.drawable.ic_default_loading));
        builder.errorImage((source, info, target) -> ContextCompat.getDrawable(context, R.drawable.ic_default_loading));
        builder.size(Integer.MAX_VALUE, Integer.MIN_VALUE);
        builder.into(mTvHealthyValueEffect);
    }

    @Override
    public void showValueError(String devDesc) {
        ToastUtil.showToast(context, devDesc);
        // After the toast the error view is shown, and tapping it calls onShowNotice again.
        mLoadingLayout.showError();
    }
}
