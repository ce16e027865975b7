/*
 * ButterKnife view binding for the comment details screen. It looks up each view the activity
 * marks with BindView, stores the view in the activity's field, and routes touch and click events
 * to the activity's onTouch and click methods. unbind clears those fields and removes the
 * listeners, and after that the binding cannot be used again.
 */
package com.miratix.sport.ui.friends;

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

/**
 * Holds the activity and the three views that carry listeners, so unbind can remove those
 * listeners later.
 */
public class DynamicCommentDetailsActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private DynamicCommentDetailsActivity target;

  private View commentContentView;

  private View emojiKeyboardView;

  private View sendCommentView;

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public DynamicCommentDetailsActivity_ViewBinding(final DynamicCommentDetailsActivity target, View source) {
    // The toolbar's views are bound by the parent first, before this screen's own views.
    super(target, source);

    this.target = target;

    View view;
    // The findRequired lookups fail with an exception when the layout lacks the id, so a missing
    // view shows up at bind time and not later as a null.
    target.mContentView = Utils.findRequiredView(source, R.id.v_content, "field 'mContentView'");
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.et_comment_content, "field 'mEtCommentContent' and method 'onTouch'");
    target.mEtCommentContent = Utils.castView(view, R.id.et_comment_content, "field 'mEtCommentContent'", EditText.class);
    commentContentView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // Returns the activity's result, which is false, so the EditText still handles the touch
        // and places the cursor.
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_emoji_keyboard, "field 'mIvEmojiKeyboard' and method 'click'");
    target.mIvEmojiKeyboard = Utils.castView(view, R.id.iv_emoji_keyboard, "field 'mIvEmojiKeyboard'", ImageView.class);
    emojiKeyboardView = view;
    // DebouncingOnClickListener drops rapid repeated clicks before they reach click, on top of the
    // activity's own canSubmit gate.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_comment, "field 'mTvSendComment' and method 'click'");
    target.mTvSendComment = Utils.castView(view, R.id.tv_send_comment, "field 'mTvSendComment'", TextView.class);
    sendCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mEmojiContainer = Utils.findRequiredViewAsType(source, R.id.fl_emoji_container, "field 'mEmojiContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    DynamicCommentDetailsActivity target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
    target.mLoadingLayout = null;
    target.mRecyclerView = null;
    target.mEtCommentContent = null;
    target.mIvEmojiKeyboard = null;
    target.mTvSendComment = null;
    target.mEmojiContainer = null;

    // Listeners are removed here because the views may outlive the activity fields that were just
    // cleared.
    commentContentView.setOnTouchListener(null);
    commentContentView = null;
    emojiKeyboardView.setOnClickListener(null);
    emojiKeyboardView = null;
    sendCommentView.setOnClickListener(null);
    sendCommentView = null;

    super.unbind();
  }
}
