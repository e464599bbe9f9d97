package com.garneno.hybbase.http;

/**
 * Cookie
 *
 */
public interface HasCookieStore {
    /**
     * 获取CookieStore对象
     * @return CookieStore对象
     */
    CookieStore getCookieStore();
}
