// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), because no registry serves it.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A layout the user pulls down to refresh its content.
 */
public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    /**
     * Ends a refresh: the header shows its result and then slides away.
     */
    RefreshLayout finishRefresh();

    /**
     * Starts a refresh as if the user had pulled; false when one is already under way.
     */
    boolean autoRefresh();
}
