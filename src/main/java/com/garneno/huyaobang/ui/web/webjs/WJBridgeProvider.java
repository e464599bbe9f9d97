/*
 * Runs the native side of a web page message bridge. send builds a message, registering a reply
 * callback under a fresh id, and queueMessage either buffers it or sends it as a script call. Page
 * messages arrive through shouldOverrideUrlLoading, and flushMessageQueue either completes a
 * pending reply or runs the named handler with a reply that is queued back. onPageFinished injects
 * the page script, then flushes the buffer and turns buffering off; the buffer swap shares the
 * provider's lock with queueMessage.
 */
package com.garneno.huyaobang.ui.web.webjs;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Dispatches the bridge: page messages arrive as wvjbscheme URLs (caught by WJBridgeWebViewClient),
 * app messages go to the page as script; keeps the handlers and the pending reply callbacks.
 */
public class WJBridgeProvider {
    /** A page sends its queue by navigating to SCHEME + "://" + QUEUE + "/" + encoded JSON array. */
    public static final String SCHEME = "wvjbscheme";
    public static final String QUEUE = "__WVJB_QUEUE_MESSAGE__";
    /**
     * JS_BRIDGE defines this function on the page, and dispatchMessage reaches the page only
     * through it.
     */
    private static final String JS_DISPATCH = "WebViewJavascriptBridge._handleMessageFromJava";
    /** Page side of the bridge, injected on page finish where the page lacks one. */
    private static final String JS_BRIDGE = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var h={},cb={},n=0,f=document.createElement('iframe');f.style.display='none';document.documentElement.appendChild(f);"
            + "function send(m){var g=document.createElement('iframe');g.style.display='none';"
            + "g.src='" + SCHEME + "://" + QUEUE + "/'+encodeURIComponent(JSON.stringify([m]));"
            + "document.documentElement.appendChild(g);setTimeout(function(){if(g.parentNode)g.parentNode.removeChild(g);},0);}"
            + "window.WebViewJavascriptBridge={registerHandler:function(name,fn){h[name]=fn;},"
            + "callHandler:function(name,data,fn){var m={handlerName:name,data:data};if(fn){m.callbackId='js_'+(++n);cb[m.callbackId]=fn;}send(m);},"
            + "_handleMessageFromJava:function(s){var m=JSON.parse(s);if(m.responseId){var c=cb[m.responseId];delete cb[m.responseId];if(c)c(m.responseData);return;}"
            + "var fn=h[m.handlerName];if(fn)fn(m.data,function(r){if(m.callbackId)send({responseId:m.callbackId,responseData:r});});}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();";

    public boolean isGetPtAndPc = false;

    private final WJBridgeWebView loader;
    /**
     * A later registration under the same name replaces the earlier one.
     */
    private final Map<String, WJBridgeHandler> handlers = new HashMap<>();
    // Calls may come from network threads (cart replies): the replies map is concurrent.
    private final Map<String, WJCallbacks> responseCallbacks = new ConcurrentHashMap<>();
    /**
     * Used for messages that name no handler or an unknown one; it answers null.
     */
    private WJBridgeHandler defaultHandler = new WJBridgeHandler() {
        @Override
        public void handler(String data, WJCallbacks callback) {
            callback.onCallback(null);
        }
    };
    /** Messages sent before the page has finished; flushed once it has. */
    private List<WJMessage> startupMessages = new ArrayList<>();
    private WJBridgeWebView.LoadProcesss loadProcess;
    /**
     * Combined with the current time in each callback id, giving ids of the form JAVA_CB_3_
     * followed by the millis.
     */
    private long uniqueId = 0;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public WJBridgeProvider(WJBridgeWebView loader) {
        this.loader = loader;
    }

    public WJWebLoader getLoader() {
        return loader;
    }

    void setLoadProcess(WJBridgeWebView.LoadProcesss loadProcess) {
        this.loadProcess = loadProcess;
    }

