/*
 * Shows text capped at four lines, with an unfold button. A caller sets the text through
 * getContentView and then calls checkExpandable, which runs its check in a posted task so the line
 * count is known before it decides whether to show the button. Tapping the button lifts the cap
 * and hides the button.
 */
package com.miratix.sport.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.miratix.sport.R;

public class ExpandLayout extends FrameLayout implements View.OnClickListener {

  private TextView contentView;
  private TextView expandButton;

  public ExpandLayout(@NonNull Context context) {
    this(context, null);
  }

  public ExpandLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ExpandLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Inflating with this as the root attaches the layout's views to this FrameLayout.
    View view = FrameLayout.inflate(context, R.layout.view_expand_layout, this);
    contentView = (TextView) view.findViewById(R.id.txtExpandContent);
    expandButton = (TextView) view.findViewById(R.id.btnExpandUnfold);
    contentView.setMaxLines(4);

    expandButton.setOnClickListener(this);
  }

  public final void checkExpandable() {
    // Posting defers the check to the view's message queue, giving newly set text a chance to be
    // laid out first. This check only ever shows the button.
    post(() -> {
      if (contentView.getLineCount() > 4) {
        expandButton.setVisibility(VISIBLE);
      }
    });
  }

  public final TextView getContentView() {
    return contentView;
  }

  @Override public void onClick(View v) {
    int viewId = v.getId();
    if (viewId == R.id.btnExpandUnfold) {
      contentView.setMaxLines(Integer.MAX_VALUE);
      expandButton.setVisibility(View.GONE);
    }
  }
}
