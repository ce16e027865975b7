/*
 * Four outcomes for a rank card: hide loading, show RankListData with ShareData, empty, or an
 * error message.
 */
package com.miratix.sport.contract.home;

import com.miratix.sport.bean.home.RankListData;
import com.miratix.sport.bean.share.ShareData;

public interface RankListCardView {

    void hideRankCardLoading();

    void showRankCard(RankListData data, ShareData share);

    void showRankCardEmpty();

    void showRankCardError(String message);
}
