/*
 * Stand-in for the QQ open SDK's QQShare keys, because no registry serves the QQ SDK
 * (com.tencent.connect). Written from the app's callers, which also use the raw keys and values
 * ("req_type" 5, "imageLocalUrl", "cflag" 2).
 */
package com.tencent.connect.share;

public class QQShare {
    public static final String SHARE_TO_QQ_KEY_TYPE = "req_type";
    public static final String SHARE_TO_QQ_TITLE = "title";
    public static final String SHARE_TO_QQ_SUMMARY = "summary";
    public static final String SHARE_TO_QQ_TARGET_URL = "targetUrl";
    public static final String SHARE_TO_QQ_IMAGE_LOCAL_URL = "imageLocalUrl";

    /**
     * Values of SHARE_TO_QQ_KEY_TYPE: a text-and-link share, or an image share.
     */
    public static final int SHARE_TO_QQ_TYPE_DEFAULT = 1;
    public static final int SHARE_TO_QQ_TYPE_IMAGE = 5;

    /**
     * Value of the "cflag" key: do not offer the Qzone item.
     */
    public static final int SHARE_TO_QQ_FLAG_QZONE_ITEM_HIDE = 2;
}
