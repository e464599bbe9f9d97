/*
 * Reads a public field of the app module's BuildConfig by name through reflection, and returns the
 * default when the field is absent or not accessible.
 */
package com.garneno.hybbase.utils;

import com.garneno.huyaobang.BuildConfig;

/**
 * @description 读取应用BuildConfig中的字段
 */
public class BuildConfigUtils {

    /**
     * @param fieldName    BuildConfig的字段名，如 DEBUG
     * @param defaultValue 字段不存在或类型不符时的返回值
     */
    @SuppressWarnings("unchecked")
    public static <T> T getBuildConfigValue(String fieldName, T defaultValue) {
        try {
            // get(null) reads a static field; primitive fields come back boxed, so DEBUG arrives
            // as a Boolean.
            return (T) BuildConfig.class.getField(fieldName).get(null);
        } catch (NoSuchFieldException | IllegalAccessException | ClassCastException e) {
            return defaultValue;
        }
    }
}
