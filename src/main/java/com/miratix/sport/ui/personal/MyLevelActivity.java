/*
 * Shows a user's level screen: avatar, current level, a level track, progress across all grades,
 * rich-text content, the next level and the activity still needed to reach it. The activity passes
 * itself as LevelView2 to MyLevelPresenter and calls onVibrateNotice to load. The error view's tap
 * listener makes the same call again. showLevel fills every view from one MyLevel, and onDestroy
 * both cancels the presenter and clears the RichText work tied to this activity.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.bean.personal.MyLevel;
import com.miratix.sport.mvp.contract.VibrateNotice;
import com.miratix.sport.presenter.personal.MyLevelPresenter;
import com.miratix.sport.personal.view.LevelView2;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.widget.CircleView;
import com.miratix.sport.widget.TextProgressBar;
import com.miratix.sport.widget.LevelView;
import com.miratix.sport.widget.LoadingLayout;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.RichTextConfig;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Locale;

public class MyLevelActivity extends ToolbarActivity implements LevelView2 {
    @BindView(R.id.ll_content)
    View mContentView;
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.civ_avatar)
    CircleImageView mCivAvatar;
    @BindView(R.id.tv_current_lv)
    TextView mTvCurrentLv;
    @BindView(R.id.view_level)
    LevelView mLevelView;
    @BindView(R.id.progress_bar)
    TextProgressBar mLevelPb;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_next_lv)
    TextView mTvNextLv;
    @BindView(R.id.cv_level)
    CircleView mCircleView;

    /**
     * onVibrateNotice loads the level data. The field is set in initEvents, and the retry lambda
     * reads it at tap time.
     */
    private VibrateNotice presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_level;
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.my_level);
    }

    @Override
    protected void initEvents() {
        presenter = new MyLevelPresenter(this);
        presenter.onVibrateNotice();
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        mLoadingLayout.setOnErrorViewClickListener(
                () -> presenter.onVibrateNotice()
        );
    }

    @OnClick(R.id.tv_rule_explain)
    void onClick(View view) {
        // Checks the only id bound in @OnClick, so other views never reach this navigation.
        if (view.getId() == R.id.tv_rule_explain) {
            startActivity(new Intent(context, LevelRuleExplainActivity.class));
        }
    }

    @Override
    public void showLevel(MyLevel myLevel) {
        RequestOptions requestOptions =
                new RequestOptions()
                        .placeholder(R.drawable.place_holder)
                        .error(R.drawable.place_holder);
        Glide.with(activity)
                .load(myLevel.avatarUrl)
                .apply(requestOptions)
                .into(mCivAvatar);
        // R.string.level is a format string that takes the grade. Locale.CHINA fixes how the
        // number is formatted.
        mTvCurrentLv.setText(
                String.format(
                        Locale.CHINA, getString(R.string.level),
                        myLevel.grade
                )
        );
        mLevelView.setCurrentLevel(myLevel.grade);
        // The bar measures the current grade against allGrade. The maximum is set before the
        // progress so the progress applies to the new bound.
        mLevelPb.setMax(myLevel.allGrade);
        mLevelPb.setProgress(myLevel.grade);
        // Parses myLevel.content as rich text. bind(this) tags this render with the activity, so
        // RichText.clear(this) in onDestroy can release it.
        RichTextConfig.RichTextConfigBuild configBuilder = RichText.from(myLevel.content);
        configBuilder.bind(this);
        configBuilder.autoFix(false);
        // The placeholder and the error image use the same square drawable, so a failed embedded
        // image looks the same as one that is still loading.
        configBuilder.placeHolder((source, richTextConfig, target) ->
                ContextCompat.getDrawable(context, R.drawable.icon_place_holder_square)
        );
        configBuilder.errorImage((source, richTextConfig, target) ->
                ContextCompat.getDrawable(context, R.drawable.icon_place_holder_square)
        );
        // Passes RichText's match-parent and wrap-content values for embedded images: full width,
        // natural height.
        configBuilder.size(Integer.MAX_VALUE, Integer.MIN_VALUE);
        // into comes last because it starts rendering with the settings made above.
        configBuilder.into(mTvContent);
        mTvNextLv.setText(String.format(Locale.CHINA, getString(R.string.level), myLevel.nextGrade));
        // The circle's label shows nextGradeLiveness, and its fill shows gradeLiveness measured
        // against nextGradeAllLiveness.
        mCircleView.setText(
                String.format(Locale.CHINA, getString(R.string.count_t2), myLevel.nextGradeLiveness)
        );
        mCircleView.setMax(myLevel.nextGradeAllLiveness);
        mCircleView.setValue(myLevel.gradeLiveness);
    }

    @Override
    public void hideLevelLoading() {
        mLoadingLayout.showError();
    }

    @Override
    public void showLevelLoading() {
        mLoadingLayout.showContent();
        mContentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLevelError(String msg) {
        ToastUtil.showToast(context, msg);
        // Shows the message as a toast, then the retryable error view.
        mLoadingLayout.showError();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.cancel();
        // Releases the RichText render tagged with bind(this) in showLevel.
        RichText.clear(this);
    }
}
