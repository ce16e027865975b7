/*
 * Builds a share image by layering a map snapshot, a banner, a summary strip and several views
 * onto one bitmap the size of a parent view, then writes it out as a PNG file. Composition is
 * posted to the main thread because it reads view geometry and drawing caches. The file write then
 * runs on a separate thread, and the outcome goes to the caller's Handler.
 */
package com.miratix.sport.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.MapView;

import java.io.File;

public class ScreenshotSaver {
    /**
     * Composes on the main thread and saves on a new thread, then posts message 0 to h on success or 1 on failure.
     */
    public static void saveScreenshotAsync(Handler h,
                                           File screenshotFile,
                                           Bitmap amapBitmap,
                                           Bitmap bannerBitmap,
                                           Bitmap summaryBitmap,
                                           ViewGroup parentView,
                                           MapView mapContainer,
                                           View... views) {
        // Posting defers composition until the current main-thread message finishes, even when the
        // caller is already on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            Bitmap screenshot = composeScreenshot(amapBitmap, bannerBitmap, summaryBitmap, parentView, mapContainer, views);
            new Thread(() -> {
                if (ImageUtils.saveBitmap(screenshot, screenshotFile, Bitmap.CompressFormat.PNG)) {
                    h.sendEmptyMessage(0);
                } else {
                    h.sendEmptyMessage(1);
                }
            }).start();
        });
    }

    private static Bitmap composeScreenshot(Bitmap amapBitmap,
                                            Bitmap bannerBitmap,
                                            Bitmap summaryBitmap,
                                            ViewGroup parentView,
                                            MapView mapContainer,
                                            View... views) {

        int parentWidth = parentView.getWidth();
        int parentHeight = parentView.getHeight();
        //创建总的画布
        Bitmap result = Bitmap.createBitmap(parentWidth, parentHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        //1、画地图截图
        int mapLeft = mapContainer.getLeft();
        int mapTop = mapContainer.getTop();
        canvas.drawBitmap(amapBitmap, mapLeft, mapTop, null);
        //2、画左上角图片
        canvas.drawBitmap(bannerBitmap, 20.0F, 20.0F, null);
        //3、画运动摘要截图
        int summaryHeight = summaryBitmap.getHeight();
        int sunaryWidth = summaryBitmap.getWidth();
        // The summary is scaled to the parent's full width and pinned to the bottom edge. With a
        // 1080 px parent and a 540×200 summary, the scale is 2.0, so the summary fills 1080×400
        // from parentHeight - 400 down.
        float scale = computeScale(parentWidth, sunaryWidth);
        int computeSummaryHeight = (int) (summaryHeight * scale);
        canvas.drawBitmap(summaryBitmap, null,
                new RectF(0, parentHeight - computeSummaryHeight,
                        (int) (sunaryWidth * scale), parentHeight), null);
        //4、画列表的截图
        int len = views.length;
        // Each view is drawn from its own drawing cache, shifted up by the scaled summary height
        // plus 6 px. Only the last view is clipped to a circle first. The cache is enabled just
        // for the capture and is turned off again afterwards.
        for (int i = 0; i < len; i++) {
            View view = views[i];
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            if (i != len - 1) {
                canvas.drawBitmap(view.getDrawingCache(), view.getLeft(),
                        (view.getTop() - computeSummaryHeight - 6), null);
            } else {
                canvas.drawBitmap(roundBitmap(view.getDrawingCache()), view.getLeft(),
                        (view.getTop() - computeSummaryHeight - 6), null);
            }
            view.setDrawingCacheEnabled(false);
        }
        return result;
    }

    private static Bitmap roundBitmap(Bitmap bmp) {
        // Keeps only the pixels of bmp that fall inside a circle centred in the bitmap, with a
        // radius of half its width. The circle is painted first, then SRC_IN draws bmp only where
        // the circle is opaque. A 100×100 input gives a disc of radius 50 with transparent
        // corners.
        Bitmap result = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //绘制圆形
        canvas.drawCircle(bmp.getWidth() / 2, bmp.getHeight() / 2, bmp.getWidth() / 2, paint);
        //重置paint
        paint.reset();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bmp, 0, 0, paint);
        return result;
    }

    /**
     * The int widths are promoted to float, so the ratio is not truncated: 1080 / 720 gives 1.5.
     */
    private static float computeScale(float targetWidth, float currentWidth) {
        return (targetWidth / currentWidth);
    }
}
