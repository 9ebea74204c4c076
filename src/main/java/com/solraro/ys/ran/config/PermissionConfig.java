/*
 * Returns fresh arrays of runtime permissions for the splash screen and the game list. Both ask
 * for the same three permissions in a different order, and callers may change the returned array
 * freely.
 */
package com.solraro.ys.ran.config;

import android.Manifest;

/**
 * 各处申请的权限组
 */
public class PermissionConfig {

    /**
     * 启动页: 存储(保存图片,下载) 和 手机状态
     */
    public static String[] getSplashPer() {
        return new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE
        };
    }

    /**
     * 游戏列表: 合作方试玩需要手机状态和存储
     */
    public static String[] getGamePer() {
        return new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
    }
}
