package com.renvinor.mirror.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

	/**
	 * Writes the bitmap as a JPEG at the given path.
	 */
	public static void saveBitmapToFile(Bitmap bmp, String path) {
		try {
			FileOutputStream out = new FileOutputStream(path);
			// JPEG keeps no alpha, so transparent pixels lose their transparency. An IOException
			// is only printed.
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Decodes the file sampled down by the largest power of two that keeps both sides at least
	 * reqWidth by reqHeight.
	 */
	public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the size and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int inSampleSize = 1;
		// A 4000x3000 file with 1000x1000 requested gives 2 (2000x1500), since 4 would make the
		// height 750.
		while (options.outWidth / (inSampleSize * 2) >= reqWidth
				&& options.outHeight / (inSampleSize * 2) >= reqHeight) {
			inSampleSize *= 2;
		}
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
}
