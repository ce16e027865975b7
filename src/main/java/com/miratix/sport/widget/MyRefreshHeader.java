/*
 * A pull-to-refresh header for the SmartRefreshLayout library. The constructor inflates a layout
 * that holds an arrow image and a status label, and loads the three status strings. While the user
 * pulls, onMoving turns the arrow in step with the drag, and onStateChanged swaps the label as the
 * state goes from pulling, to ready to release, to refreshing. onStartAnimator starts a looping
 * fade of the arrow, and a later switch to the None state cancels it and makes the arrow opaque
 * again.
 */
package com.miratix.sport.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.miratix.sport.R;

/**
 * 自定义刷新头部
 **/
public class MyRefreshHeader extends LinearLayout implements RefreshHeader {
    private TextView statusText;
    private ImageView arrowImage;
    private ValueAnimator alphaAnimator;

    private String pullDownText;
    private String releaseText;
    private String refreshingText;

    public MyRefreshHeader(Context context) {
        this(context, null);
    }

    public MyRefreshHeader(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRefreshHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as the root attaches the layout's children directly to this
        // LinearLayout, so the lookups below find them.
        View view = View.inflate(context, R.layout.my_refresh_header, this);
        arrowImage = view.findViewById(R.id.img_arrow);
        statusText = view.findViewById(R.id.tv_status);

        pullDownText = context.getString(R.string.pull_down_refresh);
        releaseText = context.getString(R.string.release_refresh);
        refreshingText = context.getString(R.string.refreshing);
        // One pass fades the arrow from opaque to invisible and back over 1000 ms; the repeat
        // settings are applied only when refreshing starts.
        alphaAnimator = ObjectAnimator.ofFloat(arrowImage, "alpha",
                1f, 0, 1f);
        alphaAnimator.setDuration(1000);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
        // percent is the pull distance relative to the header height: up to 1 the arrow turns in
        // proportion (0.5 gives 90 degrees), and past that it stays fully flipped at 180 degrees.
        // The pivot is set to the arrow's current centre on every call.
        if (percent <= 1f) {
            arrowImage.setPivotX(arrowImage.getWidth() / 2);
            arrowImage.setPivotY(arrowImage.getHeight() / 2);
            arrowImage.setRotation(180 * percent);
        } else {
            arrowImage.setPivotX(arrowImage.getWidth() / 2);
            arrowImage.setPivotY(arrowImage.getHeight() / 2);
            arrowImage.setRotation(180);
        }
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {
        // RESTART with INFINITE makes each cycle begin from opaque, so the arrow keeps pulsing
        // until onStateChanged receives None.
        alphaAnimator.setRepeatMode(ObjectAnimator.RESTART);
        alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        alphaAnimator.start();
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {

    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int headerHeight) {

    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Only these four states are handled; any other state leaves the label and the arrow
        // unchanged.
        switch (newState) {
            case None:
                // Cancelling can stop the fade part-way, so alpha is set back to 1 afterwards.
                if (alphaAnimator.isRunning()) {
                    alphaAnimator.cancel();
                }
                arrowImage.setAlpha(1f);
                break;
            case PullDownToRefresh:
                statusText.setText(pullDownText);
                break;
            case ReleaseToRefresh:
                statusText.setText(releaseText);
                break;
            case RefreshReleased:
                statusText.setText(refreshingText);
                break;
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // The layout takes this as the number of milliseconds to wait before it closes the header;
        // the success flag is ignored.
        return 500;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int headerHeight, int extendHeight) {

    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    @NonNull
    public View getView() {
        return this;
    }

    @Override
    @NonNull
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header slide down together with the content.
        return SpinnerStyle.Translate;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }
}
