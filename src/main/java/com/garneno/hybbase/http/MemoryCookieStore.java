/*
 * Keeps cookies in a map from host name to a mutable list, and every method is synchronized on the
 * store. get prunes expired cookies and creates an empty list for a host it has not seen. add uses
 * get to obtain that same live list and then replaces cookies in it by name.
 */
package com.garneno.hybbase.http;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * 内存中保存cookie，按host分组，进程结束即失效
 */
public class MemoryCookieStore implements CookieStore {
    private final Map<String, List<Cookie>> allCookies = new HashMap<>();

    @Override
    public synchronized void add(HttpUrl httpUrl, List<Cookie> cookies) {
        // saved is the live list held in allCookies, so the changes below update the store
        // directly.
        List<Cookie> saved = get(httpUrl);
        for (Cookie cookie : cookies) {
            Iterator<Cookie> it = saved.iterator();
            while (it.hasNext()) {
                // Matching is by name only, so a cookie with the same name but a different path on
                // this host is also replaced.
                if (it.next().name().equals(cookie.name())) {
                    it.remove();
                }
            }
            // An already-expired cookie still removes its namesake but is not stored itself, so a
            // response that expires a cookie deletes it.
            if (cookie.expiresAt() > System.currentTimeMillis()) {
                saved.add(cookie);
            }
        }
    }

    /**
     * 返回该host的cookie列表本身，清空它即清除该host的cookie
     */
    @Override
    public synchronized List<Cookie> get(HttpUrl url) {
        List<Cookie> cookies = allCookies.get(url.host());
        if (cookies == null) {
            cookies = new ArrayList<>();
            allCookies.put(url.host(), cookies);
        }
        Iterator<Cookie> it = cookies.iterator();
        while (it.hasNext()) {
            if (it.next().expiresAt() <= System.currentTimeMillis()) {
                it.remove();
            }
        }
        return cookies;
    }

    @Override
    public synchronized List<Cookie> getCookies() {
        List<Cookie> result = new ArrayList<>();
        for (List<Cookie> cookies : allCookies.values()) {
            result.addAll(cookies);
        }
        return result;
    }

    @Override
    public synchronized boolean remove(HttpUrl uri, Cookie cookie) {
        List<Cookie> cookies = allCookies.get(uri.host());
        // An unknown host gives false; otherwise Cookie.equals decides, so only a cookie equal in
        // all attributes is removed.
        return cookies != null && cookies.remove(cookie);
    }

    @Override
    public synchronized boolean removeAll() {
        allCookies.clear();
        return true;
    }
}
