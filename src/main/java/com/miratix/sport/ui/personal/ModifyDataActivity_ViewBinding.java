/*
 * Connects ModifyDataActivity's twelve bound view fields and its onClick handler to the views of
 * the inflated layout. The constructor looks up each required view, assigns the fields, and gives
 * each of the twelve clickable views a debouncing listener that forwards to target.onClick. Those
 * clickable views are kept in fields so unbind can detach their listeners. unbind clears every
 * field and listener, then lets the parent binding clear its own, and it can run only once per
 * binding.
 */
package com.miratix.sport.ui.personal;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity_ViewBinding;
import com.miratix.sport.widget.RoundImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ModifyDataActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  /**
   * Activity being bound. It is set to null by unbind, which is how a second unbind is detected.
   */
  private ModifyDataActivity target;

  /**
   * Each clickable view is held here only so unbind can remove its listener later.
   */
  private View viewIntroduction;

  private View viewPortrait;

  private View viewPersonalBg;

  private View viewNickName;

  private View viewSex;

  private View viewQrCode;

  private View viewInterest;

  private View viewBirthday;

  private View viewDistrict;

  private View viewSchool;

  private View viewHeight;

  private View viewWeight;

  @UiThread
  public ModifyDataActivity_ViewBinding(final ModifyDataActivity target, View source) {
    // The parent binding first handles the views of the base toolbar activity.
    super(target, source);

    this.target = target;

    View view;
    // The lookup fails with an exception if the id is missing from source or has a different type,
    // and the quoted string names the field in that error.
    target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'mCivAvatar'", CircleImageView.class);
    target.mRivPersonalBg = Utils.findRequiredViewAsType(source, R.id.riv_personal_bg, "field 'mRivPersonalBg'", RoundImageView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
    target.mTvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mTvSex'", TextView.class);
    target.mIvQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'mIvQrCode'", ImageView.class);
    target.mTvInterest = Utils.findRequiredViewAsType(source, R.id.tv_interest, "field 'mTvInterest'", TextView.class);
    target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
    target.mTvDistrict = Utils.findRequiredViewAsType(source, R.id.tv_district, "field 'mTvDistrict'", TextView.class);
    target.mTvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'mTvSchool'", TextView.class);
    target.mTvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'mTvWeight'", TextView.class);
    target.mTvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'mTvHeight'", TextView.class);
    // tv_introduction is both a bound field and a click target, so one lookup serves both the cast
    // field and the listener.
    view = Utils.findRequiredView(source, R.id.tv_introduction, "field 'mTvIntroduction' and method 'onClick'");
    target.mTvIntroduction = Utils.castView(view, R.id.tv_introduction, "field 'mTvIntroduction'", TextView.class);
    viewIntroduction = view;
    // The debouncing listener ignores a repeat click that arrives before the current one has been
    // handled, so a quick double tap does not open two screens or dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining click targets have no field, so they are looked up without a cast. All of them
    // go to the same onClick, which switches on the view id.
    view = Utils.findRequiredView(source, R.id.iv_portrait, "method 'onClick'");
    viewPortrait = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_personal_bg, "method 'onClick'");
    viewPersonalBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_nick_name, "method 'onClick'");
    viewNickName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sex, "method 'onClick'");
    viewSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_qr_code, "method 'onClick'");
    viewQrCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_interest, "method 'onClick'");
    viewInterest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_birthday, "method 'onClick'");
    viewBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_district, "method 'onClick'");
    viewDistrict = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_school, "method 'onClick'");
    viewSchool = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_height, "method 'onClick'");
    viewHeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_weight, "method 'onClick'");
    viewWeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyDataActivity target = this.target;
    // A second unbind fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are set to null so the activity stops referencing its views once it is unbound.
    target.mCivAvatar = null;
    target.mRivPersonalBg = null;
    target.mTvNickName = null;
    target.mTvSex = null;
    target.mIvQrCode = null;
    target.mTvInterest = null;
    target.mTvBirthday = null;
    target.mTvDistrict = null;
    target.mTvSchool = null;
    target.mTvWeight = null;
    target.mTvHeight = null;
    target.mTvIntroduction = null;

    // Each listener is removed because the anonymous listener classes hold a reference to target.
    viewIntroduction.setOnClickListener(null);
    viewIntroduction = null;
    viewPortrait.setOnClickListener(null);
    viewPortrait = null;
    viewPersonalBg.setOnClickListener(null);
    viewPersonalBg = null;
    viewNickName.setOnClickListener(null);
    viewNickName = null;
    viewSex.setOnClickListener(null);
    viewSex = null;
    viewQrCode.setOnClickListener(null);
    viewQrCode = null;
    viewInterest.setOnClickListener(null);
    viewInterest = null;
    viewBirthday.setOnClickListener(null);
    viewBirthday = null;
    viewDistrict.setOnClickListener(null);
    viewDistrict = null;
    viewSchool.setOnClickListener(null);
    viewSchool = null;
    viewHeight.setOnClickListener(null);
    viewHeight = null;
    viewWeight.setOnClickListener(null);
    viewWeight = null;

    // The parent's bindings are cleared last, after this class's own.
    super.unbind();
  }
}
