/*
 * Holds a single integer sign-in status.
 */
package com.miratix.sport.bean.personal;

public class MySignInStatus {
    public int status ;
}
