/*
 * Rank display contract extending Cancelable.
 */
package com.miratix.sport.contract.friends;

import com.miratix.sport.mvp.Cancelable;

public interface ClubRankView extends Cancelable {
    void showRankName(String name);
    void showRankPosition(String position);
    void setRankEnabled(String name, boolean enabled);
    void showRankTitle(String score);
    /**
     * Name and score come together, so a score can be shown against a named entry.
     */
    void showRankScore(String name, String score);
    void showRankNote(String note);

}
