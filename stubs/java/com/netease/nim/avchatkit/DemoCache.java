// Stand-in for the NIM video-call kit's cache of the signed-in IM account and the app Context.
package com.netease.nim.avchatkit;

import android.content.Context;

/**
 * 视频通话模块的缓存：当前登录的云信账号和应用 Context
 */
public class DemoCache {
    private static Context context;
    private static String account;

    public static void setContext(Context context) {
        DemoCache.context = context.getApplicationContext();
    }

    public static void setAccount(String account) {
        DemoCache.account = account;
    }
}
