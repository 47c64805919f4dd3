package com.h9c.wukong.app;

public class Global {
	/**
	 * A new file name for each call (the time in milliseconds), used for local image files and as
	 * the upload's file name.
	 */
	public static String getImageUploadName() {
		// Two calls in the same millisecond return the same name.
		return System.currentTimeMillis() + ".jpg";
	}
}
