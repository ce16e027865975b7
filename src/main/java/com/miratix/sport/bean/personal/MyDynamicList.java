/*
 * One page of MyDynamic posts together with a pageCount.
 */
package com.miratix.sport.bean.personal;

import java.util.List;

public class MyDynamicList {
    public List<MyDynamic> data;
    public int pageCount;
}
