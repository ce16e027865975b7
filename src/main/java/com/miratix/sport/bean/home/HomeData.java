/*
 * Home page payload that pairs banner entries with typed list rows.
 */
package com.miratix.sport.bean.home;

import java.util.List;

public class HomeData {

    public List<HomeBanner> bannerList;
    public List<HomeMultipleItem> multipleItemList;
}
