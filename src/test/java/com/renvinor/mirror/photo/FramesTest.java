/*
 * Switches LoadImage's strip to frames with button2. Item n for n from 1 to 15 must put drawable
 * frame_(n-1) on imageView3 over the photo, and item 0 must leave a fully transparent
 * ColorDrawable there.
 */
package com.renvinor.mirror.photo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FramesTest {

	@Test
	public void frameStripLaysEachFrameOverThePhotoAndPositionZeroClearsIt() throws Exception {
		LoadImage a = PhotoInTest.loadImage();
		a.findViewById(R.id.button2).performClick();
		Gallery strip = (Gallery) a.findViewById(R.id.gallery1);
		ImageView over = (ImageView) a.findViewById(R.id.imageView3);
		// Sixteen items: a clearing item at 0 followed by 15 frames.
		assertEquals(16, strip.getAdapter().getCount());
		for (int n = 1; n < 16; n++) {
			strip.performItemClick(null, n, n);
			// getIdentifier returns 0 when no drawable of that name exists, so a missing frame
			// fails the comparison.
			int frame = a.getResources().getIdentifier("frame_" + (n - 1), "drawable", a.getPackageName());
			assertEquals(frame, shadowOf(over.getDrawable()).getCreatedFromResId());
		}
		strip.performItemClick(null, 0, 0);
		// Alpha 0 means the overlay draws nothing; the cast throws if item 0 sets any other
		// drawable type.
		assertEquals(0, ((ColorDrawable) over.getDrawable()).getAlpha());
	}
}
