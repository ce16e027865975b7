/*
 * Binds the run-data screen's views by id after the superclass binding and attaches a click
 * handler to the date selector that forwards to MyRunDataActivity.onClick. unbind clears every
 * field, detaches the handler and then unbinds the superclass; a second unbind throws.
 */
package com.miratix.sport.ui.personal;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity_ViewBinding;
import com.miratix.sport.widget.LoadingLayout;

public class MyRunDataActivity_ViewBinding extends ToolbarActivity_ViewBinding {
    private MyRunDataActivity target;

    /**
     * Kept only so that unbind can detach the click handler from this view.
     */
    private View clickListenerView;

    @UiThread
    public MyRunDataActivity_ViewBinding(MyRunDataActivity target, 
            View source) {
        super(target, source);

        this.target = target;

        target.mContentView = Utils.findRequiredView(source, R.id.content_view, "field 'mContentView'");
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
        target.mTvAllMileage = Utils.findRequiredViewAsType(source, R.id.tv_all_mileage, "field 'mTvAllMileage'", TextView.class);
        target.mTvAllDay = Utils.findRequiredViewAsType(source, R.id.tv_all_day, "field 'mTvAllDay'", TextView.class);
        target.mTvFinishCount = Utils.findRequiredViewAsType(source, R.id.tv_finish_count, "field 'mTvFinishCount'", TextView.class);
        target.mTvK = Utils.findRequiredViewAsType(source, R.id.tv_k, "field 'mTvK'", TextView.class);
        target.mTvDateMileage = Utils.findRequiredViewAsType(source, R.id.tv_date_mileage, "field 'mTvDateMileage'", TextView.class);
        // One lookup serves both the mTvSelectDate field and the click binding; castView then
        // checks that the view is a TextView.
        clickListenerView = Utils.findRequiredView(source, R.id.tv_select_date, "field 'mTvSelectDate' and method 'onClick'");
        target.mTvSelectDate = Utils.castView(clickListenerView, R.id.tv_select_date, "field 'mTvSelectDate'", TextView.class);
        // ButterKnife's DebouncingOnClickListener drops clicks that arrive before its posted
        // re-enable runs on the main thread, so a quick double tap reaches onClick only once.
        clickListenerView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MyRunDataActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentView = null;
        target.mLoadingLayout = null;
        target.mTvAllMileage = null;
        target.mTvAllDay = null;
        target.mTvFinishCount = null;
        target.mTvK = null;
        target.mTvDateMileage = null;
        target.mTvSelectDate = null;
        target.mRecyclerView = null;

        // Removing the handler stops the view from calling into the activity after it has been
        // unbound.
        clickListenerView.setOnClickListener(null);
        clickListenerView = null;

        super.unbind();
    }
}
