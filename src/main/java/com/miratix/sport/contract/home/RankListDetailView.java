/*
 * Rank-detail callbacks: an error message, RankListData with ShareData, a content reveal, and an
 * error view that takes no text.
 */
package com.miratix.sport.contract.home;

import com.miratix.sport.bean.home.RankListData;
import com.miratix.sport.bean.share.ShareData;

public interface RankListDetailView {

    void showRankDetailError(String message);

    void showRankDetail(RankListData data, ShareData share);

    /**
     * Shows the content once the load completes.
     */
    void showRankContent();

    void showRankErrorView();
}
