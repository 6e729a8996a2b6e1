/*
 * Null-or-empty string checks; a whitespace-only string counts as non-empty.
 */
package cn.bellenix.resources.utils;

public final class StringUtils {

    public static boolean isEmpty(String value){
        return value == null || value.equals("");
    }

    public static boolean isNotEmpty(String value){
        return !isEmpty(value);
    }
}
