/*
 * Connects ChooseCityActivity's @BindView fields and its relocate click handler to the inflated
 * view tree, then disconnects them again in unbind.
 */
package com.miratix.sport.ui.venue;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity_ViewBinding;

import me.yokeyword.indexablerv.IndexableLayout;

public class ChooseCityActivity_ViewBinding extends ToolbarActivity_ViewBinding {

    private ChooseCityActivity target;

    private View locateView;

    @UiThread
    public ChooseCityActivity_ViewBinding(ChooseCityActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup is required: a missing id or a view of the wrong type makes Butter Knife's
        // Utils throw, with the quoted field name in the message.
        target.mEtCity = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'mEtCity'", EditText.class);
        target.layoutChooseCity = Utils.findRequiredView(source, R.id.layout_choose_city, "field 'layoutChooseCity'");
        target.mTvMyCity = Utils.findRequiredViewAsType(source, R.id.tv_my_city, "field 'mTvMyCity'", TextView.class);
        target.indexableLayout = Utils.findRequiredViewAsType(source, R.id.indexableLayout, "field 'indexableLayout'", IndexableLayout.class);
        target.layoutSearchContent = Utils.findRequiredView(source, R.id.layout_search_content, "field 'layoutSearchContent'");
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);

        // The relocate button is kept in locateView so unbind can remove its listener; the
        // debouncing listener drops rapid repeat clicks before forwarding to onClick.
        locateView = Utils.findRequiredView(source, R.id.bt_relocation, "method 'onClick'");
        locateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        ChooseCityActivity target = this.target;
        // A second unbind throws instead of clearing twice; target is nulled first, then each
        // bound field and the click listener, and the base binding is unbound last.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mEtCity = null;
        target.layoutChooseCity = null;
        target.mTvMyCity = null;
        target.indexableLayout = null;
        target.layoutSearchContent = null;
        target.mRecyclerView = null;

        locateView.setOnClickListener(null);
        locateView = null;

        super.unbind();
    }
}
