package com.miratix.sport.base;

import android.support.v4.app.Fragment;

/**
 * A lazy page inside a page: it also waits for its parent fragment to be shown. The parent calls
 * tryLazyLoad when its own visibility changes.
 */
public abstract class ChildLazyFragment extends LazyFragment {

    public void tryLazyLoad() {
        loadIfReady();
    }

    @Override
    boolean canLoad() {
        return isParentVisible();
    }

    protected boolean isParentVisible() {
        Fragment parent = getParentFragment();
        return parent == null || parent.getUserVisibleHint();
    }
}
