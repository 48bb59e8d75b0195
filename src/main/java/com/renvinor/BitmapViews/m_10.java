/*
 * Builds a vertical mirror image: a half-height slice of the effect-applied bitmap goes into img2,
 * and a 180-degree rotated copy goes into img1 above it, in a vertical layout. Dragging up or down
 * on the overlay view moves Startheight and calls flipImage. flipImage stores the offset in
 * currentpos so that setDuplicateBitmap can rebuild both halves at that offset from a new bitmap
 * on a background thread. The activity is held per instance and is used for the progress dialogs.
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
public class m_10 extends View implements m_Interface {

	int Requiredval = 0, Startheight = 0, Endheight = 0, Showheight = 0;
	float currentpos;
	Activity act;
	LinearLayout ll;
	int value = 1;
	Bitmap OriginalBmp;
	Bitmap Duplicatebmp;
	ImageView img1, img2, giant;

	public m_10(Activity a, Bitmap bmp, ImageView one, ImageView Two,
			ImageView Three, LinearLayout ll, int SelectedEffect) {

		super(a);

		act = a;
		ProgressDialog pd = ImageUtil.ShowProgressDialog(act);

		this.ll = ll;
		ll.setOrientation(LinearLayout.VERTICAL);

		OriginalBmp = bmp;
		Duplicatebmp = bmp;

		Duplicatebmp = Sample.apply(SelectedEffect, Duplicatebmp);

		Endheight = Duplicatebmp.getHeight();
		Showheight = Endheight / 2;

		img1 = one;
		img2 = Two;
		giant = Three;

		ImageUtil.verticalImageView(one, Two, Three, a);

		flipImage(Startheight);

		giant.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final int action = event.getAction();

				switch (action & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					// This records the Y where the gesture began; every later move event compares
					// against this fixed point.
					Requiredval = (int) event.getY();
					break;

				case MotionEvent.ACTION_MOVE:
					int value3 = (int) event.getY();
					Log.d("check", "Y:" + event.getY());

					// A finger above the starting point moves the crop window 3 pixels further
					// down the bitmap per move event, and a finger below it moves the window back
					// up. For example, a 600-pixel-tall bitmap lets Startheight run 0, 3, … 300,
					// since 300 + 3 exceeds 300 but 297 + 3 does not.
					if (Requiredval - value3 > 0) {

						if (Startheight + value * 3 <= Duplicatebmp.getHeight() / 2) {

							flipImage(Startheight = (Startheight + (value * 3)));

						}
					} else if (Requiredval - value3 < 0) {

						if (Startheight - value * 3 >= 0) {
							flipImage(Startheight = (Startheight - (value * 3)));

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

		// The overlay covers both stacked halves, so it is sized to twice the height of one.
		giant.getLayoutParams().height = img1.getHeight() * 2;
	}

	void flipImage(float start) {

		currentpos = start;
		if (start >= 0
				&& ((Duplicatebmp.getHeight() / 2) + start) <= Duplicatebmp
						.getHeight()) {
			Bitmap second = Bitmap.createBitmap(Duplicatebmp, 0, (int) start,
					Duplicatebmp.getWidth(), Duplicatebmp.getHeight() / 2,
					new Matrix(), true);
			img2.setImageBitmap(second);
			Matrix matrix = new Matrix();
			// A 180-degree rotation reverses both axes, so the top half is upside down and also
			// left-right reversed relative to the bottom slice.
			matrix.preRotate(180);
			Bitmap first = Bitmap.createBitmap(((BitmapDrawable) img2
					.getDrawable()).getBitmap(), 0, 0, Duplicatebmp.getWidth(),
					Duplicatebmp.getHeight() / 2, matrix, true);
			img1.setImageBitmap(first);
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
			// Like flipImage but without its bounds guard, so the new bitmap must be tall enough
			// for the stored offset plus half its height, or createBitmap throws.
			Bitmap second = Bitmap.createBitmap(Duplicatebmp, 0, (int) start,
					Duplicatebmp.getWidth(), Duplicatebmp.getHeight() / 2,
					new Matrix(), true);
			Matrix matrix = new Matrix();
			matrix.preRotate(180);
			Bitmap first = Bitmap.createBitmap(second, 0, 0,
					Duplicatebmp.getWidth(), Duplicatebmp.getHeight() / 2,
					matrix, true);

			// The bottom slice comes first and its rotated copy second, which is why onPostExecute
			// gives result[1] to img1 and result[0] to img2.
			Object[] objArray = new Object[] { second, first };

			return objArray;
		}

		@Override
		protected void onPostExecute(Object[] result) {
			super.onPostExecute(result);

			img1.setImageBitmap((Bitmap) result[1]);
			img2.setImageBitmap((Bitmap) result[0]);

			img1.invalidate();
			img2.invalidate();

			pd.dismiss();

		}

	}

}
