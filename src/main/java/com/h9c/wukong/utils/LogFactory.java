/*
 * Wraps Android error and info logging behind one static flag, isDebug, which every call checks
 * before writing.
 */
package com.h9c.wukong.utils;

import android.util.Log;

public class LogFactory {
	/** false silences all logging */
	public static boolean	isDebug	= true;

	public static void e(String tag, String msg) {
		if (isDebug) {
			Log.e(tag, msg);
		}
	}

	public static void i(String tag, String msg) {
		if (isDebug) {
			Log.i(tag, msg);
		}
	}
}
