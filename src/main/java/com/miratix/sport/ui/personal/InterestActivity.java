/*
 * Shows the user's interest labels in a flow layout, lets them page through batches of labels,
 * open the custom label screen and save the selected labels. initEvents registers with the event
 * bus, creates the presenter and asks for the first batch with onUpdateToggle(true). The presenter
 * answers through the InterestLabelView callbacks below. showLabels records whether more batches
 * remain, and the toggle button reads that flag to pick the next call. Saving reads the selected
 * ids and names from the flow layout and hands them to onUpdateNotice. onDestroy cancels the
 * presenter and unregisters from the bus.
 */
package com.miratix.sport.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.bean.personal.InterestLabel;
import com.miratix.sport.event.BooleanHolder;
import com.miratix.sport.event.IndexedObject;
import com.miratix.sport.dialog.LoadingDialog;
import com.miratix.sport.mvp.contract.UpdateNotice;
import com.miratix.sport.personal.view.InterestLabelView;
import com.miratix.sport.presenter.personal.InterestLabelPresenter;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.widget.FlowLayout;
import com.miratix.sport.widget.LoadingLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InterestActivity extends ToolbarActivity implements InterestLabelView {
    @BindView(R.id.flow_layout) FlowLayout mFlowLayout;
    @BindView(R.id.loadinglayout) LoadingLayout mLoadingLayout;
    @BindView(R.id.content_view) View mContentView;

    /**
     * Starts true, so a toggle press before any showLabels callback calls onUpdateToggle(false);
     * only showLabels or the toggle reset changes it.
     */
    private boolean hasMore = true;
    private UpdateNotice presenter;
    private LoadingDialog loadingDialog;

    @Override protected int getLayoutId() {
        return R.layout.activity_interest;
    }

    @Override protected CharSequence getTitleText() {
        return getString(R.string.my_label);
    }

    @Override protected void initData(@Nullable Bundle savedInstanceState) {
        // The lambda reads presenter when the error view is clicked, not when it is set, so it
        // relies on initEvents having assigned presenter by then.
        mLoadingLayout.setOnErrorViewClickListener(() -> {
            presenter.onUpdateToggle(true);
        });
    }

    @Override protected void initEvents() {
        // Registration lets onCustomLabelEvent receive BooleanHolder posts; it is paired with
        // unregister in onDestroy so the bus does not keep this activity after it is destroyed.
        EventBus.getDefault().register(this);
        presenter = new InterestLabelPresenter(this);
        presenter.onUpdateToggle(true);
    }

    @OnClick({R.id.add_label_view, R.id.toggle_edit_view}) void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_label_view:
                // Opens the custom label screen; a BooleanHolder event with flag true reloads the
                // labels through onCustomLabelEvent.
                startActivity(new Intent(context, CustomLabelActivity.class));
                break;
            case R.id.toggle_edit_view:
                // Load the next batch while there is one, otherwise start over from the first
                if (hasMore) {
                    presenter.onUpdateToggle(false);
                } else {
                    hasMore = true;
                    presenter.onUpdateToggle(true);
                }
                break;
        }
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * POSTING runs the handler on whatever thread posted the event, so onUpdateToggle is called on
     * that thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onCustomLabelEvent(BooleanHolder holder) {
        // A false flag is ignored and the current labels stay as they are.
        if (holder.flag) {
            presenter.onUpdateToggle(true);
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        presenter.cancel();
        EventBus.getDefault().unregister(this);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            String ids = mFlowLayout.getInterestLabelIds();
            // TextUtils.isEmpty covers both null and "", so no selection shows a hint, consumes
            // the item by returning true and never reaches the presenter.
            if (TextUtils.isEmpty(ids)) {
                ToastUtil.showToastResId(context, R.string.hint_selector_label);
                return true;
            }

            String names = mFlowLayout.getInterestLabelNames();
            presenter.onUpdateNotice(ids, names);
        }
        // A save with labels still falls through to super, as does every other menu item.
        return super.onOptionsItemSelected(item);
    }

    @Override public void showLabelLoading() {
        // The dialog is created lazily and reused until hideLabelLoading nulls it, so the next
        // show after a hide builds a new instance.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance();
        }
        loadingDialog.show(getSupportFragmentManager(), "loading");
    }

    @Override public void hideLabelLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override public void showLabelEmpty(String message) {
        ToastUtil.showToast(context, message);
    }

    /**
     * The refreshing argument is not read; each call shows the error state and the success toast.
     */
    @Override public void setLabelRefreshing(boolean refreshing) {
        mLoadingLayout.showError();
        ToastUtil.showToastResId(context, R.string.success_full_label_title);
    }

    @Override public void setLabelLoadMore(boolean loadMore) {
        mLoadingLayout.showContent();
        mContentView.setVisibility(View.VISIBLE);
    }

    @Override public void onLabelsRefresh() {
        ToastUtil.showToastResId(context, R.string.success_full_label_title);
    }

    @Override public void showLabelTip(String message) {
        mLoadingLayout.showError();
        ToastUtil.showToast(context, message);
    }

    @Override public void showLabelError(String message) {
        // Posts the message on the bus with index 5 and closes this screen.
        EventBus.getDefault().post(new IndexedObject(5, message));
        finish();
    }

    @Override public void showLabelMessage(String message) {
        ToastUtil.showToast(context, message);
    }

    @Override public void showLabels(List<InterestLabel> labels, boolean fromCache, boolean hasMore) {
        // The parameter shadows the field, so this. is needed; fromCache is not read.
        this.hasMore = hasMore;

        // An empty list leaves the labels already in the flow layout untouched.
        if (labels.size() > 0) {
            mFlowLayout.setInterestLabels(labels);
        }
    }
}
