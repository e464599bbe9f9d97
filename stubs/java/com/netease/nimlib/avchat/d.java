// Stand-in for the NIM SDK (video call and IM, which cannot be had here): the call records by channel id.
package com.netease.nimlib.avchat;

import java.util.HashMap;
import java.util.Map;

public class d {
    static final Map<Long, i> records = new HashMap<>();

    public static synchronized i a(long chatId) {
        return records.get(chatId);
    }
}
