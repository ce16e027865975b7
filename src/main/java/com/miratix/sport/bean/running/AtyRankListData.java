/*
 * Holds a ranking response: the caller's own Rank in myRank, plus the full Rank list wrapped in
 * BaseData.
 */
package com.miratix.sport.bean.running;

import com.miratix.sport.bean.BaseData;

public class AtyRankListData {

    public Rank myRank;

    public BaseData<Rank> rankList;

    public static class Rank {
        public String avatarUrl;
        public String legSpeed;
        public String userId;
        public String userName;
        public String no;
    }
}
