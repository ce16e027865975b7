/*
 * Connects SearchActivity's annotated fields and handlers to its layout, on top of the toolbar
 * bindings of the parent class. The constructor finds each required view by id, assigns the fields
 * and wires the editor-action and click listeners to the activity's methods. It keeps the two
 * listener views in its own fields so that unbind can detach their listeners after the activity's
 * fields are nulled.
 */
package com.miratix.sport.ui.venue;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity_ViewBinding;
import com.miratix.sport.widget.LoadingLayout;
import com.miratix.sport.widget.SearchLayout;

public class SearchActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private SearchActivity target;

  /**
   * Held so unbind can remove the editor-action listener after target.mEtSearchContent has been
   * nulled.
   */
  private View searchContentView;

  /**
   * Held only to detach the click listener in unbind.
   */
  private View clearRecordsView;

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mContentView = Utils.findRequiredView(source, R.id.content, "field 'mContentView'");
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
    view = Utils.findRequiredView(source, R.id.et_search_content, "field 'mEtSearchContent' and method 'onEditorAction'");
    target.mEtSearchContent = Utils.castView(view, R.id.et_search_content, "field 'mEtSearchContent'", EditText.class);
    searchContentView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // The KeyEvent is dropped; the activity receives only the view and action id, and its
        // return value decides whether the action is consumed.
        return target.onEditorAction(textView, actionId);
      }
    });
    target.layoutSearch = Utils.findRequiredView(source, R.id.layout_search, "field 'layoutSearch'");
    target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.mSearchLayout, "field 'mSearchLayout'", SearchLayout.class);
    target.layoutSearchContent = Utils.findRequiredView(source, R.id.layout_search_content, "field 'layoutSearchContent'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.clear_search_records, "method 'onClick'");
    clearRecordsView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap shows the clear
    // dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // Guards against a second unbind; the target is cleared before the fields so this check works.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
    target.mLoadingLayout = null;
    target.mEtSearchContent = null;
    target.layoutSearch = null;
    target.mSearchLayout = null;
    target.layoutSearchContent = null;
    target.mRecyclerView = null;

    ((TextView) searchContentView).setOnEditorActionListener(null);
    searchContentView = null;
    clearRecordsView.setOnClickListener(null);
    clearRecordsView = null;

    super.unbind();
  }
}
