package com.solraro.ys.ran.network.http.cookie;

import com.solraro.ys.ran.network.http.cookie.store.CookieStore;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * OkHttp cookie jar backed by a CookieStore.
 */
public class CookieJarImpl implements CookieJar {

    private final CookieStore cookieStore;

    public CookieJarImpl(CookieStore cookieStore) {
        this.cookieStore = cookieStore;
    }

    /**
     * Both methods lock the jar, so a save and a load from different request threads never run on
     * the store at the same time.
     */
    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // The store keeps and later merges into the list it is given, so it gets a mutable copy.
        cookieStore.add(url, new ArrayList<>(cookies));
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        // Returns a copy, so later changes to the store's list do not reach OkHttp.
        return new ArrayList<>(cookieStore.get(url));
    }

    public CookieStore getCookieStore() {
        return cookieStore;
    }
}
