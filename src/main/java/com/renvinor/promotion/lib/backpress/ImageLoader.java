package com.renvinor.promotion.lib.backpress;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.renvinor.promotion.lib.util.Util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads remote icons off the UI thread and keeps the decoded bitmaps by url, so rows rebuilt by
 * the adapter do not download again.
 */
public class ImageLoader {
	private final Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());

	public ImageLoader(Context context) {
	}

	/**
	 * Shows a cached bitmap at once; otherwise downloads on a new thread and sets the image on the
	 * UI thread. A failed download leaves the view unchanged.
	 */
	public void DisplayImage(final String url, final Activity activity, final ImageView imageView) {
		Bitmap cached = cache.get(url);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				final Bitmap bitmap = Util.downloadBitmapFromURL(url);
				if (bitmap == null)
					return;
				cache.put(url, bitmap);
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						imageView.setImageBitmap(bitmap);
					}
				});
			}
		}).start();
	}
}
