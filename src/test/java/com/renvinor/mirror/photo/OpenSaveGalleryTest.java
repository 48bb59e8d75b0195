/*
 * Starts the saved-photos screen through its own launcher entry, found by the label "Saved
 * Photos". With two pictures in the MirrorPhoto folder it checks the thumbnail widths, and that
 * tapping a thumbnail shows that file large. With no pictures the strip is left without an
 * adapter.
 */
package com.renvinor.mirror.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OpenSaveGalleryTest {

	/**
	 * The cast throws if the view's drawable is not a BitmapDrawable.
	 */
	static Bitmap bitmapOf(ImageView v) {
		return ((BitmapDrawable) v.getDrawable()).getBitmap();
	}

	/** Starts the saved-photos screen through its own launcher entry. */
	OpenSaveGallery launch() throws Exception {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		for (ResolveInfo info : pm.queryIntentActivities(main, 0)) {
			ActivityInfo a = info.activityInfo;
			if ("Saved Photos".equals(a.loadLabel(pm).toString()))
				return (OpenSaveGallery) Robolectric.buildActivity(Class.forName(a.name).asSubclass(OpenSaveGallery.class)).setup().visible().get();
		}
		return null;
	}

	@Test
	public void stripShowsSampledThumbnailsAndTheTappedPictureLarge() throws Exception {
		// The folder on external storage that the screen is expected to list.
		File dir = new File(Environment.getExternalStorageDirectory(), "MirrorPhoto");
		SaveAndPreviewTest.photo(dir, "1.jpg", 400, 200);
		SaveAndPreviewTest.photo(dir, "2.jpg", 800, 400);
		OpenSaveGallery screen = launch();
		ShadowLooper.idleMainLooper();

		Gallery strip = (Gallery) screen.findViewById(R.id.gallery);
		assertEquals(2, strip.getAdapter().getCount());
		// Both thumbnails are 200 px wide, although the files are given widths 400 and 800.
		assertEquals(200, bitmapOf((ImageView) strip.getChildAt(0)).getWidth());
		assertEquals(200, bitmapOf((ImageView) strip.getChildAt(1)).getWidth());
		strip.performItemClick(strip.getChildAt(1), 1, 1);
		ShadowLooper.idleMainLooper();
		Bitmap big = bitmapOf((ImageView) screen.findViewById(R.id.gallery_imageview));
		// The large view shows the tapped item at the width of the file the adapter names for it.
		assertEquals(BitmapFactory.decodeFile((String) strip.getAdapter().getItem(1)).getWidth(), big.getWidth());
		// OR with 0x0f0f0f sets the low four bits of each channel, so JPEG noise below 16 is
		// ignored. The left side must read as red at least 0xf0 with green and blue below 0x10,
		// and the right side as blue.
		assertEquals(0xffff0f0f, big.getPixel(10, 10) | 0x0f0f0f);
		assertEquals(0xff0f0fff, big.getPixel(big.getWidth() - 10, 10) | 0x0f0f0f);
	}

	@Test
	public void noSavedPicturesLeaveTheStripEmpty() throws Exception {
		OpenSaveGallery screen = launch();
		// With nothing saved the adapter is never set, so it stays null.
		assertNull(((Gallery) screen.findViewById(R.id.gallery)).getAdapter());
	}
}
