/*
 * Wires InterestActivity's three view fields and its two clickable views to the inflated layout,
 * and undoes that wiring in unbind. Both click targets call the activity's single onClick, which
 * tells them apart by view id. Each target is kept in a field only so unbind can remove its
 * listener.
 */
package com.miratix.sport.ui.personal;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity_ViewBinding;
import com.miratix.sport.widget.FlowLayout;
import com.miratix.sport.widget.LoadingLayout;

public class InterestActivity_ViewBinding extends ToolbarActivity_ViewBinding {
    private InterestActivity target;

    private View addLabelView;
    private View toggleEditView;

    @UiThread
    public InterestActivity_ViewBinding(final InterestActivity target, View source) {
        super(target, source);
        this.target = target;

        // findRequiredView throws if the id is absent from source, and the quoted text names the
        // field in that error.
        target.mContentView = Utils.findRequiredView(source, R.id.content_view, "field 'mContentView'");
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loadinglayout, "field 'mLoadingLayout'", LoadingLayout.class);
        target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'mFlowLayout'", FlowLayout.class);

        View view;
        view = Utils.findRequiredView(source, R.id.add_label_view, "method 'onClick'");
        addLabelView = view;
        // DebouncingOnClickListener drops a click that arrives right after another, so a double
        // tap does not start two loads or two activities.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.toggle_edit_view, "method 'onClick'");
        toggleEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        InterestActivity target = this.target;
        // A second unbind throws instead of silently working on a cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a second call fails at the check above.
        this.target = null;

        target.mContentView = null;
        target.mLoadingLayout = null;
        target.mFlowLayout = null;

        addLabelView.setOnClickListener(null);
        addLabelView = null;
        toggleEditView.setOnClickListener(null);
        toggleEditView = null;

        // The parent binding is released last, after this class's own fields.
        super.unbind();
    }
}
