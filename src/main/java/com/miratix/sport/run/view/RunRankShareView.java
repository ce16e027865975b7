/*
 * Activity rank contract with a title, an empty state, hiding, and one call that pairs rank data
 * with share data.
 */
package com.miratix.sport.run.view;

import com.miratix.sport.bean.running.AtyRankListData;
import com.miratix.sport.bean.share.ShareData;

public interface RunRankShareView {

    void showRankTitle(String atyName);

    void showRankEmpty();

    void showRankAndShare(AtyRankListData rankListData, ShareData shareData);

    void hideRankList();
}
