/*
 * Holds the post count and the mixed row list for the user's feed.
 */
package com.miratix.sport.bean.personal;

import java.util.List;

public class MyDynamicData {
    public int dynamicCount;
    public List<MyDynamicMultipleItem> multipleItemList;
}
