/*
 * Binds HealthyTreeDetailsActivity's eight views on top of what ToolbarActivity_ViewBinding binds.
 * The parent constructor runs first, then each required view is looked up by id and cast into the
 * activity's fields. unbind clears these fields before handing over to the parent's unbind, and
 * throws if the binding was already cleared.
 */
package com.miratix.sport.ui.personal;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.miratix.sport.R;
import com.miratix.sport.base.ToolbarActivity_ViewBinding;
import com.miratix.sport.widget.LoadingLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class HealthyTreeDetailsActivity_ViewBinding extends ToolbarActivity_ViewBinding {

    /**
     * Kept apart from the parent's own state, so this class can clear its own fields and detect a
     * second unbind.
     */
    private HealthyTreeDetailsActivity target29;

    @UiThread
    public HealthyTreeDetailsActivity_ViewBinding(HealthyTreeDetailsActivity target29, View source) {
        super(target29, source);

        this.target29 = target29;

        target29.mContentView = Utils.findRequiredView(source, R.id.content_view, "field 'mContentView'");
        target29.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
        target29.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'mCivAvatar'", CircleImageView.class);
        target29.mTvThreeLevel = Utils.findRequiredViewAsType(source, R.id.tv_three_level, "field 'mTvThreeLevel'", TextView.class);
        target29.mTvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'mTvIntroduction'", TextView.class);
        target29.mTvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'mTvLanguage'", TextView.class);
        target29.mTvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'mTvValue'", TextView.class);
        target29.mTvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'mTvRule'", TextView.class);
    }

    @Override
    public void unbind() {
        HealthyTreeDetailsActivity target = this.target29;
        // This check fires before super.unbind, so a repeated call stops here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target29 = null;

        target.mContentView = null;
        target.mLoadingLayout = null;
        target.mCivAvatar = null;
        target.mTvThreeLevel = null;
        target.mTvIntroduction = null;
        target.mTvLanguage = null;
        target.mTvValue = null;
        target.mTvRule = null;

        // Runs last, after this class's fields are cleared, so the parent then clears its part.
        super.unbind();
    }
}
