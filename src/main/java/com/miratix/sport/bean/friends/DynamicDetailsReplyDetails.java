/*
 * A page of reply entries plus a pageCount, held here as a long.
 */
package com.miratix.sport.bean.friends;

import java.util.List;

public class DynamicDetailsReplyDetails {
    public List<DynamicDetailsComment.Reply> data;
    public long pageCount;
}
