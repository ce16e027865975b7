/*
 * Finds NoticeDetailsActivity's three required views by id and stores them in its fields; unbind
 * nulls them, then releases the base binding, and throws if called a second time.
 */
package com.miratix.sport.ui.venue;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity_ViewBinding;
import com.miratix.sport.widget.LoadingLayout;

public class NoticeDetailsActivity_ViewBinding extends ToolbarActivity_ViewBinding {
    private NoticeDetailsActivity target;

    @UiThread
    public NoticeDetailsActivity_ViewBinding(NoticeDetailsActivity target, View source) {
        super(target, source);

        this.target = target;

        // The container is kept as a plain View, so no cast is needed.
        target.mContentView = Utils.findRequiredView(source,
                R.id.activity_notice_details_container, "field 'mContentView'");
        target.mLoadingLayout = Utils.findRequiredViewAsType(source,
                R.id.activity_notice_details_loadinglayout, "field 'mLoadingLayout'", LoadingLayout.class);
        target.mTvContent = Utils.findRequiredViewAsType(source,
                R.id.activity_notice_details_tv_content, "field 'mTvContent'", TextView.class);
    }

    @Override
    public void unbind() {
        NoticeDetailsActivity view = target;
        // target is null only after an earlier unbind.
        if (view == null)
            throw new IllegalStateException("Bindings already cleared.");

        target = null;

        view.mContentView = null;
        view.mLoadingLayout = null;
        view.mTvContent = null;

        super.unbind();
    }
}
