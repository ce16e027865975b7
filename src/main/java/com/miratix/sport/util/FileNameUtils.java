package com.miratix.sport.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class FileNameUtils {

    /**
     * 上传用的文件名：按 UTF-8 做 URL 编码，中文等字符在 multipart 头里不会出错。
     */
    public static String formatFileName(String fileName) {
        try {
            return URLEncoder.encode(fileName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return fileName;
        }
    }
}
