package com.solraro.ys.ran.config;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.solraro.ys.ran.BuildConfig;
import com.solraro.ys.ran.app.MyApplication;

/**
 * App settings. The server addresses (api domain, socket url, image prefix) are the ones
 * ModifyConfig stores in the SharedPreferences "changeHost" under "api", "socket" and "img"; the
 * switches below are fixed per build.
 */
public class AppConfig {
    /**
     * ModifyConfig writes this file. Every getter reads it again, so a stored host change applies
     * on the next call.
     */
    private static final String HOST_SHARE = "changeHost";

    /** 正式环境 */
    private static final boolean isRelease = !BuildConfig.DEBUG;
    /** 调试输出 */
    private static final boolean isDebug = BuildConfig.DEBUG;
    /** 日志入口 */
    private static final boolean isLog = BuildConfig.DEBUG;
    /** 崩溃收集 */
    private static final boolean isCrash = true;
    /** 热修复 */
    private static final boolean isHotfix = false;
    /** 当前热修复补丁序号 */
    private static final int hotfixCode = 0;
    /** 分页条数 */
    private static final int pageNum = 10;
    /**
     * MD5 (32 lowercase hex) of res/raw/solraro as shipped: the 8 bytes "solraro\n". SplashActivity
     * ends the app when the bundled file differs.
     */
    private static final String cerMd5 = "8ed4d44e9b2e70cd1bb0e577a44dff6e";

    private static SharedPreferences hostShare() {
        // Mode 0 is MODE_PRIVATE.
        return MyApplication.getMyApplication().getSharedPreferences(HOST_SHARE, 0);
    }

    /** Base url of the api server, ending with "/". */
    public static String getApiDomain() {
        // Returns "" until a host has been stored.
        return hostShare().getString("api", "");
    }

    /** Base url for calls built by hand (the captcha image); the same as the api domain. */
    public static String getHttpApi() {
        return getApiDomain();
    }

    public static String getSocketUrl() {
        return hostShare().getString("socket", "");
    }

    /** Prefix of the image server. */
    public static String getImagePrefix() {
        return hostShare().getString("img", "");
    }

    /** A setting kept with the hosts under key (the OSS address "oss" and its "bucket"), or fallback when unset. */
    public static String getHost(String key, String fallback) {
        // A stored value wins over fallback, even when it is "".
        return hostShare().getString(key, fallback);
    }

    /**
     * Full address of an image: server paths get the image prefix, while full urls and local
     * files (http, file, content, absolute paths) stay as they are.
     */
    public static String getImagePath(String path) {
        // null and "" are returned unchanged.
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        // Anything starting with "/" counts as a local file and gets no prefix, so server paths
        // must be relative. Example: prefix "P/" with "a.png" gives "P/a.png", while
        // "/sdcard/a.png" stays as it is.
        if (path.startsWith("http://") || path.startsWith("https://") || path.startsWith("file:")
                || path.startsWith("content:") || path.startsWith("/")) {
            return path;
        }
        return getImagePrefix() + path;
    }

    /** Secret the applet pages get with the user info; stored with the hosts under "secret". */
    public static String getAppSecret() {
        return hostShare().getString("secret", "");
    }

    public static String getCerMd5() {
        return cerMd5;
    }

    public static boolean isIsRelease() {
        return isRelease;
    }

    public static boolean getIsDebug() {
        return isDebug;
    }

    public static boolean getIsLog() {
        return isLog;
    }

    public static boolean getIsCrash() {
        return isCrash;
    }

    public static boolean isIsHotfix() {
        return isHotfix;
    }

    public static int getHotfixCode() {
        return hotfixCode;
    }

    public static int getPageNum() {
        return pageNum;
    }
}
