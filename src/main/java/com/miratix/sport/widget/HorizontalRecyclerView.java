package com.miratix.sport.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A sideways list inside a vertical one: once a drag turns more sideways than upright, the parents
 * are asked to leave the gesture to this list.
 */
public class HorizontalRecyclerView extends RecyclerView {

  private float downX;
  private float downY;

  public HorizontalRecyclerView(@NonNull Context context) {
    this(context, null);
  }

  public HorizontalRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public HorizontalRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override public boolean dispatchTouchEvent(MotionEvent ev) {
    switch (ev.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        downX = ev.getX();
        downY = ev.getY();
        getParent().requestDisallowInterceptTouchEvent(true);
        break;
      case MotionEvent.ACTION_MOVE:
        float dx = Math.abs(ev.getX() - downX);
        float dy = Math.abs(ev.getY() - downY);
        // An upright drag goes back to the vertical list.
        getParent().requestDisallowInterceptTouchEvent(dx >= dy);
        break;
      default:
        break;
    }
    return super.dispatchTouchEvent(ev);
  }
}
