package com.h9c.wukong.core.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class EncodeUtils {

	/**
	 * Static helpers only; blocks creation even through reflection.
	 */
	private EncodeUtils() {
		throw new UnsupportedOperationException("u can't fuck me...");
	}

	/**
	 * 获取编码过的url
	 * 
	 * @param string
	 * @return
	 */
	public static String encodeUTF8(String string) {
		return encode(string, "UTF-8");
	}

	/**
	 * URL-encode with the given encoding.
	 * 
	 * @param data
	 *            the string to encode
	 * @param encoding
	 *            the charset name
	 * @return encoded string if encode success, else return itself
	 */
	public static String encode(String data, String encoding) {
		// With an unsupported charset the input comes back unchanged, so callers can't tell
		// encoded from raw text.
		try {
			data = URLEncoder.encode(data, encoding);
		} catch (UnsupportedEncodingException ignore) {
		}
		return data;
	}

	/**
	 * Decode with encoding type UTF-8.
	 * 
	 * @param data
	 *            the string to decode
	 * @return decode string if decode success, else return itself
	 */
	public static String decodeUTF8(String data) {
		return decode(data, "UTF-8");
	}

	/**
	 * Same fallback as encode: an unsupported charset returns data as given.
	 */
	public static String decode(String data, String encoding) {
		try {
			data = URLDecoder.decode(data, encoding);
		} catch (UnsupportedEncodingException ignore) {
		}
		return data;
	}
}
