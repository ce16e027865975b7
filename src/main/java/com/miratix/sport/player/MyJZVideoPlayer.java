package com.miratix.sport.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.miratix.sport.R;

import cn.jzvd.JzvdStd;

/**
 * The custom layout must contain v_transparent_overlay, otherwise overlayView is null and the
 * state callbacks throw.
 */
public class MyJZVideoPlayer extends JzvdStd {
    public View overlayView;

    public MyJZVideoPlayer(Context context) {
        super(context);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Looked up only after super.init has set up the layout.
        overlayView = findViewById(R.id.v_transparent_overlay);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jz_layout_std_custom;
    }

    public MyJZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onStatePlaying() {
        // Playing and error hide the overlay and pause shows it, each after the base behaviour has run.
        super.onStatePlaying();
        overlayView.setVisibility(GONE);
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        overlayView.setVisibility(VISIBLE);
    }

    @Override
    public void onStateError() {
        super.onStateError();
        overlayView.setVisibility(GONE);
    }
}
