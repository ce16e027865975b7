/*
 * Member display contract extending Cancelable that shows a name and a role.
 */
package com.miratix.sport.contract.friends;

import com.miratix.sport.mvp.Cancelable;

public interface ClubMemberView extends Cancelable {
    void showMemberName(String memberName);
    void showMemberRole(String role);
}
