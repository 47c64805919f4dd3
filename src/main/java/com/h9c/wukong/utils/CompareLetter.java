package com.h9c.wukong.utils;

import java.util.Comparator;

/**
 * Orders the index letters of the insurance company list: "常用" (frequently used) first, then
 * alphabetical.
 */
public class CompareLetter implements Comparator<String> {

	@Override
	public int compare(String lhs, String rhs) {
		// Equal strings, including two "常用", give 0. Other pairs fall through to String.compareTo,
		// which orders by UTF-16 code units.
		if (lhs.equals(rhs)) {
			return 0;
		}
		if ("常用".equals(lhs)) {
			return -1;
		}
		if ("常用".equals(rhs)) {
			return 1;
		}
		return lhs.compareTo(rhs);
	}
}
