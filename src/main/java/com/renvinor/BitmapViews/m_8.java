/*
 * Builds a strip with the mirrored input at left and the original at right, and applies the chosen
 * effect to it. A half-height band of the strip goes to img1, with a 180-degree rotated copy in
 * img2. Vertical drags on the giant view move the band in 3-pixel steps through flipImage, which
 * also saves the position in currentpos. setDuplicateBitmap recrops a replacement bitmap at that
 * saved position on a background thread. getOriginalBitmap returns the strip before the effect was
 * applied.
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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvinor.effects.Sample;
import com.renvinor.mirror.photo.ImageUtil;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class m_8 extends View implements m_Interface {

	LinearLayout ll;
	// Bitmap for image view to be shown on the canvas
	Bitmap Duplicatebmp;
	// Original Bitmap while changes are applied to the bitmap
	Bitmap OriginalBmp;
	ImageView img1;
	ImageView img2;
	// For saving the position while cropping
	float currentpos;
	// For Saving the position while scrolling
	int Requiredval = 0;
	/**
	 * First row of the visible band, held in the range 0 to half the bitmap height.
	 */
	int Startheight = 0;
	int Endheight = 0;
	int Showheight = 0;
	int value = 1;
	Activity act;
	ImageView giant;

	public m_8(Activity act, Bitmap bmp, ImageView one,
			ImageView Two, ImageView Three, LinearLayout ll, int SelectedEffect) {
		super(act);
		this.act = act;
		ProgressDialog pd = ImageUtil.ShowProgressDialog(act);
		Duplicatebmp = bmp;
		// InvertView copies pixels from Duplicatebmp, which still equals bmp. The mirrored copy is
		// placed first, so it fills the left half.
		Duplicatebmp = addBitmap(InvertView(Duplicatebmp), Duplicatebmp);

		// Reversing the whole strip swaps and unflips both halves, which leaves the mirror on the
		// left and the original on the right.
		Duplicatebmp = InvertView(Duplicatebmp);

		// The pre-effect strip handed out by getOriginalBitmap.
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
				int action = event.getAction();
				switch (action & MotionEvent.ACTION_MASK) {

				case MotionEvent.ACTION_DOWN: {

					// Moves are judged against this press point, not the previous move. Holding
					// above it keeps advancing the band by 3 pixels per event.
					Requiredval = (int) event.getY();

					break;
				}
				case MotionEvent.ACTION_MOVE: {

					int y = (int) event.getY();

					Log.d("check", "Y:" + event.getY());
					if ((Requiredval - y) > 0) {

						// Example: a height of 300 caps the row at 150, so from 147 one step
						// reaches exactly 150 and the next is refused.
						if (Startheight + value * 3 <= (Duplicatebmp.getHeight() / 2)) {

							Startheight = Startheight + (value * 3);
							flipImage(Startheight);

						}
					} else if ((Requiredval - y) < 0) {

						if (Startheight - value * 3 >= 0) {

							Startheight = Startheight - (value * 3);
							flipImage(Startheight);

						}
						Log.d("check", "Smaller Called");
					}

					break;
				}

				}
				// Returning true claims the gesture so ACTION_MOVE events are delivered here.
				return true;
			}
		});

		pd.cancel();

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		ViewGroup.LayoutParams params = giant.getLayoutParams();

		// Sizes the touch area to twice img1's height, the height of two equal half bands.
		params.height = this.img1.getHeight() * 2;
	}

	void flipImage(float StartPos) {
		// Saved even when the range check fails, so a later setDuplicateBitmap uses this value.
		currentpos = StartPos;

		// StartPos may reach height minus height/2. For an even height that equals the touch
		// handler's limit of height/2.
		if ((StartPos >= 0)
				&& (StartPos + (Duplicatebmp.getHeight() / 2) <= Duplicatebmp
						.getHeight())) {

			img1.setImageBitmap(Bitmap.createBitmap(Duplicatebmp, 0,
					(int) StartPos, Duplicatebmp.getWidth(),
					Duplicatebmp.getHeight() / 2, new Matrix(), true));

			Matrix matrix = new Matrix();
			matrix.preRotate(180);

			// Takes the band just set on img1, so the order of the two setImageBitmap calls
			// matters.
			img2.setImageBitmap(Bitmap.createBitmap(
					((BitmapDrawable) img1.getDrawable()).getBitmap(), 0, 0,
					Duplicatebmp.getWidth(), Duplicatebmp.getHeight() / 2,
					matrix, true));

			img1.invalidate();
			img2.invalidate();
		}
	}

	// Mirrors the bitmap horizontally

	Bitmap InvertView(Bitmap bm) {

		Matrix matrix = new Matrix();

		matrix.preScale(-1.0f, 1.0f);

		// The source is the field Duplicatebmp, not bm. Only bm's width and height bound the copy.
		return Bitmap.createBitmap(Duplicatebmp, 0, 0, bm.getWidth(),
				bm.getHeight(), matrix, true);
	}

	// Places the two bitmaps side by side in one bitmap

	Bitmap addBitmap(Bitmap firstImage, Bitmap secondImage) {

		// The result is twice firstImage's width. secondImage's left edge starts where firstImage
		// ends.
		Bitmap result = Bitmap.createBitmap(firstImage.getWidth() * 2,
				firstImage.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas comboImage = new Canvas(result);

		comboImage.drawBitmap(firstImage, 0, 0, null);
		comboImage.drawBitmap(secondImage, firstImage.getWidth(), 0, null);

		return result;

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

			// The replacement becomes the shown bitmap, and its band is cropped at currentpos
			// without bounds checks. If it is too short, createBitmap throws
			// IllegalArgumentException.
			Duplicatebmp = par[0];

			float StartPos = currentpos;

			Bitmap obj1 = Bitmap.createBitmap(Duplicatebmp, 0, (int) StartPos,
					Duplicatebmp.getWidth(), Duplicatebmp.getHeight() / 2,
					new Matrix(), true);

			Matrix matrix1 = new Matrix();
			matrix1.preRotate(180);

			Bitmap mirrorBitmap = Bitmap.createBitmap(obj1, 0, 0,
					Duplicatebmp.getWidth(), Duplicatebmp.getHeight() / 2,
					matrix1, true);

			Object[] obj = { obj1, mirrorBitmap };
			return obj;
		}

		@Override
		protected void onPostExecute(Object[] result) {
			super.onPostExecute(result);
			// On the UI thread the band goes to img1 and the rotated copy to img2, matching
			// flipImage.
			img1.setImageBitmap((Bitmap) result[0]);
			img2.setImageBitmap((Bitmap) result[1]);
			img1.invalidate();
			img2.invalidate();
			pd.dismiss();
		}
	}
}
