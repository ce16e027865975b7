package com.miratix.sport.bean;

/**
 * An uploaded file's id with the position of its picture in the grid, sent as JSON.
 */
public class UrlId {
    public String urlId;
    public int index;

    public UrlId(String urlId, int index) {
        this.urlId = urlId;
        this.index = index;
    }
}
