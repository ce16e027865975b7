/*
 * Binds CommentDetailsActivity's annotated fields to views in the inflated layout and routes
 * listeners to its click and onTouch methods. The constructor looks each view up by id and fails
 * if a required one is missing or has the wrong type. It keeps the listened views so unbind can
 * detach their listeners. unbind works once; a second call throws because target has been cleared.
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

public class CommentDetailsActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private CommentDetailsActivity target;

  private View viewIvEmojiKeyboard;

  private View viewTvSendComment;

  private View viewEtCommentContent;

  /**
   * Calls the parent binding first so the toolbar base class's fields are bound; source is the
   * root searched for each id.
   */
  @UiThread
  @SuppressLint("ClickableViewAccessibility")
  public CommentDetailsActivity_ViewBinding(final CommentDetailsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mContentView = Utils.findRequiredView(source, R.id.partake_detail_content_root, "field 'mContentView'");
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.reply_content_loading_view, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.reply_content_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    // One view serves both the field and the touch method, so the description given to the lookup
    // names both.
    target.mEtCommentContent = Utils.castView(view = Utils.findRequiredView(source, R.id.et_comment_content, "field 'mEtCommentContent' and method 'onTouch'"), R.id.et_comment_content, "field 'mEtCommentContent'", EditText.class);
    viewEtCommentContent = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // The activity's onTouch result is returned as is; false leaves the EditText's own touch
        // handling active.
        return target.onTouch(v, event);
      }
    });
    target.mIvEmojiKeyboard = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_select_emoji_keyboard, "field 'mIvEmojiKeyboard' and method 'click'"), R.id.iv_select_emoji_keyboard, "field 'mIvEmojiKeyboard'", ImageView.class);
    viewIvEmojiKeyboard = view;
    // DebouncingOnClickListener drops clicks that come too soon after a previous one, so a double
    // tap reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mTvSendComment = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_send_comment, "field 'mTvSendComment' and method 'click'"), R.id.tv_send_comment, "field 'mTvSendComment'", TextView.class);
    viewTvSendComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mEmojiContainer = Utils.findRequiredViewAsType(source, R.id.fl_emoji_container, "field 'mEmojiContainer'", FrameLayout.class);
  }

  /**
   * Clears fields and listeners so the activity and its views can be released; nulling target
   * first makes a repeated call fail.
   */
  @Override
  public void unbind() {
    CommentDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
    target.mLoadingLayout = null;
    target.mRecyclerView = null;
    target.mEtCommentContent = null;
    target.mIvEmojiKeyboard = null;
    target.mTvSendComment = null;
    target.mEmojiContainer = null;

    viewEtCommentContent.setOnTouchListener(null);
    viewEtCommentContent = null;
    viewIvEmojiKeyboard.setOnClickListener(null);
    viewIvEmojiKeyboard = null;
    viewTvSendComment.setOnClickListener(null);
    viewTvSendComment = null;

    super.unbind();
  }
}
