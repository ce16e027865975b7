/*
 * Wires RunningSharedActivity's fields and listeners to views in the inflated layout: nine fields
 * are looked up as required views, the text field gets a touch listener, and four buttons get
 * debounced click listeners that all call the activity's onClick. The views carrying listeners are
 * kept in fields so unbind can detach them; unbind clears the fields, then the listeners, then the
 * superclass bindings.
 */
package com.miratix.sport.ui.running;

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

public class RunningSharedActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private RunningSharedActivity target;
  private View editTouchView;
  private View emojiButton;
  private View addPictureButton;
  private View atButton;
  private View topicButton;

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public RunningSharedActivity_ViewBinding(RunningSharedActivity target, View source) {
    // Superclass binding runs first here, and its unbind runs last in unbind.
    super(target, source);

    this.target = target;

    target.mTvTopicName = Utils.findRequiredViewAsType(source, R.id.tv_topic_name, "field 'mTvTopicName'", TextView.class);
    View view;
    // One lookup serves both the field and the listener, and the error text names both uses if the
    // id is missing.
    view = Utils.findRequiredView(source, R.id.et_shared_content, "field 'mEtSharedContent' and method 'onTouch'");
    target.mEtSharedContent = Utils.castView(view, R.id.et_shared_content, "field 'mEtSharedContent'", EditText.class);
    editTouchView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // The activity's onTouch result is passed through, so returning false leaves the touch to
        // the EditText.
        return target.onTouch(v, event);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_shared_picture, "field 'imageView'", ImageView.class);
    target.mTvSharedTitle = Utils.findRequiredViewAsType(source, R.id.tv_shared_title, "field 'mTvSharedTitle'", TextView.class);
    target.mTvSharedContent = Utils.findRequiredViewAsType(source, R.id.tv_shared_content, "field 'mTvSharedContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_emoji_keyboard, "field 'mIvEmojiKeyboard' and method 'onClick'");
    target.mIvEmojiKeyboard = Utils.castView(view, R.id.iv_emoji_keyboard, "field 'mIvEmojiKeyboard'", ImageView.class);
    emojiButton = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not
    // run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvTextLength = Utils.findRequiredViewAsType(source, R.id.tv_text_length, "field 'mTvTextLength'", TextView.class);
    target.mEmojiContainer = Utils.findRequiredViewAsType(source, R.id.emoji_container, "field 'mEmojiContainer'", FrameLayout.class);
    // This button binds no field, only the listener, so the view is kept just for unbind.
    view = Utils.findRequiredView(source, R.id.iv_pic, "method 'onClick'");
    addPictureButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_at, "method 'onClick'");
    atButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_topic, "method 'onClick'");
    topicButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RunningSharedActivity target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTopicName = null;
    target.mEtSharedContent = null;
    target.mRecyclerView = null;
    target.imageView = null;
    target.mTvSharedTitle = null;
    target.mTvSharedContent = null;
    target.mIvEmojiKeyboard = null;
    target.mTvTextLength = null;
    target.mEmojiContainer = null;

    // Listeners are removed so the views stop calling into the activity after unbinding.
    editTouchView.setOnTouchListener(null);
    editTouchView = null;
    emojiButton.setOnClickListener(null);
    emojiButton = null;
    addPictureButton.setOnClickListener(null);
    addPictureButton = null;
    atButton.setOnClickListener(null);
    atButton = null;
    topicButton.setOnClickListener(null);
    topicButton = null;

    // Superclass bindings are released last, after this class's own.
    super.unbind();
  }
}
