/*
 * Converts between dp and pixels with round-half-up and reads screen size in pixels from display
 * metrics. It also holds a status bar height that callers can override. Methods without a Context
 * argument read metrics through MyUtil.getContext().
 */
package com.solraro.ys.ran.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.blankj.utilcode.util.BarUtils;

public class SizeUtil {

    /**
     * 状态栏高度，默认是0
     */
    private static int statusBarHeight = 0;

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight() {
        // Zero means unset, so BarUtils is asked on every call until a non-zero height is stored;
        // setting 0 brings that fallback back.
        return statusBarHeight == 0 ? BarUtils.getStatusBarHeight() : statusBarHeight;
    }

    public static void setStatusBarHeight(int statusBarHeight) {
        SizeUtil.statusBarHeight = statusBarHeight;
    }


    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest for positive values. Example: 10dp at
        // density 2.75 is 27.5 + 0.5 = 28.0, which gives 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dp2px(float dpValue) {
        return (int) (dpValue * MyUtil.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(int pxValue) {
        return (int) (pxValue / MyUtil.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, int pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Example: 100px at density 3 is 33.33 + 0.5 = 33.83, which truncates to 33.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 获取屏幕宽度(像素)
     */
    public static int getScreenWidth() {
        DisplayMetrics outMetrics = MyUtil.getContext().getResources().getDisplayMetrics();
        return outMetrics.widthPixels;
    }

    /**
     * 获取屏幕高度(像素)
     */
    public static int getScreenHeight() {
        DisplayMetrics outMetrics = MyUtil.getContext().getResources().getDisplayMetrics();
        return outMetrics.heightPixels;
    }
}
