/*
 * Ranking payload that pairs a wrapped list of ranks with the current user's own rank entry.
 */
package com.miratix.sport.bean.home;

import com.miratix.sport.bean.BaseData;

public class RankListData {

    public BaseData<Rank> rankList;
    public Rank myRank;

    /**
     * Each entry keeps its score and position as strings, so they are not parsed here.
     */
    public static class Rank {
        public String userId;
        public String avatarUrl;
        public String userName;
        public String gradeName;
        public String value;
        public String no;
    }
}
