/*
 * Keeps OkHttp cookies in memory, keyed by request host only, so path and domain play no part in
 * lookup. New cookies replace stored ones with the same name, get hands out the live list for a
 * host, and nothing is kept once the instance is gone.
 */
package com.solraro.ys.ran.network.http.cookie.store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class MemoryCookieStore implements CookieStore {

    private final HashMap<String, List<Cookie>> allCookies = new HashMap<>();

    @Override
    public void add(HttpUrl uri, List<Cookie> newCookies) {
        // If the host already has a list, every old cookie sharing a name with any new cookie is
        // dropped before the new ones are appended; e.g. old [a, b] plus new [b2 named b, c] gives
        // [a, c, b2, c] only if c was also old, otherwise [a, b2, c].
        List<Cookie> oldCookies = allCookies.get(uri.host());
        if (oldCookies != null) {
            //旧Cookie
            Iterator<Cookie> iterator1 = newCookies.iterator();
            while (iterator1.hasNext()) {
                String name1 = iterator1.next().name();
                Iterator<Cookie> iterator2 = oldCookies.iterator();
                // Cookies whose name is null are never matched, so they are appended without
                // replacing anything.
                while (name1 != null && iterator2.hasNext()) {
                    String name2 = iterator2.next().name();
                    if (name2 != null && name1.equals(name2)) {
                        iterator2.remove();
                    }
                }
            }
            oldCookies.addAll(newCookies);
        } else {
            // The first batch for a host is stored as the given list object itself, so later adds
            // and removes for that host change that same list.
            allCookies.put(uri.host(), newCookies);
        }
    }

    @Override
    public List<Cookie> get(HttpUrl uri) {
        // A lookup on an unknown host stores an empty list, so callers can add to the returned
        // list and see the change in later calls.
        List<Cookie> listArray = allCookies.get(uri.host());
        if (listArray == null) {
            listArray = new ArrayList<>();
            allCookies.put(uri.host(), listArray);
        }
        return listArray;
    }

    @Override
    public boolean removeAll() {
        allCookies.clear();
        return true;
    }

    @Override
    public List<Cookie> getCookies() {
        List<Cookie> cookies = new ArrayList<>();
        for (String key : allCookies.keySet()) {
            cookies.addAll(allCookies.get(key));
        }
        return cookies;
    }

    @Override
    public boolean remove(HttpUrl uri, Cookie cookie) {
        List<Cookie> cookieList = allCookies.get(uri.host());
        if (cookie != null && cookieList != null) {
            return cookieList.remove(cookie);
        }
        return false;
    }
}
