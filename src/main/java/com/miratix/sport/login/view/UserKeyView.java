/*
 * A UserKey load reports progress toggles, the key or an error message, and load and retry
 * notices.
 */
package com.miratix.sport.login.view;

import com.miratix.sport.bean.login.UserKey;

public interface UserKeyView {
    void showProgress();
    void hideProgress();
    void showUserKey(UserKey userKey);
    void showKeyError(String error);

    void onKeyLoaded();

    void onKeyRetry();
}
