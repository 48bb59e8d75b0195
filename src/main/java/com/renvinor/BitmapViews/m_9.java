/*
 * Applies the chosen effect to the input bitmap and shows a half-width column band of it in img1,
 * with a 180-degree rotated copy in img2. Horizontal drags on the giant view slide the band's left
 * edge in 3-pixel steps through flipImage. flipImage stores that edge in currentpos for the
 * background recrop done by setDuplicateBitmap. OriginalBmp is the input exactly as passed, with
 * no effect or mirroring.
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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvinor.effects.Sample;
import com.renvinor.mirror.photo.ImageUtil;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class m_9 extends View implements m_Interface {

	LinearLayout ll;
	Activity act;

	// Bitmap for image view to be shown on the canvas
	Bitmap OriginalBmp;
	Bitmap Duplicatebmp;
	ImageView img1;
	ImageView img2;
	// For saving the position while cropping
	float currentpos;
	// For Saving the position while scrolling
	int Requiredval = 0;
	/**
	 * Left column of the visible band, kept between 0 and half the bitmap width.
	 */
	int Startwidth = 0;
	int EndWidth = 0;
	int ShowWidth = 0;
	int value = 1;
	ImageView giant;

	public m_9(Activity act, Bitmap bmp, ImageView one,
			ImageView Two, ImageView Three, LinearLayout ll, int SelectedEffect) {
		super(act);

		this.ll = ll;
		this.act = act;
		ll.setOrientation(LinearLayout.HORIZONTAL);
		ProgressDialog pd = ImageUtil.ShowProgressDialog(act);

		OriginalBmp = bmp;
		Duplicatebmp = bmp;
		// Only the displayed copy gets the effect, and OriginalBmp keeps the input.
		Duplicatebmp = Sample.apply(SelectedEffect, Duplicatebmp);

		EndWidth = Duplicatebmp.getWidth();

		ShowWidth = EndWidth / 2;
		// The two numbers are joined with no separator: a width of 800 logs "800400".
		Log.d("check", "" + EndWidth + ShowWidth);
		img1 = one;

		img2 = Two;

		giant = Three;

		ImageUtil.horizontalImageView(one, Two, Three, act);

		flipImage(Startwidth);

		giant.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action & MotionEvent.ACTION_MASK) {

				case MotionEvent.ACTION_DOWN: {

					// X of the press; each move event is compared with it, so the band steps 3
					// pixels per event toward the drag.
					Requiredval = (int) event.getX();

					break;
				}
				case MotionEvent.ACTION_MOVE: {

					int x = (int) event.getX();


					if ((Requiredval - x) > 0) {

						// Example: with width 600 the edge may reach 300. From 297 a step gives
						// 300, and from 300 further steps are refused.
						if (Startwidth + value * 3 <= (Duplicatebmp.getWidth() / 2)) {

							Startwidth = Startwidth + (value * 3);
							flipImage(Startwidth);

						}
					} else if ((Requiredval - x) < 0) {

						if (Startwidth - value * 3 >= 0) {

							Startwidth = Startwidth - (value * 3);
							flipImage(Startwidth);

						}
						Log.d("check", "Smaller Called");
					}

					break;
				}

				}
				// Consuming the event keeps the gesture's moves coming to this listener.
				return true;
			}
		});

		pd.cancel();

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		ViewGroup.LayoutParams params = giant.getLayoutParams();
		// The touch area only needs img1's height, since the two bands of this view do not stack
		// vertically.
		params.height = this.img1.getHeight();
	}

	void flipImage(float StartPos) {
		// Recorded before the check so the background task crops at the same column.
		currentpos = StartPos;

		// Allows StartPos up to width minus width/2. For width 601 the band is 300 columns and
		// StartPos may reach 301.
		if ((StartPos >= 0)
				&& (StartPos + (Duplicatebmp.getWidth() / 2) <= Duplicatebmp
						.getWidth())) {
			img1.setImageBitmap(Bitmap.createBitmap(
					Duplicatebmp,
					(int) StartPos,
					0,
					Duplicatebmp.getWidth() / 2,
					Duplicatebmp.getHeight(),
					new Matrix(), true));

			Matrix matrix = new Matrix();
			matrix.preRotate(180);

			// Copies the band back out of img1, which must already hold it. The 180-degree
			// rotation mirrors the band and turns it upside down.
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
		MyAsynchTask myasynch = new MyAsynchTask();
		myasynch.execute(bmp);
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

			// The replacement is cropped at currentpos without range checks, so it must be at
			// least currentpos plus half its own width wide.
			Duplicatebmp = par[0];

			float StartPos = currentpos;

			Bitmap obj1 = Bitmap.createBitmap(
					Duplicatebmp,
					(int) StartPos,
					0,
					Duplicatebmp.getWidth() / 2,
					Duplicatebmp.getHeight(),
					new Matrix(), true);

			Matrix matrix1 = new Matrix();
			matrix1.preRotate(180);

			Bitmap mirrorBitmap = Bitmap.createBitmap(obj1, 0, 0,
					Duplicatebmp.getWidth() / 2, Duplicatebmp.getHeight(),
					matrix1, true);

			Object[] obj = { obj1, mirrorBitmap };
			return obj;
		}

		@Override
		protected void onPostExecute(Object[] result) {
			super.onPostExecute(result);
			// Runs on the UI thread with the band in img1 and the rotated copy in img2, then
			// closes the dialog.
			img1.setImageBitmap((Bitmap) result[0]);
			img2.setImageBitmap((Bitmap) result[1]);
			img1.invalidate();
			img2.invalidate();
			pd.dismiss();
		}
	}

}
