/*
 * Contract for a two-way bridge between app code and page JavaScript. It covers sending messages
 * with or without a reply callback, registering named handlers that scripts can invoke, calling
 * script handlers by name, and queuing startup messages.
 */
package com.garneno.huyaobang.ui.web.webjs;

import java.util.List;

/**
 * Javascript Bridge核心接口
 */
public interface WebViewJavascriptBridge {

    /**
     * 调用 send
     * 无回调的Json消息
     */
    void send(String data);

    /**
     * 调用send
     * 有回调的Json消息
     */
    void send(String data, WJCallbacks responseCallback);

    void loadUrl(String url, WJCallbacks responseCallback);

    void registerHandler(String handlerName, WJBridgeHandler handler);

    void callHandler(String handlerName, String data, WJCallbacks callBack);

    void setDefaultHandler(WJBridgeHandler handler);

    void setStartupMessages(List<WJMessage> messages);

}
