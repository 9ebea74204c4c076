/*
 * Static entry points for sending chat messages: each public method asks the lazily built
 * ServiceApi for a call and passes it, with the caller's request code and callback, to
 * HttpResultHandler. One method serves user chat, the other customer service.
 */
package com.solraro.ys.ran.custom.im.net;

import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.network.http.HttpResultHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.network.http.RetrofiHelper;

public class ImApi {

    private static volatile ServiceApi serviceApi;

    /**
     * Synchronized, so concurrent first callers build the service only once; every later call
     * returns the cached instance.
     */
    private synchronized static ServiceApi getServiceApi() {
        if (serviceApi == null) {
            serviceApi = RetrofiHelper.getRetrofit(AppConfig
                    .getApiDomain()).create(ServiceApi.class);
        }
        return serviceApi;
    }

    public static void sendChatMessage(int requestCode, ResponseCallback callback, long receiverAcc, String msgValue, int msgType) {
        HttpResultHandler.handleHttpResult(requestCode, getServiceApi().sendChatMessage(receiverAcc, msgValue, msgType), callback);
    }


    public static void sendCustomerServiceChatMessage(int requestCode, ResponseCallback callback, long receiverAcc, String msgValue, int msgType) {
        HttpResultHandler.handleHttpResult(requestCode, getServiceApi().sendCustomerServiceChatMessage(receiverAcc, msgValue, msgType), callback);
    }

}
