package com.h9c.wukong.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.IOException;

public class FileUtil {

	/**
	 * Saves src to savePath as a JPEG, scaled down by a power of two until neither side exceeds the
	 * longer side of the activity's screen.
	 */
	public static void compressSaveImage(String savePath, File src, Activity activity) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass fills only outWidth and outHeight, so the full image is never held in
		// memory just to measure it.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(src.getPath(), options);
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		int maxSize = Math.max(dm.widthPixels, dm.heightPixels);
		int sampleSize = 1;
		// Doubling keeps the sample size a power of two. Example: a 4000 px side on a 1920 px
		// screen gives 4000/2 = 2000 > 1920, so the size ends at 4, decoding about 1000 px.
		while (Math.max(options.outWidth, options.outHeight) / sampleSize > maxSize) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		Bitmap bitmap = BitmapFactory.decodeFile(src.getPath(), options);
		if (bitmap == null) {
			throw new IOException("cannot decode " + src);
		}
		ImageUtils.saveBitmapToFile(bitmap, savePath);
	}
}
