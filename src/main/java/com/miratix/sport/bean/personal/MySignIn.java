/*
 * Holds sign-in counts: allDay, thisSignInDay, allSignInDay and reward.
 */
package com.miratix.sport.bean.personal;

public class MySignIn {
    public int allDay ;
    public int thisSignInDay ;
    public int allSignInDay ;
    public int reward ;
}
