package com.miratix.sport.contract.home;

import com.miratix.sport.bean.home.RankListData;
import com.miratix.sport.bean.share.ShareData;

/**
 * Same shape as the other RankList views.
 */
public interface RankListDetailView {

    void showRankDetailError(String message);

    void showRankDetail(RankListData data, ShareData share);

    /**
     * The hide call is named after the detail rather than after a loading state.
     */
    void hideRankDetail();

    void showRankDetailEmpty();
}
