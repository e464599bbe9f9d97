/*
 * Hosts a bridged web view that loads the URL from the launching intent and lets its pages call
 * into native screens. initData reads the URL, and initView configures and loads the web view.
 * initWebView then installs the back-key, navigation and progress handlers, and every finished
 * page re-registers the JavaScript handlers through registerJsFunctions. firstPageNum counts the
 * http(s) navigations made after the first page, and titleList keeps the titles captured when a
 * page finishes. goBack unwinds both together, so the title bar and the close button follow the
 * web history.
 */
package com.garneno.huyaobang.ui.web;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.ui.cart.LocalCartUtils;
import com.garneno.huyaobang.ui.share.ShareWindow;
import com.garneno.huyaobang.ui.web.webjs.WJBridgeWebView;
import com.garneno.huyaobang.ui.web.webjs.WJWebLoader;
import com.garneno.hybbase.base.BaseActivity;
import com.garneno.hybbase.bean.CartAddBean;
import com.garneno.hybbase.bean.ManufactureActivityBean;
import com.garneno.hybbase.utils.ToastUtils;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.Map;

/**
 * Description: 公共WebActivity
 */
@Route(path = "/huyaobang/web")
public class WebActivity extends BaseActivity {
    private View vBottom;
    protected ImageView refreshButton;
    WJBridgeWebView mWebView;
    protected ProgressBar bar;
    protected TextView titleView;
    protected ImageView back;
    protected ImageView close;
    /**
     * Titles of finished pages, appended in onPageFinish only when non-empty and shorter than 20
     * characters; goBack shows the second-to-last entry and drops the last one.
     */
    protected ArrayList<String> titleList;
    protected String titleTemp;
    private String url;
    /**
     * Pending file-chooser callback; onActivityResult hands it the picked Uri, or null, once and
     * then clears it.
     */
    ValueCallback<Uri> mUploadMessage;
    /**
     * Request code that onActivityResult matches before delivering a result to mUploadMessage.
     */
    int RESULT_CODE = 0;
    /**
     * Zero means the web view is still on its starting page, so back finishes the activity and the
     * close button is hidden.
     */
    protected int firstPageNum = 0;
    private ImageView ivShare;

    @Override
    protected void initData() throws NullPointerException {
        titleList = new ArrayList<>();
        // A missing extra becomes an empty string, so the contains checks in initView and in the
        // share handler never meet null.
        url = (getIntent().getStringExtra("INTENT_PARAM_WEB_URL") == null ? "" : getIntent()
                .getStringExtra("INTENT_PARAM_WEB_URL"));
    }

