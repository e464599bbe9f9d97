package com.garneno.huyaobang.util;

import java.util.Collection;

/**
 * Null and emptiness checks shared by the screens.
 */
public class JavaUtils {

    /**
     * True when every value given is non-null.
     */
    public static boolean isNoNull(Object... values) {
        if (values == null) {
            return false;
        }
        for (Object value : values) {
            if (value == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the collection exists and holds at least one element.
     */
    public static boolean isHasCollectionData(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
