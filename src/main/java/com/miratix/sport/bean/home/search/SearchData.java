/*
 * Holds one list of mixed search rows, title rows and item rows alike.
 */
package com.miratix.sport.bean.home.search;

import java.util.List;

public class SearchData {
    public List<SearchMultipleItem> multipleItemList;
}
