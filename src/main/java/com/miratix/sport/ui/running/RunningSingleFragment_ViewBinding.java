/*
 * Binds the fragment's annotated views and its start-button click by id. The constructor fills the
 * fragment's package-private fields and keeps the start view so that unbind can detach its
 * listener. unbind clears all of these and throws if it is called twice.
 */
package com.miratix.sport.ui.running;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.miratix.sport.R;
import com.miratix.sport.widget.LoadingLayout;

public class RunningSingleFragment_ViewBinding implements Unbinder {
  private RunningSingleFragment target;

  private View startView;

  @UiThread
  public RunningSingleFragment_ViewBinding(final RunningSingleFragment target, View source) {
    this.target = target;

    View view;
    target.mContentView = Utils.findRequiredView(source, R.id.container, "field 'mContentView'");
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.btnStart, "method 'onClick'");
    startView = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks before it forwards to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RunningSingleFragment target = this.target;
    // A null target means unbind already ran, so a second call fails loudly instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
    target.mLoadingLayout = null;
    target.mapView = null;

    startView.setOnClickListener(null);
    startView = null;
  }
}
