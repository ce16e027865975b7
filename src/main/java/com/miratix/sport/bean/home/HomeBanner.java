/*
 * Data holder for one home banner, with its image, link type and parameters.
 */
package com.miratix.sport.bean.home;

public class HomeBanner {

    public String title;
    public String url;
    public String pic;
    public int linkType;
    public String param;
    public int linkKeyType;
    public String paramValue;
}
