/*
 * Implements GestureDetector's double-tap callbacks, logging a double tap and reporting it as
 * handled. The follow-up events within a double tap and confirmed single taps are reported as
 * unhandled. The constructor only stores the given references.
 */
package com.renvinor.TextViewEffects;

import android.app.Activity;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class OnDoubleTapListenerImp implements GestureDetector.OnDoubleTapListener {

	Activity act;
	TextView tv;

	ViewGroup vg;
	ImageView imgv;


	View v;

	float Requiredval;
	private int _xDelta;
	private int _yDelta;
	
	public OnDoubleTapListenerImp(Activity act,TextView tv,ViewGroup vg,ImageView imgv,View v) {

		this.act=act;
		this.tv=tv;

		this.vg=vg;

		this.imgv=imgv;

		this.v=v;

	}


	@Override
	public boolean onDoubleTap(MotionEvent e) {
		Log.d("check","OnDoubleTap");
		return true;
	}

	/**
	 * Receives the down, move and up events that occur inside a double tap.
	 */
	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		return false;
	}



}
