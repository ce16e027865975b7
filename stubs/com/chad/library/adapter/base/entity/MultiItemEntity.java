// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library), because no registry serves it.
package com.chad.library.adapter.base.entity;

/**
 * An item of a {@link com.chad.library.adapter.base.BaseMultiItemQuickAdapter}: its type picks the
 * row layout.
 */
public interface MultiItemEntity {

    int getItemType();
}
