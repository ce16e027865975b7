package com.miratix.sport.ui.personal;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miratix.sport.base.ToolbarActivity_ViewBinding;
import com.miratix.sport.widget.LoadingLayout;

public class MyRunDataActivity_ViewBinding extends ToolbarActivity_ViewBinding {
    private MyRunDataActivity target;

    /**
     * Kept so unbind can remove the click listener set on it.
     */
    private View clickListenerView;

    @UiThread
    public MyRunDataActivity_ViewBinding(MyRunDataActivity target, 
            View source) {
        super(target, source);

        this.target = target;

        target.mContentView = Utils.findRequiredView(source, 2131296357, "field 'mContentView'");
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, 2131296609, "field 'mLoadingLayout'", LoadingLayout.class);
        target.mTvAllMileage = Utils.findRequiredViewAsType(source, 2131296808, "field 'mTvAllMileage'", TextView.class);
        target.mTvAllDay = Utils.findRequiredViewAsType(source, 2131296807, "field 'mTvAllDay'", TextView.class);
        target.mTvFinishCount = Utils.findRequiredViewAsType(source, 2131296894, "field 'mTvFinishCount'", TextView.class);
        target.mTvK = Utils.findRequiredViewAsType(source, 2131296943, "field 'mTvK'", TextView.class);
        target.mTvDateMileage = Utils.findRequiredViewAsType(source, 2131296866, "field 'mTvDateMileage'", TextView.class);
        // Looked up once and then cast, so the same view serves both the field and the click
        // handler.
        clickListenerView = Utils.findRequiredView(source, 2131297058, "field 'mTvSelectDate' and method 'onClick'");
        target.mTvSelectDate = Utils.castView(clickListenerView, 2131297058, "field 'mTvSelectDate'", TextView.class);
        // Butterknife's debouncing listener ignores further clicks until the current one has been
        // handled and the main thread has moved on.
        clickListenerView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            // This uses the captured constructor parameter, not this.target. Nulling the field in
            // unbind does not stop it, which is why the listener itself is removed there.
            target.onClick(v);
          }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, 2131296675, "field 'mRecyclerView'", RecyclerView.class);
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

        // Removing the listener drops the anonymous class's reference to the activity.
        clickListenerView.setOnClickListener(null);
        clickListenerView = null;

        super.unbind();
    }
}
