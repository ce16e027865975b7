/*
 * Shows one user's health summary: level, rank, health values and a tree message. lazyLoad and the
 * error-view retry both call presenter.showReportResult with the userId read in onAttach from the
 * arguments that newInstance sets. The presenter replies through the HisHealthyView callbacks:
 * showHealthyContent reveals the page, showHealthyData fills in the text, and either error
 * callback shows a toast and the retry view.
 */
package com.miratix.sport.ui.friends;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.miratix.sport.R;
import com.miratix.sport.base.LazyFragment;
import com.miratix.sport.bean.friends.HisHomePageHealthy;
import com.miratix.sport.contract.friends.ClubReportView;
import com.miratix.sport.friends.presenter.HealthyPresenter;
import com.miratix.sport.friends.view.HisHealthyView;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.widget.LoadingLayout;

import java.util.Locale;

public class HisHomePageHealthyFragment extends LazyFragment implements HisHealthyView {

    @BindView(R.id.contentView) View mContentView;
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;
    //当前等级
    @BindView(R.id.tv_current_lv) TextView mTvCurrentLv;
    @BindView(R.id.tv_current_rank) TextView mTvCurrentRank;
    //其他数据
    @BindView(R.id.tv_healthy_value) TextView mTvHealthyValue;
    @BindView(R.id.tv_current_healthy_tree_language) TextView mTvCurrentHealthyTreeLanguage;

    /**
     * Created in initEvents; load and retry both go through it, and onDestroy cancels it.
     */
    private ClubReportView presenter;

    private String userId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_his_home_page_healthy;
    }

    @Override
    protected void initEvents() {
        presenter = new HealthyPresenter(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The retry repeats exactly the lazyLoad request.
        mLoadingLayout.setOnErrorViewClickListener(() -> presenter.showReportResult(userId));
    }

    @Override
    protected void lazyLoad() {
        presenter.showReportResult(userId);
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void showHealthyContent() {
        // The content view is made visible here, together with the loading layout's content state.
        mLoadingLayout.showContent();
        mContentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showHealthyData(HisHomePageHealthy healthy) {
        HisHomePageHealthy.HealthyInfo healthyInfo = healthy.healthy;
        //当前等级
        mTvCurrentLv.setText(String.format(Locale.CHINA, getString(R.string.format_CurrentLv), healthyInfo.grade));
        mTvCurrentRank.setText(String.valueOf(healthyInfo.rank));
        //健康值
        String resultHealthyValue = String.format(Locale.CHINA, getString(R.string.format_HealthyData), healthyInfo.healthyValue, healthyInfo.todayHealthyValue);
        mTvHealthyValue.setText(resultHealthyValue);
        //健康树语言
        mTvCurrentHealthyTreeLanguage.setText(healthyInfo.language);
    }

    @Override
    public void showHealthyError(String error) {
        ToastUtil.showToast(context, error);
        // Both failure callbacks leave the error view showing, so the tap listener set in initData
        // can retry.
        mLoadingLayout.showError();
    }

    @Override
    public void showHealthyNetworkError() {
        ToastUtil.showToastResId(context, R.string.network_error);
        mLoadingLayout.showError();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // With no arguments userId stays null and is sent to the presenter as null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getString("userId");
        }
    }

    /**
     * Stores userId in the arguments so that it reaches onAttach, also after Android re-creates
     * the fragment.
     */
    public static HisHomePageHealthyFragment newInstance(String userId) {
        HisHomePageHealthyFragment fragment = new HisHomePageHealthyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Depends on initEvents having created presenter.
        presenter.cancel();
    }

}
