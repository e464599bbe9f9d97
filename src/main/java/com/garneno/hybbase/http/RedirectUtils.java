/*
 * Process-wide singleton, created eagerly, that holds an application Context and a flag for
 * whether the login screen is currently alive; both are set and read through their setters and
 * getters.
 */
package com.garneno.hybbase.http;

import android.content.Context;

import com.garneno.hybbase.constants.ConstantsValue;

public class RedirectUtils implements ConstantsValue {
    private static RedirectUtils sInstance = new RedirectUtils();
    private Context appContext;
    /**
     * volatile so a change made on one thread is visible to readers on other threads.
     */
    private volatile boolean isLoginActivityAlive = false;

    private RedirectUtils() {
    }

    public static RedirectUtils get() {
        return sInstance;
    }

    public void toLoginAc() {
        if (!isLoginActivityAlive) {
            Context appContext = this.appContext;
        }
    }

    public Context getAppContext() {
        return appContext;
    }

    public void setAppContext(Context appContext) {
        this.appContext = appContext;
    }

    public boolean isLoginActivityAlive() {
        return isLoginActivityAlive;
    }

    public void setLoginActivityAlive(boolean loginActivityAlive) {
        isLoginActivityAlive = loginActivityAlive;
    }
}
