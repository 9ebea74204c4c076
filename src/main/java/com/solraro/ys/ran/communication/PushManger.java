/*
 * Starts PushServer at launch and forwards the bind, unbind and status calls to the SocketManger
 * from SocketManger.newInstance. That instance is looked up again on every call instead of being
 * cached here.
 */
package com.solraro.ys.ran.communication;

import android.content.Context;
import android.content.Intent;

import com.solraro.ys.ran.custom.push.CommonCallback;
import com.solraro.ys.ran.custom.push.PushServer;
import com.solraro.ys.ran.custom.push.SocketManger;
import com.solraro.ys.ran.utils.MyUtil;

/**
 * 推送账号的绑定与解绑, 交给推送长连接 SocketManger
 */
public class PushManger {

    /**
     * 启动推送服务, 由它在主线程创建并保持连接(SocketManger 用创建线程的 Looper)
     */
    static void init(Context context) {
        // When the service start is refused, app start goes on and only a log line records it.
        try {
            context.startService(new Intent(context, PushServer.class));
        } catch (IllegalStateException e) {
            // 应用在后台时 8.0 以上不允许启动服务, 连接在第一次用到时创建
            MyUtil.log("push", "启动推送服务失败:" + e.getMessage());
        }
    }

    /**
     * Every public method goes through here, so none of them depends on init having succeeded.
     */
    private static SocketManger getManger() {
        return SocketManger.newInstance(MyUtil.getContext());
    }

    public static void bindAccount(String account, CommonCallback callback) {
        getManger().bindAccount(account, callback);
    }

    public static void unbindAccount(CommonCallback callback) {
        getManger().unBindAccount(callback);
    }

    public static boolean isBindAccount() {
        return getManger().isBind();
    }

    /**
     * 不等服务器确认, 直接清除本地绑定
     */
    public static void forceUnBindAccount() {
        getManger().forceUnBind();
    }
}
