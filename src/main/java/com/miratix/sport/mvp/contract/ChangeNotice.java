/*
 * Two hooks: onChangeNotice takes a name, onChangeDetail takes detail, quality and format strings.
 */
package com.miratix.sport.mvp.contract;

import com.miratix.sport.mvp.Cancelable;

public interface ChangeNotice extends Cancelable {
    void onChangeNotice(String name);
    void onChangeDetail(String detail, String quality, String format);
}
