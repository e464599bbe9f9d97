// Stand-in for the NIM SDK (video call and IM, which cannot be had here): the SDK's session state; k() is the account that is logged in.
package com.netease.nimlib;

public class c_2 {
    private static String account;

    public static String k() {
        return account;
    }

    public static void a(String loggedIn) {
        account = loggedIn;
    }
}
