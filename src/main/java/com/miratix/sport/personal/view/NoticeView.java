package com.miratix.sport.personal.view;

public interface NoticeView {

    void onAvatarSaved(String message);
    void showSaveError(String message);
    void showSaveMessage(String message);
    void onAvatarError(String message);
    void showAvatar(String url);
    void onBackgroundError(String message);
    void onBackgroundSaved(String message);
    void showBackground(String url);
    /**
     * The item is typed Object, so implementations cast it to the type they expect.
     */
    void showSavedDetail(Object item, int index);
    
    // 加载失败
    void showSaveFailure();
    void onBackgroundFailed();
    
    /**
     * A failed avatar upload without a server message has its own callback.
     */
    void onAvatarFailed();
    
}
