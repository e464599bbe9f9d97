/*
 * Contract for app-side handlers that JavaScript invokes, receiving the data and a callback for
 * the reply.
 */
package com.garneno.huyaobang.ui.web.webjs;

/**
 * APP与js的桥梁-被js调用
 */
public interface WJBridgeHandler {
    void handler(String data, WJCallbacks callback);
}
