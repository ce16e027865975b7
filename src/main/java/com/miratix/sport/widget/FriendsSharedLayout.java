package com.miratix.sport.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.miratix.sport.R;
import com.miratix.sport.bean.friends.FriendsAllShareData;

/**
 * The card of something shared into a dynamic: its picture, title and text. Without shared data
 * the card is gone.
 */
public class FriendsSharedLayout extends LinearLayout {

  private ImageView pictureView;
  private TextView titleView;
  private TextView contentView;

  public FriendsSharedLayout(@NonNull Context context) {
    this(context, null);
  }

  public FriendsSharedLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public FriendsSharedLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    View view = inflate(context, R.layout.view_friends_shared_layout, this);
    pictureView = view.findViewById(R.id.iv_friends_shared_picture);
    titleView = view.findViewById(R.id.tv_friends_shared_title);
    contentView = view.findViewById(R.id.tv_friends_shared_content);
  }

  public void setFriendsShareData(FriendsAllShareData shareData) {
    if (shareData == null) {
      setVisibility(GONE);
      return;
    }
    setVisibility(VISIBLE);
    titleView.setText(shareData.title);
    contentView.setText(shareData.content);
    RequestOptions options = new RequestOptions().placeholder(R.drawable.place_holder)
        .error(R.drawable.place_holder);
    Glide.with(getContext()).load(shareData.pic).apply(options).into(pictureView);
  }
}
