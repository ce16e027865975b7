/*
 * Club management display contract extending Cancelable, where every method takes strings or a
 * boolean flag.
 */
package com.miratix.sport.contract.friends;

import com.miratix.sport.mvp.Cancelable;

public interface ClubManageView extends Cancelable {
    void showManageTitle(String title);
    void showManageAction(String actionName, String actionType);
    /**
     * The member count is passed as a string, so the caller turns it into text before this call.
     */
    void showManageDetail(String clubName, String clubId, String memberCount);
    /**
     * The enable toggle and the visibility toggle below are both keyed by club id.
     */
    void setManageEnabled(String clubId, boolean enabled);
    void showManageError(String errorMessage);
    void showManageResult(String actionType, String result);
    void setManageVisible(String clubId, boolean visible);
    void showManageHint(String hint);
    void showManageDialog(String title, String message);
    void showManageNote(String note);
    void showManageLabel(String label);
    void showManageStatus(String status);
}
