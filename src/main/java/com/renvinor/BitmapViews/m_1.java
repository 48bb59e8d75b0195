/*
 * Builds a horizontal mirror image: a half-width slice of the effect-applied bitmap goes into
 * img1, and its left-right flip goes into img2. Dragging on the overlay view moves Startwidth and
 * calls flipImage, which stores the offset in currentpos. setDuplicateBitmap later rebuilds both
 * halves at that same offset from a new bitmap on a background thread. The constructor must run
 * first, because it sets the static act that every progress dialog uses.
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

public class m_1 extends View implements m_Interface {

	float Requiredval = 0, Startwidth = 0, EndWidth = 0, ShowWidth = 0,
			currentpos = 0;
	int value = 1;
	Bitmap OriginalBmp, Duplicatebmp;
	LinearLayout ll;
	ImageView img1, img2, giant;
	static Activity act;

	public m_1(Bitmap bmp, Activity a, ImageView one, ImageView Two,
			ImageView Three, LinearLayout ll, int SelectedEffect) {

		super(a);

		OriginalBmp = bmp;
		act = a;
		ProgressDialog pd = ImageUtil.ShowProgressDialog(a);

		Duplicatebmp = Sample.apply(SelectedEffect, bmp);

		EndWidth = Duplicatebmp.getWidth();
		ShowWidth = EndWidth / 2;
		this.ll = ll;
		img1 = one;
		img2 = Two;
		giant = Three;
		ll.setOrientation(LinearLayout.HORIZONTAL);
		ImageUtil.horizontalImageView(one, Two, Three, a);

		flipImage(Startwidth);

		giant.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final int action = event.getAction();

				switch (action & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					// The X of the first touch stays fixed for the whole gesture, and each later
					// move event compares against it rather than against the previous move.
					Requiredval = (int) event.getX();
					break;

				case MotionEvent.ACTION_MOVE:
					float value3 = event.getX();
					Log.d("check", "Y:" + event.getY());

					// While the finger is left of where it went down, the slice steps 3 pixels
					// right per move event, and while it is right of that point, the slice steps
					// left. For example, with an 800-pixel-wide bitmap, Startwidth runs 0, 3, …
					// 399 and stops there, since 402 would pass the 400 limit.
					if (Requiredval - value3 > 0) {

						if (Startwidth + value * 3 <= Duplicatebmp.getWidth() / 2) {

							flipImage(Startwidth = (Startwidth + (value * 3)));

						}
					} else if (Requiredval - value3 < 0) {

						if (Startwidth - value * 3 >= 0) {
							flipImage(Startwidth = (Startwidth - (value * 3)));

						}

						Log.d("check", "Smaller Called");

					}
				}

				return true;
			}
		});

		pd.cancel();

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		giant.getLayoutParams().height = img1.getHeight();
	}

	void flipImage(float start) {

		ProgressDialog pd = ImageUtil.ShowProgressDialog(act);

		currentpos = start;
		// The slice must stay inside the bitmap: start plus half the width (integer division, so
		// 400 for an 801-wide bitmap) may not exceed the full width.
		if (start >= 0 && ((Duplicatebmp.getWidth() / 2) + start) <= Duplicatebmp
				.getWidth()) {
			Bitmap first = Bitmap.createBitmap(Duplicatebmp, (int) start, 0,
					Duplicatebmp.getWidth() / 2, Duplicatebmp.getHeight(),
					new Matrix(), true);
			img1.setImageBitmap(first);
			Matrix matrix = new Matrix();
			matrix.preScale(-1, 1);
			// The slice just set on img1 is read back and flipped with a -1 X scale to make the
			// mirrored half.
			Bitmap dest = Bitmap.createBitmap(
					((BitmapDrawable) img1.getDrawable()).getBitmap(), 0, 0,
					Duplicatebmp.getWidth() / 2, Duplicatebmp.getHeight(),
					matrix, true);
			img2.setImageBitmap(dest);

			img1.invalidate();
			img2.invalidate();
		}
		pd.dismiss();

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
			// The new bitmap is cut at the last offset without flipImage's bounds guard, so it
			// must be wide enough for that offset plus half its width, or createBitmap throws.
			float start = currentpos;
			Bitmap first = Bitmap.createBitmap(Duplicatebmp, (int) start, 0,
					Duplicatebmp.getWidth() / 2, Duplicatebmp.getHeight(),
					new Matrix(), true);
			Matrix matrix = new Matrix();
			matrix.preScale(-1, 1);
			Bitmap second = Bitmap.createBitmap(first, 0, 0,
					Duplicatebmp.getWidth() / 2, Duplicatebmp.getHeight(),
					matrix, true);

			Object[] objArray = new Object[] { first, second };

			return objArray;
		}

		@Override
		protected void onPostExecute(Object[] result) {
			super.onPostExecute(result);

			img1.setImageBitmap((Bitmap) result[0]);
			img2.setImageBitmap((Bitmap) result[1]);

			img1.invalidate();
			img2.invalidate();

			pd.dismiss();

		}

	}
}
