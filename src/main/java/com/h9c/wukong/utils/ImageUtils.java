package com.h9c.wukong.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

	/**
	 * Writes bitmap as a JPEG to path, creating the folder if needed.
	 */
	public static void saveBitmapToFile(Bitmap bitmap, String path) throws IOException {
		File file = new File(path);
		// getParentFile() is null for a bare file name, so path must contain a folder.
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
		} finally {
			// Closed in finally so the file handle is released even when compress or flush throws.
			out.close();
		}
	}

	/**
	 * As saveBitmapToFile; a failure is only printed.
	 */
	public static void saveBitmapAsFile(String path, Bitmap bitmap) {
		try {
			saveBitmapToFile(bitmap, path);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The rotation the photo's EXIF orientation asks for: 0, 90, 180 or 270.
	 */
	public static int readPictureDegree(String path) {
		try {
			ExifInterface exif = new ExifInterface(path);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				// ORIENTATION_NORMAL, a missing tag and the mirrored orientations all give 0.
				return 0;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * The image in file turned clockwise by degree.
	 */
	public static Bitmap rotateImage(File file, int degree) {
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
		// With degree 0 the decoded bitmap itself is returned, without a copy.
		if (degree == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * Lowers the JPEG quality step by step until the image takes at most 100 KB (or the quality is
	 * down to 10) and returns the decoded result.
	 */
	public static Bitmap compImage(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 100;
		image.compress(Bitmap.CompressFormat.JPEG, options, baos);
		// Integer KB: up to 103423 bytes counts as 100 and passes. Example: 400 KB at quality 100
		// is retried at 90, 80 and so on; at quality 10 the loop stops whatever the size.
		while (baos.size() / 1024 > 100 && options > 10) {
			// Cleared so each attempt measures only its own output.
			baos.reset();
			options -= 10;
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);
		}
		return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()));
	}
}
