/*
 * Thin wrappers that delegate soft-keyboard show, hide, visibility and height-change listening to
 * the utilcode library's KeyboardUtils. That class is named fully qualified because it has the
 * same simple name as this one.
 */
package com.solraro.ys.ran.utils;

import android.app.Activity;
import android.view.Window;
import android.widget.EditText;

/**
 * 软键盘的显示、隐藏与高度监听, 交给 utilcode 的 KeyboardUtils
 */
public class KeyboardUtils {

    public static void showSoftInput(Activity activity) {
        com.blankj.utilcode.util.KeyboardUtils.showSoftInput(activity);
    }

    public static void showSoftInput(EditText editText) {
        com.blankj.utilcode.util.KeyboardUtils.showSoftInput(editText);
    }

    public static void hideSoftInput(Activity activity) {
        com.blankj.utilcode.util.KeyboardUtils.hideSoftInput(activity);
    }

    public static void hideSoftInput(Window window) {
        com.blankj.utilcode.util.KeyboardUtils.hideSoftInput(window);
    }

    /**
     * The answer is whatever the library's measurement of the activity gives.
     */
    public static boolean isSoftInputVisible(Activity activity) {
        return com.blankj.utilcode.util.KeyboardUtils.isSoftInputVisible(activity);
    }

    /**
     * 键盘高度变化时回调, 高度0表示收起
     */
    public static void registerSoftInputChangedListener(Activity activity,
                                                        com.blankj.utilcode.util.KeyboardUtils.OnSoftInputChangedListener listener) {
        // Registration is per activity; the listener gets the new keyboard height in pixels.
        com.blankj.utilcode.util.KeyboardUtils.registerSoftInputChangedListener(activity, listener);
    }
}
