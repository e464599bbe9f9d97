/*
 * Callback for a share result: success with three values, failure with a message.
 */
package com.garneno.huyaobang.ui.share;

public interface ShareListener {
    void shareSucc(String fate,String channel,int shareType);
    void shareFail(String msg);
}
