/*
 * Touch listener that lets a user drag a text container and open the text editor with a double
 * tap. On each touch down it records the finger's offset from the view's margins and shows the
 * close icon. A second down within 300 ms of the previous one launches EditTExt with the text,
 * pixel size, color and list position of tv. Move events reposition the view by margins, and
 * lifting the finger hides the icon after two seconds.
 */
package com.renvinor.TextViewEffects;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvinor.mirror.photo.LoadImage;

import java.util.Calendar;

public class MyTouchListener implements  View.OnTouchListener{


	Activity act;
	TextView tv;

	ViewGroup vg;
	ImageView imgv;
	boolean firstTouch;
	float Requiredval;
	long time=0;
	Calendar c;

	OnDoubleTapListenerImp dl;

	private int _xDelta;
	private int _yDelta;
	public MyTouchListener(Activity act,TextView tv,RelativeLayout rl,ImageView imgv) {

		this.act=act;
		this.tv=tv;

		vg=rl;

		this.imgv=imgv;

		c=Calendar.getInstance();

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {


		final int X = (int) event.getRawX();

		final int Y = (int) event.getRawY();
		// Masking removes the pointer index bits, so multi-touch actions compare against the plain
		// action codes.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:

			RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) v
					.getLayoutParams();
			// Example: a down at raw x 300 with leftMargin 120 stores 180, so a move to 340 sets
			// leftMargin to 160.
			_xDelta = X - lParams.leftMargin;
			_yDelta = Y - lParams.topMargin;
			imgv.setVisibility(View.VISIBLE);

			// a second tap within 300 ms opens the text editor
			if(firstTouch && (System.currentTimeMillis()-time)<=300)
			{  
				// These extra keys match the ones EditTExt.onCreate reads; the size is in pixels.
				Intent i=new Intent(act,EditTExt.class);
				i.putExtra("text", tv.getText().toString());
				i.putExtra("size", tv.getTextSize());
				i.putExtra("color", tv.getCurrentTextColor());
				i.putExtra("index",LoadImage.tx.indexOf(tv));
				act.startActivity(i);
				// Clearing the flag makes a third tap start a new pair instead of reopening the
				// editor.
				firstTouch=false;
				break;
			}

			firstTouch=true;
			time=System.currentTimeMillis();
			Log.e("check", " First Tap time  "+time);

			// Returning false passes this down to the view's own onTouchEvent and skips the
			// invalidate below.
			return false;

		case MotionEvent.ACTION_MOVE:

			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v
					.getLayoutParams();
			layoutParams.leftMargin = X - _xDelta;
			layoutParams.topMargin = Y - _yDelta;
			// Negative right and bottom margins let the dragged view reach past the parent's right
			// and bottom edges.
			layoutParams.rightMargin = -250;
			layoutParams.bottomMargin = -250;
			Log.d("check","move");
			v.setLayoutParams(layoutParams);
			break;

		case MotionEvent.ACTION_UP:

			// Runs on the touch thread's looper, hiding the close icon 2000 ms after the finger
			// lifts.
			new Handler().postDelayed(new Runnable() {
				public void run() {      
					imgv.setVisibility(View.INVISIBLE);

				}
			}, 2000);

			break;
			}



		// Redraws the parent so the moved view and the icon's new visibility show up.
		vg.invalidate();
		return true;

	}


}
