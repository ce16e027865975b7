/*
 * Link handling for text inside a clickable row: a tap on a ClickableSpan runs the span, pressing
 * highlights it, and any touch elsewhere is reported unhandled so the row's own listeners get it.
 */
package com.miratix.sport.text;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Sends taps on a ClickableSpan to the span and lets every other touch pass, so the row holding
 * the text still gets its own clicks.
 */
public class LinkClickMethod extends LinkMovementMethod {

    /**
     * One shared instance, made on first call; the class keeps no per-view state.
     */
    private static LinkClickMethod instance;

    public static LinkClickMethod getInstance() {
        if (instance == null) {
            instance = new LinkClickMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        // Only down and up are looked at; moves and cancels are reported unhandled at once.
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
            return false;
        }
        // Turns the touch point into layout coordinates by removing padding and adding scroll, so
        // the offset found below is the character under the finger.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
        // With no span under the finger, any link highlight is cleared and the touch is left to
        // the parent.
        if (links.length == 0) {
            Selection.removeSelection(buffer);
            return false;
        }
        if (action == MotionEvent.ACTION_UP) {
            links[0].onClick(widget);
        } else {
            Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]));
        }
        return true;
    }
}
