package com.h9c.wukong.utils;

import android.content.Context;
import android.widget.TextView;

import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

public class ValueUtil {

	/**
	 * null, "" and blank strings count as empty.
	 */
	public static boolean isStrEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isStrNotEmpty(String str) {
		return !isStrEmpty(str);
	}

	/**
	 * null, a blank String and an empty Collection or Map count as empty; any other object is not
	 * empty.
	 */
	public static boolean isEmpty(Object obj) {
		if (obj == null) {
			return true;
		}
		if (obj instanceof String) {
			return isStrEmpty((String) obj);
		}
		if (obj instanceof Collection) {
			return ((Collection<?>) obj).isEmpty();
		}
		if (obj instanceof Map) {
			return ((Map<?, ?>) obj).isEmpty();
		}
		return false;
	}

	public static boolean isNotEmpty(Object obj) {
		return !isEmpty(obj);
	}

	/**
	 * True when any of the views holds only blanks.
	 */
	public static boolean isHasEmptyView(TextView... views) {
		for (TextView view : views) {
			// getText() is never null for a TextView, so toString() runs on every view passed.
			if (isStrEmpty(view.getText().toString())) {
				return true;
			}
		}
		return false;
	}

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel for positive values. Example: 13 dp at density
		// 1.5 gives 19.5 + 0.5 = 20.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * MD5 of the params sorted by key as k1=v1&k2=v2..., followed by the user id.
	 */
	public static String sign(Map<String, String> params, String userId) {
		StringBuilder sb = new StringBuilder();
		// TreeMap orders keys by String natural order, so "B" comes before "a"; a null key throws.
		for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
			if (sb.length() > 0) {
				sb.append("&");
			}
			// A null value is appended as "null".
			sb.append(entry.getKey()).append("=").append(entry.getValue());
		}
		// userId is joined with no separator. Example: {b=2, a=1} with user "7" hashes "a=1&b=27".
		sb.append(userId);
		return EncryptUtil.encryptMD5(sb.toString());
	}

	/**
	 * 13800000000 becomes 138****0000; other strings are returned as they are.
	 */
	public static String formatMobile(String mobile) {
		if (mobile == null || mobile.length() != 11) {
			return mobile;
		}
		// substring(7) keeps the last four digits.
		return mobile.substring(0, 3) + "****" + mobile.substring(7);
	}
}
