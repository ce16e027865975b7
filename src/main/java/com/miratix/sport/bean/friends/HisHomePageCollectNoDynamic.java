/*
 * Placeholder row with no fields; it always reports NO_COLLECT_DYNAMIC.
 */
package com.miratix.sport.bean.friends;

public class HisHomePageCollectNoDynamic extends HisHomePageCollectMultipleItem {
    @Override
    public int getItemType() {
        return NO_COLLECT_DYNAMIC;
    }
}
