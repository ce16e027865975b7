/*
 * User contract covering a name, a full RunUser, and hide or refresh calls.
 */
package com.miratix.sport.run.view;

import com.miratix.sport.bean.running.RunUser;

public interface RunUserView {

    void showUserName(String name);

    void showUserInfo(RunUser user);

    void hideUserInfo();

    void refreshUserInfo();
}
