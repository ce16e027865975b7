/*
 * Draws a ring-shaped progress indicator: a full background circle, an arc whose sweep is value
 * divided by max times 360 degrees from startAngle, and an optional block of centred text. The
 * constructor reads colours, sizes and stroke width from styled attributes, falling back to
 * built-in defaults, and prepares the paints. onMeasure always asks for twice the radius plus
 * padding, and onSizeChanged turns the actual size into the arc bounds. Each setter stores its
 * value and calls invalidate so onDraw repaints.
 */
package com.miratix.sport.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.miratix.sport.R;

public class CircleView extends View {

  private static final int TEXT_COLOR = Color.parseColor("#DE000000");
  private static final int BACKGROUND_COLOR = Color.parseColor("#F0F0F0");
  private static final int PROGRESS_COLOR = Color.parseColor("#F44C3F");

  private final RectF bounds = new RectF();
  private TextPaint textPaint;
  private Paint progressPaint;
  private StaticLayout textLayout;
  private Paint backgroundPaint;

  private int radius;
  private int strokeWidth;
  /**
   * Zero degrees in drawArc is the three o'clock position, so the arc starts there and sweeps
   * clockwise.
   */
  private int startAngle = 0;
  /**
   * Denominator for the sweep angle, so it must not be zero.
   */
  private int max = 100;
  private int value;

  public CircleView(Context context) {
    this(context, null);
  }

  public CircleView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    float px = metrics.density;
    float sp = metrics.scaledDensity;

    TypedArray array =
        context.obtainStyledAttributes(attrs, R.styleable.CircleView, defStyleAttr, 0);
    // The default radius is 62.5 density units, e.g. 125 px when the density is 2.
    radius = array.getDimensionPixelSize(R.styleable.CircleView_radius, (int) (62.5f * px));
    int backgroundColor = array.getColor(R.styleable.CircleView_background_color, BACKGROUND_COLOR);
    int progressColor = array.getColor(R.styleable.CircleView_progress_color, PROGRESS_COLOR);
    // Stroke width defaults to 4 density units, for example 8 px at density 2, and is also used to
    // inset the bounds.
    strokeWidth = array.getDimensionPixelSize(R.styleable.CircleView_stroke_width, (int) (4 * px));
    int textColor = array.getColor(R.styleable.CircleView_text_color, TEXT_COLOR);
    // Text size defaults to 12 scaled units, so it follows the user's font scale; for example, it
    // is 24 px when scaledDensity is 2.
    int textSize = array.getDimensionPixelSize(R.styleable.CircleView_text_size, (int) (12 * sp));
    // recycle returns the TypedArray for reuse, so it must not be read after this.
    array.recycle();

    backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    backgroundPaint.setDither(true);
    backgroundPaint.setStyle(Paint.Style.STROKE);
    backgroundPaint.setColor(backgroundColor);
    backgroundPaint.setStrokeWidth(strokeWidth);

    progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    progressPaint.setDither(true);
    progressPaint.setStyle(Paint.Style.STROKE);
    progressPaint.setColor(progressColor);
    progressPaint.setStrokeWidth(strokeWidth);

    textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    textPaint.setTextAlign(Paint.Align.CENTER);
    textPaint.setColor(textColor);
    textPaint.setTextSize(textSize);
    textPaint.setStyle(Paint.Style.FILL);
  }

  private void drawProgress(Canvas canvas) {
    // The float cast keeps fractions: value 25 with max 100 gives 0.25 * 360 = 90 degrees. A value
    // above max sweeps past a full circle.
    float realSweepAngle = (float) value / max * 360;
    canvas.drawArc(bounds, startAngle, realSweepAngle, false, progressPaint);
  }

  private void drawText(Canvas canvas) {
    // save and the matching restore keep the translation below from affecting later drawing.
    canvas.save();
    if (textLayout != null) {
      // Moves the origin to the ring's centre, lifted by half the layout height so the text block
      // is vertically centred. The paint's centre alignment then centres each line on that x.
      canvas.translate(bounds.centerX(), bounds.centerY() - textLayout.getHeight() / 2);
      textLayout.draw(canvas);
    }
    canvas.restore();
  }

  private int getDesireHeight() {
    int height = 0;
    height += getPaddingTop();
    // For example, radius 125 with 8 px top and bottom padding gives 266.
    height += 2 * radius;
    height += getPaddingBottom();
    return height;
  }

  private int getDesireWidth() {
    int width = 0;
    width += getPaddingStart();
    width += 2 * radius;
    width += getPaddingEnd();
    return width;
  }

  @Override protected void onDraw(Canvas canvas) {
    canvas.drawArc(bounds, startAngle, 360, false, backgroundPaint);
    drawProgress(canvas);
    drawText(canvas);
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int desireWidth = getDesireWidth();
    int width = 0;
    // Every mode yields the desired size, so a parent's exact or maximum size is ignored; the same
    // holds for the height below.
    switch (MeasureSpec.getMode(widthMeasureSpec)) {
      case MeasureSpec.UNSPECIFIED:
      case MeasureSpec.AT_MOST:
      case MeasureSpec.EXACTLY:
        width = desireWidth;
    }

    int desireHeight = getDesireHeight();
    int height = 0;
    switch (MeasureSpec.getMode(heightMeasureSpec)) {
      case MeasureSpec.UNSPECIFIED:
      case MeasureSpec.AT_MOST:
      case MeasureSpec.EXACTLY:
        height = desireHeight;
    }

    setMeasuredDimension(width, height);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // Half the stroke is inset on each side so the stroke, which is centred on the arc path, stays
    // inside the padding. For example, w 266 with start padding 8 and stroke 8 gives left 12 and
    // right 254. Integer halving drops odd remainders.
    int left = getPaddingStart() + strokeWidth / 2;
    int top = getPaddingTop() + strokeWidth / 2;
    int right = w - getPaddingEnd() - strokeWidth / 2;
    int bottom = h - getPaddingBottom() - strokeWidth / 2;
    bounds.set(new Rect(left, top, right, bottom));
  }

  /**
   * 设置进度最大值，方便区间设定
   *
   * @param max 最大值
   */
  public void setMax(int max) {
    this.max = max;
    invalidate();
  }

  /**
   * 设置中间显示的文字
   *
   * @param text 文字
   */
  public void setText(String text) {
    // The layout wraps text at a fixed 180 px width, whatever the ring's size, with unchanged line
    // spacing.
    textLayout = new StaticLayout(text, textPaint, 180, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
    invalidate();
  }

  /**
   * 设置进度值
   *
   * @param value 进度值
   */
  public void setValue(int value) {
    this.value = value;
    invalidate();
  }

}
