package com.miratix.sport.base;

import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.miratix.sport.R;

/**
 * A screen whose layout holds a Toolbar with the id toolbar (see layout_toolbar): it becomes the
 * action bar, shows getTitleText and, unless isNavigationEnabled says no, a back arrow.
 */
public abstract class ToolbarActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    @Override
    protected void initView() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        CharSequence title = getTitleText();
        if (actionBar != null) {
            // A null title leaves the bar without any, not with the activity's label.
            actionBar.setDisplayShowTitleEnabled(title != null);
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(isNavigationEnabled());
        }
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    protected abstract CharSequence getTitleText();

    protected boolean isNavigationEnabled() {
        return true;
    }
}
