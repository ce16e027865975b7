/*
 * Fills MyActivityActivity's indicator and pager fields from the inflated view by id and nulls
 * them on unbind. The toolbar views come from ToolbarActivity_ViewBinding.
 */
package com.miratix.sport.ui.personal;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity_ViewBinding;
import com.miratix.sport.widget.ViewPagerIndicator;

public class MyActivityActivity_ViewBinding extends ToolbarActivity_ViewBinding {
    private MyActivityActivity target;

    @UiThread
    public MyActivityActivity_ViewBinding(MyActivityActivity target, View source){
        // The super constructor runs first, so the base class bindings are in place before this
        // class's fields are filled.
        super(target, source);
        this.target = target;

        // Throws if the id is missing or the view has a different class; the quoted field name
        // appears in that message.
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", ViewPagerIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", android.support.v4.view.ViewPager.class);
    }

    @Override
    public void unbind(){
        MyActivityActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null){
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.mIndicator = null;
        target.mViewPager = null;

        // This class's fields are cleared before the base bindings, the reverse of the
        // constructor's order.
        super.unbind();
    }
}
