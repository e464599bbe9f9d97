// Stand-in for the NIM SDK (video call and IM, which cannot be had here): the record of one call (kept by d/e).
package com.netease.nimlib.avchat;

import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;

import java.util.List;

public class i {
    AVChatType type;
    List members;
    AVChatRecordState state;
    int duration;
    long time;
    long chatId;
    long connectTime;

    public void a(AVChatType type) {
        this.type = type;
    }

    public void a(List members) {
        this.members = members;
    }

    public void a(AVChatRecordState state) {
        this.state = state;
    }

    public void a(int duration) {
        this.duration = duration;
    }

    public void b(long time) {
        this.time = time;
    }

    public void c(long chatId) {
        this.chatId = chatId;
    }

    /** When the call was connected (0 while it has not been). */
    public long c() {
        return connectTime;
    }

    public void d(long connectTime) {
        this.connectTime = connectTime;
    }

    /** True when the call never connected (missed or rejected). */
    public boolean e() {
        return state != AVChatRecordState.Success;
    }

    public int getDuration() {
        return duration;
    }
}
