/*
 * Stand-in for the Weibo SDK's WeiboMultiMessage, because no registry serves the Weibo SDK
 * (com.sina.weibo.sdk). Written from the app's callers.
 */
package com.sina.weibo.sdk.api;

/**
 * One Weibo post: a web page or other media, and an image.
 */
public class WeiboMultiMessage {
    public BaseMediaObject mediaObject;
    public ImageObject imageObject;
}
