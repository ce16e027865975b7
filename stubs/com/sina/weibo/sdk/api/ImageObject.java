/*
 * Stand-in for the Weibo SDK's ImageObject, because no registry serves the Weibo SDK
 * (com.sina.weibo.sdk). Written from the app's callers.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * A shared image. It keeps the picture's bytes, so the caller may recycle the bitmap afterwards.
 */
public class ImageObject extends BaseMediaObject {
    public byte[] imageData;

    public void setImageObject(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        imageData = out.toByteArray();
    }
}
