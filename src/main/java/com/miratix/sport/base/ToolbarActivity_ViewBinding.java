/*
 * ButterKnife binding for ToolbarActivity. The constructors look up R.id.toolbar in the source
 * view, which is the decor view when none is given, and store it in the target's field. unbind
 * clears that field.
 */
package com.miratix.sport.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miratix.sport.R;

public class ToolbarActivity_ViewBinding implements Unbinder {
    private ToolbarActivity target;

    @UiThread
    public ToolbarActivity_ViewBinding(ToolbarActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ToolbarActivity_ViewBinding(ToolbarActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ToolbarActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
    }
}
