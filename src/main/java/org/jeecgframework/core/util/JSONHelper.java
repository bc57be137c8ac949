/*
 * Parses JSON text into an instance of the given class with one shared mapper, which skips
 * properties the class lacks instead of failing.
 */
package org.jeecgframework.core.util;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

public class JSONHelper {
	private static final ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	public static <T> T fromJsonToObject(String json, Class<T> valueType) throws Exception {
		return mapper.readValue(json, valueType);
	}
}
