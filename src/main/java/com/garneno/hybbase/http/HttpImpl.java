/*
 * Static registry for the callbacks the main module implements: initHImpl stores one, and
 * getHModule hands it out or, when none is stored, a fallback whose three methods only log an
 * error.
 */
package com.garneno.hybbase.http;

import com.garneno.hybbase.utils.PrintLog;

/**
 * 持有主模块实现的 HttpModuleImpl 回调
 */

public class HttpImpl {
    public interface HttpModuleImpl {
        void onSave();
        void getHeadImage(); //获取个人信息 头像
        void toLogoutCallBack(); //退出登录成功
    }

    private static HttpModuleImpl hModule;

    public static void initHImpl(HttpModuleImpl ml) {
        hModule = ml;
    }

    public static HttpModuleImpl getHModule() {
        if (hModule != null) {
            return hModule;
        } else {
            // The fallback is built on each call and never stored, so callers never get null and a
            // later initHImpl call still takes effect.
            HttpModuleImpl mModel = new HttpModuleImpl() {
                @Override
                public void onSave() {
                    PrintLog.e("HttpImpl onSave","请在主modle里实现HttpModuleImpl接口");
                }

                @Override
                public void getHeadImage() {
                    PrintLog.e("HttpImpl onSave","请在主modle里实现HttpModuleImpl接口");
                }

                @Override
                public void toLogoutCallBack() {
                    PrintLog.e("HttpImpl onSave","请在主modle里实现HttpModuleImpl接口");
                }
            };
            return mModel;
        }
    }

}
