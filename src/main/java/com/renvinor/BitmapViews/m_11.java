/*
 * Shows an effect-processed bitmap as two side-by-side half-width panes, with a crop window that
 * slides horizontally as the user drags on the large view. The constructor applies the chosen
 * effect, lays out the three image views, draws the window at offset 0 and installs a touch
 * listener that moves the offset in 3-pixel steps through flipImage. flipImage records the offset
 * in currentpos. setDuplicateBitmap's background task reuses that offset when a new bitmap
 * replaces the processed one, so the window stays where the user left it.
 */
package com.renvinor.BitmapViews;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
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
public class m_11 extends View implements m_Interface  {

	/**
	 * Startwidth is the window's left edge in bitmap pixels. Requiredval holds the x where the
	 * current touch went down, and value times 3 is the step applied per move event.
	 */
	int Requiredval = 0, Startwidth = 0, EndWidth = 0, ShowWidth = 0,
			value = 1;
	float currentpos;
	Activity act;
	Bitmap OriginalBmp, Duplicatebmp;
	ImageView img1, img2, giant;
	LinearLayout ll;

	public m_11(Activity act, Bitmap bmp, ImageView one,
			ImageView Two, ImageView Three, LinearLayout ll, int SelectedEffect) {
		super(act);
		this.act = act;
		this.ll = ll;
		ll.setOrientation(LinearLayout.HORIZONTAL);
		OriginalBmp = bmp;
		Duplicatebmp = bmp;
		// The effect output is the source for every crop, while OriginalBmp keeps the unprocessed
		// input for getOriginalBitmap.
		Duplicatebmp = Sample.apply(SelectedEffect, Duplicatebmp);
		EndWidth = Duplicatebmp.getWidth();
		ShowWidth = EndWidth / 2;
		img1 = one;
		img2 = Two;
		giant = Three;
		final ProgressDialog pd = ImageUtil.ShowProgressDialog(act);
		ImageUtil.horizontalImageView(one, Two, Three, act);

		flipImage(Startwidth);

		giant.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final int action = event.getAction();

				switch (action & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN: {
					// The down position is not updated on later moves. Each move event therefore
					// shifts the window 3 pixels for as long as the finger stays on one side of
					// that point, and crossing back reverses the direction.
					Requiredval = (int) event.getX();
					break;
				}
				case MotionEvent.ACTION_MOVE: {
					final int y = (int) event.getX();
					int value = Requiredval - y;
					if ((Requiredval - y) > 0) {

						// Dragging left raises the offset only while it stays within half the
						// width. For an 800-pixel bitmap the edge climbs 0, 3, … 399, and 402 is
						// refused.
						if (Startwidth + m_11.this.value * 3 <= Duplicatebmp
								.getWidth() / 2) {
							flipImage(Startwidth = Startwidth
									+ m_11.this.value * 3);
						}
					} else {
						if ((Requiredval - y) < 0) {
							// Dragging right lowers the offset only while it stays at or above 0.
							if (Startwidth - m_11.this.value * 3 >= 0) {
								flipImage(Startwidth = Startwidth
										- m_11.this.value * 3);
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
		// Makes the large touch view as tall as one pane, using img1's height at the time focus
		// changes.
		giant.getLayoutParams().height = img1.getHeight();
	}

	void flipImage(float start) {
		currentpos = start;
		// The guard keeps the half-width crop inside the bitmap, because createBitmap rejects a
		// rectangle that runs past the source's right edge.
		if (start >= 0
				&& ((Duplicatebmp.getWidth() / 2) + start <= Duplicatebmp
						.getWidth())) {

			img1.setImageBitmap(Bitmap.createBitmap(Duplicatebmp, (int) start,
					0, Duplicatebmp.getWidth() / 2, Duplicatebmp.getHeight(),
					new Matrix(), true));
			// The second pane copies the bitmap just set on the first, using an identity matrix,
			// so both panes show the same window.
			img2.setImageBitmap(Bitmap.createBitmap(
					((BitmapDrawable) img1.getDrawable()).getBitmap(), 0, 0,
					Duplicatebmp.getWidth() / 2, Duplicatebmp.getHeight(),
					new Matrix(), true));
			img1.invalidate();
			img2.invalidate();

		}

	}

	@Override
	public Bitmap getOriginalBitmap() {
		return OriginalBmp;
	}

	@Override
	public void setDuplicateBitmap(Bitmap bmp) {
		// The crop runs off the UI thread. A dialog is shown before it starts and dismissed once
		// both panes receive the result.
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
			// Replacing the processed bitmap means later drags crop from the new one, starting at
			// the offset the last flipImage stored.
			Duplicatebmp=par[0];
			float start = currentpos;
			Bitmap first = Bitmap.createBitmap(Duplicatebmp, (int) start,
					0, Duplicatebmp.getWidth() / 2, Duplicatebmp.getHeight(),
					new Matrix(), true);
			return first;
		}
		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			img1.setImageBitmap(result);
			img2.setImageBitmap(result);
			img1.invalidate();
			img2.invalidate();
			pd.dismiss();
		}

	}
}
