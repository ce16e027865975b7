// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), because no registry serves it.
package com.scwang.smartrefresh.layout.api;

/**
 * The refresh layout as its header sees it when it is set up.
 */
public interface RefreshKernel {
}
