/*
 * Loading only shows the "享玩试玩暂不可用" toast via CommManger.unavailable.
 */
package com.solraro.ys.ran.communication;

import android.app.Activity;

/**
 * 享玩试玩游戏列表: 没有接入合作方SDK, 打开时提示暂不可用
 */
public class XiangManger {

    public void loadAd(Activity activity) {
        CommManger.unavailable(activity, "享玩试玩");
    }
}
