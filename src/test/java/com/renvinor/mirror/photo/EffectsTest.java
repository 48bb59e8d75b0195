/*
 * Checks the effect strip on LoadImage, which applies an effect through an AsyncTask. The shown
 * half changes only once the main looper runs the task's result, its mirrored half follows, and
 * the effect survives into later mirror layouts through Modified. Dragging the mirror line to
 * either end and then applying an effect must not throw. SampleAll is checked directly: each of
 * its 31 effects changes the image, no two match except 7 and 29, effect 0 returns its input, and
 * effect 22 raises saturation.
 */
package com.renvinor.mirror.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.Gallery;
import android.widget.ImageView;

import com.renvinor.effects.SampleAll;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectsTest {

	/**
	 * Each RGB channel becomes 255 minus itself, and Color.rgb forces alpha to opaque.
	 */
	static int inverted(int c) {
		return Color.rgb(255 - Color.red(c), 255 - Color.green(c), 255 - Color.blue(c));
	}

	@Test
	public void effectStripChangesTheHalvesAfterTheTaskAndLaterLayoutsKeepIt() throws Exception {
		// With this executor doInBackground runs at once on the calling thread, and only the
		// posted result waits for the main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		LoadImage a = PhotoInTest.loadImage();
		Gallery strip = (Gallery) a.findViewById(R.id.gallery1);
		// Mirror layout 1 is chosen first so that the effect is applied to a split image.
		strip.performItemClick(null, 1, 1);
		Bitmap before = MirrorTest.shown(a, R.id.imageView1);
		// The effect button switches the strip to its 25 effect items.
		a.findViewById(R.id.effect).performClick();
		assertEquals(25, strip.getAdapter().getCount());
		strip.performItemClick(null, 13, 13); // Sample 13: invert
		// Right after the click only the background part has run, so the shown half must still be
		// the old bitmap.
		assertTrue(before.sameAs(MirrorTest.shown(a, R.id.imageView1)));
		// Running the looper delivers the task's result, which replaces the shown halves.
		shadowOf(Looper.getMainLooper()).idle();
		Bitmap after = MirrorTest.shown(a, R.id.imageView1);
		// One pixel near the top-left and one further in must both be exact inverses.
		assertEquals(inverted(before.getPixel(2, 3)), after.getPixel(2, 3));
		assertEquals(inverted(before.getPixel(17, 15)), after.getPixel(17, 15));
		// Layout 1's second half is a horizontal flip of the first, and it must stay so after the
		// effect.
		assertTrue(MirrorTest.maps(after, MirrorTest.shown(a, R.id.imageView2), 'H'));

		// Save switches the strip back to the mirror layouts, as in MirrorTest.
		a.findViewById(R.id.save).performClick();
		strip.performItemClick(null, 3, 3);
		// Layout 3 is rebuilt from Modified, and the inverted pixel shows that the effect was kept
		// there.
		assertEquals(inverted(a.Modified.getPixel(30, 2)), MirrorTest.shown(a, R.id.imageView1).getPixel(30, 2));
	}

	@Test
	public void effectAppliesAfterTheMirrorLineWasDraggedToEitherEnd() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		LoadImage a = PhotoInTest.loadImage();
		Gallery strip = (Gallery) a.findViewById(R.id.gallery1);
		ImageView photo = (ImageView) a.findViewById(R.id.imageView3);
		// Thirteen layouts times two ends. The test passes only if no call throws.
		for (int n = 1; n < 14; n++)
			for (int end : new int[] { 0, 400 }) {
				a.findViewById(R.id.save).performClick();
				strip.performItemClick(null, n, n);
				// MotionEvent.obtain takes down time, event time, action, x, y and meta state.
				photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 200, 0));
				for (int i = 0; i < 200; i++)
					photo.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_MOVE, end, end, 0));
				a.findViewById(R.id.effect).performClick();
				strip.performItemClick(null, 13, 13);
				shadowOf(Looper.getMainLooper()).idle();
			}
	}

	@Test
	public void sampleAllGivesEachOfItsThirtyOneEffects() {
		Bitmap in = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 240; x++)
			for (int y = 0; y < 240; y++)
				in.setPixel(x, y, Color.rgb((x * 37 + y * 11) % 256, (x * y) % 256, x < 120 ? 40 : 220));
		// Index equals the effect number; slot 0 stays unused.
		Bitmap[] out = new Bitmap[32];
		for (int i = 1; i <= 31; i++) {
			out[i] = SampleAll.apply(i, in);
			assertFalse("effect " + i, out[i].sameAs(in));
			for (int j = 1; j < i; j++) // 7 and 29, colour filter and shading, both keep only green
				assertEquals("effects " + j + " and " + i, j == 7 && i == 29, out[i].sameAs(out[j]));
		}
		// Effect 0 must return the very same Bitmap object, not a copy.
		assertTrue(SampleAll.apply(0, in) == in);
		float[] grey = new float[3], vivid = new float[3];
		Color.colorToHSV(in.getPixel(5, 10), grey); // rgb(39, 50, 40)
		Color.colorToHSV(out[22].getPixel(5, 10), vivid);
		// A saturation rise of more than 0.2 on a nearly grey pixel shows effect 22 strengthens
		// colour.
		assertTrue(vivid[1] > grey[1] + 0.2f);
	}
}
