// Stand-in for the NIM SDK (video call and IM, which cannot be had here): the data of one call.
package com.netease.nimlib.avchat;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

import java.util.Map;

public class c implements AVChatData {
    private long chatId;
    private String account;
    private AVChatType type = AVChatType.UNKNOWN;
    private long timeTag;
    private long uid;
    private String extendMessage;
    private String serverAddresses;
    private String pushSound;
    private Map uidMap;
    private boolean online;
    private boolean multi;

    public c() {
    }

    public c(long chatId, String account, AVChatType type) {
        this.chatId = chatId;
        this.account = account;
        this.type = type;
    }

    public c(long chatId, String account, AVChatType type, long timeTag) {
        this(chatId, account, type);
        this.timeTag = timeTag;
    }

    @Override
    public long getChatId() {
        return chatId;
    }

    @Override
    public String getAccount() {
        return account;
    }

    public void a(AVChatType type) {
        this.type = type;
    }

    public void a(long chatId) {
        this.chatId = chatId;
    }

    public void a(String account) {
        this.account = account;
    }

    public void a(boolean online) {
        this.online = online;
    }

    public void a(Map uidMap) {
        this.uidMap = uidMap;
    }

    public void b(long timeTag) {
        this.timeTag = timeTag;
    }

    public void b(boolean multi) {
        this.multi = multi;
    }

    public void b(String serverAddresses) {
        this.serverAddresses = serverAddresses;
    }

    public void c(long uid) {
        this.uid = uid;
    }

    public void c(String extendMessage) {
        this.extendMessage = extendMessage;
    }

    public void e(String pushSound) {
        this.pushSound = pushSound;
    }

    @Override
    public String toString() {
        return "call " + chatId + " with " + account + " (" + type + ")";
    }
}
