/*
 * Same index-to-filter dispatch as Sample, but with 31 cases: three boost presets and three
 * colour-filter presets are inserted. From index 9 on, each case equals Sample's case six lower;
 * for example, SampleAll 9 is Sample 3 and SampleAll 31 is Sample 25. Brightness moves from 2 to
 * 5, and only index 1 keeps its position. An index outside 1 to 31 returns the input bitmap
 * unchanged.
 */
package com.renvinor.effects;

import android.graphics.Bitmap;
import android.graphics.Color;

public class SampleAll {

	// use the filter index according to its sequence no on horizontal scroll view/
	public static final Bitmap apply(final int funcIndex,
			final Bitmap inBitmap) {

		// The default branch relies on this initial value, so any index the switch does not match
		// returns the caller's own bitmap.
		Bitmap outBitmap = inBitmap;
		switch (funcIndex) {
		case 1:
			outBitmap = ImageFilters.applyBlackFilter(inBitmap);
			break;
		  case 2:		
			    // Cases 2 to 4 call the same boost filter; the second argument steps 1, 2, 3 and
			    // the last varies 40, 30, 67.
			    outBitmap = ImageFilters.applyBoostEffect(inBitmap,1,40);
				break;
		  case 3 :
			    outBitmap = ImageFilters.applyBoostEffect(inBitmap,2,30);
				break;
		  case 4 :
			    outBitmap = ImageFilters.applyBoostEffect(inBitmap,3,67);
				break;
		case 5:
			outBitmap = ImageFilters.applyBrightnessEffect(inBitmap, 80);
			break;
		case 6:
			// Cases 6 to 8 each pass 255 for exactly one of the three channel arguments and 0 for
			// the other two.
			outBitmap = ImageFilters.applyColorFilterEffect(inBitmap,255,0,0);
			break;
		case 7:
			outBitmap = ImageFilters.applyColorFilterEffect(inBitmap,0,255,0);
			break;
		case 8:	
			outBitmap = ImageFilters.applyColorFilterEffect(inBitmap,0,0,255);
			break;
		case 9:
			// Here the numbering rejoins Sample's list, offset by six: this is Sample's case 3.
			outBitmap = ImageFilters.applyDecreaseColorDepthEffect(inBitmap, 64);
			break;
		case 10:
			outBitmap = ImageFilters.applyDecreaseColorDepthEffect(inBitmap, 32);
			break;
		case 11:	
			outBitmap = ImageFilters.applyContrastEffect(inBitmap, 70);
			break;
		case 12:
			outBitmap = ImageFilters.applyEmbossEffect(inBitmap);
			break;
		case 13:
			outBitmap = ImageFilters.applyEngraveEffect(inBitmap);
			break;
		case 14:
			outBitmap = ImageFilters.applyFleaEffect(inBitmap);
			break;
		case 15:
			outBitmap = ImageFilters.applyGaussianBlurEffect(inBitmap);
			break;
		case 16:
			outBitmap = ImageFilters.applyGammaEffect(inBitmap, 1.8, 1.8, 1.8);
			break;
		case 17:
			outBitmap = ImageFilters.applyGreyscaleEffect(inBitmap);
			break;
		case 18:
			outBitmap = ImageFilters.applyHueFilter(inBitmap, 2);
			break;
		case 19:
			outBitmap = ImageFilters.applyInvertEffect(inBitmap);
			break;
		case 20:
			outBitmap = ImageFilters.applyMeanRemovalEffect(inBitmap);
			break;
		case 21:
			outBitmap = ImageFilters.applyRoundCornerEffect(inBitmap, 45);
			break;
		case 22:
			outBitmap = ImageFilters.applySaturationFilter(inBitmap, 1);
			break;
		case 23:
			// Cases 23 to 25 are Sample's three sepia presets with identical arguments.
			outBitmap = ImageFilters.applySepiaToningEffect(inBitmap, 10, 1.5,
					.6, 0.12);
			break;
		case 24:
			outBitmap = ImageFilters.applySepiaToningEffect(inBitmap, 10, .88,
					2.45, 1.43);
			break;
		case 25:
			outBitmap = ImageFilters.applySepiaToningEffect(inBitmap, 10, 1.2,
					.87, 2.1);
			break;
		case 26:
			outBitmap = ImageFilters.applySmoothEffect(inBitmap, 100);
			break;
		case 27:
			outBitmap = ImageFilters.applyShadingFilter(inBitmap, Color.CYAN);
			break;
		case 28:
			outBitmap = ImageFilters.applyShadingFilter(inBitmap, Color.YELLOW);
			break;
		case 29:
			outBitmap = ImageFilters.applyShadingFilter(inBitmap, Color.GREEN);
			break;
		case 30:
			outBitmap = ImageFilters.applyTintEffect(inBitmap, 100);
			break;
		case 31:
			outBitmap = ImageFilters.applyWaterMarkEffect(inBitmap, "watermark.example", 200, 200, Color.GREEN, 80, 24, false);
			break;
		default:
			
		}
		// The result may be the input instance itself, so callers must not recycle the input while
		// still using the result.
		return outBitmap;
	}
}
