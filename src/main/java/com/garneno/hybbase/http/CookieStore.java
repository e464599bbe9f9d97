package com.garneno.hybbase.http;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * 客户端的cookie进行管理
 */
public interface CookieStore {
    /**
     * 保存指定HttpUrl的cookies
     *
     * @param httpUrl
     *            http 地址
     * @param cookies
     *           cookie
     */
    void add(HttpUrl httpUrl, List<Cookie> cookies);

    /**
     * 获取指定HttpUrl的cookies
     *
     * @param url
     *            http 地址
     * @return 返回当前 url所在域的所有 cookies
     */
    List<Cookie> get(HttpUrl url);
    /**
     * 获取当前所有保存的 cookie
     */
    List<Cookie> getCookies();
    /**
     * 移除指定 cookie
     *
     * @param cookie
     *            指定移除的 cookie
     */
    boolean remove(HttpUrl uri, Cookie cookie);
    /**
     * 移除所有的 cookie
     */
    boolean removeAll();

}
