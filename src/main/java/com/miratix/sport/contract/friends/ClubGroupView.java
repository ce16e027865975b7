/*
 * Group display contract extending Cancelable.
 */
package com.miratix.sport.contract.friends;

import com.miratix.sport.mvp.Cancelable;

public interface ClubGroupView extends Cancelable {
    void showGroupName(String name);
    void showGroupInfo(String id, String level);
    /**
     * Enablement is keyed by id, while visibility below is keyed by name.
     */
    void setGroupEnabled(String id, boolean enabled);
    void showGroupError(String errorMessage);
    void setGroupVisible(String name, boolean visible);
}
