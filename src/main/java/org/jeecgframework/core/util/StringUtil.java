/*
 * True for any non-null string with at least one character, whitespace included.
 */
package org.jeecgframework.core.util;

public class StringUtil {
	public static boolean isNotEmpty(String str) {
		return str != null && !str.isEmpty();
	}
}
