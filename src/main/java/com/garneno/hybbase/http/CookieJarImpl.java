/*
 * Adapts OkHttp's CookieJar to a CookieStore. Cookies from each response go straight into the
 * store, and each request gets a copy of the store's cookies for its URL.
 */
package com.garneno.hybbase.http;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * 把OkHttp的cookie交给CookieStore保存
 */
public class CookieJarImpl implements CookieJar, HasCookieStore {
    private final CookieStore cookieStore;

    public CookieJarImpl(CookieStore cookieStore) {
        // A null store is rejected here, so the jar methods never need their own null checks.
        if (cookieStore == null) {
            Exceptions.illegalArgument("cookieStore can not be null.");
        }
        this.cookieStore = cookieStore;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cookieStore.add(url, cookies);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        // Copied because MemoryCookieStore.get returns its live per-host list, which later adds or
        // expiry pruning would change while OkHttp is still using it.
        return new ArrayList<>(cookieStore.get(url));
    }

    @Override
    public CookieStore getCookieStore() {
        return cookieStore;
    }

    public static class Exceptions {
        public static void illegalArgument(String msg, Object... params) {
            // The message is passed to String.format, so a literal % in msg must be written as %%.
            throw new IllegalArgumentException(String.format(msg, params));
        }
    }
}
