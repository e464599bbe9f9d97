// Stand-in for the NIM SDK (video call and IM, which cannot be had here): the call manager; observers of call notifications are registered with the SDK's event
// dispatcher, which the notification routing hands each event to.
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.avchat.AVChatObserver;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;

public class AVChatManager {
    private static final AVChatManager INSTANCE = new AVChatManager();

    public static AVChatManager getInstance() {
        return INSTANCE;
    }

    public void observeHangUpNotification(Observer<AVChatCommonEvent> observer, boolean register) {
        com.netease.nimlib.j.a_2.a(AVChatObserver.class.getSimpleName() + "/observeHangUpNotification", observer, register);
    }
}
