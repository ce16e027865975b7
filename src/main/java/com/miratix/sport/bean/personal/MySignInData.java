/*
 * Pairs the sign-in counts with the sign-in status object.
 */
package com.miratix.sport.bean.personal;

public class MySignInData {
    public MySignIn signIn;
    public MySignInStatus status;
}
