/*
 * Runs ImageFilters' static effects on bitmaps small enough that every expected pixel can be
 * worked out by hand. A 1x1 pixel covers the point filters, a 3x3 patch covers the 3x3
 * neighbourhood filters at its centre and border, and a 20x20 square covers the rounded corners.
 */
package com.renvinor.effects;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageFiltersTest {

	/**
	 * Every pixel of the w by h ARGB_8888 bitmap is set to the given colour.
	 */
	static Bitmap filled(int w, int h, int color) {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		return b;
	}

	@Test
	public void pointFiltersMapAKnownPixel() {
		Bitmap px = filled(1, 1, Color.rgb(200, 100, 50));
		// Invert takes each channel from 255: 255 - 200 = 55, 255 - 100 = 155, 255 - 50 = 205.
		assertEquals(Color.rgb(55, 155, 205), ImageFilters.applyInvertEffect(px).getPixel(0, 0));
		// 0.299 * 200 + 0.587 * 100 + 0.114 * 50 = 124.2
		assertEquals(Color.rgb(124, 124, 124), ImageFilters.applyGreyscaleEffect(px).getPixel(0, 0));
		// With 255 a channel is kept and with 0 it is cleared, so only red 200 survives. The next
		// line keeps only blue 50.
		assertEquals(Color.rgb(200, 0, 0), ImageFilters.applyColorFilterEffect(px, 255, 0, 0).getPixel(0, 0));
		assertEquals(Color.rgb(0, 0, 50), ImageFilters.applyColorFilterEffect(px, 0, 0, 255).getPixel(0, 0));
		// nearest multiples of 64: 200 -> 192, 100 -> 128, 50 -> 64
		assertEquals(Color.rgb(192, 128, 64), ImageFilters.applyDecreaseColorDepthEffect(px, 64).getPixel(0, 0));
		// White stays 255 per channel, although the nearest multiple of 64 to 255 is 256, so the
		// result is expected to be capped at 255.
		assertEquals(Color.rgb(255, 255, 255), ImageFilters.applyDecreaseColorDepthEffect(filled(1, 1, Color.WHITE), 64).getPixel(0, 0));
	}

	@Test
	public void convolutionWeighsTheNeighboursAndKeepsTheBorder() {
		// A 30 centre surrounded by eight 20s makes each kernel's centre and neighbour weights
		// show up directly in the centre result.
		Bitmap patch = filled(3, 3, Color.rgb(20, 20, 20));
		patch.setPixel(1, 1, Color.rgb(30, 30, 30));
		// (4 * 30 + 12 * 20) / 16 = 22.5
		assertEquals(Color.rgb(22, 22, 22), ImageFilters.applyGaussianBlurEffect(patch).getPixel(1, 1));
		// 9 * 30 - 8 * 20 = 110
		assertEquals(Color.rgb(110, 110, 110), ImageFilters.applyMeanRemovalEffect(patch).getPixel(1, 1));
		// 4 * 30 - 4 * 20 + 127 = 167
		assertEquals(Color.rgb(167, 167, 167), ImageFilters.applyEmbossEffect(patch).getPixel(1, 1));
		// The border pixel keeps its original 20, so the filters are expected to leave edge pixels
		// that lack a full neighbourhood unchanged.
		assertEquals(Color.rgb(20, 20, 20), ImageFilters.applyEmbossEffect(patch).getPixel(0, 1));
	}

	@Test
	public void roundCornersLeaveTheCornerTransparentAndTheMiddleAlone() {
		// Corner radius 5 on a 20x20 red square. Two opposite corners must become fully
		// transparent, while the middle of an edge and the centre stay red.
		Bitmap round = ImageFilters.applyRoundCornerEffect(filled(20, 20, Color.RED), 5);
		assertEquals(Color.TRANSPARENT, round.getPixel(0, 0));
		assertEquals(Color.TRANSPARENT, round.getPixel(19, 19));
		assertEquals(Color.RED, round.getPixel(0, 10));
		assertEquals(Color.RED, round.getPixel(10, 10));
	}
}
