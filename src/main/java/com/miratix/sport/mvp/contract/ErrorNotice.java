/*
 * Two error hooks: one takes an error message string, onErrorCleared takes nothing.
 */
package com.miratix.sport.mvp.contract;

import com.miratix.sport.mvp.Cancelable;

public interface ErrorNotice extends Cancelable {
    void onErrorNotice(String errorMessage);
    void onErrorCleared();
}
