/*
 * Measures how many bytes the app's external Pictures files directory holds and renders the total
 * as a readable size string. getPictureCacheSize takes the first directory from
 * ContextCompat.getExternalFilesDirs. sumFileLength then walks that directory recursively, adding
 * up file lengths. formatSize picks the first unit among KB, MB, GB and TB that gives a value
 * below 1024 and prints it with two decimals.
 */
package com.miratix.sport.util;

import android.content.Context;
import android.os.Environment;
import android.support.v4.content.ContextCompat;

import java.io.File;
import java.math.BigDecimal;

public class CacheSizeUtil {

    /**
     * 图片缓存大小
     */
    public static String getPictureCacheSize(Context context){
        String cacheSize  ="";
        long size = 0;
        try {
            // Only index 0 of the returned array is used. If the array is empty, the exception is
            // caught and the method returns an empty string instead of a size.
            File[] externalFilesDirs = ContextCompat.getExternalFilesDirs(context, Environment.DIRECTORY_PICTURES);
            File file = externalFilesDirs[0];
            // Any exception that escapes here makes the method return an empty string, which
            // callers must handle alongside sizes like "0.00KB".
            size = sumFileLength(file);
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
        /**格式化文件的大小值*/
        cacheSize = formatSize(size);
        return cacheSize;
    }

    private static long sumFileLength(File file) throws Exception {
        long size = 0;
        try {
            // listFiles returns null for a plain file or an unreadable path. The resulting
            // exception is caught below, so that subtree adds 0, and the sizes already summed at
            // this level are kept.
            File[] files = file.listFiles();
            for (File f : files) {
                // Files add their length. Directories recurse, so nested folders count in full.
                size += f.isFile() ? f.length():sumFileLength(f);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 格式化文件大小，Byte-->KB,MB,GB等
     */
    private static String formatSize(long size) {
        // Floating-point division keeps bytes below a whole KB: 1536 B gives 1.50KB, and 500 B gives
        // 0.49KB.
        double kiloByte = size / 1024d;

        double megaByte = kiloByte / 1024d;
        // Units step by 1024, and the first unit whose value is below 1024 wins. For example,
        // 5,242,880 bytes is 5120 KB, then 5 MB, and the method returns "5.00MB".
        if (megaByte < 1) {
            // Passing through Double.toString gives BigDecimal the shortest decimal text of the
            // double, not its full binary expansion, so HALF_UP rounds that text. For example,
            // 1.005 KB gives 1.01.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024d;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        // Sizes of 1024 GB and above fall through to the TB form.
        double teraBytes = gigaByte / 1024d;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        // Here the BigDecimal is built straight from the double. Rounding therefore applies to the
        // double's exact binary value.
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }


}
