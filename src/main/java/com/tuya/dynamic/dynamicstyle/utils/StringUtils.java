/*
 * Null-or-zero-length checks on strings; whitespace counts as content.
 */
package com.tuya.dynamic.dynamicstyle.utils;

public class StringUtils {

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }
}
