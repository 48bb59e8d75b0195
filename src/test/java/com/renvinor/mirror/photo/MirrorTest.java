/*
 * Checks the mirror strip that Save brings up on LoadImage. Each of its 14 items installs an m_n
 * object, m_0 shows Modified unchanged, and m_1 to m_13 show a second half that maps to the first
 * as SECOND_HALF says. A drag on imageView3 moves the mirror line and changes the shown half. The
 * final part pins exact crops of the scaled photo for m_1, m_3 and m_5.
 */
package com.renvinor.mirror.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MirrorTest {

	/**
	 * The cast throws ClassCastException if the view's drawable is not a BitmapDrawable.
	 */
	static Bitmap shown(LoadImage a, int id) {
		return ((BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable()).getBitmap();
	}

	/** How img2 maps to img1 for m_1..m_13: Horizontal flip, Vertical flip, Rotation 180, Same. */
	static final String SECOND_HALF = "HHVVVRRRRRSSS";

	/**
	 * Pixel (x, y) of one is compared with two at the mirrored coordinates: 'H' flips x, 'V' flips
	 * y, 'R' flips both and 'S' flips neither. With width 4 under 'H', column 0 is compared with
	 * column 3. Bitmaps of different sizes never match.
	 */
	static boolean maps(Bitmap one, Bitmap two, char how) {
		int w = one.getWidth(), h = one.getHeight();
		if (two.getWidth() != w || two.getHeight() != h)
			return false;
		for (int x = 0; x < w; x++)
			for (int y = 0; y < h; y++) {
				int tx = how == 'H' || how == 'R' ? w - 1 - x : x, ty = how == 'V' || how == 'R' ? h - 1 - y : y;
				if (one.getPixel(x, y) != two.getPixel(tx, ty))
					return false;
			}
		return true;
	}

	@Test
	public void mirrorStripBuildsEachLayoutWithMirroredHalvesAndDragMovesTheLine() throws Exception {
		LoadImage a = PhotoInTest.loadImage();
		a.findViewById(R.id.save).performClick();
		Gallery strip = (Gallery) a.findViewById(R.id.gallery1);
		ImageView photo = (ImageView) a.findViewById(R.id.imageView3);
		// Fourteen items, m_0 to m_13.
		assertEquals(14, strip.getAdapter().getCount());
		Bitmap src = a.Modified;
		for (int n = 0; n < 14; n++) {
			// The real item view is passed here, unlike the null views used elsewhere.
			strip.performItemClick(strip.getAdapter().getView(n, null, strip), n, n);
			// The class picked for item n must be named m_n.
			assertEquals("m_" + n, a.m.getClass().getSimpleName());
			Bitmap one = shown(a, R.id.imageView1);
			if (n == 0) {
				// m_0 must show the photo as is, so only the halves of m_1 to m_13 are checked
				// below.
				assertTrue(one.sameAs(src));
				continue;
			}
			assertTrue("m_" + n, maps(one, shown(a, R.id.imageView2), SECOND_HALF.charAt(n - 1)));
			photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
			photo.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_MOVE, 50, 50, 0));
			// A drag 50 px left and up must change the first half for every layout.
			assertFalse("m_" + n, one.sameAs(shown(a, R.id.imageView1)));
		}
		// the halves are cut from the scaled photo itself: m_1 its left half, moved 3 px by a drag
		strip.performItemClick(null, 1, 1);
		int w = src.getWidth() / 2, h = src.getHeight();
		// Half the width and the full height, taken from the top-left of Modified.
		assertTrue(shown(a, R.id.imageView1).sameAs(Bitmap.createBitmap(src, 0, 0, w, h)));
		photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		photo.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_MOVE, 50, 50, 0));
		assertTrue(shown(a, R.id.imageView1).sameAs(Bitmap.createBitmap(src, 3, 0, w, h)));
		// m_3 its top half, m_5 the photo beside its mirror image
		strip.performItemClick(null, 3, 3);
		// Full width, top half of the height.
		assertTrue(shown(a, R.id.imageView1).sameAs(Bitmap.createBitmap(src, 0, 0, src.getWidth(), h / 2)));
		strip.performItemClick(null, 5, 5);
		Bitmap wide = shown(a, R.id.imageView1);
		// m_5's picture must equal its own horizontal flip, so the two sides mirror each other.
		assertTrue(maps(wide, wide, 'H'));
		// Its left part, as wide as the photo and over the top half of the rows, must equal the
		// photo's top half pixel for pixel.
		assertTrue(maps(Bitmap.createBitmap(wide, 0, 0, src.getWidth(), h / 2), Bitmap.createBitmap(src, 0, 0, src.getWidth(), h / 2), 'S'));
	}
}
