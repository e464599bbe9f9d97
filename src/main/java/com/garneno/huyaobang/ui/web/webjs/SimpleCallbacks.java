/*
 * A do-nothing WJCallbacks implementation that ignores whatever data it receives.
 */
package com.garneno.huyaobang.ui.web.webjs;

/**
 * 默认的回调处理
 */
public class SimpleCallbacks implements WJCallbacks {
    @Override
    public void onCallback(String data) {
        // no operation
    }
}
