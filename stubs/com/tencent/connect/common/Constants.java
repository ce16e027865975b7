/*
 * Stand-in for the QQ open SDK's Constants, because no registry serves the QQ SDK
 * (com.tencent.connect). Written from the app's callers.
 */
package com.tencent.connect.common;

public class Constants {

    /**
     * Request code of a QQ share, under which its result reaches onActivityResult.
     */
    public static final int REQUEST_QQ_SHARE = 10103;
}
