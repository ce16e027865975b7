/*
 * Flattened dynamic rows for the home-page list, typed as HisHomePageDynamicMultipleItem.
 */
package com.miratix.sport.bean.friends;

import java.util.List;

public class HisHomePageDynamicData {
    public List<HisHomePageDynamicMultipleItem> multipleItemList;
}
