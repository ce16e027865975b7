/*
 * Cancelable callback contract that delivers a single string through onTag.
 */
package com.miratix.sport.callback.event.share;

import com.miratix.sport.mvp.Cancelable;

public interface CourseOrderInteractor extends Cancelable {

    void onTag(String tag);
}
