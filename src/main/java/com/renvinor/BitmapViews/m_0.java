/*
 * Shows an effect-applied copy of a bitmap in the first of three image views, with no mirroring
 * and no slicing. The constructor sizes the views from the display and puts the processed bitmap
 * in img1. setDuplicateBitmap later swaps in a new bitmap through a background task. The bitmaps
 * and the activity are static fields, so every instance shares them and the latest constructor or
 * task call wins.
 */
package com.renvinor.BitmapViews;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvinor.effects.Sample;
import com.renvinor.mirror.photo.ImageUtil;

public class m_0 extends View implements m_Interface {

	float Requiredval = 0, Startwidth = 0, EndWidth = 0, ShowWidth = 0,
			currentpos = 0;
	int value = 1;
	static Bitmap OriginalBmp, Duplicatebmp;
	LinearLayout ll;
	ImageView img1, img2, giant;
	static Activity act;

	public m_0(Bitmap bmp, Activity a, ImageView one, ImageView Two,
			ImageView Three, LinearLayout ll, int SelectedEffect) {

		super(a);

		OriginalBmp = bmp;
		act = a;
		ProgressDialog pd = ImageUtil.ShowProgressDialog(a);

		Duplicatebmp = Sample.apply(SelectedEffect, bmp);

		EndWidth = ImageUtil.getDisplay(a).getWidth();
		ShowWidth = EndWidth / 2;
		this.ll = ll;
		img1 = one;
		img2 = Two;
		giant = Three;
		ll.setOrientation(LinearLayout.HORIZONTAL);
		Display d = a.getWindowManager().getDefaultDisplay();

		// The first and third views get the full display width and half its height, while the
		// second view is collapsed to zero, so only one image shows.
		one.getLayoutParams().width = d.getWidth();
		Two.getLayoutParams().width = 0;
		Three.getLayoutParams().width = d.getWidth();

		one.getLayoutParams().height = d.getHeight() / 2;
		Two.getLayoutParams().height = 0;
		Three.getLayoutParams().height = d.getHeight() / 2;

		flipImage(Startwidth);

		// Every touch on the overlay view is consumed and nothing else happens, so this view has
		// no drag behavior.
		giant.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				return true;
			}
		});

		pd.cancel();

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		// The overlay view takes img1's measured height here, because that height only becomes
		// known once the window has been laid out.
		giant.getLayoutParams().height = img1.getHeight();
	}

	void flipImage(float start) {

		img1.setImageBitmap(Duplicatebmp);
		img1.invalidate();
	}

	public void setBmpEffect(Bitmap bmp, float start) {
		Log.d("check", "m1");
		Duplicatebmp = bmp;
		flipImage(currentpos);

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

			// Only the field assignment runs off the UI thread; the image view is updated in
			// onPostExecute, which runs on the UI thread.
			Duplicatebmp = par[0];

			return Duplicatebmp;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);

			img1.setImageBitmap(result);

			pd.cancel();

		}

	}

}
