/*
 * Reads the app's own version name and code from the package manager through the application
 * singleton, giving "" when the lookup fails, and passes dp-to-pixel conversion on to ValueUtil.
 */
package com.h9c.wukong.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.h9c.wukong.app.MainApplication;

public class PhoneUtil {

	public static String getVersionName() {
		PackageInfo info = getPackageInfo();
		return info == null ? "" : info.versionName;
	}

	public static String getVersionCode() {
		PackageInfo info = getPackageInfo();
		// versionCode is an int, so it is turned into text here; this lets both getters share the
		// same empty-string fallback.
		return info == null ? "" : String.valueOf(info.versionCode);
	}

	public static int dip2px(Context context, float dpValue) {
		return ValueUtil.dip2px(context, dpValue);
	}

	private static PackageInfo getPackageInfo() {
		MainApplication app = MainApplication.getInstance();
		try {
			return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}
}
