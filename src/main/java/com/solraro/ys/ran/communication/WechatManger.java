/*
 * Registers one IWXAPI with the wechat_app_id resource and sends SendAuth requests tagged with a
 * transaction name. Each result becomes an EventBus Message whose what code is chosen from that
 * name. When WeChat is not installed, login posts a null result itself, so the waiting page still
 * receives an event on that path.
 */
package com.solraro.ys.ran.communication;

import android.content.Context;
import android.os.Message;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.utils.MyUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信授权登录. 结果由 wxapi.WXEntryActivity 以 EventBus 的 Message 发出:
 * what 按 transaction 区分(登录3, 绑定8, 提现绑定5), obj 为 SendAuth.Resp; 没装微信时 obj 为 null
 */
public class WechatManger {
    public static final String WECHAT_LOGIN = "wechat_login";
    public static final String WECHAT_BGIND_LOGIN = "wechat_bind_login";
    public static final String WECHAT_BIND_OUT = "wechat_bind_out";
    private static IWXAPI api;

    /**
     * Synchronized and null-checked, so the API is created and registered once; it holds the
     * application context because it lives for the whole process.
     */
    static synchronized void init(Context context) {
        if (api == null) {
            String appId = context.getString(R.string.wechat_app_id);
            api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
            api.registerApp(appId);
        }
    }

    public static IWXAPI getApi() {
        init(MyUtil.getContext());
        return api;
    }

    /**
     * 发起授权, state 原样带回用于校验
     */
    public static void login(String state, String transaction) {
        IWXAPI wxapi = getApi();
        if (!wxapi.isWXAppInstalled()) {
            postResult(transaction, null);
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = state;
        // The transaction comes back with the response, so postResult can use it to pick the event
        // code.
        req.transaction = transaction;
        wxapi.sendReq(req);
    }

    /**
     * 把授权结果发给等待的页面
     */
    public static void postResult(String transaction, SendAuth.Resp resp) {
        Message msg = Message.obtain();
        // Example: WECHAT_BIND_OUT gives what 5; WECHAT_LOGIN, null or any unknown name falls
        // through to 3.
        if (WECHAT_BGIND_LOGIN.equals(transaction)) {
            msg.what = 8;
        } else if (WECHAT_BIND_OUT.equals(transaction)) {
            msg.what = 5;
        } else {
            msg.what = 3;
        }
        msg.obj = resp;
        EventBus.getDefault().post(msg);
    }
}
