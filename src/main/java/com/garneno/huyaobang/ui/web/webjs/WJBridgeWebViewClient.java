/*
 * A WebViewClient that exposes a script-callable object on the web view and uses it to collect
 * one-shot results and page metadata. The constructor registers the inner interface object under a
 * fixed JavaScript name so that pages can call back into it. Results arrive with a callback id and
 * go to the matching JavascriptCallback once. URL loading decisions go to the provider first.
 * After each finished page the client clears the page's description and icon, asks the page for
 * them again, then notifies the provider.
 */
package com.garneno.huyaobang.ui.web.webjs;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

public class WJBridgeWebViewClient extends WebViewClient {
    private static final String TAG = "WJBridgeWebViewClient";

    /**
     * Page scripts see the interface object as window.JBInterface; the scripts injected in
     * onPageFinished depend on this exact name.
     */
    private static final String kInterface = "JBInterface";
    /**
     * Log tag for messages that arrive from script callbacks.
     */
    private static final String kTag = "JB";

    // Map来保存返回的值
    private MyJavascriptInterface myInterface = new MyJavascriptInterface();

    private String description;
    private String icon;

    private WJBridgeProvider mProvider = null;

    public interface JavascriptCallback {
        void onReceiveValue(String data);
    }

    private class MyJavascriptInterface {

        /**
         * Pending callbacks keyed by callback id; adding an id that is already present replaces
         * the earlier callback.
         */
        Map<String, JavascriptCallback> map = new HashMap<String, JavascriptCallback>();

        public void addCallback(String callbackId, JavascriptCallback callback) {
            map.put(callbackId, callback);
        }

        @JavascriptInterface
        public void onResultForScript(String callbackId, String data) {
            Log.i(kTag, "onResultForScript: " + data);
            // remove rather than get, so a second result for the same id finds nothing and is
            // dropped.
            JavascriptCallback callback = map.remove(callbackId);
            if (null != callback) {
                callback.onReceiveValue(data);
            }
        }

        /**
         * Called by the script injected in onPageFinished; stores the page's meta description for
         * getDescription().
         */
        @JavascriptInterface
        public void getDescription(String description) {
            WJBridgeWebViewClient.this.description = description;
        }

        @JavascriptInterface
        public void getIcon(String icon) {
            WJBridgeWebViewClient.this.icon = icon;
        }
    }

    public WJBridgeWebViewClient(WJBridgeProvider provider, WJBridgeWebView webView) {
        this.mProvider = provider;
        // Exposes myInterface to page scripts under kInterface; this is the only route by which
        // results and meta values get back into this client.
        webView.addJavascriptInterface(myInterface, kInterface);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The provider decides first, using its loader; its answer is combined with the default
        // decision on the return line.
        boolean consumed = mProvider.shouldOverrideUrlLoading(mProvider.getLoader(), url);
        // When the provider's flag is set, the page's tracker_tp and tracker_tc session values are
        // passed to window.sessionStorageTracker and then blanked.
        if (mProvider.isGetPtAndPc) {
            view.loadUrl("javascript:" +
                    "window.sessionStorageTracker.getTrackerTPAndTC" +
                    "(window.sessionStorage.getItem('tracker_tp'),window" +
                    ".sessionStorage.getItem('tracker_tc'));" +
                    "window.sessionStorage.setItem('tracker_tp','');" +
                    " window.sessionStorage.setItem('tracker_tc','');");
            // Clearing the flag means the tracker script runs only on the first navigation after
            // the provider sets it.
            mProvider.isGetPtAndPc = false;
        }
        // Short-circuits: if the provider consumed the URL, the default handler is not consulted.
        return consumed || super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Old values are cleared so the getters return null until the new page reports back,
        // because the scripts below answer asynchronously.
        description = null;
        icon = null;
        // Reads the content of the first element named description; if the page has no such
        // element, the script fails and the value stays null.
        view.loadUrl("javascript:window.JBInterface.getDescription(document.getElementsByName('description')[0].content);");
        view.loadUrl("javascript:window.JBInterface.getIcon(document.getElementsByName('icon')[0].content);");

        // The provider is notified right after the scripts are issued, possibly before description
        // and icon have arrived.
        mProvider.onPageFinished();
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }
}
