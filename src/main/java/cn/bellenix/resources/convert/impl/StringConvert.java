/*
 * Turns any value into text with String.valueOf, so null becomes "null".
 */
package cn.bellenix.resources.convert.impl;

public class StringConvert {

    public String convert(Object value) {
        return String.valueOf(value);
    }
}