    @Override
    protected void initView() {
        mWebView = findViewById(R.id.wb_webView);
        titleView = findViewById(R.id.tv_web_title);
        refreshButton = findViewById(R.id.iv_web_refresh);
        ivShare = findViewById(R.id.iv_web_share);
        // Only URLs containing this path swap the refresh button for the share button; other URLs
        // keep the visibility defined in activity_web.
        if (url.contains("templates/activity/receive.html")) {
            ivShare.setVisibility(View.VISIBLE);
            refreshButton.setVisibility(View.GONE);
        }
        close = findViewById(R.id.iv_web_close);
        back = findViewById(R.id.iv_web_back);
        bar = findViewById(R.id.myProgressBar);
        vBottom = findViewById(R.id.v_bottom);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setGeolocationEnabled(true);
        // 使用localStorage则必须打开
        mWebView.getSettings().setDomStorageEnabled(true);
        // 开启database storage API功能
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setAllowContentAccess(true);

        mWebView.getSettings().setLoadsImagesAutomatically(true);

        // initWebView, called right after loadUrl, sets a second client with the same behaviour,
        // which replaces this one.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress 100 hides the bar; any lower value shows it again if hidden and updates
                // it, so the bar reappears for each new load.
                if (newProgress == 100) {
                    bar.setVisibility(View.INVISIBLE);
                } else {
                    if (View.INVISIBLE == bar.getVisibility()) {
                        bar.setVisibility(View.VISIBLE);
                    }
                    bar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                showGeolocationPrompt(origin, callback);
            }

        });
        mWebView.loadUrl(url);


        initWebView();

    }

    /**
     * 返回上一个页面，如果URL地址栏首页（即第一次加载的时候）点击回退，会关闭当前页面
     * 否则跳转到上一次点击的页面
     */
    protected boolean goBack() {
        WebView webView = mWebView;
        // When the web view has no history, false is returned whatever firstPageNum holds, and the
        // caller finishes the activity.
        if (webView != null && webView.canGoBack()) {
            if (firstPageNum == 0) {
                return false;
            } else {
                // Example: after two link clicks firstPageNum is 2 and titleList is [A, B, C]. One
                // back shows B, leaves [A, B], drops the count to 1 and keeps close visible. A
                // second back shows A, reaches 0 and hides close. The next back returns false.
                webView.goBack();
                if (titleList.size() > 1) {
                    titleView.setText(titleList.get(titleList.size() - 2));
                }
                // Guards against removing index -1 when every title was filtered out by the length
                // check in onPageFinish.
                if ((titleList.size() - 1) >= 0) {
                    this.titleList.remove(titleList.size() - 1);
                }
                --firstPageNum;
                if (firstPageNum == 0) {
                    close.setVisibility(View.GONE);
                } else {
                    close.setVisibility(View.VISIBLE);
                }
                // Reinstalls the key, load and chrome handlers after each step back.
                initWebView();
                return true;
            }
        }
        return false;
    }

    @TargetApi(3)
    protected void setUserAgent() {

    }

    /**
     * 刷新webView
     */
    public void refreshWebView() {
        // firstPageNum and titleList are left untouched, so the reloaded page's title is appended
        // again when onPageFinish runs.
        this.mWebView.reload();
        this.setUserAgent();
        this.initWebView();
        registerJsFunctions();
    }

    @Override
    protected void initListener() {
        /**
         * 刷新WebView
         * */
        this.refreshButton.setOnClickListener(v -> {
            refreshWebView();
        });

        // The back button tries web history first through goBack and finishes the activity only
        // when that returns false.
        back.setOnClickListener(v -> {
            if (!goBack()) {
                finish();
            }
        });
        close.setOnClickListener(v -> {
            finish();
        });

        ivShare.setOnClickListener(view -> {
            // The shared link is the URL cut at "&isApp=1", which drops that marker and everything
            // after it; for example, "…receive.html?id=5&isApp=1&x=2" becomes
            // "…receive.html?id=5".
            ShareWindow.getInstance().shareActivity(this, new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {

                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {

                }
            }, url.contains("&isApp=1") ? url.substring(0, url.indexOf("&isApp=1")) : url,
                    vBottom, "畅呼吸爽一夏，点我领取7元现金红包。", "http://admin.example/");
        });
    }

    private void initWebView() {
        // Routes the hardware back key to goBack; returning false leaves the key unconsumed so the
        // activity handles it and closes.
        mWebView.setOnKeyListener((view, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                //优先让 前端H5页面 后退
                //如果 前端H5页面 无法后退则 后退本地界面
                return goBack();
            } else {
                return false;
            }

        });
        mWebView.setLoadProcess(new WJBridgeWebView.LoadProcesss() {
            @Override
            public boolean shouldOverrideUrlLoading(WJWebLoader view, String url) {
                if (url.startsWith("wvjbscheme")) {
                    // Bridge-scheme URLs only hit this empty log call before returning false.
                    Log.e("", "");
                } else if (url.startsWith("alipays:")) {
                    // Any exception from starting the activity, such as no app handling the
                    // alipays: scheme, ends in a toast, and the URL is still reported as handled.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        mWebView.getContext().startActivity(intent);
                    } catch (Exception e) {
                        ToastUtils.showShort("未检测到支付应用");
                    }
                    return true;
                } else if (url.startsWith("tel:")) {
                    // The number is the text after the last colon, e.g. "tel:4001234" gives
                    // "4001234". ACTION_DIAL opens the dialer with it filled in, without placing
                    // the call.
                    String telNum = url.substring(url.lastIndexOf(":") + 1);
                    Uri uri;
                    uri = Uri.parse("tel:" + telNum);
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    try {
                        mWebView.getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        ToastUtils.showShort("未检测到拨号应用");
                    }
                    return true;
                } else if (url.startsWith("http") || url.startsWith("https")) {
                    ++WebActivity.this.firstPageNum;
                    if (firstPageNum > 0) {
                        close.setVisibility(View.VISIBLE);
                    } else {
                        close.setVisibility(View.GONE);
                    }
                    initWebView();
                } else {
                    // Any other scheme is handed to the system; a toast is shown when no activity
                    // can resolve it.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        WebActivity.this.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        ToastUtils.showShort("返回链接格式异常");
                    }
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinish() {

                // Empty titles and titles of 20 or more characters are neither shown nor recorded.
                // The previous title stays on screen, and titleList can end up shorter than the
                // web history.
                if (!TextUtils.isEmpty(mWebView.getTitle()) && mWebView.getTitle().length() < 20) {
                    WebActivity.this.titleView.setText(mWebView.getTitle());
                    WebActivity.this.titleTemp = mWebView.getTitle();
                    WebActivity.this.titleList.add(mWebView.getTitle());
                }
                // Handlers are registered again after every finished page, so each newly loaded
                // page gets them.
                registerJsFunctions();
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    bar.setVisibility(View.INVISIBLE);
                } else {
                    if (View.INVISIBLE == bar.getVisibility()) {
                        bar.setVisibility(View.VISIBLE);
                    }
                    bar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                showGeolocationPrompt(origin, callback);
            }

        });
    }

    /**
     * The dialog cannot be dismissed without a choice, so the callback always gets an answer. The
     * last argument, false, means the decision is not remembered and the origin is asked again
     * next time.
     */
    private void showGeolocationPrompt(String origin, GeolocationPermissions.Callback callback) {
        new AlertDialog.Builder(this)
                .setMessage(origin + " 请求获取您的位置信息")
                .setPositiveButton("允许", (dialog, which) -> callback.invoke(origin, true, false))
                .setNegativeButton("拒绝", (dialog, which) -> callback.invoke(origin, false, false))
                .setCancelable(false)
                .show();
    }

    //在系统调用拍照或者选择本地文件之后，执行这些操作
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        if (requestCode == RESULT_CODE) {
            if (null == mUploadMessage) return;
            // A cancelled result, or one with no intent, delivers null, which still completes the
            // pending callback.
            Uri uri = intent != null && resultCode == Activity.RESULT_OK ? intent.getData() : null;
            mUploadMessage.onReceiveValue(uri);
            mUploadMessage = null;
        }
    }

    @Override
    public Context getViewSelf() {
        return null;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_web;
    }

    /**
     * 注册JsFunctions
     */
    private void registerJsFunctions() {
        // Sends "init" to the page with an empty payload and ignores the reply.
        mWebView.callHandler("init", "", data -> {

        });
        //显示购物车
        mWebView.registerHandler("showShoppingCart", (date, callback) -> {
            Map<String, Object> map = new Gson().fromJson(date, new TypeToken<Map<String, Object>>() {
            }.getType());
            runOnUiThread(() -> {
                // Navigation to the cart route is posted to the UI thread because bridge handlers
                // may run off it.
                ARouter.getInstance().build("/huyaobang/cart").navigation();
            });

        });
        //从原生获取购物车数量
        mWebView.registerHandler("initCartNum", (date, callback) -> {
            Map<String, Object> map = new Gson().fromJson(date, new TypeToken<Map<String, Object>>() {
            }.getType());
            // The cart count is fetched with an empty argument and returned to the page's callback
            // on the UI thread.
            LocalCartUtils.getInstance().getCartNum("", s -> {
                runOnUiThread(() -> {
                    callback.onCallback(s);
                });
            });
        });
        //添加购物车
        mWebView.registerHandler("addToCart", (date, callback) -> {
            Map<String, Object> map = new Gson().fromJson(date, new TypeToken<Map<String, Object>>() {
            }.getType());
            runOnUiThread(() -> {
                // The payload must carry itemId, merchantId and merchantItemId as strings, and
                // cartType and real_store_num as numeric strings for Integer.valueOf; a missing or
                // non-numeric value throws before the add starts. Quantity is fixed at 1.
                LocalCartUtils.getInstance().addCart((String) map.get("itemId"), 1, (String) map.get("merchantId"),
                        (String) map.get("merchantItemId"), "1"
                        , Integer.valueOf((String) map.get("cartType")),
                        Integer.valueOf((String) map.get("real_store_num")), new LocalCartUtils.AddCartCallback<CartAddBean>() {
                            @Override
                            public void success(Response<CartAddBean> addBeanResponse) {
                                // After a successful server add, the count is re-read and pushed
                                // to the page as JSON, e.g. a count of 3 sends {"num":3}.
                                LocalCartUtils.getInstance().getCartNum("", c -> {
                                    mWebView.callHandler("uploadCartNum", "{\"num\":" + c + "}", data -> {
                                    });
                                });
                            }

                            @Override
                            public void failed() {
                            }

                            @Override
                            public void localSuccess() {
                                // The count read after a local-only add is pushed to the page from
                                // the UI thread.
                                LocalCartUtils.getInstance().getCartNum("", c -> {
                                    runOnUiThread(() -> {
                                        // The same JSON as after a server add.
                                        mWebView.callHandler("uploadCartNum", "{\"num\":" + c + "}", data -> {
                                        });
                                    });
                                });
                            }

                            @Override
                            public void localFailed() {
                            }
                        });
            });

        });

        mWebView.registerHandler("showGoodsDetails", (date, callback) -> {
            Map<String, Object> map = new Gson().fromJson(date, new TypeToken<Map<String, Object>>() {
            }.getType());
            runOnUiThread(() -> {
                // Opens the goods detail route, passing merchantItemId from the payload as a
                // string extra.
                ARouter.getInstance().build("/huyaobang/goods/goodsDetail")
                        .withString("merchantItemId", (String) map.get("merchantItemId")).navigation();
            });
        });

        mWebView.registerHandler("availableList", (date, callback) -> {
            // The payload is parsed into ManufactureActivityBean, and its activity id is passed as
            // the coupon id extra. Unlike the other handlers, this one navigates directly from the
            // handler thread without runOnUiThread.
            ManufactureActivityBean map = new Gson().fromJson(date, ManufactureActivityBean.class);
            ARouter.getInstance().build("/huyaobang/main/moreMerchant")
                    .withString("intent_param_coupon_id", map.getActivityId()).navigation();
        });
    }
}
