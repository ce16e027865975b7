/*
 * Shows a web page inside the screen and lets that page start a venue sign-up. initEvents hands
 * the intent's user id to the presenter, and showActionMessage loads whatever string it receives
 * as the page URL. initData configures the WebView, registers a JavaScript bridge and installs the
 * navigation and progress clients. The progress client and the page client share the hasLoadError
 * and progressComplete flags, which together decide when the content view is shown and the
 * progress bar is hidden. onDestroy tears down the WebView and cancels the presenter.
 */
package com.miratix.sport.ui.venue;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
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
import com.miratix.sport.callback.event.share.WeiboSharePresenter;
import com.miratix.sport.mvp.presenter.impl.ShareInfoPresenter;
import com.miratix.sport.view.venue.VenueActionView;

public class PlaceOrderActivity extends ToolbarActivity implements VenueActionView {
    @BindView(R.id.content) View mContentView;
    @BindView(R.id.progress) ProgressBar progressBar;
    @BindView(R.id.webView) WebView webView;

    /**
     * Comes from the "suserId" intent extra and is passed to the presenter in initEvents; it may
     * be null if the extra is absent.
     */
    private String userId;
    private WeiboSharePresenter presenter;
    /**
     * Set by onReceivedError and never cleared, so after one failed resource the content view
     * stays hidden and the bar hides as soon as progress reaches 100.
     */
    private boolean hasLoadError;
    /**
     * Records that progress reached 100 without an error, so onPageFinished knows it may hide the
     * bar.
     */
    private boolean progressComplete;

    /**
     * With an error, progress 100 hides the bar at once. Without one, it only sets
     * progressComplete and leaves hiding to onPageFinished. For example, progress 100 followed by
     * onPageFinished hides the bar in that second call.
     */
    private void updateProgress(int progress) {
        progressBar.setProgress(progress);
        if (progress == 100) {
            if (hasLoadError) {
                progressBar.setVisibility(View.INVISIBLE);
            } else {
                // hidden later in onPageFinished
                progressComplete = true;
            }
        }
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.wap_checkin);
    }

    @Override
    public void showActionMessage(String data) {
        // The string is used directly as the URL, so navigation goes through PageWebViewClient
        // from here on.
        webView.loadUrl(data);
    }

    @Override
    public void showActionTitle(String title) {

    }

    @Override
    public void onActionRetry() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate so the field is already set before any base-class creation
        // step runs.
        userId = getIntent().getStringExtra("suserId");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_place_order;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Child views are removed before destroy, and the field is nulled so later code can
            // tell the view is gone through the null check.
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        // presenter is only assigned in initEvents, so this relies on initEvents having run.
        presenter.cancel();
    }

    @Override
    protected void initEvents() {
        presenter = new ShareInfoPresenter(this);
        // The id may be null when the intent carried no "suserId" extra.
        presenter.onWeibo(userId);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void initData(@Nullable Bundle savedInstanceState) {
        WebSettings ws = webView.getSettings(); //获取设置
        ws.setUseWideViewPort(true);
        // JavaScript must be on for the page to call the bridge registered below.
        ws.setJavaScriptEnabled(true);
        // The page reaches JsBridge as the global object "android", for example
        // android.androidReserve(...). Only methods annotated @JavascriptInterface are exposed.
        webView.addJavascriptInterface(new JsBridge(), "android");
        ws.setSupportZoom(false);
        ws.setBuiltInZoomControls(false);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setLoadWithOverviewMode(true);
        // Pages in this view cannot read local files through file URLs.
        ws.setAllowFileAccess(false);
        webView.setWebViewClient(new PageWebViewClient());

        webView.setWebChromeClient(new ProgressChromeClient());
    }

    @Override
    public void hideActionView() {

    }

    /**
     * Opens SignUpActivity with fixed order settings (orderType 1, joinType 0, titleType 3) and
     * the reserved slot's id, times and price.
     */
    private void startSignUp(String placeId, String startTime, String endTime, float price) {
        Intent intent = new Intent(context, SignUpActivity.class);
        intent.putExtra("objectId", placeId);
        intent.putExtra("orderType", 1);
        intent.putExtra("joinType", 0);
        intent.putExtra("starttime", startTime);
        intent.putExtra("endtime", endTime);
        // A price of exactly 0 sends isFree 0, and any other price sends 1. For example, 0.0 gives
        // 0 and 25.5 gives 1.
        intent.putExtra("isFree", price == 0 ? 0 : 1);
        intent.putExtra("price", price);
        intent.putExtra("titleType", 3);
        startActivity(intent);
    }

    /**
     * Called from page script; each reservation is logged and forwarded unchanged to startSignUp.
     */
    class JsBridge {
        @JavascriptInterface
        public void androidReserve(String placeId, String startTime, String endTime, float price) {
            Log.d("TAG", "placeId = " + placeId + " starttime = " + startTime +
                    " endtime = " + endTime + "  price = " + price);
            startSignUp(placeId, startTime, endTime, price);
        }
    }

    private class PageWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.d("TAG", "onPageFinished");
            // The content view is only revealed for a load that has not reported an error.
            if (!hasLoadError) {
                mContentView.setVisibility(View.VISIBLE);
            }
            if (progressComplete) {
                progressBar.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            Log.d("TAG", "onReceivedError + 2");
            // Only flags the failure; the effect appears in updateProgress and onPageFinished.
            hasLoadError = true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels the load instead of proceeding.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading (WebView view, String url) {
            // Returning false lets the WebView handle the null URL itself.
            if (url == null) {
                return false;
            }

            try {
                // Any scheme other than http or https, such as a mailto: link, goes to an
                // ACTION_VIEW intent so another app can handle it.
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
            } catch (Exception e) {
                // If no app can take the intent or parsing fails, the exception is swallowed and
                // true still stops the WebView from loading the URL.
                return true;
            }
            // http and https links are loaded in this same view, and returning true marks the
            // navigation as handled here.
            view.loadUrl(url);
            return true;
        }

        /**
         * Same routing as the string overload, for API 21 and above, where the URL comes from the
         * request's Uri.
         */
        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading (WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            if (url == null) {
                return false;
            }

            try {
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
            } catch (Exception e) {
                return true;
            }
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Forwards each progress value from 0 to 100 to the activity's progress bar through
     * updateProgress.
     */
    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
            Log.d("TAG", "onProgressChanged newProgress = " + newProgress);
            updateProgress(newProgress);
        }
    }
}
