package com.garneno.huyaobang.manager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garneno.hybbase.manager.AccountManager;

/**
 * Runs an action that needs a signed-in user: at once when signed in, else after the login
 * screen it opens (LoginActivity reads the kept callback and runs it on success).
 */
public class LoginCallbackManager {

    private static LoginCallbackManager instance;
    public static LoginCallback callback;

    public static LoginCallbackManager getInstance() {
        if (instance == null) {
            instance = new LoginCallbackManager();
        }
        return instance;
    }

    public interface LoginCallback {
        void loginSuccess();
    }

    public void loginToContinue(LoginCallback loginCallback) {
        if (AccountManager.getInstance().hasLogin()) {
            loginCallback.loginSuccess();
        } else {
            callback = loginCallback;
            ARouter.getInstance().build("/huyaobang/login").navigation();
        }
    }
}
