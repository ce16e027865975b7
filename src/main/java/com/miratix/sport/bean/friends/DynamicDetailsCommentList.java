/*
 * One page of comments, with a pageCount value alongside.
 */
package com.miratix.sport.bean.friends;

import java.util.List;

public class DynamicDetailsCommentList {
    public int pageCount;
    public List<DynamicDetailsComment> data;
}
