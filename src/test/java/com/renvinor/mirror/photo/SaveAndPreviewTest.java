/*
 * Robolectric test of the save-and-preview flow. It writes a two-colour JPEG and opens LoadImage
 * on it with the extras "bmp" and "id". It then clicks Save and checks that the PreviewActivity
 * intent carries, in "final", a new file in MirrorPhoto the size of the rltop view. Last, it opens
 * that intent and checks the picture shown and the rate dialog, whose "Yes" button starts the
 * market page. ShareTest reuses the photo helper.
 */
package com.renvinor.mirror.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveAndPreviewTest {

	/** A JPEG with a red left half and a blue right half. */
	static File photo(File dir, String name, int w, int h) throws Exception {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		c.drawColor(Color.RED);
		// Clipping limits the second fill to the right half: for w = 200, columns 100 to 199 turn
		// blue.
		c.clipRect(w / 2, 0, w, h);
		c.drawColor(Color.BLUE);
		dir.mkdirs();
		File f = new File(dir, name);
		FileOutputStream out = new FileOutputStream(f);
		// JPEG stays lossy even at quality 100, so colour checks on files made here need a
		// tolerance.
		b.compress(Bitmap.CompressFormat.JPEG, 100, out);
		out.close();
		return f;
	}

	@Test
	public void saveWritesTheMirrorAreaAndPreviewShowsItWithTheRateDialog() throws Exception {
		File in = photo(Environment.getExternalStorageDirectory(), "in.jpg", 200, 100);
		Intent start = new Intent().putExtra("bmp", in.getAbsolutePath()).putExtra("id", 0);
		LoadImage edit = Robolectric.buildActivity(LoadImage.class, start).setup().visible().get();
		// Runs the tasks that setup posted to the main looper before the Save click.
		ShadowLooper.idleMainLooper();
		// photos saved in an earlier hour, at the minutes and seconds of this save
		File dir = new File(Environment.getExternalStorageDirectory(), "MirrorPhoto");
		Calendar now = Calendar.getInstance();
		// Makes files named minute then second for this second and the next two, for example
		// minute 7, second 5 gives "75.jpg", so a save in those seconds might pick the same name.
		for (int s = 0; s < 3; s++, now.add(Calendar.SECOND, 1))
			photo(dir, "" + now.get(Calendar.MINUTE) + now.get(Calendar.SECOND) + ".jpg", 20, 10);
		edit.findViewById(R.id.Savebtn).performClick();
		// Names of at most 8 characters are taken as the files written above; a width still at 20
		// shows that the save did not write over them.
		for (File earlier : dir.listFiles())
			if (earlier.getName().length() <= 8)
				assertEquals(20, BitmapFactory.decodeFile(earlier.getPath()).getWidth());

		Intent next = shadowOf(edit).getNextStartedActivity();
		assertEquals(PreviewActivity.class.getName(), next.getComponent().getClassName());
		File saved = new File(next.getStringExtra("final"));
		assertEquals(new File(Environment.getExternalStorageDirectory(), "MirrorPhoto"), saved.getParentFile());
		Bitmap out = BitmapFactory.decodeFile(saved.getPath());
		// The saved picture must be exactly the rltop area, not the whole input.
		assertEquals(edit.findViewById(R.id.rltop).getWidth(), out.getWidth());
		assertEquals(edit.findViewById(R.id.rltop).getHeight(), out.getHeight());
		// ORing in 0x0f0f0f sets the low four bits of each channel, which hides small JPEG errors:
		// 0xfffe0102 and pure red 0xffff0000 both become 0xffff0f0f.
		assertEquals(0xffff0f0f, out.getPixel(out.getWidth() / 4, out.getHeight() / 2) | 0x0f0f0f);
		assertEquals(0xff0f0fff, out.getPixel(out.getWidth() * 3 / 4, out.getHeight() / 2) | 0x0f0f0f);

		PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, next).setup().get();
		Bitmap shown = ((BitmapDrawable) ((ImageView) preview.findViewById(R.id.previewImageView)).getDrawable()).getBitmap();
		assertEquals(out.getWidth(), shown.getWidth());
		AlertDialog rate = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(rate.isShowing());
		// The labels are crossed on purpose: the positive button reads "No" and the negative one
		// "Yes", which is the button that leads to the market.
		assertEquals("No", rate.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertEquals("Yes", rate.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		rate.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(rate.isShowing());
		Intent market = shadowOf(preview).getNextStartedActivity();
		assertEquals("market://details?id=" + preview.getPackageName(), market.getDataString());
	}
}
