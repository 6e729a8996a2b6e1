/*
 * Splits comma-separated text, returning an empty array for empty input.
 */
package cn.bellenix.resources.utils;

public final class ArrayUtils {
	
	public static String[] toArray(String value) {
		if (StringUtils.isEmpty(value)) {
			return new String[0];
		}
		// For example, "a,b" gives {a, b}.
		return value.split(",");
	}

}
