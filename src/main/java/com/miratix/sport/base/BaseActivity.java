package com.miratix.sport.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Base of every screen: sets the layout from getLayoutId, binds its views, then runs preInit,
 * initView, initData(Bundle), initData() and initEvents in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context context;
    protected Activity activity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        setContentView(getLayoutId());
        // Views stay bound for the activity's whole life, so subclasses may still use them in
        // onDestroy after calling super.
        ButterKnife.bind(this);
        preInit();
        initView();
        initPresenter();
        initData(savedInstanceState);
        initData();
        initEvents();
    }

    protected abstract int getLayoutId();

    /**
     * Runs right after binding, before any other set-up (status bar colours and the like).
     */
    protected void preInit() {
    }

    protected void initView() {
    }

    /**
     * Creates the screen's presenter once the views are bound, before initData.
     */
    protected void initPresenter() {
    }

    protected abstract void initData(@Nullable Bundle savedInstanceState);

    /**
     * Runs right after initData(Bundle); screens that start their first load here override it.
     */
    protected void initData() {
    }

    protected void initEvents() {
    }
}
