/*
 * Holds screen and bitmap helpers for activities. getDisplay caches the screen width and height in
 * static fields that the two layout methods then read, so it has to run first or those methods set
 * sizes of zero. The other helpers stand alone: one shrinks a bitmap by re-encoding it, one shows
 * a progress dialog, and one renders a view into a new bitmap.
 */
package com.renvinor.mirror.photo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class ImageUtil {

	public ImageUtil() {
		super();

	}

	static Display display;

	static int width;

	static int height;

	public static Display getDisplay(Activity act) {

		display = act.getWindowManager().getDefaultDisplay();

		// Display.getWidth and getHeight give the size in pixels.
		width = display.getWidth();

		height = display.getHeight();

		return display;

	}

	public static Bitmap ScaledBitmap(Bitmap bmp, Context ctx) {

		ByteArrayOutputStream out = new ByteArrayOutputStream();

		Bitmap bmp1 = Bitmap.createScaledBitmap(bmp, bmp.getWidth(),
				bmp.getHeight(), false);

		bmp1.compress(Bitmap.CompressFormat.JPEG, 100, out);

		BitmapFactory.Options opts = new BitmapFactory.Options();

		// Decoding the JPEG bytes with inSampleSize 4 shrinks each side by four, so a 4000x3000
		// bitmap comes back about 1000x750 and uses roughly a sixteenth of the memory.
		opts.inSampleSize = 4;
		
		return BitmapFactory.decodeStream(new ByteArrayInputStream(out
				.toByteArray()), null, opts);

	}

	public static void horizontalImageView(ImageView one, ImageView two,
			ImageView three, Activity act) {

		// On a 1080x1920 screen, one and two each get 540x960 side by side, and three gets
		// 1080x960 below them.
		one.getLayoutParams().width = width / 2;

		two.getLayoutParams().width = width / 2;

		three.getLayoutParams().width = width;

		one.getLayoutParams().height = height / 2;

		two.getLayoutParams().height = height / 2;

		three.getLayoutParams().height = height / 2;

	}

	public static void verticalImageView(ImageView one, ImageView two,
			ImageView three, Activity act) {

		// On a 1080x1920 screen, one and two each get 1080x480 and three gets 1080x960, stacking
		// to the full height.
		one.getLayoutParams().width = width;

		two.getLayoutParams().width = width;

		three.getLayoutParams().width = width;

		one.getLayoutParams().height = height / 4;

		two.getLayoutParams().height = height / 4;

		three.getLayoutParams().height = height / 2;

	}

	public static ProgressDialog ShowProgressDialog(Activity act) {

		ProgressDialog pd = new ProgressDialog(act);

		pd.setMessage("Please Wait.....");

		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

		pd.setIndeterminate(true);

		// The dialog is already showing when it is returned, so the caller must dismiss it.
		pd.show();

		return pd;

	}

	/**
	 * The view must already be laid out, since Bitmap.createBitmap throws on a zero width or
	 * height.
	 */
	public static Bitmap getBitmapFromView(View view) {

		// Define a bitmap with the same size as the view

		Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(),

		view.getHeight(), Bitmap.Config.ARGB_8888);

		// Bind a canvas to it

		Canvas canvas = new Canvas(returnedBitmap);

		// Get the view's background

		Drawable bgDrawable = view.getBackground();

		if (bgDrawable != null)

		// has background drawable, then draw it on the canvas

		{

			bgDrawable.draw(canvas);

		} else

		// does not have background drawable, then draw white background
		// on the canvas

		{

			canvas.drawColor(Color.WHITE);

		}

		// draw the view on the canvas

		view.draw(canvas);

		// return the bitmap

		return returnedBitmap;

	}

}
