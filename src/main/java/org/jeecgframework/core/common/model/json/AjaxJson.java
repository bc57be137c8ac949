/*
 * Lombok-generated accessors hold a success flag, a message and any payload object.
 */
package org.jeecgframework.core.common.model.json;

import lombok.Data;

@Data
public class AjaxJson {
	private boolean success;
	private String msg;
	private Object obj;
}
