/*
 * Binds ForwardActivity's views from the inflated source view and wires their events to it.
 * Required lookups fill five fields on the activity. A touch listener on the content editor
 * forwards to the activity's onTouch, and debounced click listeners on three image views forward
 * to its onClick. The constructor runs the toolbar bindings in super first; unbind clears the
 * fields and detaches the listeners before delegating back up, and it may be called only once.
 */
package com.miratix.sport.ui.friends;

import android.annotation.SuppressLint;
import android.support.annotation.UiThread;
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

public class ForwardActivity_ViewBinding extends ToolbarActivity_ViewBinding {
    /**
     * Held only so unbind can clear the activity's fields; it is set to null there, which marks
     * the binding as cleared.
     */
    private ForwardActivity target;

    /**
     * The listener-bearing views are kept here so unbind can detach listeners from the same
     * instances, including iv_add_topic and iv_emoji, which are never stored on the activity.
     */
    private View viewForwardContent;

    private View viewEmojiKeyboard;

    private View viewAddTopic;

    private View viewEmoji;

    @SuppressLint("ClickableViewAccessibility")
    @UiThread
    public ForwardActivity_ViewBinding(final ForwardActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mTvTopicName = Utils.findRequiredViewAsType(source, R.id.tv_topic_name, "field 'mTvTopicName'", TextView.class);
        // Reused for each view that needs a listener; the description strings passed to the
        // lookups end up in the exception thrown when a required id is absent from the layout.
        View view;
        view = Utils.findRequiredView(source, R.id.et_forward_content, "field 'mEtForwardContent' and method 'onTouch'");
        target.mEtForwardContent = Utils.castView(view, R.id.et_forward_content, "field 'mEtForwardContent'", EditText.class);
        viewForwardContent = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Whatever the activity's onTouch returns is passed back to the framework, so
                // returning true consumes the touch before the EditText handles it.
                return target.onTouch(v, event);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_emoji_keyboard, "field 'mIvEmojiKeyboard' and method 'onClick'");
        target.mIvEmojiKeyboard = Utils.castView(view, R.id.iv_emoji_keyboard, "field 'mIvEmojiKeyboard'", ImageView.class);
        viewEmojiKeyboard = view;
        // The debouncing listener calls doClick, so a burst of quick taps reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvTextLength = Utils.findRequiredViewAsType(source, R.id.tv_text_length, "field 'mTvTextLength'", TextView.class);
        target.mEmojiContainer = Utils.findRequiredViewAsType(source, R.id.emoji_container, "field 'mEmojiContainer'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_add_topic, "method 'onClick'");
        viewAddTopic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_emoji, "method 'onClick'");
        viewEmoji = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ForwardActivity target = this.target;
        // A second unbind throws instead of dereferencing views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTopicName = null;
        target.mEtForwardContent = null;
        target.mIvEmojiKeyboard = null;
        target.mTvTextLength = null;
        target.mEmojiContainer = null;

        // Listeners are removed before the references are dropped, so the views no longer point
        // back to the activity through the anonymous classes.
        viewForwardContent.setOnTouchListener(null);
        viewForwardContent = null;
        viewEmojiKeyboard.setOnClickListener(null);
        viewEmojiKeyboard = null;
        viewAddTopic.setOnClickListener(null);
        viewAddTopic = null;
        viewEmoji.setOnClickListener(null);
        viewEmoji = null;

        // The superclass unbinds last, after this level's views, which mirrors the constructor
        // calling super first.
        super.unbind();
    }
}
