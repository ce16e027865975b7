package com.miratix.sport.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * A page that loads its data only once it is both created and shown to the user: lazyLoad runs
 * a single time, the first moment both hold. onVisible and onInvisible follow the visibility hint
 * after the view exists.
 */
public abstract class LazyFragment extends BaseFragment {

    protected boolean isViewCreated;
    protected boolean isLoaded;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        if (getUserVisibleHint()) {
            onVisible();
        }
        loadIfReady();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint that arrives before the view exists is picked up by onViewCreated.
        if (!isViewCreated) {
            return;
        }
        if (isVisibleToUser) {
            onVisible();
            loadIfReady();
        } else {
            onInvisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A page whose view is rebuilt (far off in a pager) loads again when it is next shown.
        isViewCreated = false;
        isLoaded = false;
    }

    final void loadIfReady() {
        if (isViewCreated && !isLoaded && getUserVisibleHint() && canLoad()) {
            isLoaded = true;
            lazyLoad();
        }
    }

    boolean canLoad() {
        return true;
    }

    protected abstract void lazyLoad();

    protected void onVisible() {
    }

    protected void onInvisible() {
    }
}
