package com.miratix.sport.bean;

/**
 * An uploaded picture or video: the address it is served at and the id the other calls refer to
 * it by.
 */
public class UploadPictureVideoData {
    public String url;
    public String urlId;
}
