/*
 * Fluent builder for request parameters that stores every value as a String, so put("page", 2)
 * keeps "2" and anything ValueUtil.isEmpty flags becomes "".
 */
package com.h9c.wukong.core;

import com.h9c.wukong.utils.ValueUtil;

import java.util.HashMap;
import java.util.Map;

public class MapParams {
	private Map<String, String>	map;

	public MapParams() {
		map = new HashMap<String, String>();
	}

	public MapParams put(String key, Object value) {
		if (ValueUtil.isEmpty(value)) {
			value = "";
		}
		if (value instanceof Integer) {
			map.put(key, String.valueOf(value));
		} else if (value instanceof String) {
			map.put(key, (String) value);
		} else {
			// Non-empty values of any other type, such as a Long, end here and throw.
			throw new RuntimeException("argument is increct");
		}
		return this;
	}

	public Map<String, String> toMap() {
		return map;
	}
}
