/*
 * Holds an interest label's id and name plus an integer isMy.
 */
package com.miratix.sport.bean.personal;

public class InterestLabel {
    public String id;
    public String name;
    public int isMy;
}
