/*
 * Shows an effect-processed bitmap as two side-by-side half-width panes that mirror each other,
 * with a crop window that slides horizontally as the user drags on the large view. The constructor
 * applies the effect, lays out the views, draws the window at offset 0 and installs a touch
 * listener that moves the offset in 3-pixel steps through flipImage. flipImage keeps the offset in
 * currentpos. setDuplicateBitmap then crops a replacement bitmap at that offset on a background
 * thread and fills both panes the same way.
 */
package com.renvinor.BitmapViews;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvinor.effects.Sample;
import com.renvinor.mirror.photo.ImageUtil;

public class m_2 extends View implements m_Interface  {
	Bitmap OriginalBmp, Duplicatebmp;
	float currentpos;
	Activity act;
	/**
	 * Startwidth is the window's left edge in bitmap pixels. Requiredval is the x where the touch
	 * went down, and value times 3 is the step per move event.
	 */
	int Requiredval = 0, Startwidth = 0, EndWidth = 0, ShowWidth = 0,
			value = 1;
	ImageView img1, img2, giant;
	LinearLayout ll;

	public m_2(Activity act, Bitmap bmp, ImageView one,
			ImageView Two, ImageView Three, LinearLayout ll, int SelectedEffect) {
		super(act);
		OriginalBmp = bmp;
		Duplicatebmp = Sample.apply(SelectedEffect, bmp);
		this.act = act;
		ProgressDialog pd = ImageUtil.ShowProgressDialog(act);
		img1 = one;
		img2 = Two;
		giant = Three;
		this.ll = ll;
		EndWidth = Duplicatebmp.getWidth();
		ShowWidth = EndWidth / 2;
		// The two numbers are concatenated with no separator, so 800 and 400 are logged as 800400.
		Log.d("check", "" + EndWidth + ShowWidth);
		ll.setOrientation(LinearLayout.HORIZONTAL);

		ImageUtil.horizontalImageView(one, Two, Three, act);

		flipImage(Startwidth);

		giant.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final int action = event.getAction();

				switch (action & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN: {
					// The down point is not moved during the gesture. Each move event left of it
					// advances the window 3 pixels, and each move event right of it moves the
					// window back.
					Requiredval = (int) event.getX();
					break;
				}
				case MotionEvent.ACTION_MOVE: {
					final int y = (int) event.getX();
					int value = Requiredval - y;
					if ((Requiredval - y) > 0) {

						// For an 800-pixel-wide bitmap, the left edge stops at 399, since 402
						// would exceed half the width.
						if (Startwidth + m_2.this.value * 3 <= Duplicatebmp
								.getWidth() / 2) {
							flipImage(Startwidth = Startwidth
									+ m_2.this.value
									* 3);
						}
					} else {
						if ((Requiredval - y) < 0) {
							// The offset is lowered only while the result stays at or above 0.
							if (Startwidth - m_2.this.value * 3 >= 0) {
								flipImage(Startwidth = Startwidth
										- m_2.this.value
										* 3);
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
		// Gives the large touch view the same height as one pane.
		giant.getLayoutParams().height = img1.getHeight();
	}

	void flipImage(float start) {
		currentpos = start;
		// The guard keeps the half-width crop inside the bitmap, since createBitmap rejects a
		// rectangle past the right edge.
		if (start >= 0
				&& ((Duplicatebmp.getWidth() / 2) + start <= Duplicatebmp
						.getWidth())) {
			Matrix matrix = new Matrix();
			// A -1 x scale flips the crop left to right. With start 0 and width 800, img1 shows
			// columns 0–399 reversed.
			matrix.preScale(-1, 1);
			img1.setImageBitmap(Bitmap.createBitmap(Duplicatebmp, (int) start,
					0, Duplicatebmp.getWidth() / 2, Duplicatebmp.getHeight(),
					matrix, true));
			// Applying the same flip to img1's already flipped bitmap restores the original order
			// in img2, so the two panes form a mirror pair.
			img2.setImageBitmap(Bitmap.createBitmap(
					((BitmapDrawable) img1.getDrawable()).getBitmap(), 0, 0,
					Duplicatebmp.getWidth() / 2, Duplicatebmp.getHeight(),
					matrix, true));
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
		new MyAsynchTask().execute(bmp);
	}

	class MyAsynchTask extends AsyncTask<Bitmap, Void, Object[]> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = ImageUtil.ShowProgressDialog(act);
		}

		@Override
		protected Object[] doInBackground(Bitmap... par) {
			Duplicatebmp = par[0];
			float start = currentpos;
			Matrix matrix = new Matrix();
			matrix.preScale(-1, 1);
			// Repeats flipImage's two flips on the new bitmap at the stored offset. first is
			// mirrored and second is first flipped back.
			Bitmap first = Bitmap.createBitmap(Duplicatebmp, (int) start, 0,
					Duplicatebmp.getWidth() / 2, Duplicatebmp.getHeight(),
					matrix, true);
			Bitmap second = Bitmap.createBitmap(first, 0, 0,
					Duplicatebmp.getWidth() / 2, Duplicatebmp.getHeight(),
					matrix, true);
			Object[] obj = { first, second };

			return obj;
		}

		@Override
		protected void onPostExecute(Object[] result) {
			super.onPostExecute(result);
			// result[0] goes to img1 and result[1] to img2, matching flipImage. The dialog is
			// dismissed afterwards.
			img1.setImageBitmap((Bitmap) result[0]);
			img2.setImageBitmap((Bitmap) result[1]);
			img1.invalidate();
			img2.invalidate();
			pd.dismiss();
		}

	}
}
