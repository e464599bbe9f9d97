/*
 * Holds one bridge message as five optional string fields and converts it to and from JSON with
 * Gson: toJson writes this object's fields, and toArrayList reads either a single object or an
 * array of them into a list.
 */
package com.garneno.huyaobang.ui.web.webjs;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 桥消息: a call (handlerName, data, callbackId) or the reply to one (responseId, responseData),
 * carried as JSON between the page and the app.
 */
public class WJMessage {
    private String callbackId;
    private String responseId;
    private String responseData;
    private String data;
    private String handlerName;

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public String getResponseData() {
        return responseData;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    /**
     * Gson leaves out null fields by default, so a message without a callback carries no
     * callbackId key.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

    /**
     * One message or a JSON array of them.
     */
    public static List<WJMessage> toArrayList(String json) {
        // Null, empty or whitespace-only input gives a new empty list rather than null, so callers
        // can iterate the result directly.
        if (json == null || json.trim().isEmpty()) {
            return new ArrayList<>();
        }
        // Text whose first non-blank character is an opening brace is read as one object and
        // wrapped in a one-element list; anything else goes to the array parse below.
        if (json.trim().startsWith("{")) {
            List<WJMessage> one = new ArrayList<>();
            one.add(new Gson().fromJson(json, WJMessage.class));
            return one;
        }
        List<WJMessage> list = new Gson().fromJson(json, new TypeToken<List<WJMessage>>() {
        }.getType());
        // Gson returns null for the JSON literal null, which becomes an empty list here.
        return list == null ? new ArrayList<>() : list;
    }
}
