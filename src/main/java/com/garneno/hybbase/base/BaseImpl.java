/*
 * Static holder for one BaseModuleImpl, giving base code a generic action and a dialog login.
 * getBaseModule returns null until initBaseImpl runs, and each initBaseImpl call replaces the
 * previous one.
 */
package com.garneno.hybbase.base;

import android.content.Context;
import android.support.v4.app.FragmentManager;

/*模块跳转用这个类*/
public class BaseImpl {

    public interface BaseModuleImpl {
        void doBase(Context context, Object... obj);
        void toDialogLogin(FragmentManager fragmentManager, loginCallback callback);
    }

    public interface loginCallback {
        void onSuccess();
    }

    private static BaseModuleImpl baseModule;

    public static void initBaseImpl(BaseModuleImpl baseModuleImpl) {
        BaseImpl.baseModule = baseModuleImpl;
    }

    public static BaseModuleImpl getBaseModule() {
        return baseModule;
    }

}
