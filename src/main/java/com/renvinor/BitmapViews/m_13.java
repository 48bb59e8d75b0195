/*
 * Doubles the input bitmap side by side, applies the chosen effect and shows the result as two
 * stacked half-height panes. A crop window slides vertically as the user drags on the large view.
 * The constructor builds the doubled image, keeps it before the effect as OriginalBmp, draws the
 * window at offset 0 and installs a touch listener that moves the offset in 3-pixel steps through
 * flipImage. The offset is stored in currentpos. setDuplicateBitmap uses it to crop a replacement
 * bitmap on a background thread and shows that crop in both panes.
 */
package com.renvinor.BitmapViews;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvinor.effects.Sample;
import com.renvinor.mirror.photo.ImageUtil;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class m_13 extends View implements m_Interface {

	/**
	 * Startheight is the strip's top edge in bitmap pixels, and Requiredval is the y where the
	 * touch went down.
	 */
	int Requiredval = 0, Startheight = 0, Endheight = 0, Showheight = 0,
			value = 1;
	Activity act;
	Bitmap OriginalBmp, Duplicatebmp;
	ImageView img1, img2, giant;
	LinearLayout ll;
	float currentpos;

	public m_13(Activity act, Bitmap bmp, ImageView one,
			ImageView Two, ImageView Three, LinearLayout ll, int SelectedEffect) {
		super(act);
		this.act = act;
		ProgressDialog pd = ImageUtil.ShowProgressDialog(act);
		Duplicatebmp = bmp;
		// Passing the same bitmap twice puts two copies next to each other: a 300×400 input
		// becomes 600×400.
		Duplicatebmp = addBitmap(Duplicatebmp, Duplicatebmp);
		// getOriginalBitmap therefore returns the doubled image without the effect, not the bitmap
		// the constructor received.
		OriginalBmp = Duplicatebmp;
		Duplicatebmp = Sample.apply(SelectedEffect, Duplicatebmp);
		this.ll = ll;
		ll.setOrientation(LinearLayout.VERTICAL);
		Endheight = Duplicatebmp.getHeight();
		Showheight = Endheight / 2;
		img1 = one;
		img2 = Two;
		giant = Three;
		ImageUtil.verticalImageView(one, Two, Three, act);

		flipImage(Startheight);

		giant.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final int action = event.getAction();

				switch (action & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN: {
					// The down point stays fixed during the gesture, so every move event steps the
					// strip 3 pixels in the direction set by which side of it the finger is on.
					Requiredval = (int) event.getY();
					break;
				}
				case MotionEvent.ACTION_MOVE: {
					final int y = (int) event.getY();
					int value = Requiredval - y;
					Log.d("check", "Y:" + event.getY());
					if ((Requiredval - y) > 0) {

						// The strip's top can rise at most to half the height. For a
						// 400-pixel-tall doubled image it stops at 198, because 201 exceeds 200.
						if (Startheight + m_13.this.value * 3 <= Duplicatebmp
								.getHeight() / 2) {
							flipImage(Startheight = Startheight
									+ m_13.this.value * 3);
						}
					} else {
						if ((Requiredval - y) < 0) {
							// Moving below the down point walks the offset back toward 0, and
							// never past it.
							if (Startheight - m_13.this.value * 3 >= 0) {
								flipImage(Startheight = Startheight
										- m_13.this.value * 3);
							}
							Log.d("check", "Smaller Called");
						}
					}

					break;
				}
				}
				return true;
			}
		});
		pd.cancel();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Sizes the large view to span both stacked panes, at twice img1's height.
		giant.getLayoutParams().height = img1.getHeight() * 2;
	}

	void flipImage(float start) {
		currentpos = start;
		// The guard keeps the half-height strip within the bitmap, since createBitmap rejects a
		// rectangle past the bottom edge.
		if (start >= 0
				&& ((Duplicatebmp.getHeight() / 2) + start <= Duplicatebmp
						.getHeight())) {

			// Here img1 receives the crop, and img2 then gets an identity copy of img1's bitmap.
			img1.setImageBitmap(Bitmap.createBitmap(Duplicatebmp, 0, (int) start,
					Duplicatebmp.getWidth(), Duplicatebmp.getHeight() / 2,
					new Matrix(), true));
			img2.setImageBitmap(Bitmap.createBitmap(
					((BitmapDrawable) img1.getDrawable()).getBitmap(), 0, 0,
					Duplicatebmp.getWidth(), Duplicatebmp.getHeight() / 2,
					new Matrix(), true));
			img1.invalidate();
			img2.invalidate();
		}
	}

	// Draws the two bitmaps side by side on a canvas twice the first one's width.
	Bitmap addBitmap(Bitmap first, Bitmap second) {
		Bitmap bm = Bitmap.createBitmap(first.getWidth() * 2, first.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas comboImage = new Canvas(bm);
		comboImage.drawBitmap(first, 0f, 0f, null);
		// The second bitmap starts where the first ends. The canvas takes its height from the
		// first, so anything lower in the second is cut off.
		comboImage.drawBitmap(second, first.getWidth(), 0f, null);
		return bm;
	}

	@Override
	public Bitmap getOriginalBitmap() {
		return OriginalBmp;
	}

	@Override
	public void setDuplicateBitmap(Bitmap bmp) {
		new MyAsynchTask().execute(bmp);
	}

	class MyAsynchTask extends AsyncTask<Bitmap, Void, Bitmap> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = ImageUtil.ShowProgressDialog(act);
		}

		@Override
		protected Bitmap doInBackground(Bitmap... par) {
			// Replaces the processed bitmap, so later drags crop from it starting at the offset
			// flipImage last stored.
			Duplicatebmp = par[0];
			float start = currentpos;
			Bitmap first = Bitmap.createBitmap(Duplicatebmp, 0, (int) start,
					Duplicatebmp.getWidth(), Duplicatebmp.getHeight() / 2,
					new Matrix(), true);
			return first;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			img1.setImageBitmap(result);
			// Both panes are given the same bitmap instance, and the dialog from onPreExecute is
			// closed afterwards.
			img2.setImageBitmap(result);
			img1.invalidate();
			img2.invalidate();
			pd.cancel();
		}

	}
}
