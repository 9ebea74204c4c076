/*
 * Showing only pops the "X游戏试玩暂不可用" toast via CommManger.unavailable.
 */
package com.solraro.ys.ran.communication;

import android.app.Activity;

/**
 * X游戏试玩列表: 没有接入合作方SDK, 打开时提示暂不可用
 */
public class XGameManger {

    public void show(Activity activity) {
        CommManger.unavailable(activity, "X游戏试玩");
    }
}
