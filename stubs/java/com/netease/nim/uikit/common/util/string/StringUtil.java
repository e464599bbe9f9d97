// Stand-in for the NIM UI kit (which cannot be had here): string helpers.
package com.netease.nim.uikit.common.util.string;

public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
