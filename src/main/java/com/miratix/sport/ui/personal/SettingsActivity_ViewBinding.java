/*
 * Binds SettingsActivity's six view fields by id and wires its two handlers: the 2/3/4G, auto-play
 * and continuous-play switches share onCheckedChange, and the logout, account-bind and clear-cache
 * views share onClick. Each view that gets a listener is also kept in a field of its own, so that
 * unbind can detach those listeners after clearing the activity's fields and before super.unbind
 * releases the toolbar bindings. The account-bind and clear-cache layouts are looked up only for
 * their clicks and have no activity field.
 */
package com.miratix.sport.ui.personal;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity_ViewBinding;

public class SettingsActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private SettingsActivity target;

  /**
   * These six views are held only so unbind can remove their listeners.
   */
  private View switch234gPlayView;
  private View autoPlaySwitchView;
  private View continuousPlaySwitchView;
  private View logoutView;
  private View accountBindView;
  private View clearCacheView;

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'mTvCacheSize'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.sw_234g_play, "field 'mSw234gPlay' and method 'onCheckedChange'");
    target.mSw234gPlay = Utils.castView(view, R.id.sw_234g_play, "field 'mSw234gPlay'", Switch.class);
    switch234gPlayView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.sw_auto_play, "field 'mSwAutoPlay' and method 'onCheckedChange'");
    target.mSwAutoPlay = Utils.castView(view, R.id.sw_auto_play, "field 'mSwAutoPlay'", Switch.class);
    autoPlaySwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.sw_continuously_play, "field 'mSwContinuouslyPlay' and method 'onCheckedChange'");
    target.mSwContinuouslyPlay = Utils.castView(view, R.id.sw_continuously_play, "field 'mSwContinuouslyPlay'", Switch.class);
    continuousPlaySwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChange(p0, p1);
      }
    });
    target.mTvCurrentVersion = Utils.findRequiredViewAsType(source, R.id.tv_current_version, "field 'mTvCurrentVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'mTvLogout' and method 'onClick'");
    target.mTvLogout = Utils.castView(view, R.id.tv_logout, "field 'mTvLogout'", TextView.class);
    logoutView = view;
    // Clicks are debounced: a second tap arriving before the first has been handled is dropped, so
    // a quick double tap on logout shows the exit dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Looked up only for its click; there is no activity field, and the view is held in
    // accountBindView for unbind.
    view = Utils.findRequiredView(source, R.id.layout_account_bind, "method 'onClick'");
    accountBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_clear_cache, "method 'onClick'");
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // A second unbind throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared first, then the six listeners are detached and their view references
    // dropped; each switch is cast back to CompoundButton because the checked-change listener is
    // set there, not on View.
    target.mTvCacheSize = null;
    target.mSw234gPlay = null;
    target.mSwAutoPlay = null;
    target.mSwContinuouslyPlay = null;
    target.mTvCurrentVersion = null;
    target.mTvLogout = null;

    ((CompoundButton) switch234gPlayView).setOnCheckedChangeListener(null);
    switch234gPlayView = null;
    ((CompoundButton) autoPlaySwitchView).setOnCheckedChangeListener(null);
    autoPlaySwitchView = null;
    ((CompoundButton) continuousPlaySwitchView).setOnCheckedChangeListener(null);
    continuousPlaySwitchView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    accountBindView.setOnClickListener(null);
    accountBindView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;

    super.unbind();
  }
}
