/*
 * Previews replies of type DynamicDetailsComment.Reply, in the same way CommentReplyLayout does
 * for daily-question comments. showReplies rebuilds the children from the list and count stored by
 * setReplies: up to two reply lines with clickable names, plus a total line once replyCount
 * exceeds 2. Calling setReplies without showReplies changes nothing on screen. Name taps reach the
 * registered listener as an id and name pair.
 */
package com.miratix.sport.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Dimension;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miratix.sport.R;
import com.miratix.sport.text.LinkClickMethod;
import com.miratix.sport.bean.friends.DynamicDetailsComment;

import java.util.List;
import java.util.Locale;

public class CommentReplyLayout1 extends LinearLayout {

  private OnUserNameClickListener userNameClickListener;
  private List<DynamicDetailsComment.Reply> replies;
  /**
   * The full reply total, kept apart from the list size; the "more" line depends only on this
   * value.
   */
  private long replyCount;
  private Context context;

  public CommentReplyLayout1(Context context) {
    this(context, null);
  }

  public CommentReplyLayout1(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CommentReplyLayout1(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    setOrientation(VERTICAL);
  }

  public void setOnUserNameClickListener(OnUserNameClickListener userNameClickListener) {
    this.userNameClickListener = userNameClickListener;
  }

  public void setReplies(List<DynamicDetailsComment.Reply> replies, long replyCount) {
    this.replies = replies;
    this.replyCount = replyCount;
  }

  public void showReplies() {
    // With no replies the view is hidden, and children from an earlier call are left untouched.
    if (replies == null || replies.size() == 0) {
      setVisibility(GONE);
      return;
    }
    setVisibility(VISIBLE);
    // Rebuilding from scratch keeps repeated calls from adding duplicate lines.
    removeAllViews();

    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT);
    // setMargins takes pixel values.
    lp.setMargins(10, 4, 10, 4);
    // The loop stops at the list's end or after two entries. For example, three replies with
    // replyCount 3 give two reply lines plus a "more" line showing 3.
    for (int index = 0; index < replies.size() && index < 2; index++) {
      View view = createReplyView(index);
      if (view == null) {
        throw new NullPointerException("getView() is null, please check getView()");
      }
      addView(view, index, lp);
    }
    if (replyCount > 2) {
      View moreView = createMoreView(replyCount);
      if (moreView == null) {
        throw new NullPointerException("getMoreView() is null, please check getMoreView()");
      }
      // Added at the current child count, so it follows the reply lines.
      addView(moreView, getChildCount(), lp);
    }
  }

  private View createReplyView(int index) {
    final DynamicDetailsComment.Reply replyInfo = replies.get(index);
    TextView textView = new TextView(this.context);
    textView.setTextSize(Dimension.SP, 14);
    SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
    // Level 1 names only the author. Deeper levels add a separator and the parent author's
    // clickable name.
    if (replyInfo.level == 1) {
      spanBuilder.append(createUserNameSpan(replyInfo.userName, replyInfo.userId));
    } else {
      spanBuilder.append(createUserNameSpan(replyInfo.userName, replyInfo.userId));
      spanBuilder.append(" 回复 ");
      spanBuilder.append(createUserNameSpan(replyInfo.userParentName, replyInfo.userParentId));
    }
    spanBuilder.append(": ");
    spanBuilder.append(replyInfo.content);
    textView.setText(spanBuilder);
    // The movement method is what lets ClickableSpan receive taps, and the transparent highlight
    // removes the tint shown on press.
    textView.setMovementMethod(LinkClickMethod.getInstance());
    textView.setHighlightColor(Color.TRANSPARENT);

    return textView;
  }

  private View createMoreView(long count) {
    TextView textView = new TextView(this.context);
    textView.setTextSize(Dimension.SP, 14);
    textView.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
    // Formatting with a fixed locale keeps the digits the same on every device.
    textView.setText(String.format(Locale.CHINA, "共%d条回复>>", count));
    return textView;
  }

  private SpannableString createUserNameSpan(String userName, String userId) {
    // A null userName would fail here, because its length is needed for the span's end.
    SpannableString spannableString = new SpannableString(userName);
    // The span covers exactly the name; exclusive bounds keep later appended text outside it.
    spannableString.setSpan(new ClickableSpan() {
      @Override public void onClick(View widget) {
        if (userNameClickListener != null) {
          userNameClickListener.onUserNameClick(userId, userName);
        }
      }

      @Override public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Uses the accent colour and turns off the underline that ClickableSpan draws by default.
        ds.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        ds.setUnderlineText(false);
      }
    }, 0, userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    return spannableString;
  }

  public interface OnUserNameClickListener {
    void onUserNameClick(String userId, String nickName);
  }

}
