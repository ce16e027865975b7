/*
 * Flattened collect rows ready for the list, together with the isMySelf flag.
 */
package com.miratix.sport.bean.friends;

import java.util.List;

public class HisHomePageCollectData {
    public List<HisHomePageCollectMultipleItem> multipleItemList;
    public int isMySelf;
}
