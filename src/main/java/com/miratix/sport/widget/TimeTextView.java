/*
 * A text view that counts seconds once started. Each run of the ticker adds 1000 ms to
 * elapsedMillis, shows the total as HH:mm:ss and posts itself again one second later. running
 * records what callers asked for and tickerActive what is actually posted. updateTicker reconciles
 * the two, and detaching from the window stops the count.
 */
package com.miratix.sport.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.Formatter;
import java.util.Locale;

public class TimeTextView extends AppCompatTextView {
    /**
     * Grows by 1000 per tick and is not cleared by stop(), so a later start() continues from the
     * same total.
     */
    private long elapsedMillis = 0;

    /**
     * Whether the text view is running.
     */
    private boolean running;

    /**
     * Whether the ticker has been posted and not executed yet.
     */
    private boolean tickerActive;

    public TimeTextView(Context context) {
        this(context, null);
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    public void start() {
        running = true;
        updateTicker();
    }

    public void stop() {
        running = false;
        updateTicker();
    }

    /**
     * Returns whole seconds counted so far; ticks add exact thousands, so 90 ticks return 90.
     */
    public int getDuration() {
        return (int) (elapsedMillis / 1000);
    }

    private final Runnable ticker = new Runnable() {
        public void run() {
            if (tickerActive) {
                elapsedMillis += 1000;
                updateText(elapsedMillis);
                postDelayed(ticker, 1000);
            }
        }
    };

    private void updateTicker() {
        // Acting only on a change keeps repeated start() calls from queuing a second ticker chain
        // that would double the rate.
        if (running != tickerActive) {
            if (running) {
                postDelayed(ticker, 1000);
            } else {
                removeCallbacks(ticker);
            }
            tickerActive = running;
        }
    }

    /**
     * Formats a duration in seconds as HH:mm:ss.
     */
    static String formatDuration(long duration) {
        long h = 0;
        long m = 0;
        long s = 0;
        // Example: 3725 gives h = 1, leaving 125, then m = 2, leaving s = 5, which prints as
        // 01:02:05. %02d only pads, so 100 hours prints as 100:00:00.
        if (duration >= 3600) {
            h = duration / 3600;
            duration -= h * 3600;
        }
        if (duration >= 60) {
            m = duration / 60;
            duration -= m * 60;
        }
        s = duration;

        StringBuilder builder = new StringBuilder();
        return new Formatter(builder, Locale.getDefault())
                .format("%1$02d:%2$02d:%3$02d", h, m, s).toString();
    }


    private synchronized void updateText(long runningDuration) {
        // The first text appears only after the first tick, one second after start().
        runningDuration = runningDuration / 1000;
        setText(formatDuration(runningDuration));
    }
}
