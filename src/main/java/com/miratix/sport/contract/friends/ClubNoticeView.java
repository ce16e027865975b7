/*
 * Notice display contract extending Cancelable, with text, title, date, link and error outputs.
 */
package com.miratix.sport.contract.friends;

import com.miratix.sport.mvp.Cancelable;

public interface ClubNoticeView extends Cancelable {
    void showNoticeText(String text);
    /**
     * Title and content arrive in one call.
     */
    void showNoticeTitle(String title, String content);
    void showNoticeDate(String date);
    void setNoticeEnabled(String noticeId, boolean enabled);
    void showNoticeError(String errorMessage);
    void showNoticeLink(String link);
    void setNoticeVisible(boolean visible);
    void hideNotice();
}
