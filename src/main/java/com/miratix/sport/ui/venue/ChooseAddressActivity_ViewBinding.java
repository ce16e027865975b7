/*
 * Binds the activity's views by id on top of the toolbar bindings that the superclass handles.
 * Each of the three clickable text views is found once, cast to TextView, stored in its field and
 * given a debouncing listener that calls onClick. These views are also kept here so that unbind
 * can remove their listeners. unbind clears the activity's fields and listeners, throws if it is
 * run twice, and then lets the superclass clear its own bindings.
 */
package com.miratix.sport.ui.venue;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity_ViewBinding;

public class ChooseAddressActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private ChooseAddressActivity target;

  private View myCityView;

  private View myAddressView;

  private View relocationView;

  @UiThread
  public ChooseAddressActivity_ViewBinding(final ChooseAddressActivity target, View source) {
    // The superclass binds first, so the toolbar fields are set before this class's fields.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_myCity, "field 'mTvMyCity' and method 'onClick'");
    // castView fails with the given description if the view is not a TextView, so a mismatched
    // view type shows up at bind time.
    target.mTvMyCity = Utils.castView(view, R.id.tv_myCity, "field 'mTvMyCity'", TextView.class);
    myCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'mEtAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_myAddress, "field 'mTvMyAddress' and method 'onClick'");
    target.mTvMyAddress = Utils.castView(view, R.id.tv_myAddress, "field 'mTvMyAddress'", TextView.class);
    myAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_relocation, "field 'mTvRelocation' and method 'onClick'");
    target.mTvRelocation = Utils.castView(view, R.id.tv_relocation, "field 'mTvRelocation'", TextView.class);
    relocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChooseAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind throw before it touches the views.
    this.target = null;

    target.mTvMyCity = null;
    target.mEtAddress = null;
    target.mTvMyAddress = null;
    target.mTvRelocation = null;
    target.mRecyclerView = null;

    myCityView.setOnClickListener(null);
    myCityView = null;
    myAddressView.setOnClickListener(null);
    myAddressView = null;
    relocationView.setOnClickListener(null);
    relocationView = null;

    // Superclass bindings are cleared last, the reverse of the binding order in the constructor.
    super.unbind();
  }
}
