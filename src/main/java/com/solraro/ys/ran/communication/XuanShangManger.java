/*
 * Showing only pops the "悬赏任务墙暂不可用" toast via CommManger.unavailable.
 */
package com.solraro.ys.ran.communication;

import android.app.Activity;

/**
 * 悬赏任务墙: 没有接入合作方SDK, 打开时提示暂不可用
 */
public class XuanShangManger {

    public void show(Activity activity) {
        CommManger.unavailable(activity, "悬赏任务墙");
    }
}
