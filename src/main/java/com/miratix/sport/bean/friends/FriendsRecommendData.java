/*
 * Recommend-feed payload: one ordered list that mixes topic rows and dynamic rows.
 */
package com.miratix.sport.bean.friends;

import java.util.List;

public class FriendsRecommendData {
    public List<FriendsRecommendMultipleItem> multipleItemList;
}
