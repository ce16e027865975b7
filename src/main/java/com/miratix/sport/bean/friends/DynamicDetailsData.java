/*
 * Bundles the detail record, its share payload and the ordered, mixed DynamicDetailsMultipleItem
 * rows.
 */
package com.miratix.sport.bean.friends;

import com.miratix.sport.bean.share.ShareData;

import java.util.List;

public class DynamicDetailsData {
    public List<DynamicDetailsMultipleItem> multipleItemList;

    public DynamicDetails details;
    public ShareData shareData;
}
