/*
 * Butter Knife binder that fills WebViewActivity's three view fields from the given source view by
 * id, after the base class binds its own views. unbind clears those fields and then delegates to
 * the base class. A second unbind throws, because the target reference was already dropped.
 */
package com.miratix.sport.ui.web;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity_ViewBinding;

public class WebViewActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private WebViewActivity target;

  @UiThread public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    super(target, source);
    this.target = target;

    // findRequiredView throws if the id is missing, and the AsType variants also check the view's
    // type.
    target.mContentView = Utils.findRequiredView(source, R.id.content_view, "field 'mContentView'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'",
        ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'",
        WebView.class);
  }

  @Override public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
    target.progressBar = null;
    target.webView = null;

    super.unbind();
  }
}
