/*
 * Sends one HTTP request described by a RequestModel through OkHttp and reports the outcome as
 * strings to one registered listener. request picks a client, prefixes relative URLs with the
 * configured API domain, attaches a UTF-8 body only for "post", then enqueues the call
 * asynchronously. Each Call is added to the caller's list and removed when it completes or fails.
 * With no listener set, results are dropped.
 */
package com.solraro.ys.ran.custom.view.applet;

import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.view.applet.model.RequestModel;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.MyOkhttp;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class Http {

    private RequestBody getRequestBody(String contentType,
                           String data) {
        MediaType mediaType = MediaType.parse(contentType + "; charset=utf-8");
        // A null payload becomes an empty body, so a post always carries one.
        if(data == null){
            data = "";
        }
        return RequestBody.create(data, mediaType);
    }

    private okhttp3.OkHttpClient getOkHttp(String url) {
        okhttp3.OkHttpClient okHttpClient = null;
        // Absolute URLs use the default client; any other URL uses the client built for the API
        // domain.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            okHttpClient = MyOkhttp.getOkHttpClient();
        } else {
            okHttpClient = MyOkhttp.getOkHttpClient(AppConfig.getApiDomain());
        }
        return okHttpClient;
    }

    public void request(final RequestModel requestModel, final List<Call> list){
        OkHttpClient okHttpClient = getOkHttp(requestModel.url);
        if (!requestModel.url.startsWith("http://") && !requestModel.url.startsWith("https://")) {
            // This mutates the caller's model: "/user/info" becomes the API domain followed by
            // "/user/info", so a repeat call with the same model sees an absolute URL.
            requestModel.url = AppConfig.getApiDomain() + requestModel.url;
        }

        Request.Builder builder = new Request.Builder().url(requestModel.url);
        // The match is case-sensitive; any other value, including "POST", builds a GET.
        if(requestModel.method.equals("post")){
            builder.post(getRequestBody(requestModel.contentType,requestModel.data));
        }
        Call call = okHttpClient.newCall(builder.build());
        list.add(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call,
                                  IOException e) {
                list.remove(call);
                // Failures whose text contains "closed" are not reported.
                if (!e.toString().contains("closed")) {
                    if(onCallBack != null){
                        onCallBack.onFailure(HttpExceptionHandler.handleException(e).message);
                    }
                }
            }
            @Override
            public void onResponse(Call call,
                                   Response response) throws IOException {
                list.remove(call);
                if(onCallBack == null){
                    return;
                }
                // Only 200 counts as success; any other code, even 204, is reported as a failure
                // carrying that code.
                if (response.code() == 200) {
                    String s = response.body().string();
                    onCallBack.onResponse(s);
                } else {
                    onCallBack.onFailure("访问服务失败:"+response.code());
                }
            }
        });


    }

    private OnCallBack onCallBack;

    public void setOnCallBack(OnCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    public interface OnCallBack{
        void onFailure(String error);
        void onResponse(String response);
    }

}
