/*
 * Chat display contract extending Cancelable, with message, sender, time and attachment each sent
 * in a separate string call.
 */
package com.miratix.sport.contract.friends;

import com.miratix.sport.mvp.Cancelable;

public interface ClubChatView extends Cancelable {
    void showChatMessage(String message);
    /**
     * The sender's name and id arrive together in one call.
     */
    void showChatSender(String senderName, String senderId);
    void showChatTime(String time);
    void setChatEnabled(String chatId, boolean enabled);
    void showChatError(String errorMessage);
    void showChatAttachment(String attachmentUrl);
    void setChatVisible(boolean visible);
    void clearChat();
}
