/*
 * Unchecked exception carrying a message, so callers need not declare it.
 */
package org.jeecgframework.core.common.exception;

public class BusinessException extends RuntimeException {
	public BusinessException(String message) {
		super(message);
	}
}
