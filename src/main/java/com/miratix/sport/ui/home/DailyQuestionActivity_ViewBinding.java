/*
 * Binds the question screen's views into the target activity's fields. It also wires the comment
 * box's touch and the emoji and send clicks to the activity's handlers, and unbind reverses all of
 * it. Views that carry listeners are also kept in this binding's own fields, so unbind can still
 * detach their listeners after the activity's references are cleared. unbind may be called only
 * once.
 */
package com.miratix.sport.ui.home;

import android.annotation.SuppressLint;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity_ViewBinding;
import com.miratix.sport.widget.LoadingLayout;

public class DailyQuestionActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private DailyQuestionActivity target;

  /**
   * The comment EditText, kept so its touch listener can be removed in unbind.
   */
  private View viewSource;

  private View viewIvEmojiKeyboard;

  private View viewTvSendComment;

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public DailyQuestionActivity_ViewBinding(DailyQuestionActivity target, View source) {
    // The parent binding handles the toolbar views first.
    super(target, source);

    this.target = target;

    // Each required lookup throws an exception naming the quoted field if the id is absent from
    // the layout.
    target.mContentView = Utils.findRequiredView(source, R.id.content_view, "field 'mContentView'");
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.et_comment_content, "field 'mEtCommentContent' and method 'onTouch'");
    target.mEtCommentContent = Utils.castView(view, R.id.et_comment_content, "field 'mEtCommentContent'", EditText.class);
    viewSource = view;
    // The activity's onTouch result is returned as it is, so the activity decides whether the
    // touch is consumed before the EditText sees it.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_emoji_keyboard, "field 'mIvEmojiKeyboard' and method 'onClick'");
    target.mIvEmojiKeyboard = Utils.castView(view, R.id.iv_emoji_keyboard, "field 'mIvEmojiKeyboard'", ImageView.class);
    viewIvEmojiKeyboard = view;
    // The debouncing listener drops repeated clicks that arrive before the first one is handled.
    // The emoji toggle and the send button both route to the same onClick, which must tell them
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_comment, "field 'mTvSendComment' and method 'onClick'");
    target.mTvSendComment = Utils.castView(view, R.id.tv_send_comment, "field 'mTvSendComment'", TextView.class);
    viewTvSendComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEmojiContainer = Utils.findRequiredViewAsType(source, R.id.emoji_container, "field 'mEmojiContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    DailyQuestionActivity target = this.target;
    // A second unbind call fails here rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
    target.mLoadingLayout = null;
    target.mRecyclerView = null;
    target.mEtCommentContent = null;
    target.mIvEmojiKeyboard = null;
    target.mTvSendComment = null;
    target.mEmojiContainer = null;

    // Listeners are detached so these views no longer call back into the cleared activity.
    viewSource.setOnTouchListener(null);
    viewSource = null;
    viewIvEmojiKeyboard.setOnClickListener(null);
    viewIvEmojiKeyboard = null;
    viewTvSendComment.setOnClickListener(null);
    viewTvSendComment = null;

    // The parent unbind runs last, after this class's own fields are cleared.
    super.unbind();
  }
}
