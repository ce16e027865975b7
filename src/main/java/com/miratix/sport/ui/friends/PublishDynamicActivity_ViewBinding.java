package com.miratix.sport.ui.friends;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity_ViewBinding;
import com.miratix.sport.widget.PublishLayout;

/**
 * Binds PublishDynamicActivity's views and listeners from source; unbind() reverses each
 * assignment made here.
 */
public class PublishDynamicActivity_ViewBinding extends ToolbarActivity_ViewBinding {
    private PublishDynamicActivity target;

    private View viewVideo;

    private View viewAt;

    private View viewTopic;

    @UiThread
    public PublishDynamicActivity_ViewBinding(final PublishDynamicActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mEtPublishContent = Utils.findRequiredViewAsType(source, R.id.et_publish_content, "field 'mEtPublishContent'", EditText.class);
        target.mPublishLayout = Utils.findRequiredViewAsType(source, R.id.publish_layout, "field 'mPublishLayout'", PublishLayout.class);
        target.mTvTopicName = Utils.findRequiredViewAsType(source, R.id.tv_topic_name, "field 'mTvTopicName'", TextView.class);
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        };
        View view;
        view = Utils.findRequiredView(source, R.id.iv_video, "field 'mIvVideo' and method 'onClick'");
        target.mIvVideo = Utils.castView(view, R.id.iv_video, "field 'mIvVideo'", TextView.class);
        viewVideo = view;
        view.setOnClickListener(click);
        view = Utils.findRequiredView(source, R.id.iv_at, "method 'onClick'");
        viewAt = view;
        view.setOnClickListener(click);
        view = Utils.findRequiredView(source, R.id.iv_topic, "method 'onClick'");
        viewTopic = view;
        view.setOnClickListener(click);
    }

    @Override
    public void unbind() {
        PublishDynamicActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtPublishContent = null;
        target.mPublishLayout = null;
        target.mTvTopicName = null;
        target.mIvVideo = null;

        viewVideo.setOnClickListener(null);
        viewVideo = null;
        viewAt.setOnClickListener(null);
        viewAt = null;
        viewTopic.setOnClickListener(null);
        viewTopic = null;

        super.unbind();
    }
}
