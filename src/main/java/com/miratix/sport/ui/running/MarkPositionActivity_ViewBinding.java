/*
 * Looks up the search box, map view and both lists of MarkPositionActivity by id after the base
 * toolbar bindings, and nulls them in unbind. Every lookup is required and type-checked, so a
 * missing or wrongly typed view fails at bind time, naming the field.
 */
package com.miratix.sport.ui.running;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity_ViewBinding;

public class MarkPositionActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private MarkPositionActivity target;

  @UiThread
  public MarkPositionActivity_ViewBinding(MarkPositionActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'mEtAddress'", EditText.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvSearchResult, "field 'mRecyclerView'", RecyclerView.class);
    // mRecyclerView holds the POI results and mRecyclerView1 the input tips.
    target.mRecyclerView1 = Utils.findRequiredViewAsType(source, R.id.rvInputTips, "field 'mRecyclerView1'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MarkPositionActivity target = this.target;
    // The target is dropped before the fields are cleared, so a second unbind throws here. The
    // base bindings are cleared last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtAddress = null;
    target.mapView = null;
    target.mRecyclerView = null;
    target.mRecyclerView1 = null;

    super.unbind();
  }
}
