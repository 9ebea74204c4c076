/*
 * Maps a URL or file name to a MIME type through Android's MimeTypeMap. When the platform cannot
 * pull an extension out of the string, the code falls back to slicing between the last dot and a
 * following '?'.
 */
package com.solraro.ys.ran.utils;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.util.Locale;

/**
 * 按地址的后缀得出 mime 类型
 */
public class MimeTypeMapUtils {

    /**
     * 未知后缀时为 null
     */
    public static String getMimeTypeFromUrl(String url) {
        if (TextUtils.isEmpty(url)) return null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (TextUtils.isEmpty(extension)) {
            // getFileExtensionFromUrl 不认中文等字符, 直接取最后一个点之后
            int dot = url.lastIndexOf('.');
            int end = url.length();
            // Only a '?' after the dot ends the extension. Example: "报告.PDF?v=2" gives "PDF",
            // which is looked up as "pdf".
            int query = url.indexOf('?', Math.max(dot, 0));
            if (query > 0) end = query;
            // No dot, or nothing between the dot and the end or '?', means no extension.
            if (dot < 0 || dot + 1 >= end) return null;
            extension = url.substring(dot + 1, end);
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT));
    }
}
