package com.garneno.huyaobang.ui.web.webjs;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.List;

/**
 * WebView with the JS bridge: handlers by name for the page, calls of the page's handlers, and
 * the messages between page and app through WJBridgeProvider and WJBridgeWebViewClient.
 */
public class WJBridgeWebView extends WebView implements WebViewJavascriptBridge, WJWebLoader {

    /**
     * The host's part of page loading: URL routing and page finish.
     */
    public interface LoadProcesss {
        boolean shouldOverrideUrlLoading(WJWebLoader view, String url);

        void onPageFinish();
    }

    private WJBridgeProvider provider;

    public WJBridgeWebView(Context context) {
        super(context);
        init();
    }

    public WJBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WJBridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        provider = new WJBridgeProvider(this);
        setWebViewClient(new WJBridgeWebViewClient(provider, this));
    }

    public void setLoadProcess(LoadProcesss loadProcess) {
        provider.setLoadProcess(loadProcess);
    }

    @Override
    public void send(String data) {
        send(data, null);
    }

    @Override
    public void send(String data, WJCallbacks responseCallback) {
        provider.send(null, data, responseCallback);
    }

    /**
     * Runs a javascript: URL and hands its value to the callback; other URLs just load.
     */
    @Override
    public void loadUrl(String url, WJCallbacks responseCallback) {
        if (url.startsWith("javascript:")) {
            evaluateJavascript(url.substring("javascript:".length()),
                    value -> {
                        if (responseCallback != null) {
                            responseCallback.onCallback(value);
                        }
                    });
        } else {
            loadUrl(url);
        }
    }

    @Override
    public void registerHandler(String handlerName, WJBridgeHandler handler) {
        provider.registerHandler(handlerName, handler);
    }

    @Override
    public void callHandler(String handlerName, String data, WJCallbacks callBack) {
        provider.send(handlerName, data, callBack);
    }

    @Override
    public void setDefaultHandler(WJBridgeHandler handler) {
        provider.setDefaultHandler(handler);
    }

    @Override
    public void setStartupMessages(List<WJMessage> messages) {
        provider.setStartupMessages(messages);
    }
}
