/*
 * Screen that shows the user's avatar, nickname and QR code image. initEvents creates a
 * QrCodePresenter with this activity as its view and asks it for the data at once. The results
 * come back through the MyQrCodeView methods, where showQrCode loads both images with Glide and
 * sets the name. The presenter is cancelled in onDestroy.
 */
package com.miratix.sport.ui.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jaeger.library.StatusBarUtil;
import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity;
import com.miratix.sport.bean.personal.MyQrCode;
import com.miratix.sport.mvp.contract.ResetNotice;
import com.miratix.sport.presenter.personal.QrCodePresenter;
import com.miratix.sport.personal.view.MyQrCodeView;
import com.miratix.sport.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyQrCodeActivity extends ToolbarActivity implements MyQrCodeView {

  /**
   * Held through the ResetNotice interface and assigned in initEvents, so it is null until that
   * runs.
   */
  private ResetNotice presenter;

  @BindView(R.id.civ_avatar) CircleImageView mCivAvatar;
  @BindView(R.id.tv_nick_name) TextView mTvNickName;
  @BindView(R.id.iv_qr_code) ImageView mIvQrCode;

  @Override protected int getLayoutId() {
    return R.layout.activity_my_qr_code;
  }

  @Override protected CharSequence getTitleText() {
    return getString(R.string.my_two_dimensional_code);
  }

  @Override protected void initData(@Nullable Bundle savedInstanceState) {

  }

  @Override protected void initEvents() {
    presenter = new QrCodePresenter(this);
    presenter.onResetNotice();
  }

  @Override protected void preInit() {
    // Tints the status bar with the dark primary colour; the trailing 0 is the status bar alpha
    // argument.
    StatusBarUtil.setColor(activity, ContextCompat.getColor(context, R.color.colorPrimaryDark), 0);
  }

  @Override public void showQrLoading() {
  }

  @Override public void showQrCode(MyQrCode resp) {
    // Each image keeps a local drawable while it loads and falls back to that drawable on failure,
    // so the view is never left empty. resp.encode is handed to Glide as the image source.
    RequestOptions options = new RequestOptions().placeholder(R.drawable.personal_center_avatar_icon)
        .error(R.drawable.personal_center_avatar_icon);
    Glide.with(activity).load(resp.avatarUrl).apply(options).into(mCivAvatar);

    RequestOptions options2 = new RequestOptions().placeholder(R.drawable.my_2d_code_bg)
        .error(R.drawable.my_2d_code_bg);
    Glide.with(activity).load(resp.encode).apply(options2).into(mIvQrCode);

    mTvNickName.setText(resp.nickName);
  }

  @Override public void onQrCodeRefresh() {
    ToastUtil.showToastResId(context, R.string.refresh_success);
  }

  @Override public void showQrError(String message) {
    ToastUtil.showToast(context, message);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    presenter.cancel();
  }
}
