/*
 * Sends tagged messages to Android's Log and plain messages to standard output, and suppresses all
 * of them while the static hide flag, set through setHide, is true. Prefixing each message with ""
 * turns a null msg into the text "null".
 */
package com.garneno.hybbase.utils;

import android.util.Log;

/**
 * 处理日志输出
 *
 */
public final class PrintLog {

    private static boolean hide=false;

    public static void v(String tag, String msg) {
        if (!hide) Log.v(tag, "" + msg);
    }

    public static void d(String tag, String msg) {
        if (!hide) Log.d(tag, "" + msg);
    }

    public static void i(String tag, String msg) {
        if (!hide) Log.i(tag, "" + msg);
    }

    public static void w(String tag, String msg) {
        if (!hide) Log.w(tag, "" + msg);
    }

    public static void e(String tag, String msg) {
        if (!hide) Log.e(tag, "" + msg);
    }


    public static void print(String msg) {
        if (!hide) System.out.println("" + msg);
    }

    public static void setHide(boolean hide) {
        PrintLog.hide = hide;
    }

}
