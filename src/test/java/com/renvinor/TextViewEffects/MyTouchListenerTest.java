/*
 * Robolectric tests of how a caption reacts to touch. A down shows its icon (child 0), a move
 * drags the caption by the finger's offset, and the icon hides two seconds after release. A down
 * on the icon removes the caption, and a second down on the caption within 300 ms starts EditTExt.
 * The scroll path of GestureListener is also driven directly, and the touch helper is shared with
 * EditCaptionTest.
 */
package com.renvinor.TextViewEffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renvinor.mirror.photo.CaptionTest;
import com.renvinor.mirror.photo.LoadImage;
import com.renvinor.mirror.photo.PhotoInTest;
import com.renvinor.mirror.photo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.util.concurrent.TimeUnit;

/** Job 3 (drag and remove a caption) and the 300 ms double-tap window. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = "com.renvinor.TextViewEffects") // its System.currentTimeMillis then follows Robolectric's clock
public class MyTouchListenerTest {

	static void touch(View v, int action, int x, int y) {
		// Down time, event time and meta state are all 0; dispatchTouchEvent routes the event
		// through the view's own touch handling, and recycle returns it to the pool.
		MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	@Test
	public void touchShowsIconDragMovesItIconHidesAfter2sAndRemovesCaption() throws Exception {
		LoadImage li = PhotoInTest.loadImage();
		RelativeLayout caption = CaptionTest.addCaption(li, "Drag me");
		View icon = caption.getChildAt(0);

		touch(caption, MotionEvent.ACTION_DOWN, 100, 100);
		assertEquals(View.VISIBLE, icon.getVisibility());
		// Moving from (100,100) to (130,150) shifts the margins by the same 30 and 50.
		touch(caption, MotionEvent.ACTION_MOVE, 130, 150);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) caption.getLayoutParams();
		assertEquals(30, lp.leftMargin);
		assertEquals(50, lp.topMargin);
		touch(caption, MotionEvent.ACTION_UP, 130, 150);
		// 1900 ms after release the icon is still shown; 100 ms more, 2000 ms in all, hides it.
		ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
		assertEquals(View.VISIBLE, icon.getVisibility());
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertEquals(View.INVISIBLE, icon.getVisibility());

		ViewGroup rltop = (ViewGroup) li.findViewById(R.id.rltop);
		// The dragged caption must be the topmost child of rltop.
		assertEquals(caption, rltop.getChildAt(rltop.getChildCount() - 1));
		touch(caption, MotionEvent.ACTION_DOWN, 130, 150);
		assertEquals(View.VISIBLE, icon.getVisibility());
		// A down on the shown icon detaches the caption from rltop.
		touch(icon, MotionEvent.ACTION_DOWN, 5, 5);
		assertEquals(-1, rltop.indexOfChild(caption));
	}

	@Test
	public void gestureListenerScrollMovesTheCaptionWithTheFinger() throws Exception {
		RelativeLayout caption = CaptionTest.addCaption(PhotoInTest.loadImage(), "Drag me");
		// Nulls for the first two arguments are enough for onDown and onScroll here. Distances of
		// -30 and -50 mean the finger moved 30 right and 50 down, which gives margins of 30 and
		// 50.
		GestureListener drag = new GestureListener(null, null, caption, (ImageView) caption.getChildAt(0), caption);
		MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0);
		drag.onDown(down);
		drag.onScroll(down, MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 130, 150, 0), -30, -50);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) caption.getLayoutParams();
		assertEquals(30, lp.leftMargin);
		assertEquals(50, lp.topMargin);
	}

	@Test
	public void secondDownOpensEditorOnlyWithin300ms() throws Exception {
		LoadImage li = PhotoInTest.loadImage();
		RelativeLayout caption = CaptionTest.addCaption(li, "Tap me");

		touch(caption, MotionEvent.ACTION_DOWN, 10, 10);
		// 301 ms after the first down is outside the window, so the second down starts nothing and
		// becomes the new reference tap.
		ShadowSystemClock.advanceBy(301, TimeUnit.MILLISECONDS);
		touch(caption, MotionEvent.ACTION_DOWN, 10, 10);
		assertNull(shadowOf(li).getNextStartedActivity());
		ShadowSystemClock.advanceBy(300, TimeUnit.MILLISECONDS);
		// Exactly 300 ms after the previous down still counts, so the window includes its end.
		touch(caption, MotionEvent.ACTION_DOWN, 10, 10);
		Intent edit = shadowOf(li).getNextStartedActivity();
		assertEquals(EditTExt.class.getName(), edit.getComponent().getClassName());
		assertEquals("Tap me", edit.getStringExtra("text"));
		// The intent carries the caption's text and the index of its TextView in LoadImage.tx.
		assertEquals(LoadImage.tx.indexOf(caption.getChildAt(1)), edit.getIntExtra("index", -1));
	}
}
