package com.miratix.sport.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.miratix.sport.R;

/**
 * Stands over a screen's content while it loads: it shows a spinner, an empty note or an error
 * that retries when tapped, and steps aside (gone) once the content is shown. It starts loading.
 */
public class LoadingLayout extends FrameLayout {

  private View loadingView;
  private View emptyView;
  private View errorView;
  private OnErrorViewClickListener listener;

  public LoadingLayout(@NonNull Context context) {
    this(context, null);
  }

  public LoadingLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LoadingLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    View view = FrameLayout.inflate(context, R.layout.view_loading_layout, this);
    loadingView = view.findViewById(R.id.loading_state_loading);
    emptyView = view.findViewById(R.id.loading_state_empty);
    errorView = view.findViewById(R.id.loading_state_error);
    // A tap on the error goes back to loading before the screen retries.
    errorView.setOnClickListener(v -> {
      showLoading();
      if (listener != null) {
        listener.onErrorViewClick();
      }
    });
    showLoading();
  }

  public void setOnErrorViewClickListener(OnErrorViewClickListener listener) {
    this.listener = listener;
  }

  public void showLoading() {
    show(loadingView);
  }

  public void showEmpty() {
    show(emptyView);
  }

  public void showError() {
    show(errorView);
  }

  /**
   * The content lies beside this layout, so showing it means hiding this layout.
   */
  public void showContent() {
    setVisibility(GONE);
  }

  private void show(View state) {
    setVisibility(VISIBLE);
    loadingView.setVisibility(state == loadingView ? VISIBLE : GONE);
    emptyView.setVisibility(state == emptyView ? VISIBLE : GONE);
    errorView.setVisibility(state == errorView ? VISIBLE : GONE);
  }

  public interface OnErrorViewClickListener {
    void onErrorViewClick();
  }
}
