// Stand-in for the NIM SDK (video call and IM, which cannot be had here): the name under which call events are dispatched.
package com.netease.nimlib.avchat;

public final class AVChatObserver {
}
