/*
 * Seven message hooks: a no-argument start, five taking a message string, and a done hook taking a
 * task id.
 */
package com.miratix.sport.callback;

import com.miratix.sport.mvp.Cancelable;

public interface MessageCallback extends Cancelable {
    void onMessageStart();
    void onMessage(String message);
    void onMessageWithTag(String message, String tag);
    void onMessageFlag(String message, boolean exitCode);
    void onMessageError(String message);
    void onMessageResult(String message, boolean flag);
    void onMessageDone(String taskId);
}
