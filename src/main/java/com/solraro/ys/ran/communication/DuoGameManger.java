/*
 * Shows the "多游试玩暂不可用" toast through CommManger.unavailable instead of a game list.
 */
package com.solraro.ys.ran.communication;

import android.app.Activity;

/**
 * 多游试玩游戏列表: 没有接入合作方SDK, 打开时提示暂不可用
 */
public class DuoGameManger {

    public static void jumpAdList(Activity activity) {
        CommManger.unavailable(activity, "多游试玩");
    }
}
