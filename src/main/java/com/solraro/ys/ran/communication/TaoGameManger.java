/*
 * Starting the list only shows the "淘游试玩暂不可用" toast via CommManger.unavailable.
 */
package com.solraro.ys.ran.communication;

import android.app.Activity;

/**
 * 淘游试玩游戏列表: 没有接入合作方SDK, 打开时提示暂不可用
 */
public class TaoGameManger {

    public void startList(Activity activity) {
        CommManger.unavailable(activity, "淘游试玩");
    }
}
