/*
 * Holds a server reply split into status, message and raw data, plus a Gson deserializer that
 * fills it through org.json; data keeps whatever JSONObject returns, such as a nested object,
 * array, string or number.
 */
package com.garneno.hybbase.http;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于对数据的包装
 */
public class JsonWrapper {
    public int status;
    public String msg;
    public Object data;

    public static
    class JsonAdapter implements JsonDeserializer<JsonWrapper> {
        @Override
        public JsonWrapper deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            try {
                // getAsJsonObject throws IllegalStateException for a non-object root such as an
                // array, and that is not caught here.
                String str = json.getAsJsonObject().toString();

                final JsonWrapper wrapper = new JsonWrapper();

                final JSONObject jsonObject = new JSONObject(str);

                // A missing key throws JSONException, rethrown as Gson's JsonParseException.
                wrapper.status = jsonObject.getInt("status");
                wrapper.msg = jsonObject.getString("msg");
                wrapper.data = jsonObject.get("data");

                return wrapper;
            } catch (JSONException e) {
                throw new JsonParseException(e);
            }
        }
    }
}
