/*
 * Maps a numeric effect index to one preset call on ImageFilters and returns the filtered bitmap.
 * Each case passes fixed arguments, so one filter can appear several times with different
 * settings, as colour depth 64 and 32 or the three sepia presets do. Cases cover indices 1 to 25.
 * Any other index, including 0, returns the input bitmap itself.
 */
package com.renvinor.effects;

import android.graphics.Bitmap;
import android.graphics.Color;

public class Sample {

	// use the filter index according to its sequence no on horizontal scroll view/
	public static final Bitmap apply(final int funcIndex,
			final Bitmap inBitmap) {

		// Starting from the input means the default branch needs no assignment: for index 0, a
		// negative index or anything above 25, the caller gets back the same object it passed in.
		Bitmap outBitmap = inBitmap;
		switch (funcIndex) {
		case 1:
			outBitmap = ImageFilters.applyBlackFilter(inBitmap);
			break;
		case 2:
			outBitmap = ImageFilters.applyBrightnessEffect(inBitmap, 80);
			break;
		case 3:
			// Cases 3 and 4 share one filter and differ only in the depth argument, 64 versus 32.
			outBitmap = ImageFilters.applyDecreaseColorDepthEffect(inBitmap, 64);
			break;
		case 4:
			outBitmap = ImageFilters.applyDecreaseColorDepthEffect(inBitmap, 32);
			break;
			
		case 5:	
			outBitmap = ImageFilters.applyContrastEffect(inBitmap, 70);
			break;
		case 6:
			outBitmap = ImageFilters.applyEmbossEffect(inBitmap);
			break;
		case 7:
			outBitmap = ImageFilters.applyEngraveEffect(inBitmap);
			break;
		case 8:
			outBitmap = ImageFilters.applyFleaEffect(inBitmap);
			break;
		case 9:
			outBitmap = ImageFilters.applyGaussianBlurEffect(inBitmap);
			break;
		case 10:
			outBitmap = ImageFilters.applyGammaEffect(inBitmap, 1.8, 1.8, 1.8);
			break;
		case 11:
			outBitmap = ImageFilters.applyGreyscaleEffect(inBitmap);
			break;
		case 12:
			outBitmap = ImageFilters.applyHueFilter(inBitmap, 2);
			break;
		case 13:
			outBitmap = ImageFilters.applyInvertEffect(inBitmap);
			break;
		case 14:
			outBitmap = ImageFilters.applyMeanRemovalEffect(inBitmap);
			break;
		case 15:
			outBitmap = ImageFilters.applyRoundCornerEffect(inBitmap, 45);
			break;
		case 16:
			outBitmap = ImageFilters.applySaturationFilter(inBitmap, 1);
			break;
		case 17:
			// Cases 17 to 19 all pass 10 as the first number and differ only in the three trailing
			// doubles, which makes three distinct sepia presets.
			outBitmap = ImageFilters.applySepiaToningEffect(inBitmap, 10, 1.5,
					.6, 0.12);
			break;
		case 18:
			outBitmap = ImageFilters.applySepiaToningEffect(inBitmap, 10, .88,
					2.45, 1.43);
			break;
		case 19:
			outBitmap = ImageFilters.applySepiaToningEffect(inBitmap, 10, 1.2,
					.87, 2.1);
			break;
		case 20:
			outBitmap = ImageFilters.applySmoothEffect(inBitmap, 100);
			break;
		case 21:
			// Cases 21 to 23 reuse the shading filter and change only the Color constant passed
			// in.
			outBitmap = ImageFilters.applyShadingFilter(inBitmap, Color.CYAN);
			break;
		case 22:
			outBitmap = ImageFilters.applyShadingFilter(inBitmap, Color.YELLOW);
			break;
		case 23:
			outBitmap = ImageFilters.applyShadingFilter(inBitmap, Color.GREEN);
			break;
		case 24:
			outBitmap = ImageFilters.applyTintEffect(inBitmap, 100);
			break;
		case 25:
			outBitmap = ImageFilters.applyWaterMarkEffect(inBitmap, "watermark.example", 200, 200, Color.GREEN, 80, 24, false);
			break;
		default:
			
		}
		// Callers cannot assume a new bitmap, because unmatched indices return the very instance
		// that was passed in.
		return outBitmap;
	}
}
