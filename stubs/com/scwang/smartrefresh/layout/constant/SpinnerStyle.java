// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), because no registry serves it.
package com.scwang.smartrefresh.layout.constant;

/**
 * How a header moves while pulled: Translate slides it down together with the content.
 */
public enum SpinnerStyle {
    Translate
}
