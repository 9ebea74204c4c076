package com.solraro.ys.ran.network.http.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Where the http client keeps the cookies the server sets.
 */
public interface CookieStore {

    /** Saves the cookies a response from this url set. */
    void add(HttpUrl uri, List<Cookie> cookies);

    /** Cookies to send with a request to this url. */
    List<Cookie> get(HttpUrl uri);

    /** Every stored cookie. */
    List<Cookie> getCookies();

    /**
     * Drops one cookie saved for this url; the result tells whether anything was removed.
     */
    boolean remove(HttpUrl uri, Cookie cookie);

    /**
     * Empties the store.
     */
    boolean removeAll();
}
