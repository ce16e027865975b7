/*
 * Shows which accounts are bound to the user. The presenter loads them once from initEvents, and
 * showAccountBind writes each one into its TextView, with a missing name shown as the un_bind
 * text. Error callbacks toast and switch the LoadingLayout to its error view. A tap there reloads
 * through the same presenter call, and onDestroy cancels the presenter.
 */
package com.miratix.sport.ui.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.bean.personal.AccountBind;
import com.miratix.sport.mvp.contract.RefreshNotice;
import com.miratix.sport.personal.view.AccountBindView;
import com.miratix.sport.presenter.personal.AccountBindPresenter;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.widget.LoadingLayout;

/**
 * 账号绑定: the phone number and the WeChat, Weibo and QQ accounts bound to the user, loaded once.
 */
public class AccountBindActivity extends ToolbarActivity implements AccountBindView {

    private LoadingLayout mLoadingLayout;
    private TextView mTvPhone;
    private TextView mTvWx;
    private TextView mTvWb;
    private TextView mTvQq;

    private RefreshNotice presenter;

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.bind_of_account);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_bind;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        mLoadingLayout = findViewById(R.id.loading_layout);
        mTvPhone = findViewById(R.id.tv_phone);
        mTvWx = findViewById(R.id.tv_wx);
        mTvWb = findViewById(R.id.tv_wb);
        mTvQq = findViewById(R.id.tv_qq);
        // Retry uses the same onRefreshNotice call as the first load in initEvents.
        mLoadingLayout.setOnErrorViewClickListener(() -> presenter.onRefreshNotice());
    }

    @Override
    protected void initEvents() {
        presenter = new AccountBindPresenter(this);
        presenter.onRefreshNotice();
    }

    @Override
    public void showAccountBind(AccountBind accountBind) {
        // showAccountBind doesn't switch the layout to content; showBindContent does that.
        showBound(mTvPhone, accountBind.phone);
        showBound(mTvWx, accountBind.wxName);
        showBound(mTvWb, accountBind.wbName);
        showBound(mTvQq, accountBind.qq);
    }

    /**
     * An account without a name is shown as not bound.
     */
    private void showBound(TextView view, String name) {
        // isEmpty is true for null as well as for "". For example, a null wbName shows un_bind,
        // while a set qq shows that value.
        if (TextUtils.isEmpty(name)) {
            view.setText(R.string.un_bind);
        } else {
            view.setText(name);
        }
    }

    @Override
    public void showBindError(String error) {
        ToastUtil.showToast(context, error);
        mLoadingLayout.showError();
    }

    /**
     * The presenter calls this when the request completes.
     */
    @Override
    public void showBindContent() {
        mLoadingLayout.showContent();
    }

    /**
     * The presenter calls this on a failure without a server message.
     */
    @Override
    public void showBindNetworkError() {
        ToastUtil.showToastResId(context, R.string.net_error);
        mLoadingLayout.showError();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.cancel();
    }
}
