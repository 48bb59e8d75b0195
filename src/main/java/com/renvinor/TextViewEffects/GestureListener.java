/*
 * Gesture callbacks that drag a view by rewriting its RelativeLayout margins and briefly show an
 * icon. onDown records the finger's offset from the view's left and top margins, and makes imgv
 * visible. onScroll must follow it, because it places the view at the finger position minus those
 * offsets. onSingleTapUp hides the icon two seconds later. The static X and Y hold the raw
 * position of the last down event across all instances.
 */
package com.renvinor.TextViewEffects;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class GestureListener extends GestureDetector.SimpleOnGestureListener{

	Activity act;
	TextView tv;

	ViewGroup vg;
	ImageView imgv;

	View v;
	static int X;
	static int Y;
	float Requiredval;
	private int _xDelta;
	private int _yDelta;


	private final int REQUEST_CODE = 1;
	public GestureListener(Activity act,TextView tv,ViewGroup vg,ImageView imgv,View v)
	{
		this.act=act;
		this.tv=tv;

		this.vg=vg;

		this.imgv=imgv;

		this.v=v;

	}

	@Override
	public boolean onDown(MotionEvent e) {
		super.onDown(e);
		X=(int) e.getRawX()  ;
		Log.d("check",""+X);
		Y=(int) e.getRawY()  ;
		Log.d("check",""+Y);

		Log.d("check","OnDown");
		// These locals shadow the static X and Y for the rest of onDown; both hold the same raw
		// coordinates.
		final int X = (int) e.getRawX();
		final int Y = (int) e.getRawY();
		RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) v
				.getLayoutParams();
		// Example: a finger at raw x 200 on a view with leftMargin 50 gives a delta of 150, so a
		// later scroll to 260 puts leftMargin at 110.
		_xDelta = X - lParams.leftMargin;
		_yDelta = Y - lParams.topMargin;
		Log.d("check",""+_xDelta+_yDelta);
		imgv.setVisibility(View.VISIBLE);
		// GestureDetector delivers scroll and tap callbacks only after onDown has returned true.
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		Log.d("check","OnScroll");
		super.onScroll(e1, e2, distanceX, distanceY);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v
				.getLayoutParams();
		Log.d("check",""+X);
		layoutParams.leftMargin = (int) e2.getRawX() - _xDelta;
		Log.d("check",""+(X - _xDelta));
		Log.d("check",""+Y);
		layoutParams.topMargin = (int) e2.getRawY() - _yDelta;
		Log.d("check",""+(Y - _yDelta));
		// Negative right and bottom margins give the view room to extend past the parent's right
		// and bottom edges.
		layoutParams.rightMargin = -250;
		layoutParams.bottomMargin = -250;
		Log.d("check","move");
		v.setLayoutParams(layoutParams);

		return true;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		Log.d("check","OnSingleTap");
		// The Handler posts to the calling thread's looper, hiding the icon 2000 ms after the tap.
		new Handler().postDelayed(new Runnable() {
			public void run() {      
				imgv.setVisibility(View.INVISIBLE);
			}
		}, 2000);

		vg.invalidate();

		return true;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		super.onDoubleTap(e);
		Log.d("check","OnDoubleTap");
		return true;
	}

}
