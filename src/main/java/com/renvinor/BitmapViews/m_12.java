/*
 * Shows an effect-processed bitmap as two stacked half-height panes, with a crop window that
 * slides vertically as the user drags on the large view. The constructor applies the effect, lays
 * the views out vertically, draws the window at offset 0 and installs a touch listener that moves
 * the offset in 3-pixel steps through flipImage. The offset is kept in currentpos. When
 * setDuplicateBitmap supplies a new bitmap, its background task crops that bitmap at the same
 * offset and fills both panes.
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
public class m_12 extends View implements m_Interface  {
	Bitmap OriginalBmp, Duplicatebmp;
	ImageView img1, img2, giant;
	/**
	 * Startheight is the window's top edge in bitmap pixels. Requiredval is the y where the touch
	 * went down, and value times 3 is the step per move event.
	 */
	int Requiredval = 0, Startheight = 0, Endheight = 0, Showheight = 0,
			value = 1;
	Activity act;
	LinearLayout ll;
	float currentpos;
	public m_12(Activity act, Bitmap bmp, ImageView one,
			ImageView Two, ImageView Three, LinearLayout ll, int SelectedEffect) {
		super(act);
		this.act = act;
		this.ll = ll;
		ll.setOrientation(LinearLayout.VERTICAL);
		final ProgressDialog pd = ImageUtil.ShowProgressDialog(act);
		OriginalBmp = bmp;

		Duplicatebmp = Sample.apply(SelectedEffect, bmp);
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
					// Only the down position is stored. Each move event above it pushes the window
					// 3 pixels further down the bitmap, and each move below it pulls the window
					// back up.
					Requiredval = (int) event.getY();
					break;
				}
				case MotionEvent.ACTION_MOVE: {

					final int y = (int) event.getY();
					int value = Requiredval - y;
					Log.d("check", "Y:" + event.getY());
					if ((Requiredval - y) > 0) {

						// For a 600-pixel-tall bitmap, the top edge can reach 0, 3, … 300. The
						// next step, to 303, fails the check against half the height.
						if (Startheight + m_12.this.value * 3 <= Duplicatebmp
								.getHeight() / 2) {
							flipImage(Startheight = Startheight
									+ m_12.this.value * 3);
						}
					} else {
						if ((Requiredval - y) < 0) {
							// The offset never goes below 0 when the finger moves below the down
							// point.
							if (Startheight - m_12.this.value * 3 >= 0) {
								flipImage(Startheight = Startheight
										- m_12.this.value * 3);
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
		// Sets the large view to twice one pane's height, to cover both stacked panes.
		giant.getLayoutParams().height = img1.getHeight() * 2;
	}

	void flipImage(float start) {
		currentpos = start;
		// The guard keeps the half-height strip inside the bitmap, since createBitmap rejects a
		// rectangle past the bottom edge.
		if (start >= 0
				&& ((Duplicatebmp.getHeight() / 2) + start <= Duplicatebmp
						.getHeight())) {

			// In this class the lower view, img2, receives the fresh crop, and img1 is then built
			// from img2's bitmap with an identity matrix, so both panes match.
			img2.setImageBitmap(Bitmap.createBitmap(Duplicatebmp, 0, (int) start,
					Duplicatebmp.getWidth(), Duplicatebmp.getHeight() / 2,
					new Matrix(), true));
			img1.setImageBitmap(Bitmap.createBitmap(
					((BitmapDrawable) img2.getDrawable()).getBitmap(), 0, 0,
					Duplicatebmp.getWidth(), Duplicatebmp.getHeight() / 2,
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
			Duplicatebmp=par[0];
			float start = currentpos;
			// Crops the new bitmap at the offset flipImage last stored. The second bitmap is an
			// identity copy of the first, so each pane gets its own instance.
			Bitmap first = Bitmap.createBitmap(Duplicatebmp, 0, (int) start,
					Duplicatebmp.getWidth(), Duplicatebmp.getHeight() / 2,
					new Matrix(), true);
			Bitmap sec = Bitmap.createBitmap(first, 0, 0, Duplicatebmp.getWidth(),
					Duplicatebmp.getHeight() / 2, new Matrix(), true);
			Object[] obj={first,sec};
			return obj;
		}
		@Override
		protected void onPostExecute(Object[] result) {
			super.onPostExecute(result);
			// The order matches flipImage: result[0] goes to img2, and its copy goes to img1.
			img1.setImageBitmap((Bitmap)result[1]);
			img2.setImageBitmap((Bitmap)result[0]);
			img1.invalidate();
			img2.invalidate();
			// Closes the dialog opened in onPreExecute once both panes are updated.
			pd.dismiss();
		}

	}
}
