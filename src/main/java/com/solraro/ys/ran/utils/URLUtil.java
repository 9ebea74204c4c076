package com.solraro.ys.ran.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.solraro.ys.ran.custom.toast.ToastUtil;

/**
 * 网址判断与用浏览器打开
 */
public class URLUtil {

    /**
     * 是否 http/https 网址
     */
    public static boolean isWebUrl(String url) {
        if (TextUtils.isEmpty(url)) return false;
        return android.webkit.URLUtil.isHttpUrl(url) || android.webkit.URLUtil.isHttpsUrl(url);
    }

    /**
     * 交给系统浏览器打开
     */
    public static void startBrower(Activity activity, String url) {
        if (TextUtils.isEmpty(url)) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show(activity, "没有可用的浏览器");
        }
    }
}
