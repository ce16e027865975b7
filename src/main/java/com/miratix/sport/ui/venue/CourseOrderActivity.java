/*
 * Loads a course's order page into a WebView. initEvents asks SharePresenter for the share data of
 * the courseId extra, and showSimpleTitle receives the page address and loads it. The web clients
 * set up in initData move a progress bar while the page loads and show the content once it
 * finishes.
 */
package com.miratix.sport.ui.venue;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.callback.event.share.CourseOrderInteractor;
import com.miratix.sport.mvp.presenter.impl.SharePresenter;
import com.miratix.sport.util.ToastUtil;
import com.miratix.sport.view.venue.VenueSimpleView;

/**
 * 课程预约: the order page of the course in the "courseId" extra, a web page whose address the
 * share data of that course gives.
 */
public class CourseOrderActivity extends ToolbarActivity implements VenueSimpleView {
    View mContentView;
    ProgressBar progressBar;
    WebView webView;

    private String courseId;
    private CourseOrderInteractor presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate, so courseId already holds the extra when initEvents sends
        // the request.
        courseId = getIntent().getStringExtra("courseId");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.course_order);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // JavaScript is turned on so the order page's scripts run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Once a page finishes, the content is shown and the bar hidden; INVISIBLE keeps
                // the bar's space in the layout.
                mContentView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // WebChromeClient reports progress from 0 to 100, which the bar shows directly.
                progressBar.setProgress(newProgress);
            }
        });
    }

    @Override
    protected void initEvents() {
        presenter = new SharePresenter(this);
        presenter.onTag(courseId);
    }

    @Override
    public void showSimpleTitle(String url) {
        // The presenter passes the page address here.
        webView.loadUrl(url);
    }

    @Override
    public void showSimpleContent(String content) {
        // A message from the presenter is only shown as a toast; the page stays as it is.
        ToastUtil.showToast(context, content);
    }

    @Override
    public void showSimpleMessage() {

    }

    @Override
    public void hideSimpleMessage() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed before the presenter is cancelled.
        webView.destroy();
        presenter.cancel();
    }
}
