/*
 * Draws a three-digit counter from 0 to 999 as three rounded boxes with one centred digit each,
 * and rolls digits upward when the value changes. setNumber splits the value into hundreds, tens
 * and ones and either sets them at once or hands them to animateDigits. Each animation step moves
 * every differing digit forward by one over 500 ms, and the end listener chains further steps
 * until all digits match. onSizeChanged fixes the box rectangles, the digit centres and the shared
 * text baseline the animation offsets from; onDraw draws boxes, current digits, and next digits
 * one box height lower.
 */
package com.miratix.sport.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.IntRange;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.miratix.sport.R;

public class SignInView extends View {

    /**
     * Indexed by digit value; current and next digits stay within 0–9 because each step wraps 9 to
     * 0.
     */
    private static final String[] DIGITS = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};

    private static final int DEFAULT_BOX_COLOR = Color.parseColor("#F0F0F0");

    // 显示数字的矩形区域
    private final RectF hundredsRect = new RectF();
    private final RectF tensRect = new RectF();
    private final RectF onesRect = new RectF();

    private int gap;
    private int digitWidth;
    private int digitHeight;
    private int cornerRadius;

    private Paint boxPaint;
    private Paint textPaint;

    private int number = 0;
    private int currentHundreds = 0;
    private int currentTens = 0;
    private int currentOnes = 0;
    /**
     * Digit each changing column moves to in the running step; it is drawn below the current digit
     * and committed when the step ends.
     */
    private int nextHundreds;
    private int nextTens;
    private int nextOnes;
    private int hundredsX;
    private int tensX;
    private int onesX;
    private int baselineY;
    /**
     * Baseline of each column's current digit; it equals baselineY at rest and rises by up to
     * digitHeight during a step.
     */
    private int hundredsY;
    private int tensY;
    private int onesY;
    /**
     * Set only for columns whose digit differs from the target, so unchanged columns stay still
     * during a step.
     */
    private boolean hundredsChanging;
    private boolean tensChanging;
    private boolean onesChanging;

    private ValueAnimator animator;

    public SignInView(Context context) {
        this(context, null);
    }

    public SignInView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignInView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float density = metrics.density;
        float scaledDensity = metrics.scaledDensity;

        // Attributes are read by index, with defaults scaled by the display density.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SignInView, defStyleAttr, 0);
        int textColor = a.getColor(5, Color.RED);
        int boxColor = a.getColor(0, DEFAULT_BOX_COLOR);
        int textSize = a.getDimensionPixelSize(6, (int) (28 * scaledDensity));
        gap = a.getDimensionPixelSize(3, (int) (4 * density));
        digitWidth = a.getDimensionPixelSize(4, (int) (32 * density));
        digitHeight = a.getDimensionPixelSize(2, (int) (48 * density));
        cornerRadius = a.getDimensionPixelSize(1, (int) (5 * density));
        a.recycle();

        boxPaint = new Paint();
        boxPaint.setAntiAlias(true);
        boxPaint.setDither(true);
        boxPaint.setStyle(Paint.Style.FILL);
        boxPaint.setColor(boxColor);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(textColor);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Boxes sit side by side from the start padding, each digitWidth wide and gap apart; with
        // 32 px boxes, a 4 px gap and no padding they span 0–32, 36–68 and 72–104.
        int startX = getPaddingStart();
        final int startY = getPaddingTop();

        int endX = startX + digitWidth;
        int endY = startY + digitHeight;
        hundredsRect.set(new Rect(startX, startY, endX, endY));
        startX += digitWidth + gap;
        endX += digitWidth + gap;
        tensRect.set(new Rect(startX, startY, endX, endY));
        startX += digitWidth + gap;
        endX += digitWidth + gap;
        onesRect.set(new Rect(startX, startY, endX, endY));

        // Text is centre-aligned, so each x is the middle of its box: 16, 52 and 88 in the example
        // above.
        hundredsX = getPaddingStart() + digitWidth / 2;
        tensX = hundredsX + digitWidth + gap;
        onesX = tensX + digitWidth + gap;

        final int offsetY = startY + digitHeight / 2;
        final Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        // Centres the text vertically in the box: with top −30 and bottom 8 the text height is 38,
        // so the baseline lands 11 px below the box centre.
        baselineY = offsetY - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top;
        onesY = tensY = hundredsY = baselineY;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The desired size is used in every mode, so the size comes only from the box attributes
        // and padding, not from the parent's limit.
        int desireWidth = getDesireWidth();
        int measuredWidth = 0;
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        if (modeWidth == MeasureSpec.AT_MOST || modeWidth == MeasureSpec.UNSPECIFIED
                || modeWidth == MeasureSpec.EXACTLY) {
            measuredWidth = desireWidth;
        }

        int desireHeight = getDesireHeight();
        int measuredHeight = 0;
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        if (modeHeight == MeasureSpec.AT_MOST || modeHeight == MeasureSpec.UNSPECIFIED
                || modeHeight == MeasureSpec.EXACTLY) {
            measuredHeight = desireHeight;
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Boxes come first so the digits draw over them; current and next digits are drawn on
        // every frame.
        drawBoxes(canvas);
        drawCurrentDigits(canvas);
        drawNextDigits(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Listeners are removed first so end() neither invalidates a detached view nor chains
        // another step; the digits are then set straight to the target.
        if (animator != null && animator.isRunning()) {
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.end();
            resetState();
            currentHundreds = number / 100;
            currentTens = number / 10 % 10;
            currentOnes = number % 10;
        }
    }

    /**
     * Three boxes and two gaps: with 32 px boxes and 4 px gaps that is 104 px plus start and end
     * padding.
     */
    private int getDesireWidth() {
        return getPaddingStart() + digitWidth * 3 + gap * 2 + getPaddingEnd();
    }

    private int getDesireHeight() {
        return getPaddingTop() + digitHeight + getPaddingBottom();
    }

    public void increase() {
        // end() jumps the running step to its final state so its end listener commits that step's
        // digits; any follow-up step it starts is then cancelled inside setNumber before the new
        // target is animated.
        if (animator != null && animator.isRunning()) {
            animator.end();
        }
        // Counting wraps from 999 back to 0.
        if (number == 999) {
            setNumber(0, true);
        } else {
            setNumber(number + 1, true);
        }
    }

    public void setNumber(@IntRange(from = 0, to = 999) int number, boolean animation) {
        // An unchanged value returns at once, even if the animation flag differs from the previous
        // call.
        if (this.number == number) {
            return;
        }
        this.number = number;
        // Listeners are removed before cancel() because cancel also fires onAnimationEnd, which
        // would commit the step and chain another; the interrupted step's digits stay uncommitted
        // and the columns snap back to the baseline.
        if (animator != null && animator.isRunning()) {
            animator.removeAllListeners();
            animator.cancel();
            resetState();
        }
        if (animation) {
            // Splits the value into digits: 345 gives hundreds 3, then 45 gives tens 4 and ones 5;
            // values under 10 keep hundreds and tens at 0.
            int hundreds = 0;
            int tens = 0;
            int ones = this.number;
            if (ones >= 10) {
                if (ones < 100) {
                    tens = ones / 10;
                    ones = ones % 10;
                } else {
                    hundreds = ones / 100;
                    ones = ones % 100;
                    tens = ones / 10;
                    ones = ones % 10;
                }
            }
            animateDigits(hundreds, tens, ones);
        } else {
            int ones = this.number;
            if (ones < 10) {
                currentHundreds = 0;
                currentTens = 0;
                currentOnes = ones;
            } else if (ones < 100) {
                currentHundreds = 0;
                currentTens = ones / 10;
                currentOnes = ones % 10;
            } else {
                currentHundreds = ones / 100;
                ones = ones % 100;
                currentTens = ones / 10;
                currentOnes = ones % 10;
            }
            // Without animation the digits change in place and only a redraw is needed.
            invalidate();
        }
    }

    /**
     * Runs one step in which each column that differs from its target moves to the next higher
     * digit, 9 wrapping to 0, so digits only count up. From 8 to 10, the first step moves tens 0→1
     * and ones 8→9, the second moves ones 9→0, and no third step starts because every column then
     * matches.
     */
    private void animateDigits(final int hundreds, final int tens, final int ones) {
        if (currentHundreds != hundreds) {
            nextHundreds = currentHundreds + 1;
            hundredsChanging = true;
            if (nextHundreds >= 10) {
                nextHundreds = 0;
            }
        }

        if (currentTens != tens) {
            nextTens = currentTens + 1;
            tensChanging = true;
            if (nextTens >= 10) {
                nextTens = 0;
            }
        }

        if (currentOnes != ones) {
            nextOnes = currentOnes + 1;
            onesChanging = true;
            if (nextOnes >= 10) {
                nextOnes = 0;
            }
        }

        // The shared offset runs from the baseline to one box height above it, so a changing digit
        // slides out through the top of its box while its next digit rises from below to the
        // baseline.
        animator = ValueAnimator.ofInt(baselineY, baselineY - digitHeight);
        animator.setDuration(500);
        animator.addUpdateListener((valueAnimator) -> {
            if (hundredsChanging) {
                hundredsY = (int) valueAnimator.getAnimatedValue();
            }
            if (tensChanging) {
                tensY = (int) valueAnimator.getAnimatedValue();
            }
            if (onesChanging) {
                onesY = (int) valueAnimator.getAnimatedValue();
            }
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (hundredsChanging) {
                    currentHundreds = nextHundreds;
                }
                if (tensChanging) {
                    currentTens = nextTens;
                }
                if (onesChanging) {
                    currentOnes = nextOnes;
                }
                // resetState runs before the check so the next step starts from the baseline with
                // every column marked still.
                resetState();
                if (currentHundreds != hundreds || currentTens != tens || currentOnes != ones) {
                    animateDigits(hundreds, tens, ones);
                }
            }
        });
        animator.start();
    }

    private void resetState() {
        hundredsChanging = false;
        tensChanging = false;
        onesChanging = false;
        onesY = tensY = hundredsY = baselineY;
    }

    private void drawCurrentDigits(Canvas canvas) {
        // 绘制百位
        canvas.drawText(DIGITS[currentHundreds], hundredsX, hundredsY, textPaint);
        // 绘制十位
        canvas.drawText(DIGITS[currentTens], tensX, tensY, textPaint);
        // 绘制个位
        canvas.drawText(DIGITS[currentOnes], onesX, onesY, textPaint);
    }

    private void drawNextDigits(Canvas canvas) {
        // Columns that are not changing also draw their next digit here, one box height below the
        // baseline.
        canvas.drawText(DIGITS[nextHundreds], hundredsX, hundredsY + digitHeight, textPaint);
        canvas.drawText(DIGITS[nextTens], tensX, tensY + digitHeight, textPaint);
        canvas.drawText(DIGITS[nextOnes], onesX, onesY + digitHeight, textPaint);
    }

    private void drawBoxes(Canvas canvas) {
        canvas.drawRoundRect(hundredsRect, cornerRadius, cornerRadius, boxPaint);
        canvas.drawRoundRect(tensRect, cornerRadius, cornerRadius, boxPaint);
        canvas.drawRoundRect(onesRect, cornerRadius, cornerRadius, boxPaint);
    }
}
