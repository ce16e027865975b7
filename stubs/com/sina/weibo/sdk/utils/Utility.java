/*
 * Stand-in for the Weibo SDK's Utility, because no registry serves the Weibo SDK
 * (com.sina.weibo.sdk). Written from the app's callers.
 */
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {

    /**
     * A new unique id for a shared item.
     */
    public static String generateGUID() {
        return UUID.randomUUID().toString();
    }
}
