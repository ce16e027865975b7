/*
 * Holds the about-us text, contact email, picture and wxNumber strings.
 */
package com.miratix.sport.bean.personal;

/**
 * 关于我们
 */
public class AboutUs {
    public String content;
    public String email;
    public String picture;
    public String wxNumber;


}
