/*
 * Bitmap and image helpers. They start a background Glide download that reports through a
 * RequestListener<File>, rescale a bitmap to 100×100, snapshot a View from its drawing cache, and
 * encode a bitmap as PNG bytes. saveBitmap writes a bitmap to a file and reports success as a
 * boolean. saveBitmap recycles the bitmap it writes, so the caller must not draw or reuse that
 * bitmap after passing it in.
 */
package com.miratix.sport.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageUtils {

    /**
     * 异步处理图片拉取到本地
     */
    public static void preloadImage(final Context context, final String url, final RequestListener<File> listener) {
        // A plain Thread builds and submits the request. submit() returns a future that nothing
        // waits on, so the outcome reaches the caller only through listener.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Using the application context ties the request to the application rather
                    // than to any Activity.
                    Glide.with(context.getApplicationContext())
                            .downloadOnly()
                            .load(url)
                            .listener(listener)
                            .submit();
                } catch (Exception e) {
                    // Exceptions thrown while building the request are only printed, and the
                    // listener receives no call for them.
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }




    /**
     * A null bitmap, or one with a zero width or height, counts as empty.
     */
    private static boolean isBitmapEmpty(Bitmap bitmap){
        if(bitmap == null
                || bitmap.getWidth() == 0
                || bitmap.getHeight() == 0){
            return true;
        }
        return false;
    }



    /**
     * 生成宽高100的缩略图
     */
    public static Bitmap scaleBitmap(Bitmap bitmap){
        // height holds the bitmap's width and width holds its height, and both are used that way
        // throughout. sx is therefore 100 divided by the width, and sy is 100 divided by the
        // height.
        int height = bitmap.getWidth();
        int width = bitmap.getHeight();

        final int dstWidth = 100;
        final int dstHeight = 100;

        Matrix m = new Matrix();
        float sx = (float) dstWidth/(float) height;
        float sy = (float) dstHeight/(float) width;
        // The two axes scale independently, so aspect ratio is not kept. A 400×200 bitmap scales
        // by 0.25 and 0.5 to give 100×100.
        m.postScale(sx,sy);
        // The full source rectangle is used, so nothing is cropped, and true turns on filtering
        // while scaling. The input bitmap is not recycled here.
        bitmap = Bitmap.createBitmap(bitmap,0,0,height,width,m,true);
        return bitmap;
    }

    /**
     * view截图
     * @return view为null时返回null
     */
    public static Bitmap captureView(View view){
        if(view == null){
            return null;
        }
        // The cache is built so getDrawingCache holds the rendered view. The copy is taken before
        // the cache is disabled again.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * 将bitmap转换成字节输出流
     */
    public static byte[] toPngBytes(Bitmap bitmap){
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG,100,byteArrayOutputStream);
        byte[] content = byteArrayOutputStream.toByteArray();
        try {
            // Closing a ByteArrayOutputStream does nothing, and the bytes are already copied by
            // toByteArray.
            byteArrayOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * 保存bitmap到本地
     */
    public static boolean saveBitmap(Bitmap bitmap,File file,Bitmap.CompressFormat compressFormat){
        // A null or zero-sized bitmap returns false before the file is opened, so the file is left
        // untouched.
        if(isBitmapEmpty(bitmap)){
            return false;
        }

        OutputStream outputStream = null;
        boolean result = false;
        try{
            // FileOutputStream creates or truncates the file, so existing content is lost even if
            // compress then fails.
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            // The result is compress's own result. A failure in flush or close is printed and
            // makes it false.
            result = bitmap.compress(compressFormat, 100, outputStream);
            //回收bitmap
            if(!bitmap.isRecycled()){
                // The bitmap is recycled whether or not compress succeeded.
                bitmap.recycle();
            }
            outputStream.flush();
        }catch (IOException e){
            e.printStackTrace();
            result = false;
        }finally {
            // Closing in finally releases the file on both the success and the IOException paths.
            if(outputStream != null){
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    result = false;
                }
            }
        }
        return result;
    }
}
