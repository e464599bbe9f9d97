/*
 * Abstraction over something that loads URLs, with or without extra request headers, and supplies
 * its Context.
 */
package com.garneno.huyaobang.ui.web.webjs;

import android.content.Context;

import java.util.Map;

/**
 * 加载器
 */
public interface WJWebLoader {
    Context getContext();

    void loadUrl(String url);

    void loadUrl(String url, Map<String, String> header);
}
