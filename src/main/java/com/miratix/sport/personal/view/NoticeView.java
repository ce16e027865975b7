package com.miratix.sport.personal.view;

public interface NoticeView {

    void showNoticeTitle(String title);
    void showNoticeCount(String count);
    void showNoticeTip(String noRead);
    void showNoticeText(String text);
    void showNoticeHint(String emptyList);
    void showNoticeError(String errorMessage);
    void showNoticeMessage(String message);
    void showNoticeFooter(String footer);
    /**
     * The item is typed Object, so implementations cast it to the type they expect.
     */
    void showNoticeItem(Object item, int index);
    
    // 加载状态
    void showSaveFailure();
    void hideNoticeLoading();
    
    /**
     * Retry is a separate callback from loading.
     */
    void onNoticeRetry();
    
}
