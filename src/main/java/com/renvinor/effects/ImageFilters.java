package com.renvinor.effects;

import java.util.Random;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Bitmap effects used by the effect strip (see Sample and SampleAll). Every method returns a new
 * ARGB_8888 bitmap of the input's size and leaves the input untouched.
 */
public class ImageFilters {

	private static final Random random = new Random();

	// Maps one ARGB colour to another.
	private interface PixelOp {
		int apply(int color);
	}

	private static int clamp(double value) {
		// The cast truncates after clamping, so 254.9 becomes 254. Values below 0 or above 255 are
		// pinned to that range.
		return (int) Math.max(0, Math.min(255, value));
	}

	private static int[] pixelsOf(Bitmap src) {
		int width = src.getWidth(), height = src.getHeight();
		// One int per pixel in row-major order, with stride equal to width.
		int[] pixels = new int[width * height];
		src.getPixels(pixels, 0, width, 0, 0, width, height);
		return pixels;
	}

	private static Bitmap newBitmap(Bitmap src, int[] pixels) {
		int width = src.getWidth(), height = src.getHeight();
		// Always ARGB_8888, whatever the source config, so the alpha held in the int pixels
		// survives.
		Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		out.setPixels(pixels, 0, width, 0, 0, width, height);
		return out;
	}

	// Applies op to every pixel of a copy of src.
	private static Bitmap map(Bitmap src, PixelOp op) {
		int[] pixels = pixelsOf(src);
		for (int i = 0; i < pixels.length; i++) {
			pixels[i] = op.apply(pixels[i]);
		}
		return newBitmap(src, pixels);
	}

	// Maps each channel through its 256-entry table.
	private static Bitmap mapChannels(Bitmap src, int[] red, int[] green, int[] blue) {
		// Every table needs 256 entries, because channel values 0..255 index them directly.
		return map(src, c -> Color.argb(Color.alpha(c), red[Color.red(c)], green[Color.green(c)],
				blue[Color.blue(c)]));
	}

	// 3x3 convolution; each channel is sum(matrix * neighbours) / factor + offset. Edge pixels are
	// copied unchanged and alpha is kept from the centre pixel.
	private static Bitmap convolve(Bitmap src, double[][] matrix, double factor, double offset) {
		int width = src.getWidth(), height = src.getHeight();
		int[] in = pixelsOf(src);
		// Cloned so the border keeps the source pixels and every sum reads unfiltered input, not
		// already changed neighbours.
		int[] out = in.clone();
		// A bitmap narrower or shorter than 3 pixels skips the loop and comes back unchanged.
		for (int y = 1; y < height - 1; y++) {
			for (int x = 1; x < width - 1; x++) {
				double r = 0, g = 0, b = 0;
				for (int j = 0; j < 3; j++) {
					for (int i = 0; i < 3; i++) {
						int c = in[(y + j - 1) * width + (x + i - 1)];
						r += Color.red(c) * matrix[j][i];
						g += Color.green(c) * matrix[j][i];
						b += Color.blue(c) * matrix[j][i];
					}
				}
				out[y * width + x] = Color.argb(Color.alpha(in[y * width + x]),
						clamp(r / factor + offset), clamp(g / factor + offset),
						clamp(b / factor + offset));
			}
		}
		return newBitmap(src, out);
	}

	// A pixel turns black when its brightness is under a random threshold.
	public static Bitmap applyBlackFilter(Bitmap src) {
		return map(src, c -> {
			int brightness = (Color.red(c) + Color.green(c) + Color.blue(c)) / 3;
			// A new threshold is drawn for each pixel, so results differ on every call. White
			// (brightness 255) never turns black, since nextInt(256) is at most 255.
			return brightness < random.nextInt(256) ? Color.argb(Color.alpha(c), 0, 0, 0) : c;
		});
	}

	// type 1, 2 or 3 boosts red, green or blue by percent.
	public static Bitmap applyBoostEffect(Bitmap src, int type, int percent) {
		// percent 50 gives factor 1.5, so red 200 becomes 255 after clamping. Any other type value
		// leaves the colours unchanged.
		final double factor = 1 + percent / 100.0;
		return map(src, c -> {
			int r = Color.red(c), g = Color.green(c), b = Color.blue(c);
			if (type == 1) {
				r = clamp(r * factor);
			} else if (type == 2) {
				g = clamp(g * factor);
			} else if (type == 3) {
				b = clamp(b * factor);
			}
			return Color.argb(Color.alpha(c), r, g, b);
		});
	}

