package com.garneno.huyaobang.broadcast;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Tells the open screens that something they show changed (cart, login, membership, coupon,
 * logout); the BaseMiddle screens listen and reload when they come back.
 */
public class RefreshBroadCast {

    public static final String ACTION_REFRESH_CART = "com.garneno.huyaobang.REFRESH_CART";
    public static final String ACTION_REFRESH_LOGIN = "com.garneno.huyaobang.REFRESH_LOGIN";
    public static final String ACTION_REFRESH_JOIN_VIP = "com.garneno.huyaobang.REFRESH_JOIN_VIP";
    public static final String ACTION_REFRESH_GET_COUPON = "com.garneno.huyaobang.REFRESH_GET_COUPON";
    public static final String ACTION_REFRESH_EXIT = "com.garneno.huyaobang.REFRESH_EXIT";

    public static void sendMustRefreshBroadcast(Context context, String action) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
    }

    /**
     * Every action above, for the screens that reload on any of them.
     */
    public static IntentFilter allActions() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_REFRESH_CART);
        filter.addAction(ACTION_REFRESH_LOGIN);
        filter.addAction(ACTION_REFRESH_JOIN_VIP);
        filter.addAction(ACTION_REFRESH_GET_COUPON);
        filter.addAction(ACTION_REFRESH_EXIT);
        return filter;
    }
}
