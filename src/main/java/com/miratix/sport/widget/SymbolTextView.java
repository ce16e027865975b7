/*
 * Rewrites its own text when the last visible line is ellipsized, so the shortened text ends with
 * "..." plus the final character of the full text. onSizeChanged checks the existing layout, finds
 * how many characters fit beside that suffix within the content width, and calls setText with the
 * result.
 */
package com.miratix.sport.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class SymbolTextView extends AppCompatTextView {
    private String ellipsizedText;

    public SymbolTextView(Context context) {
        super(context);
    }

    public SymbolTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SymbolTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (getLayout() != null) {

            // Only the last line is checked for ellipsis; before a layout exists nothing changes.
            if (getLayout().getEllipsisCount(getLineCount() - 1) > 0) {
                String text = getText().toString();
                final String EL = "...";
                // For "abcdefghij" the suffix is "...j", and only as many leading characters are
                // kept as fit beside it, for example "abcd...j".
                String suffix = text.substring(text.length() - 1, text.length());
                String subfix = EL + suffix;

                float f = getPaint().measureText(subfix);
                if (getMaxLines() == 1) {
                    // Single line: the first prefix that overflows together with the suffix marks
                    // the cut, and the characters before it are kept.
                    for (int i = 0; i < text.length(); i++) {
                        String subText = text.substring(0, i + 1);
                        if (getPaint().measureText(subText) + f > getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight()) {
                            ellipsizedText = text.substring(0, i) + subfix;
                            break;
                        }
                    }

                } else {
                    // Several lines: the scan starts where the second-to-last line ends and
                    // measures only the last line's text, while the result keeps everything before
                    // the cut.
                    int s = getLayout().getLineEnd(getLineCount() - 2);
                    int i;
                    for (i = s; i < text.length(); i++) {
                        String subText = text.substring(s, i + 1);
                        if (getPaint().measureText(subText) + f > getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight()) {
                            ellipsizedText = text.substring(0, i) + subfix;
                            break;
                        }
                    }
                }
                setText(ellipsizedText);
            }
        }
    }
}
