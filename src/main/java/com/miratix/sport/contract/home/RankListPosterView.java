/*
 * Poster variant: empty, hide, an error message, or the data call, whose signature requires both
 * RankListData and ShareData.
 */
package com.miratix.sport.contract.home;

import com.miratix.sport.bean.home.RankListData;
import com.miratix.sport.bean.share.ShareData;

public interface RankListPosterView {

    void showRankPosterEmpty();

    void showRankPoster(RankListData data, ShareData share);

    void hideRankPoster();

    void showRankPosterError(String message);
}
