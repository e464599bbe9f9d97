/*
 * Base Application that subclasses complete by implementing seven init hooks. onCreate stamps the
 * session id and sets the static appContext first, then calls the hooks in a fixed order:
 * application, module, router, utils, others, http, resources. The class also holds process-wide
 * static state (session id, a token string, network and upgrade flags) and screen-size helpers
 * that read from appContext.
 */
package com.garneno.hybbase;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.view.WindowManager;

/**
 * 用于初始化一些通用信息
 * <p>
 * 子模块module 继承此方法
 */
public abstract  class ApplicationForModule extends MultiDexApplication {
    protected final String TAG = "QmyApplication";
    protected abstract void initRouter();
    protected abstract void initUtils();
    protected abstract void initOthers();
    protected abstract void initModule();
    protected abstract void initHttp();
    protected abstract void initResourece();
    protected abstract void initApplication();
    private Application application;
    public static Context appContext;
    private static Long sessionID;
    private  static String wxToken;
    /**
     * 是否有网络
     */
    public static boolean hasNet;
    /**
     * 是否强制升级
     */
    public static boolean mustUpgrade;
    /**
     * 是否显示升级dialog
     */
    public static boolean isUpgrading;
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes from secondary dex files can load
        // during the init hooks.
        MultiDex.install(this);
    }

    public static Long getSessionID() {
        return sessionID;
    }

    public static void setSessionID(Long sessionID) {
        ApplicationForModule.sessionID = sessionID;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The launch time in milliseconds serves as the default session id, and setSessionID can
        // replace it.
        sessionID = System.currentTimeMillis();
        // Set before the hooks so they, and getWidth/getHeight, can use appContext.
        appContext = this;
        initApplication();
        initModule();
        initRouter();
        initUtils();
        initOthers();
        initHttp();
        initResourece();
    }

    @SuppressWarnings("deprecation")
    public static int getWidth() {
        // appContext is null until onCreate runs, so calling these earlier throws
        // NullPointerException.
        return((WindowManager)appContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    @SuppressWarnings("deprecation")
    public static int getHeight() {
        return((WindowManager)appContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
    }

    public static String getWxToken() {
        return wxToken;
    }

    public static void setWxToken(String wxToken) {
        ApplicationForModule.wxToken = wxToken;
    }

}
