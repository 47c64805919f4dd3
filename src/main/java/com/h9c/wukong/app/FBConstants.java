package com.h9c.wukong.app;

import android.os.Environment;

/**
 * Both paths are read once, when the class loads, and sit under the external storage root.
 */
public class FBConstants {
	/**
	 * Compressed photos and the cached welcome image; the same folder PictureGetter takes photos
	 * into.
	 */
	public static final String	SAVEDIR			= Environment.getExternalStorageDirectory().getPath() + "/Wokong/image/cache";
	/** pictures picked from the gallery, before compression */
	public static final String	TEMP_SAVEDIR	= Environment.getExternalStorageDirectory().getPath() + "/Wokong/image/temp";
}
