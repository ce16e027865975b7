/*
 * Shows a web page whose title and address arrive as the intent extras "title" and "url", and
 * tracks how its load goes. initData configures the WebView and attaches two clients, and
 * initEvents starts the load. The clients share the activity's hasLoadError and pageProgressDone
 * flags with updateProgress. ProgressChromeClient feeds load progress into updateProgress, while
 * PageWebViewClient clears and sets the error flag and, in onPageFinished, hides the progress bar
 * and reveals the content view. Links with schemes other than http and https go to other apps; web
 * links stay in this WebView.
 */
package com.miratix.sport.ui.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity;

public class WebViewActivity extends ToolbarActivity {

  @BindView(R.id.web_view) WebView webView;
  @BindView(R.id.content_view) View mContentView;
  @BindView(R.id.progress_bar) ProgressBar progressBar;
  private String title;
  private String url;
  /**
   * Set only when the main frame fails to load, and cleared at every page start.
   */
  private boolean hasLoadError;
  /**
   * Set once progress reaches 100 without an error, then read in onPageFinished to decide whether
   * to hide the progress bar.
   */
  private boolean pageProgressDone;

  private void updateProgress(int newProgress) {
    progressBar.setProgress(newProgress);
    // At 100, an errored load hides the bar at once, while a clean load only records completion
    // and leaves hiding to onPageFinished. For example, a main-frame failure followed by 100 hides
    // the bar here, and onPageFinished then skips revealing the content.
    if (newProgress == 100) {
      if (hasLoadError) {
        progressBar.setVisibility(View.INVISIBLE);
      } else {
        pageProgressDone = true;
      }
    }
  }

  @Override protected CharSequence getTitleText() {
    return title;
  }

  @Override public void onBackPressed() {
    // Back steps through the WebView's history first, and closes the activity only when no earlier
    // page remains.
    if (webView.canGoBack()) {
      webView.goBack();
    } else {
      super.onBackPressed();
    }
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    // The extras are read before super.onCreate so they are already set if the base onCreate asks
    // for the title or starts the load.
    Intent intent = getIntent();
    title = intent.getStringExtra("title");
    url = intent.getStringExtra("url");
    super.onCreate(savedInstanceState);
  }

  @Override protected void onDestroy() {
    // Detaches child views and destroys the WebView before the activity is torn down. Nulling the
    // field makes a repeated call skip this block.
    if (webView != null) {
      webView.removeAllViews();
      webView.destroy();
      webView = null;
    }
    super.onDestroy();
  }

  @Override protected void initEvents() {
    // The clients attached in initData observe this load only if initData has run before this
    // method.
    webView.loadUrl(url);
  }

  @SuppressLint("SetJavaScriptEnabled")
  @Override protected void initData(@Nullable Bundle savedInstanceState) {
    // A wide viewport with overview mode fits the page to the screen width. Zoom is turned off,
    // JavaScript is on and file access is denied.
    WebSettings settings = webView.getSettings();
    settings.setUseWideViewPort(true);
    settings.setJavaScriptEnabled(true);
    settings.setSupportZoom(false);
    settings.setBuiltInZoomControls(false);
    settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    settings.setLoadWithOverviewMode(true);
    settings.setAllowFileAccess(false);
    webView.setWebViewClient(new PageWebViewClient());
    webView.setWebChromeClient(new ProgressChromeClient());
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_web_view;
  }

  private class ProgressChromeClient extends WebChromeClient {
    @Override public void onProgressChanged(WebView view, int newProgress) {
      super.onProgressChanged(view, newProgress);
      Log.d("TAG", "onProgressChanged newProgress = " + newProgress);
      updateProgress(newProgress);
    }
  }

  private class PageWebViewClient extends WebViewClient {

    @Override public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      Log.d("TAG", "onPageFinished");
      //进度已完成时隐藏进度条
      if (pageProgressDone) {
        progressBar.setVisibility(View.INVISIBLE);
      }
      //根据没有加载错误显示页面
      if (!hasLoadError) {
        mContentView.setVisibility(View.VISIBLE);
      }
    }

    @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
      // Clearing the flag at each start means an error from an earlier page does not keep a later
      // successful page from being shown.
      hasLoadError = false;
    }

    /**
     * On this overload only a failing main page sets the flag. onPageStarted clears it again.
     */
    @Override public void onReceivedError(WebView view, WebResourceRequest request,
        WebResourceError error) {
      super.onReceivedError(view, request, error);
      Log.d("TAG", "onReceivedError + 2");
      if (request.isForMainFrame()) {
        hasLoadError = true;
      }
    }

    @Override public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
      // Cancelling aborts any load that hits a certificate error instead of proceeding with it.
      handler.cancel();
    }

    @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
      // Returning false for a null address lets the WebView handle the navigation itself.
      if (url == null) return false;
      try {
        // Schemes other than http and https, such as "tel:" or "mailto:", go to whatever app can
        // view them. Returning true tells the WebView not to load them itself.
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
          Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
          startActivity(intent);
          return true;
        }
      } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
        return true;
      }
      // Web links are loaded into this same WebView, and returning true stops the WebView from
      // also handling the navigation.
      view.loadUrl(url);
      return true;
    }

    @RequiresApi(api = 21)
    @Override public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
      String url = request.getUrl().toString();
      if (url == null) return false;
      try {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
          Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
          startActivity(intent);
          return true;
        }
      } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
        return true;
      }
      view.loadUrl(url);
      return true;
    }
  }
}
