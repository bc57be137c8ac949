/*
 * Reads a session attribute of the current request through Spring's thread-bound request context.
 */
package org.jeecgframework.core.util;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class ResourceUtil {
	//登录时存入session的商家公众号ID
	public static String getShangJiaAccountId() {
		// Requires a request bound to the calling thread, and yields null when the attribute was
		// never set.
		return (String) ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest().getSession().getAttribute("shangJiaAccountId");
	}
}
