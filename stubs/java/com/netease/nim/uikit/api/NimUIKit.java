// Stand-in for the NIM UI kit (which cannot be had here): login to the IM server. There is no IM server here, so a login with an
// account and a token is accepted (the session's account is set) and answered through the
// callback on the main thread; a login without a token fails with code 302, as the server does
// for a wrong token.
package com.netease.nim.uikit.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class NimUIKit {
    private static String account;

    public static void login(final LoginInfo loginInfo, final RequestCallback<LoginInfo> callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(loginInfo.getAccount()) || TextUtils.isEmpty(loginInfo.getToken())) {
                callback.onFailed(302);
                return;
            }
            account = loginInfo.getAccount();
            com.netease.nimlib.c_2.a(account);
            callback.onSuccess(loginInfo);
        });
    }

}
