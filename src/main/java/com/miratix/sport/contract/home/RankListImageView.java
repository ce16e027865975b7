/*
 * Four outcomes for a rank image: empty, RankListData with ShareData, hide, or an error message.
 */
package com.miratix.sport.contract.home;

import com.miratix.sport.bean.home.RankListData;
import com.miratix.sport.bean.share.ShareData;

public interface RankListImageView {

    void showRankImageEmpty();

    void showRankImage(RankListData data, ShareData share);

    void hideRankImage();

    void showRankImageError(String message);
}