	public static Bitmap applyBrightnessEffect(Bitmap src, int value) {
		return map(src, c -> Color.argb(Color.alpha(c), clamp(Color.red(c) + value),
				clamp(Color.green(c) + value), clamp(Color.blue(c) + value)));
	}

	// Each channel is scaled by its argument / 255.
	public static Bitmap applyColorFilterEffect(Bitmap src, int red, int green, int blue) {
		return map(src, c -> Color.argb(Color.alpha(c), clamp(Color.red(c) * red / 255.0),
				clamp(Color.green(c) * green / 255.0), clamp(Color.blue(c) * blue / 255.0)));
	}

	public static Bitmap applyContrastEffect(Bitmap src, int value) {
		// value 0 gives contrast 1. value -100 gives 0, which maps every level to 127.
		final double contrast = Math.pow((100 + value) / 100.0, 2);
		int[] table = new int[256];
		for (int i = 0; i < 256; i++) {
			table[i] = clamp(((i / 255.0 - 0.5) * contrast + 0.5) * 255);
		}
		return mapChannels(src, table, table, table);
	}

	// Each channel is rounded to the nearest multiple of bitOffset.
	public static Bitmap applyDecreaseColorDepthEffect(Bitmap src, int bitOffset) {
		int[] table = new int[256];
		for (int i = 0; i < 256; i++) {
			// With bitOffset 64, 100 becomes 128 (100 / 64 rounds to 2), and 255 rounds to 256,
			// which is clamped to 255.
			table[i] = clamp(Math.round(i / (double) bitOffset) * bitOffset);
		}
		return mapChannels(src, table, table, table);
	}

	public static Bitmap applyEmbossEffect(Bitmap src) {
		double[][] matrix = { { -1, 0, -1 }, { 0, 4, 0 }, { -1, 0, -1 } };
		// The kernel sums to 0, so a flat area lands on the offset grey of 127.
		return convolve(src, matrix, 1, 127);
	}

	public static Bitmap applyEngraveEffect(Bitmap src) {
		double[][] matrix = { { -2, 0, 0 }, { 0, 2, 0 }, { 0, 0, 0 } };
		// The weights sum to 0, so a flat area becomes 95.
		return convolve(src, matrix, 1, 95);
	}

	public static Bitmap applyGaussianBlurEffect(Bitmap src) {
		double[][] matrix = { { 1, 2, 1 }, { 2, 4, 2 }, { 1, 2, 1 } };
		// The weights sum to 16, so dividing by 16 keeps flat areas at their level.
		return convolve(src, matrix, 16, 0);
	}

	// Sharpens by removing the mean of the neighbours.
	public static Bitmap applyMeanRemovalEffect(Bitmap src) {
		double[][] matrix = { { -1, -1, -1 }, { -1, 9, -1 }, { -1, -1, -1 } };
		// The weights sum to 1 (9 - 8), so flat areas keep their level.
		return convolve(src, matrix, 1, 0);
	}

	// Weighted average of the neighbours; a larger centre weight smooths less.
	public static Bitmap applySmoothEffect(Bitmap src, int value) {
		double[][] matrix = { { 1, 1, 1 }, { 1, value, 1 }, { 1, 1, 1 } };
		// The factor equals the weight sum, value + 8, so flat areas keep their level.
		return convolve(src, matrix, value + 8, 0);
	}

	// About one pixel in ten gets a random colour.
	public static Bitmap applyFleaEffect(Bitmap src) {
		return map(src, c -> random.nextInt(10) == 0
				? (c & 0xFF000000) | random.nextInt(0x1000000) : c);
	}

	public static Bitmap applyGammaEffect(Bitmap src, double red, double green, double blue) {
		return mapChannels(src, gammaTable(red), gammaTable(green), gammaTable(blue));
	}

	private static int[] gammaTable(double gamma) {
		int[] table = new int[256];
		for (int i = 0; i < 256; i++) {
			// The exponent is 1/gamma. Gamma 2 turns 64 into 255 * sqrt(64/255) + 0.5, about 128.
			// The +0.5 rounds before the truncating clamp.
			table[i] = clamp(255 * Math.pow(i / 255.0, 1 / gamma) + 0.5);
		}
		return table;
	}

	public static Bitmap applyGreyscaleEffect(Bitmap src) {
		return map(src, c -> {
			int grey = clamp(0.299 * Color.red(c) + 0.587 * Color.green(c) + 0.114 * Color.blue(c));
			return Color.argb(Color.alpha(c), grey, grey, grey);
		});
	}

