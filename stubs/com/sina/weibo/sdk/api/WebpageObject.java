/*
 * Stand-in for the Weibo SDK's WebpageObject, because no registry serves the Weibo SDK
 * (com.sina.weibo.sdk). Written from the app's callers.
 */
package com.sina.weibo.sdk.api;

/**
 * A shared web page: its link is actionUrl.
 */
public class WebpageObject extends BaseMediaObject {
}
