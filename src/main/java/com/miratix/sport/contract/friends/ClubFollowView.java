/*
 * Follow status, count and error display contract extending Cancelable, all passed as strings.
 */
package com.miratix.sport.contract.friends;

import com.miratix.sport.mvp.Cancelable;

public interface ClubFollowView extends Cancelable {
    void showFollowStatus(String status);
    void showFollowCount(String count);
    void showFollowError(String errorMessage);
}
