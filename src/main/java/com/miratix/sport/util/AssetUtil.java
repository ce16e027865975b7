/*
 * Reads the bundled province.json asset fully into a single String.
 */
package com.miratix.sport.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetUtil {

    /**
     * 读取json文件
     */
    public static String readProvinceJson(Context context) {
        StringBuilder builder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            // try-with-resources closes the reader. A missing asset or a read error is caught
            // below, and the method returns what was read so far, or an empty string.
            try (BufferedReader circleBufferedReader = new BufferedReader(new InputStreamReader(assetManager.open("province.json")))) {
                String line;
                while ((line = circleBufferedReader.readLine()) != null) {
                    // Lines are joined with no separator, so line breaks are dropped: "a" and "b"
                    // become "ab".
                    builder.append(line);
                }
            }
        }catch (IOException e){
            e.printStackTrace();
        }
        return builder.toString();
    }
}
