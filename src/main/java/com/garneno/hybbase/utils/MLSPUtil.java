/*
 * Stores and reads values in one private SharedPreferences file. The typed put or get call is
 * chosen from the runtime type of the value or of the default.
 */
package com.garneno.hybbase.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.garneno.hybbase.ApplicationForModule;

/**
 * @description SharedPreferences工具，按默认值类型读取
 */
public class MLSPUtil {
    private static final String FILE_NAME = "hyb_share_data";

    private static SharedPreferences sp() {
        return ApplicationForModule.appContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 按value类型保存，非基本类型存其字符串
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Other types are saved as text, so a Double 2.5 is stored as "2.5". A null value goes
            // to putString, which SharedPreferences treats as removing the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes asynchronously, so the value can be read at once in this process but may
        // not be on disk yet.
        editor.apply();
    }

    /**
     * 按defaultValue类型读取
     */
    public static Object get(String key, Object defaultValue) {
        SharedPreferences sp = sp();
        // The default must match the stored type: reading a key saved as an Integer with a String
        // default makes SharedPreferences throw ClassCastException.
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // A null default reads the key as a String and returns null when the key is absent.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }
}
