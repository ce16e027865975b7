/*
 * User detail contract covering a nickname, binding a whole RunUser, clearing and reloading.
 */
package com.miratix.sport.run.view;

import com.miratix.sport.bean.running.RunUser;

public interface RunUserDetailView {

    void showUserNickname(String nickname);

    void bindUserDetail(RunUser user);

    void clearUserDetail();

    void reloadUserDetail();
}
