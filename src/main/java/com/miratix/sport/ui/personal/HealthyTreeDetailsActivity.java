/*
 * Shows a health tree's details. initEvents creates a HealthyTreePresenter2 and calls it at once,
 * and the HealthyTreeDetailsView callbacks switch the LoadingLayout between error and content and
 * fill the views. showTreeDetails loads the picture with Glide, writes the level, and builds three
 * lines in which only the label prefix is orange. It then renders the rule text through RichText
 * bound to this activity. Tapping the error view calls the presenter again, and onDestroy cancels
 * the presenter and clears RichText.
 */
package com.miratix.sport.ui.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.bean.personal.HealthyTreeDetails;
import com.miratix.sport.mvp.contract.HideNotice;
import com.miratix.sport.presenter.personal.HealthyTreePresenter2;
import com.miratix.sport.personal.view.HealthyTreeDetailsView;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.widget.LoadingLayout;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.RichTextConfig;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Locale;

public class HealthyTreeDetailsActivity extends ToolbarActivity implements HealthyTreeDetailsView {

    @BindView(R.id.content_view)
    View mContentView;
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.civ_avatar)
    CircleImageView mCivAvatar;
    @BindView(R.id.tv_three_level)
    TextView mTvThreeLevel;
    @BindView(R.id.tv_introduction)
    TextView mTvIntroduction;
    @BindView(R.id.tv_language)
    TextView mTvLanguage;
    @BindView(R.id.tv_value)
    TextView mTvValue;
    @BindView(R.id.tv_rule)
    TextView mTvRule;

    /**
     * onHideNotice is the call made both for the first request in initEvents and for the error
     * view's retry.
     */
    private HideNotice presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_healthy_tree_details;
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.banner_tree_manual);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // presenter is read when the error view is tapped, not when the listener is registered.
        mLoadingLayout.setOnErrorViewClickListener(() -> presenter.onHideNotice());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.cancel();

        // Pairs with builder.bind(this) in showTreeDetails and releases what RichText holds for
        // this activity.
        RichText.clear(this);
    }

    @Override
    protected void initEvents() {
        presenter = new HealthyTreePresenter2(this);
        presenter.onHideNotice();
    }

    @Override
    public void showTreeErrorView() {
        mLoadingLayout.showError();
    }

    @Override
    public void showTreeContent() {
        mLoadingLayout.showContent();
        mContentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTreeDetails(HealthyTreeDetails data) {
        // The same drawable stands in while the image loads and when loading fails.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.bg_carousel_default)
                .error(R.drawable.bg_carousel_default);
        Glide.with(activity).load(data.pic).apply(options).into(mCivAvatar);

        // A grade of 3 shows as "LV.3"; the fixed locale keeps the digits the same on every
        // device.
        mTvThreeLevel.setText(String.format(Locale.CHINA, "LV.%d", data.grade));
        int orange = ContextCompat.getColor(context, R.color.orange);

        String intro = getString(R.string.introduction);
        SpannableStringBuilder introBuilder = new SpannableStringBuilder(intro + data.introduction);
        // The span runs from 0 to the label's length, so only the label is orange. With a
        // 3-character label, characters 0 to 2 are colored and the text after them is not.
        introBuilder.setSpan(new ForegroundColorSpan(orange), 0, intro.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvIntroduction.setText(introBuilder);

        String lang = getString(R.string.lang);
        SpannableStringBuilder langBuilder = new SpannableStringBuilder(lang + data.language);
        langBuilder.setSpan(new ForegroundColorSpan(orange), 0, lang.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvLanguage.setText(langBuilder);

        String value = getString(R.string.value);
        // healthyWeekValue is passed before todayHealthyValue; only the value label placed in
        // front of the result gets the orange span.
        String format = String.format(Locale.CHINA, getString(R.string.value_value), data.healthyWeekValue, data.todayHealthyValue);
        SpannableStringBuilder valueBuilder = new SpannableStringBuilder(value + format);
        valueBuilder.setSpan(new ForegroundColorSpan(orange), 0, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvValue.setText(valueBuilder);

        RichTextConfig.RichTextConfigBuild builder = RichText.from(data.rule);
        // Binds the render to this activity, which lets RichText.clear in onDestroy release it.
        builder.bind(this);
        builder.autoFix(false);
        // The placeholder and the error image both use ic_default_loading.
        builder.placeHolder((source, info, target) -> ContextCompat.getDrawable(context, R.drawable.ic_default_loading));
        builder.errorImage((source, info, target) -> ContextCompat.getDrawable(context, R.drawable.ic_default_loading));
        builder.size(Integer.MAX_VALUE, Integer.MIN_VALUE);
        builder.into(mTvRule);
    }

    @Override
    public void showTreeError(String devDesc) {
        ToastUtil.showToast(context, devDesc);
        // Toasts the message and then shows the error view, whose tap calls onHideNotice again.
        mLoadingLayout.showError();
    }
}
