/*
 * An Activity without a layout that hands its launching intent to
 * WechatManger.getApi().handleIntent, which calls back onReq or onResp on it. Only SendAuth.Resp
 * answers are passed on, together with their transaction, to WechatManger.postResult. Other
 * requests and answers are ignored. Each path calls finish() after handing the intent on, so no
 * screen stays open.
 */
package com.solraro.ys.ran.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solraro.ys.ran.communication.WechatManger;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信回调页(微信要求固定为 包名.wxapi.WXEntryActivity), 把授权结果交给 WechatManger 后关闭
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WechatManger.getApi().handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes getIntent() return this newer intent rather than the one that first created the
        // activity.
        setIntent(intent);
        WechatManger.getApi().handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Any answer other than an authorization result is dropped.
        if (resp instanceof SendAuth.Resp) {
            WechatManger.postResult(resp.transaction, (SendAuth.Resp) resp);
        }
    }
}
