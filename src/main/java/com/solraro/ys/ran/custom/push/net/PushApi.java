/*
 * Wraps a lazily built Retrofit ServiceApi in static calls, one per push endpoint. Each call hands
 * the endpoint's call, the caller's request code and its callback to HttpResultHandler, which
 * delivers the parsed result. PushPresenter's fetch methods are the callers.
 */
package com.solraro.ys.ran.custom.push.net;

import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.network.http.HttpResultHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.network.http.RetrofiHelper;

public class PushApi {
    private static volatile ServiceApi serviceApi = null;

    /**
     * Builds the Retrofit service on first use, against the domain AppConfig gives at that moment,
     * and reuses it afterwards, so a later domain change is not picked up. Being synchronized
     * keeps two threads from building it twice.
     */
    private static synchronized ServiceApi getServiceApi() {
        if (null == serviceApi) {
            serviceApi = RetrofiHelper.getRetrofit(AppConfig.getApiDomain()).create(ServiceApi.class);
        }
        return serviceApi;
    }

    public static void getChatMessage(int requestCode, ResponseCallback callback, String id) {
        HttpResultHandler.handleHttpResult(requestCode, getServiceApi().getChatMessage(id), callback);
    }

    public static void getRewardMessage(int requestCode, ResponseCallback callback, String id) {
        HttpResultHandler.handleHttpResult(requestCode, getServiceApi().getRewardMessage(id), callback);
    }

    public static void getNewPublicNotice(int requestCode, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(requestCode, getServiceApi().getNewPublicNotice(), callback);
    }



    //获取未读的消息
    public static void getUnReadMessage(ResponseCallback callback,String id){
        // Unlike the other calls, this one takes no request code and goes through
        // handleHttpResultAsync rather than handleHttpResult.
        HttpResultHandler.handleHttpResultAsync(getServiceApi().getUnReadMessage(id),callback);
    }

    //获取系统通知
    public static void getSystemNewPublicNotice(int requestCode, ResponseCallback callback) {
        HttpResultHandler.handleHttpResult(requestCode, getServiceApi().getSystemNewPublicNotice(), callback);
    }

    //获取客服聊天消息
    public static void getCustomerServiceChatMessage(int requestCode, ResponseCallback callback,String id){
        HttpResultHandler.handleHttpResult(requestCode, getServiceApi().getCustomerServiceChatMessage(id), callback);
    }

}
