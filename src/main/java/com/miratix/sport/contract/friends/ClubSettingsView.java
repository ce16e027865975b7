/*
 * Club settings display contract extending Cancelable, where every value, including id and level,
 * is passed as a string.
 */
package com.miratix.sport.contract.friends;

import com.miratix.sport.mvp.Cancelable;

public interface ClubSettingsView extends Cancelable {
    void showSettingTitle(String title);
    void showSettingAction(String settingName, String settingValue);
    /**
     * Name, id and level arrive in one call.
     */
    void showSettingDetail(String name, String id, String level);
    /**
     * The enable toggle and the visibility toggle below are both keyed by the same id string.
     */
    void setSettingEnabled(String id, boolean enabled);
    void showSettingError(String errorMessage);
    void showSettingResult(String settingName, String settingValue);
    void setSettingVisible(String id, boolean visible);
    void showSettingHint(String hint);
    void showSettingDialog(String title, String message);
    void showSettingNote(String note);
    void showSettingLabel(String label);
    void showSettingValue(String value);
    void showSettingStatus(String status);
}