    void registerHandler(String handlerName, WJBridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    void setDefaultHandler(WJBridgeHandler handler) {
        this.defaultHandler = handler;
    }

    /**
     * Passing a list turns buffering back on until the next onPageFinished; passing null makes
     * messages go out at once.
     */
    void setStartupMessages(List<WJMessage> messages) {
        this.startupMessages = messages;
    }

    void send(String handlerName, String data, WJCallbacks responseCallback) {
        WJMessage m = new WJMessage();
        m.setHandlerName(handlerName);
        m.setData(data);
        if (responseCallback != null) {
            // Only messages with a reply callback carry an id, so the page answers only those.
            String callbackId = "JAVA_CB_" + (++uniqueId) + "_" + System.currentTimeMillis();
            responseCallbacks.put(callbackId, responseCallback);
            m.setCallbackId(callbackId);
        }
        queueMessage(m);
    }

    /**
     * Synchronized so a message cannot slip in while onPageFinished swaps the buffer for null.
     */
    private synchronized void queueMessage(WJMessage m) {
        if (startupMessages != null) {
            startupMessages.add(m);
        } else {
            dispatchMessage(m);
        }
    }

    /** A message to the page goes out as script on the main thread. */
    private void dispatchMessage(WJMessage m) {
        // The JSON goes inside a single-quoted script string. Backslashes are doubled first so the
        // quote escapes added next are not doubled again, and U+2028 and U+2029 are escaped
        // because they end a line inside a script string literal. For example, it's becomes it\'s.
        String json = m.toJson().replace("\\", "\\\\").replace("'", "\\'")
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
        String script = JS_DISPATCH + "('" + json + "');";
        // The WebView must be driven from the main thread, so calls from other threads are posted
        // there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loader.evaluateJavascript(script, null);
        } else {
            mainHandler.post(() -> loader.evaluateJavascript(script, null));
        }
    }

    public boolean shouldOverrideUrlLoading(WJWebLoader view, String url) {
        // loadProcess is consulted first for every URL, but its answer only counts for other
        // schemes.
        boolean consumed = loadProcess != null && loadProcess.shouldOverrideUrlLoading(view, url);
        // Every URL with this scheme is consumed, even one that is not a queue message, so the
        // WebView never tries to load it.
        if (url != null && url.startsWith(SCHEME + "://")) {
            String rest = url.substring(SCHEME.length() + 3);
            if (rest.startsWith(QUEUE)) {
                rest = rest.substring(QUEUE.length());
                if (rest.startsWith("/")) {
                    rest = rest.substring(1);
                }
                flushMessageQueue(Uri.decode(rest));
            }
            return true;
        }
        return consumed;
    }

    /** Handles the messages of the page: replies to our calls, or calls of our handlers. */
    private void flushMessageQueue(String json) {
        List<WJMessage> list;
        try {
            list = WJMessage.toArrayList(json);
        } catch (RuntimeException e) {
            Log.e("WJBridgeProvider", "bad bridge message: " + json);
            return;
        }
        for (WJMessage m : list) {
            if (m.getResponseId() != null) {
                // Removing the entry makes each reply callback fire at most once; a response whose
                // id is not pending is ignored.
                WJCallbacks callback = responseCallbacks.remove(m.getResponseId());
                if (callback != null) {
                    callback.onCallback(m.getResponseData());
                }
                continue;
            }
            final String callbackId = m.getCallbackId();
            // With a callbackId, the handler's answer is queued back as a response, and it is
            // buffered like any send if the page has not finished loading.
            WJCallbacks reply = callbackId == null ? new SimpleCallbacks() : data -> {
                WJMessage r = new WJMessage();
                r.setResponseId(callbackId);
                r.setResponseData(data);
                queueMessage(r);
            };
            WJBridgeHandler handler = m.getHandlerName() == null ? null : handlers.get(m.getHandlerName());
            if (handler == null) {
                handler = defaultHandler;
            }
            // setDefaultHandler may have stored null, in which case the message is dropped.
            if (handler != null) {
                handler.handler(m.getData(), reply);
            }
        }
    }

    public void onPageFinished() {
        // Sent before the buffered messages so the page has _handleMessageFromJava when they
        // arrive. The script does nothing if the page already has a bridge.
        loader.evaluateJavascript(JS_BRIDGE, null);
        synchronized (this) {
            if (startupMessages != null) {
                List<WJMessage> pending = startupMessages;
                // Null from here on makes queueMessage send directly.
                startupMessages = null;
                for (WJMessage m : pending) {
                    dispatchMessage(m);
                }
            }
        }
        if (loadProcess != null) {
            loadProcess.onPageFinish();
        }
    }
}
