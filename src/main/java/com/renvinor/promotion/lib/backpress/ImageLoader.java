package com.renvinor.promotion.lib.backpress;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.renvinor.promotion.lib.util.Util;

/**
 * Loads remote icons off the UI thread and sets them on the UI thread.
 */
public class ImageLoader {

	/**
	 * The context is not kept.
	 */
	public ImageLoader(Context context) {
	}

	/**
	 * Downloads on a new thread; a failed download leaves the view unchanged.
	 */
	public void DisplayImage(final String url, final Activity activity, final ImageView imageView) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Runs off the UI thread because the download blocks.
				final Bitmap bitmap = Util.downloadBitmapFromURL(url);
				if (bitmap == null)
					return;
				// Views may only be changed on the UI thread, so the bitmap is posted there.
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
