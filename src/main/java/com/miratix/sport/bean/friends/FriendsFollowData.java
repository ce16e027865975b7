/*
 * Follow-feed payload: suggested people, two flags, and the typed rows for the feed list.
 */
package com.miratix.sport.bean.friends;

import java.util.List;

public class FriendsFollowData {
    public List<InterestedPeople> interestedPeopleList;
    public boolean isNotFollowDynamic;
    public boolean isFollowEmpty;
    public List<FriendsFollowMultipleItem> multipleItemList;
}
