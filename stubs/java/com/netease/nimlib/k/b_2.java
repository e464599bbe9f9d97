// Stand-in for the NIM SDK (video call and IM, which cannot be had here): the SDK's logger.
package com.netease.nimlib.k;

import android.util.Log;

public class b_2 {
    public static void c(String tag, String msg) {
        Log.i(tag, msg);
    }
}
