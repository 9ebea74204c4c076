package com.solraro.ys.ran.utils.http;

import com.google.gson.Gson;
import com.solraro.ys.ran.network.http.MyOkhttp;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Plain OkHttp form posts outside Retrofit, for full urls (for example the host lookup before an
 * api domain is known). The reply is parsed with Gson into the callback's type argument and
 * reported on OkHttp's thread.
 */
public class HttpUtils {

    /**
     * Form body of the given fields; null or empty gives an empty form.
     */
    public static FormBody getFormBody(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
        }
        return builder.build();
    }

    public <T> void post(String url, FormBody formBody, HttpCallBack<T> callBack) {
        Request request;
        try {
            request = new Request.Builder().url(url).post(formBody).build();
        } catch (IllegalArgumentException e) {
            callBack.failure(e);
            return;
        }
        MyOkhttp.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.failure(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                T bean;
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        callBack.failure(new IOException("http " + response.code()));
                        return;
                    }
                    bean = new Gson().fromJson(body.string(), resultType(callBack));
                } catch (Exception e) {
                    callBack.failure(e);
                    return;
                }
                callBack.success(bean);
            }
        });
    }

    /**
     * The type argument the callback class declares for HttpCallBack, e.g.
     * ResponseEntity&lt;HostModel&gt; for new HttpCallBack&lt;ResponseEntity&lt;HostModel&gt;&gt;() {...}.
     */
    private static Type resultType(HttpCallBack<?> callBack) {
        for (Type type : callBack.getClass().getGenericInterfaces()) {
            if (type instanceof ParameterizedType
                    && ((ParameterizedType) type).getRawType() == HttpCallBack.class) {
                return ((ParameterizedType) type).getActualTypeArguments()[0];
            }
        }
        return Object.class;
    }
}
