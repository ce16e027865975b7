/*
 * Stand-in for the Weibo SDK's BaseMediaObject, because no registry serves the Weibo SDK
 * (com.sina.weibo.sdk). Written from the app's callers.
 */
package com.sina.weibo.sdk.api;

/**
 * The parts of a shared item that the app fills in.
 */
public abstract class BaseMediaObject {
    public String identify;
    public String title;
    public String description;
    public String actionUrl;
    public byte[] thumbData;
}
