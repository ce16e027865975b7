/*
 * Picture variant of the rank outcomes: an error message, hide loading, empty, or RankListData
 * with ShareData.
 */
package com.miratix.sport.contract.home;

import com.miratix.sport.bean.home.RankListData;
import com.miratix.sport.bean.share.ShareData;

public interface RankListPictureView {

    void showRankPictureError(String message);

    void hideRankPictureLoading();

    void showRankPictureEmpty();

    void showRankPicture(RankListData data, ShareData share);
}
