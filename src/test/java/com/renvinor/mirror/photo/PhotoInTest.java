/*
 * Covers how a photo reaches LoadImage from ApplicationLoader. A gallery pick is resolved through
 * a content provider to a file path and opened unrotated. A camera shot is written to a file under
 * Pictures/temp and opened turned a quarter clockwise, also when the activity is recreated between
 * the shot and its result. Each failing case shows a toast and starts nothing: no camera, a
 * picture folder that cannot be made, a pick without a path, and a file that is no picture. The
 * Media provider stands in for the media store, and loadImage() and photo() serve the other test
 * classes.
 */
package com.renvinor.mirror.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoInTest {

	/**
	 * The path Media.query returns for any Uri; null makes a pick resolve to no path.
	 */
	static String picked;

	/** The host's media provider: the DATA column of a picked Uri, and MediaStore.scanFile. */
	public static class Media extends ContentProvider {
		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(p);
			c.addRow(new Object[] { picked });
			return c;
		}
		/**
		 * Whatever the method, the answer holds a file Uri for the given path under EXTRA_STREAM.
		 */
		public Bundle call(String method, String file, Bundle e) {
			Bundle b = new Bundle();
			b.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(file)));
			return b;
		}
		/**
		 * The remaining provider operations do nothing and return null or 0.
		 */
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	/** A 160x80 PNG: red grows to the right, green downwards, blue only in the right half. */
	static File photo(File file) throws Exception {
		// Red runs from 0 at x = 0 to 255 at x = 159, green from 0 at y = 0 to 255 at y = 79, and
		// blue is 255 only from x = 80 on. These known values let a later check tell which way the
		// picture was turned.
		Bitmap b = Bitmap.createBitmap(160, 80, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 160; x++)
			for (int y = 0; y < 80; y++)
				b.setPixel(x, y, Color.rgb(x * 255 / 159, y * 255 / 79, x < 80 ? 0 : 255));
		// Parent folders are made so the photo can be written to any path, including the camera's
		// output path.
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	/** LoadImage opened on the photo as the gallery opens it (id 0). */
	public static LoadImage loadImage() throws Exception {
		File f = photo(new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png"));
		// Id 0 is what the gallery path sends, and LoadImage then shows the file unrotated.
		return Robolectric.buildActivity(LoadImage.class,
				new Intent().putExtra("bmp", f.getPath()).putExtra("id", 0)).setup().get();
	}

	@Test
	public void galleryPickOpensLoadImageWithTheFileUnrotated() throws Exception {
		picked = photo(new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png")).getPath();
		Robolectric.buildContentProvider(Media.class).create("media");
		ApplicationLoader loader = Robolectric.buildActivity(ApplicationLoader.class).setup().get();
		loader.findViewById(R.id.button1).performClick();
		Intent chooser = shadowOf(loader).getNextStartedActivity();
		// The gallery button is expected to start a chooser, not an image intent directly.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		shadowOf(loader).receiveResult(chooser, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent open = shadowOf(loader).getNextStartedActivity();
		assertEquals(LoadImage.class.getName(), open.getComponent().getClassName());
		// LoadImage receives the file path from the provider's DATA column, not the content Uri.
		assertEquals(picked, open.getStringExtra("bmp"));
		assertEquals(0, open.getIntExtra("id", 1));
		// ApplicationLoader finishes once LoadImage is started.
		assertTrue(loader.isFinishing());
		LoadImage image = Robolectric.buildActivity(LoadImage.class, open).setup().get();
		assertEquals(160, image.original.getWidth());
		// Unrotated, so x = 150 still lies in the blue right half.
		assertEquals(255, Color.blue(image.original.getPixel(150, 40)));
	}

	@Test
	public void cameraShotOpensLoadImageRotatedAlsoAfterRecreation() throws Exception {
		// The camera feature is switched on so that the camera button is allowed to start capture.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		Robolectric.buildContentProvider(Media.class).create("media");
		// The second pass recreates ApplicationLoader between the shot and its result, so the
		// output path must survive recreation.
		for (boolean recreate : new boolean[] { false, true }) {
			ActivityController<ApplicationLoader> c = Robolectric.buildActivity(ApplicationLoader.class).setup();
			c.get().findViewById(R.id.Camera).performClick();
			Intent shoot = shadowOf(c.get()).getNextStartedActivity();
			assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shoot.getAction());
			// The output Uri is a file Uri, and its file must sit in a temp folder inside
			// Pictures.
			File out = new File(((Uri) shoot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
			assertEquals(Environment.DIRECTORY_PICTURES + "/temp",
					out.getParentFile().getParentFile().getName() + "/" + out.getParentFile().getName());
			// The test writes the photo to that path, as the camera app would.
			photo(out);
			if (recreate)
				c.recreate();
			// The result carries no data, so the path can only come from the activity's own kept
			// state.
			shadowOf(c.get()).receiveResult(shoot, Activity.RESULT_OK, null);
			Intent open = shadowOf(c.get()).getNextStartedActivity();
			assertEquals(out.getPath(), open.getStringExtra("bmp"));
			assertTrue(c.get().isFinishing());
			Bitmap shown = Robolectric.buildActivity(LoadImage.class, open).setup().get().original;
			// turned a quarter clockwise: the photo's left half is now on top
			assertEquals(80, shown.getWidth());
			assertEquals(0, Color.blue(shown.getPixel(40, 20)));
			// A clockwise turn sends row y of the result to column y of the photo: y = 140 is
			// photo x = 140, in the blue half.
			assertEquals(255, Color.blue(shown.getPixel(40, 140)));
		}
	}

	@Test
	public void noCameraShowsTheToastAndStartsNothing() {
		// With no camera feature the button must only show the toast.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_CAMERA, false);
		ApplicationLoader loader = Robolectric.buildActivity(ApplicationLoader.class).setup().get();
		loader.findViewById(R.id.Camera).performClick();
		assertEquals("Sorry! Your device doesn't has camera", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(loader).getNextStartedActivity());
	}

	@Test
	public void noPictureFolderShowsAToastAndStartsNothing() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		ApplicationLoader loader = Robolectric.buildActivity(ApplicationLoader.class).setup().get();
		// Pictures on storage where no folder can be made
		File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		// delete() returns true only if the Pictures folder existed and was empty.
		assertTrue(pictures.delete());
		// A link to /proc puts Pictures where no folder can be made.
		Files.createSymbolicLink(pictures.toPath(), Paths.get("/proc"));
		loader.findViewById(R.id.Camera).performClick();
		assertEquals("Sorry! The picture folder can't be made", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(loader).getNextStartedActivity());
	}

	@Test
	public void aPickWithNoPathOrAFileThatIsNoPictureShowsAToast() throws Exception {
		// A null path makes the provider return a row whose DATA value is null.
		picked = null;
		Robolectric.buildContentProvider(Media.class).create("media");
		ApplicationLoader loader = Robolectric.buildActivity(ApplicationLoader.class).setup().get();
		loader.findViewById(R.id.button1).performClick();
		shadowOf(loader).receiveResult(shadowOf(loader).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		// A pick without a path shows the toast, starts nothing and keeps ApplicationLoader open.
		assertEquals("Sorry! This picture can't be opened", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(loader).getNextStartedActivity());
		assertFalse(loader.isFinishing());

		File text = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
		// An empty file with a text name cannot be decoded as a picture.
		new FileOutputStream(text).close();
		// The toast from the first part is cleared, so the next assertion sees only LoadImage's
		// toast.
		ShadowToast.reset();
		LoadImage image = Robolectric.buildActivity(LoadImage.class, new Intent().putExtra("bmp", text.getPath())).setup().get();
		assertEquals("Sorry! This picture can't be opened", ShadowToast.getTextOfLatestToast());
		// LoadImage finishes itself when its file cannot be decoded.
		assertTrue(image.isFinishing());
	}
}
