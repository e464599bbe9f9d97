// Stand-in for an internal class of the AMap location SDK: its error report, here a log line.
package com.loc;

import android.util.Log;

public class dj {
    public static void a(Throwable e, String className, String method) {
        Log.w("AMapLocation", className + "." + method, e);
    }
}