	// Rotates the hue by level * 30 degrees.
	public static Bitmap applyHueFilter(Bitmap src, int level) {
		return map(src, c -> {
			float[] hsv = new float[3];
			Color.colorToHSV(c, hsv);
			// The double modulo keeps negative levels inside 0..360: level -1 on hue 10 gives 340.
			hsv[0] = ((hsv[0] + level * 30) % 360 + 360) % 360;
			return Color.HSVToColor(Color.alpha(c), hsv);
		});
	}

	public static Bitmap applyInvertEffect(Bitmap src) {
		// Only the RGB bits flip, so 0xFF336699 becomes 0xFFCC9966.
		return map(src, c -> (c & 0xFF000000) | (~c & 0x00FFFFFF));
	}

	// Pixels outside the rounded corners of the given radius become transparent.
	public static Bitmap applyRoundCornerEffect(Bitmap src, int radius) {
		int width = src.getWidth(), height = src.getHeight();
		// The radius is limited to half the shorter side and to at least 0, so opposite corners
		// never overlap.
		int r = Math.max(0, Math.min(radius, Math.min(width, height) / 2));
		int[] pixels = pixelsOf(src);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// distance past the straight edges, measured from pixel centres
				double dx = x < r ? r - x - 0.5 : x >= width - r ? x - (width - r) + 0.5 : 0;
				double dy = y < r ? r - y - 0.5 : y >= height - r ? y - (height - r) + 0.5 : 0;
				// Only the corner squares, where both offsets are positive, are tested. Pixels
				// whose centres lie beyond r from the arc centre are cleared.
				if (dx > 0 && dy > 0 && dx * dx + dy * dy > r * r) {
					pixels[y * width + x] = Color.TRANSPARENT;
				}
			}
		}
		return newBitmap(src, pixels);
	}

	public static Bitmap applySaturationFilter(Bitmap src, int level) {
		return map(src, c -> {
			float[] hsv = new float[3];
			Color.colorToHSV(c, hsv);
			// level 1 doubles saturation, capped at 1. level -1 removes it entirely.
			hsv[1] = Math.min(1, hsv[1] * (1 + level));
			return Color.HSVToColor(Color.alpha(c), hsv);
		});
	}

	// Greyscale, then depth * weight added to each channel.
	public static Bitmap applySepiaToningEffect(Bitmap src, int depth, double red,
			double green, double blue) {
		return map(src, c -> {
			double grey = 0.299 * Color.red(c) + 0.587 * Color.green(c) + 0.114 * Color.blue(c);
			return Color.argb(Color.alpha(c), clamp(grey + depth * red),
					clamp(grey + depth * green), clamp(grey + depth * blue));
		});
	}

	// Each pixel is masked (AND) with the colour.
	public static Bitmap applyShadingFilter(Bitmap src, int shadingColor) {
		// AND can only clear bits, so alpha also drops wherever shadingColor's alpha byte is below
		// 0xFF.
		return map(src, c -> c & shadingColor);
	}

	// Rotates the chroma (I and Q of YIQ) by degree degrees, keeping the luma.
	public static Bitmap applyTintEffect(Bitmap src, int degree) {
		final double angle = Math.toRadians(degree);
		final double cos = Math.cos(angle), sin = Math.sin(angle);
		return map(src, c -> {
			int r = Color.red(c), g = Color.green(c), b = Color.blue(c);
			double y = 0.299 * r + 0.587 * g + 0.114 * b;
			double i = 0.596 * r - 0.274 * g - 0.322 * b;
			double q = 0.211 * r - 0.523 * g + 0.312 * b;
			double i2 = i * cos - q * sin;
			double q2 = i * sin + q * cos;
			return Color.argb(Color.alpha(c), clamp(y + 0.956 * i2 + 0.621 * q2),
					clamp(y - 0.272 * i2 - 0.647 * q2), clamp(y - 1.106 * i2 + 1.703 * q2));
		});
	}

	// Draws text at (x, y) on a copy of the bitmap.
	public static Bitmap applyWaterMarkEffect(Bitmap src, String text, int x, int y,
			int color, int alpha, int size, boolean underline) {
		// Copying through the pixels gives a mutable bitmap, which Canvas requires, and leaves src
		// untouched.
		Bitmap out = newBitmap(src, pixelsOf(src));
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint();
		paint.setColor(color);
		// Set after setColor, because setColor also replaces the paint's alpha.
		paint.setAlpha(alpha);
		paint.setTextSize(size);
		paint.setAntiAlias(true);
		paint.setUnderlineText(underline);
		canvas.drawText(text, x, y, paint);
		return out;
	}
}
