/*
 * Runs the one-time setup of location, WeChat and push, in that order, under the class lock. It
 * also holds the toast that the partner-game managers show. The flag is set before the three inits
 * run, so a failing init is not retried by later calls.
 */
package com.solraro.ys.ran.communication;

import android.app.Activity;

import com.solraro.ys.ran.app.MyApplication;
import com.solraro.ys.ran.custom.toast.ToastUtil;

/**
 * 第三方服务的统一初始化: 定位、微信、推送连接
 */
public class CommManger {
    private static boolean isInit;

    /**
     * 在主线程(Application.onCreate)调用, 只执行一次
     */
    public static synchronized void init(MyApplication application) {
        if (isInit) return;
        isInit = true;
        AmapManger.init(application);
        WechatManger.init(application);
        PushManger.init(application);
    }

    /**
     * 进入游戏列表前调用: 合作方试玩没有接入SDK, 只需保证基础服务已初始化
     */
    public static void initGame() {
        init(MyApplication.getMyApplication());
    }

    /**
     * 没有接入SDK的合作方功能, 提示不可用
     */
    static void unavailable(Activity activity, String name) {
        if (activity == null || activity.isFinishing()) return;
        ToastUtil.show(activity, name + "暂不可用");
    }
}
