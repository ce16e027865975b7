/*
 * Shows a venue's introduction as rich text for the venue id passed in the "suserId" extra.
 * initEvents creates the presenter and requests the text with onSystem(venueId). showReserveError
 * renders the received string into mTvContent, while showReserveTime shows a toast and the error
 * view; a click on that view repeats the request.
 */
package com.miratix.sport.ui.venue;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.callback.event.share.VenueIntroductionPresenterContract;
import com.miratix.sport.mvp.presenter.impl.VenueSuggestionPresenter;
import com.miratix.sport.view.venue.VenueReserveView;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.widget.LoadingLayout;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.RichTextConfig;

public class VenueIntroductionActivity extends ToolbarActivity implements VenueReserveView {
  private VenueIntroductionPresenterContract presenter;
  private String venueId;
  @BindView(R.id.content_view)
  View mContentView;
  @BindView(R.id.loading_layout)
  LoadingLayout mLoadingLayout;
  @BindView(R.id.tv_content)
  TextView mTvContent;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_venue_introduction;
  }

  @Override
  protected CharSequence getTitleText() {
    return getString(R.string.reservation);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    // Assigned before super.onCreate, so the id is already set for any setup the base class starts
    // from there.
    venueId = getIntent().getStringExtra("suserId");
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    presenter.cancel();
    // RichText.clear(this) releases what was registered through bind(this) when the text was
    // rendered.
    RichText.clear(this);
  }

  @Override
  protected void initEvents() {
    presenter = new VenueSuggestionPresenter(this);
    presenter.onSystem(venueId);
  }

  @Override
  protected void initData(@Nullable Bundle savedInstanceState) {
    // The retry sends the same venue id as the first request.
    mLoadingLayout.setOnErrorViewClickListener(() -> presenter.onSystem(venueId));
  }

  @Override
  public void showReserveEmpty() {
    mLoadingLayout.showError();
  }

  @Override
  public void showReserveError(String content) {
    RichTextConfig.RichTextConfigBuild builder =
        RichText.from(content);
    builder.bind(this);
    builder.autoFix(false);
    // Images show default_loading both while they load and when they fail.
    builder.placeHolder((text, richText, holder) -> ContextCompat
        .getDrawable(context,
            R.drawable.default_loading));
    builder.errorImage((text, richText, holder) -> ContextCompat
        .getDrawable(context,
            R.drawable.default_loading));
    builder.size(Integer.MAX_VALUE, Integer.MIN_VALUE);
    // into applies the options collected on the builder and renders into the text view.
    builder.into(mTvContent);
  }

  @Override
  public void showReserveTime(String error) {
    ToastUtil.showToast(context, error);
    mLoadingLayout.showError();
  }

  @Override
  public void hideReserveForm() {
    mLoadingLayout.showContent();
    // Swaps the loading view for the loaded content.
    mContentView.setVisibility(View.VISIBLE);
  }
}
