/*
 * Tests emptiness; a string of spaces or an empty Map still counts as non-empty.
 */
package org.jeecgframework.core.util;

import java.util.Collection;

public class oConvertUtils {
	//null、空串或空集合
	public static boolean isNullOrEmpty(Object object) {
		return object == null || "".equals(object) || object instanceof Collection && ((Collection<?>) object).isEmpty();
	}
}
