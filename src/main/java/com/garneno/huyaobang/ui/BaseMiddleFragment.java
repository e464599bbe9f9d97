/*
 * Gives a tab the same reload-on-resume behaviour as BaseMiddleActivity, plus a reload whenever
 * HYBApplication.shopChange is set. Unlike the activity, startReload is an empty default here, so
 * a subclass that doesn't override it gets no reload.
 */
package com.garneno.huyaobang.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.garneno.huyaobang.HYBApplication;
import com.garneno.huyaobang.broadcast.RefreshBroadCast;
import com.garneno.hybbase.base.BaseActivity;

/**
 * A tab that reloads when it comes back after something it shows changed: a RefreshBroadCast,
 * the cart (HYBApplication.shopChange) or the host setting isNeedReload.
 */
public abstract class BaseMiddleFragment<T extends BaseActivity> extends BaseHybFragment<T> {

    public boolean isNeedReload;

    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isNeedReload = true;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context comes from getContext(), so the fragment must already be attached when
        // onCreate runs.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(refreshReceiver, RefreshBroadCast.allActions());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only isNeedReload is reset here. HYBApplication.shopChange is left for the cart tab to
        // clear, and while it stays set, every resume of any such tab reloads.
        if (isNeedReload || HYBApplication.shopChange) {
            isNeedReload = false;
            startReload();
        }
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    public void startReload() {
    }
}
