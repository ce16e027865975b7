/*
 * Invite display contract extending Cancelable, whose toggle methods identify a row by member
 * name.
 */
package com.miratix.sport.contract.friends;

import com.miratix.sport.mvp.Cancelable;

public interface ClubInviteView extends Cancelable {
    /**
     * One call delivers an invite's member name, code and link together.
     */
    void showInviteResult(String memberName, String inviteCode, String inviteLink);
    void showInviteMessage(String message, String senderName);
    void setInviteEnabled(String memberName, boolean enabled);
    void setInviteVisible(String memberName, boolean visible);
}
