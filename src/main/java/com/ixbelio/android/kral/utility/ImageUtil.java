/*
 * Decodes image files into bitmaps, either at full size or subsampled by a power of two toward a
 * requested size, and saves a subsampled copy as a new PNG or JPEG file in the default image
 * directory. The public methods print any exception they catch and return null on failure.
 */
package com.ixbelio.android.kral.utility;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixbelio.android.kral.constant.ProjectSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class ImageUtil {

	public static Bitmap getBitmapFromPath(String filePath) {
		File file = new File(filePath);
		Bitmap bitmap = null;
		try (FileInputStream inputStream = new FileInputStream(file)) {
			// Returns null both when the file cannot be opened and when the stream holds no
			// decodable image.
			bitmap = BitmapFactory.decodeStream(inputStream, null, null);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	public static Bitmap getResizedBitmapFromPath(String filePath, int requiredWidth, int requiredHeight) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// Reads only the image bounds into options
			try (FileInputStream inputStream = new FileInputStream(new File(filePath))) {
				BitmapFactory.decodeStream(inputStream, null, options);
			}
			int originalWidth = options.outWidth;
			int originalHeight = options.outHeight;

			int scale = 1;
			// Doubles the sample size while halving once more would keep either side at or above
			// the requested size; for 1000x800 with 200x200 requested, scale goes 1, 2, 4, and the
			// decode yields about 250x200.
			while (originalWidth / scale / 2 >= requiredWidth || originalHeight / scale / 2 >= requiredHeight) {
				scale *= 2;
			}

			// Fresh options clear inJustDecodeBounds so this pass decodes pixels, and a new stream
			// is opened because the bounds pass consumed the first one.
			options = new BitmapFactory.Options();
			options.inSampleSize = scale;
			File file = new File(filePath);
			try (FileInputStream inputStream = new FileInputStream(file)) {
				return BitmapFactory.decodeStream(inputStream, null, options);
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String resizeImageAndGetPath(String path, int requiredWidth, int requiredHeight) {
		String extension = ImageUtil.getFileExtension(path);
		File dir = new File(ProjectSettings.DEFAULT_IMAGE_DIR);
		File destination = new File(dir, "IMG_" + System.currentTimeMillis() + "." + extension);

		FileOutputStream fileOutputStream = null;
		Bitmap resizedBitmap = ImageUtil.getResizedBitmapFromPath(path, requiredWidth, requiredHeight);

		if (!dir.exists()) {
			dir.mkdirs();
		}

		try {
			if (destination.createNewFile()) {
				fileOutputStream = new FileOutputStream(destination);

				// If the decode failed, the bitmap is null and throws here, so the catch below
				// deletes the empty file and returns null.
				if (extension.equalsIgnoreCase("png")) {
					resizedBitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
				} else {
					resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			// Nothing usable was written: the file goes and null tells the caller
			destination.delete();
			return null;
		} finally {
			try {
				if (fileOutputStream != null) {
					fileOutputStream.flush();
					fileOutputStream.close();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}

		return destination.getPath();
	}

	private static String getFileExtension(String absolutePath) {
		return absolutePath.substring(absolutePath.lastIndexOf(".") + 1);
	}
}
