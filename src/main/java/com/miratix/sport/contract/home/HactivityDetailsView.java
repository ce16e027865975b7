/*
 * Declares callbacks for a Hactivity detail screen: two ways to render the details, show/hide
 * pairs for loading, empty and retry, and text outlets for toast, title, notice and hint.
 */
package com.miratix.sport.contract.home;

import com.miratix.sport.bean.home.details.HactivityDetails;
import com.miratix.sport.bean.running.JudgeRunInfo;
import com.miratix.sport.bean.share.ShareData;

public interface HactivityDetailsView {

    /**
     * Unlike showDetails, this variant also carries the ShareData and JudgeRunInfo.
     */
    void showDetailsWithShare(HactivityDetails details, ShareData shareData, JudgeRunInfo judgeRun);

    void showDetailsLoading();

    void showDetailsError();

    void showDetailsToast(String message);

    void showDetailsTitle(String title);

    void showDetailsFooter();

    void showDetailsNotice(String message);

    void showDetailsHint(String hint);

    void showDetailsEmpty();

    void hideDetailsLoading();

    void hideDetailsEmpty();

    void showDetailsRetry();

    void hideDetailsRetry();

    void showDetails(HactivityDetails details);

}
