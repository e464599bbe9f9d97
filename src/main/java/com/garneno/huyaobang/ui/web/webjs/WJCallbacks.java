/*
 * Single-method callback that receives a string result, used for replies to script calls.
 */
package com.garneno.huyaobang.ui.web.webjs;

/**
 * 回调接口-调用js
 */
public interface WJCallbacks {
    void onCallback(String data);
}
