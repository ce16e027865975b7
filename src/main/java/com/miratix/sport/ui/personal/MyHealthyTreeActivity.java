/*
 * Shows a user's healthy tree screen: avatar, nickname, level label, weekly progress bar and a
 * tree image chosen by grade. The activity passes itself to HealthyTreePresenter and implements
 * HealthyTreeView, whose methods either fill the views from one HealthyTree or switch the
 * LoadingLayout to its error state. onSoundNotice loads the data at start, and a tap on the error
 * view makes the same call again. Two buttons open the detail and explanation screens, and
 * onDestroy cancels the presenter.
 */
package com.miratix.sport.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.bean.personal.HealthyTree;
import com.miratix.sport.mvp.contract.SoundNotice;
import com.miratix.sport.presenter.personal.HealthyTreePresenter;
import com.miratix.sport.personal.view.HealthyTreeView;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.widget.LoadingLayout;
import com.miratix.sport.widget.TextProgressBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Locale;

public class MyHealthyTreeActivity extends ToolbarActivity implements HealthyTreeView {
    @BindView(R.id.ll_content)
    View mContentView;
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.civ_avatar)
    CircleImageView mCivAvatar;
    @BindView(R.id.tv_nickname)
    TextView mTvNickName;
    @BindView(R.id.tv_three_level)
    TextView mTvThreeLevel;
    @BindView(R.id.progress_bar)
    TextProgressBar mProgressBar;
    @BindView(R.id.iv_tree)
    ImageView mIvTree;

    /**
     * onSoundNotice is the call that loads the tree, both at start and on retry. The field is set
     * in initEvents.
     */
    private SoundNotice presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_healthy_tree;
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.my_healthy_tree);
    }

    @Override
    protected void initEvents() {
        // The retry lambda in initData reads this field when it is tapped, not when it is
        // registered, so it sees the presenter created here.
        presenter = new HealthyTreePresenter(this);
        presenter.onSoundNotice();
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // A tap on the error view repeats the initial load request without rebuilding the screen.
        mLoadingLayout.setOnErrorViewClickListener(
                () -> presenter.onSoundNotice()
        );
    }

    @OnClick(
            {
                    R.id.btn_tree_details,
                    R.id.btn_healthy_value_explain
            }
    )
    void onClick(View view) {
        // Both ids are the ones listed in @OnClick, so the default branch is not reached by the
        // bound buttons.
        switch (view.getId()) {
            case R.id.btn_tree_details:
                startActivity(new Intent(context, HealthyTreeDetailsActivity.class));
                break;

            case R.id.btn_healthy_value_explain:
                startActivity(new Intent(context, HealthyValueExplainActivity.class));
                break;

            default:
                break;
        }
    }

    @Override
    public void showTree(HealthyTree healthyTree) {
        // The same placeholder is used while loading and on failure, so an empty or unreachable
        // avatarUrl still shows an image.
        RequestOptions requestOptions =
                new RequestOptions()
                        .placeholder(R.drawable.place_holder)
                        .error(R.drawable.place_holder);
        Glide.with(activity)
                .load(healthyTree.avatarUrl)
                .apply(requestOptions)
                .into(mCivAvatar);

        mTvNickName.setText(healthyTree.userName);
        // Locale.CHINA fixes how %d is formatted, so grade 3 always renders as "V3".
        mTvThreeLevel.setText(String.format(Locale.CHINA, "V%d", healthyTree.grade));
        // The maximum comes from upValue and the progress from healthyWeekValue; the maximum is
        // set first so the progress is applied against the new bound.
        mProgressBar.setMax(healthyTree.upValue);
        mProgressBar.setProgress(healthyTree.healthyWeekValue);
        // Grades 1 to 12 each map to their own drawable. Any other grade, such as 0 or 13, leaves
        // the image as it was, either the layout default or the tree from an earlier call.
        switch (healthyTree.grade) {
            case 1:
                mIvTree.setImageResource(R.drawable.icon_tree_v1);
                break;

            case 2:
                mIvTree.setImageResource(R.drawable.icon_tree_v2);
                break;

            case 3:
                mIvTree.setImageResource(R.drawable.icon_tree_v3);
                break;

            case 4:
                mIvTree.setImageResource(R.drawable.icon_tree_v4);
                break;

            case 5:
                mIvTree.setImageResource(R.drawable.icon_tree_v5);
                break;

            case 6:
                mIvTree.setImageResource(R.drawable.icon_tree_v6);
                break;

            case 7:
                mIvTree.setImageResource(R.drawable.icon_tree_v7);
                break;

            case 8:
                mIvTree.setImageResource(R.drawable.icon_tree_v8);
                break;

            case 9:
                mIvTree.setImageResource(R.drawable.icon_tree_v9);
                break;

            case 10:
                mIvTree.setImageResource(R.drawable.icon_tree_v10);
                break;

            case 11:
                mIvTree.setImageResource(R.drawable.icon_tree_v11);
                break;

            case 12:
                mIvTree.setImageResource(R.drawable.icon_tree_v12);
                break;

            default:
                break;
        }
    }

    @Override
    public void showTreeErrorView() {
        // Switches to the error view, whose tap listener from initData retries the load.
        mLoadingLayout.showError();
    }

    @Override
    public void hideTreeLoading() {
        // Switches to content and also makes the ll_content container visible.
        mLoadingLayout.showContent();
        mContentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTreeError(String msg) {
        // Shows the message as a toast, then the retryable error view.
        ToastUtil.showToast(context, msg);
        mLoadingLayout.showError();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the presenter's pending work once the screen is destroyed.
        presenter.cancel();
    }
}
