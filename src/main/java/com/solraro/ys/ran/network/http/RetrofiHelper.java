package com.solraro.ys.ran.network.http;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit instance for a base url: the api client of MyOkhttp (cookies, token), Gson
 * for the replies and RxJava2 observables for the calls.
 */
public class RetrofiHelper {

    /**
     * Each call builds a new Retrofit, but the OkHttp client is cached per baseUrl, so callers
     * with the same url share cookies and connections.
     */
    public static Retrofit getRetrofit(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(MyOkhttp.getOkHttpClient(baseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
