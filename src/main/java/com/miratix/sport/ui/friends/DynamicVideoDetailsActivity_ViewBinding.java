/*
 * Binds the video details screen's layout to the fields of a DynamicVideoDetailsActivity and sets
 * up its listeners, and unbind undoes all of it. The constructor looks up each required view in
 * source and fails at once if one is missing or of the wrong type. It keeps the target, the
 * comment field and the five clickable views so that unbind can later remove their listeners. Call
 * unbind only once; a second call throws.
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
import com.miratix.sport.player.MyJZVideoPlayer1;
import com.miratix.sport.widget.LoadingLayout;
import com.miratix.sport.widget.MyRelativeLayout;

/**
 * Binds the video details screen's views and routes the comment field's touches and the comment
 * bar's clicks back to it.
 */
public class DynamicVideoDetailsActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private DynamicVideoDetailsActivity target;

  /**
   * Kept apart from target.mEtCommentContent because unbind nulls that field before it removes
   * this view's touch listener.
   */
  private View viewEtCommentContent;

  /**
   * The five views wired to click, in the order of clickIds, kept so unbind can clear their
   * listeners.
   */
  private View[] clickViews;

  @UiThread
  @SuppressLint("ClickableViewAccessibility")
  public DynamicVideoDetailsActivity_ViewBinding(final DynamicVideoDetailsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Utils.findRequiredView throws if the id is absent from source, and castView throws if the
    // view is not an EditText; the description strings name the field and method in that error.
    target.mEtCommentContent = Utils.castView(view = Utils.findRequiredView(source, R.id.et_comment_content, "field 'mEtCommentContent' and method 'onTouch'"), R.id.et_comment_content, "field 'mEtCommentContent'", EditText.class);
    viewEtCommentContent = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // Whatever onTouch returns decides whether the event is consumed; true stops the
        // EditText's own touch handling.
        return target.onTouch(v, event);
      }
    });
    target.mIvEmojiKeyboard = Utils.findRequiredViewAsType(source, R.id.iv_emoji_keyboard, "field 'mIvEmojiKeyboard' and method 'click'", ImageView.class);
    target.mTvSendComment = Utils.findRequiredViewAsType(source, R.id.tv_send_comment, "field 'mTvSendComment' and method 'click'", TextView.class);
    target.mEmojiContainer = Utils.findRequiredViewAsType(source, R.id.emoji_container, "field 'mEmojiContainer'", FrameLayout.class);
    target.mLayout1 = Utils.findRequiredView(source, R.id.full_screen_view, "field 'mLayout1'");
    target.mLayout2 = Utils.findRequiredView(source, R.id.comment_bar, "field 'mLayout2'");
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", MyJZVideoPlayer1.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mContentView = Utils.findRequiredView(source, R.id.view_content, "field 'mContentView'");
    target.mTvLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'mTvLikeCount'", TextView.class);
    target.mTvCollectCount = Utils.findRequiredViewAsType(source, R.id.tv_collect_count, "field 'mTvCollectCount'", TextView.class);
    target.mTvShareCount = Utils.findRequiredViewAsType(source, R.id.tv_share_count, "field 'mTvShareCount'", TextView.class);
    target.mIvLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'mIvLike'", ImageView.class);
    target.mIvCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'mIvCollect'", ImageView.class);
    target.mIvShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", MyRelativeLayout.class);

    // All five ids share the single click method, which receives the tapped view and so can tell
    // them apart by its id.
    int[] clickIds = { R.id.iv_emoji_keyboard, R.id.tv_send_comment, R.id.ll_like, R.id.ll_collect, R.id.ll_share };
    clickViews = new View[clickIds.length];
    for (int i = 0; i < clickIds.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, clickIds[i], "method 'click'");
      // The debouncing listener drops a second click that arrives before the first one has
      // finished being posted, so rapid double taps reach click once.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.click(v);
        }
      });
    }
  }

  @Override
  public void unbind() {
    DynamicVideoDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the check above catches any later call.
    this.target = null;

    target.mEtCommentContent = null;
    target.mIvEmojiKeyboard = null;
    target.mTvSendComment = null;
    target.mEmojiContainer = null;
    target.mLayout1 = null;
    target.mLayout2 = null;
    target.mLoadingLayout = null;
    target.mVideoView = null;
    target.mRecyclerView = null;
    target.mContentView = null;
    target.mTvLikeCount = null;
    target.mTvCollectCount = null;
    target.mTvShareCount = null;
    target.mIvLike = null;
    target.mIvCollect = null;
    target.mIvShare = null;
    target.relativeLayout = null;

    viewEtCommentContent.setOnTouchListener(null);
    viewEtCommentContent = null;
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;

    // Called last, so the fields of the parent binding are released only after this screen's own
    // fields.
    super.unbind();
  }
}
