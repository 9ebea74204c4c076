package com.solraro.ys.ran.network.http;

import android.text.TextUtils;

import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.network.http.cookie.CookieJarImpl;
import com.solraro.ys.ran.network.http.cookie.store.MemoryCookieStore;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Shared OkHttp clients: a plain one for outside addresses and the web socket, and one per api
 * domain that keeps the server's cookies and sends the login token.
 */
public class MyOkhttp {
    /** Header that carries AppUser's token to the api server. */
    public static final String HEADER_TOKEN = "token";

    /**
     * One jar is shared by every api client, so cookies set through one client are sent by all of
     * them.
     */
    private static final CookieJarImpl cookieJar = new CookieJarImpl(new MemoryCookieStore());
    private static OkHttpClient okHttpClient;
    private static final Map<String, OkHttpClient> apiClients = new HashMap<>();

    /**
     * Built once and reused. Api clients are derived from it with newBuilder, so they share its
     * connection pool and dispatcher and keep its timeouts.
     */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return okHttpClient;
    }

    /**
     * Client for requests to the api domain: cookies go through the shared cookie store, and
     * requests to that domain's host carry the token while the user is logged in.
     */
    public static synchronized OkHttpClient getOkHttpClient(String apiDomain) {
        // Clients are cached by the exact apiDomain string, so "a.com" and "a.com/" get separate
        // clients.
        OkHttpClient client = apiClients.get(apiDomain);
        if (client == null) {
            // If apiDomain does not parse, apiHost stays null and the host check never matches, so
            // no request gets the token.
            HttpUrl api = HttpUrl.parse(apiDomain);
            String apiHost = api == null ? null : api.host();
            client = getOkHttpClient().newBuilder()
                    .cookieJar(cookieJar)
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        // The token is read on every request, so login and logout take effect
                        // without rebuilding the client.
                        String token = AppUser.getToken();
                        if (!TextUtils.isEmpty(token) && request.url().host().equals(apiHost)) {
                            // header() replaces any token header the request already carries.
                            request = request.newBuilder().header(HEADER_TOKEN, token).build();
                        }
                        return chain.proceed(request);
                    })
                    .build();
            apiClients.put(apiDomain, client);
        }
        return client;
    }
}
