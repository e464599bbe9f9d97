package com.garneno.huyaobang;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garneno.huyaobang.util.AddressResUtils;
import com.garneno.huyaobang.util.GetAssetsTxtUtils;
import com.garneno.hybbase.ApplicationForModule;
import com.garneno.hybbase.constants.Urls;
import com.garneno.hybbase.http.HttpUtils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

/**
 * The app: sets up routing, logging, the backend client and the area data, in the order
 * ApplicationForModule runs the hooks.
 */
public class HYBApplication extends ApplicationForModule {

    private static HYBApplication instance;

    /** Set when the cart changed; the cart tab reloads and clears it. */
    public static boolean shopChange;
    /** Set once a location was chosen or fixed, so the home tab doesn't ask again. */
    public static boolean notFirstSelectAddress;
    /** True when the WeChat authorisation was asked for by login, false for binding. */
    public static boolean WX_FROM_LOGIN;
    /** When the last SMS code was sent (ms), per screen. */
    public static long vCodeTime;
    public static long bindCodeTime;
    public static long changePhoneVCodeTime;

    public static HYBApplication getInstance() {
        return instance;
    }

    @Override
    protected void initApplication() {
        instance = this;
    }

    @Override
    protected void initModule() {
    }

    @Override
    protected void initRouter() {
        if (BuildConfig.DEBUG) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(this);
    }

    @Override
    protected void initUtils() {
        Logger.addLogAdapter(new AndroidLogAdapter());
    }

    @Override
    protected void initOthers() {
    }

    /**
     * The system property "hyb.backend", where set, sends every request to that backend instead
     * (HttpUtils reads it per request); the URLs stay as written.
     */
    @Override
    protected void initHttp() {
        HttpUtils.setBaseUrl(Urls.WEB_DOMAIN);
        HttpUtils.init();
    }

    @Override
    protected void initResourece() {
        GetAssetsTxtUtils.getContentByAsset(this, "area.json", AddressResUtils::initAddressResUtils);
    }
}
