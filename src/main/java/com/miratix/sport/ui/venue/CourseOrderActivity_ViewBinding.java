/*
 * Binds the three views of the course order screen into its activity, after the toolbar views that
 * the parent binding handles. Unbind clears them again, and a second unbind throws.
 */
package com.miratix.sport.ui.venue;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity_ViewBinding;

public class CourseOrderActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private CourseOrderActivity target;

  @UiThread
  public CourseOrderActivity_ViewBinding(CourseOrderActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws if the id is missing from the layout or the view has the wrong
    // class, so a layout change fails when the screen is created, not at first use.
    target.mContentView = Utils.findRequiredView(source, R.id.content_view, "field 'mContentView'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    CourseOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
    target.progressBar = null;
    target.webView = null;

    super.unbind();
  }
}
