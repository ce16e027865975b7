/*
 * Single no-argument notice method, onPromptNotice, carrying no data.
 */
package com.miratix.sport.mvp.contract;

import com.miratix.sport.mvp.Cancelable;

public interface PromptNotice extends Cancelable {
    void onPromptNotice();
}
