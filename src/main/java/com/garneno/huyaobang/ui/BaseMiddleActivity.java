/*
 * Listens for every RefreshBroadCast action from onCreate until onDestroy. A broadcast only marks
 * the activity dirty; the reload waits for the next onResume, so it runs once however many
 * broadcasts arrived meanwhile.
 */
package com.garneno.huyaobang.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.garneno.huyaobang.broadcast.RefreshBroadCast;
import com.garneno.hybbase.base.BaseActivity;

/**
 * An Activity that reloads when it comes back after a RefreshBroadCast (cart, login, membership,
 * coupon, logout) told it that what it shows changed.
 */
public abstract class BaseMiddleActivity extends BaseActivity {

    /**
     * Public, so code outside the receiver can also force a reload on the next resume.
     */
    public boolean isNeedReload;

    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isNeedReload = true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, RefreshBroadCast.allActions());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before startReload, so a broadcast that arrives during the reload
        // marks the screen for the next resume.
        if (isNeedReload) {
            isNeedReload = false;
            startReload();
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver is removed before super.onDestroy, matching the registration made after
        // super.onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    public abstract void startReload();
}
