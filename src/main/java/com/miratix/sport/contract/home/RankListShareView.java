/*
 * Share variant: empty, hide loading, an error message, or RankListData shown together with
 * ShareData.
 */
package com.miratix.sport.contract.home;

import com.miratix.sport.bean.home.RankListData;
import com.miratix.sport.bean.share.ShareData;

public interface RankListShareView {

    void showRankEmpty();

    void hideRankLoading();

    void showRankError(String message);

    void showRankShare(RankListData rankData, ShareData shareData);
}
