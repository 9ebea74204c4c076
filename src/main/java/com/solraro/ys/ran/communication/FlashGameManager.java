/*
 * Opening only shows the "闪玩小游戏暂不可用" toast via CommManger.unavailable.
 */
package com.solraro.ys.ran.communication;

import android.app.Activity;

/**
 * 闪玩小游戏: 没有接入合作方SDK, 打开时提示暂不可用
 */
public class FlashGameManager {

    public static void open(Activity activity) {
        CommManger.unavailable(activity, "闪玩小游戏");
    }
}
