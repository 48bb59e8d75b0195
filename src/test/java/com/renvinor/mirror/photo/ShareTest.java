/*
 * Tests PreviewActivity's share and restart buttons. Each test builds a fresh activity on a
 * 200×100 picture saved in MirrorPhoto. It then sets up fake apps in the shadow package manager,
 * clicks a button and reads either the next started activity or the latest dialog.
 */
package com.renvinor.mirror.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {

	PreviewActivity preview() throws Exception {
		// Passes the file as "final", the extra LoadImage is seen to send in SaveAndPreviewTest.
		File saved = SaveAndPreviewTest.photo(new File(Environment.getExternalStorageDirectory(), "MirrorPhoto"), "1234.jpg", 200, 100);
		return Robolectric.buildActivity(PreviewActivity.class, new Intent().putExtra("final", saved.getPath())).setup().get();
	}

	@Test
	public void installedAppGetsTheSavedPictureWithTheCaption() throws Exception {
		PreviewActivity preview = preview();
		PackageInfo whatsapp = new PackageInfo();
		whatsapp.packageName = "com.whatsapp";
		// Once WhatsApp is in the shadow package manager, the button sends to it directly instead
		// of prompting.
		shadowOf(preview.getPackageManager()).installPackage(whatsapp);
		preview.findViewById(R.id.share_on_whatsapp).performClick();

		Intent send = shadowOf(preview).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("com.whatsapp", send.getPackage());
		assertEquals("Download Photo Mirror at http://play.google.com/store/apps/details?id=com.renvinor.mirror.photo",
				send.getStringExtra(Intent.EXTRA_TEXT));
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// Reading the stream back through the content resolver checks that the Uri really gives
		// the saved 200-pixel-wide picture.
		Bitmap got = BitmapFactory.decodeStream(preview.getContentResolver().openInputStream(stream));
		assertEquals(200, got.getWidth());
	}

	@Test
	public void missingAppPromptsForItsMarketPageInsteadOfSharing() throws Exception {
		PreviewActivity preview = preview();
		// Instagram is never installed here, so the click must prompt.
		preview.findViewById(R.id.share_on_instagram).performClick();

		AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Instagram is not installed. Install it from the market?", shadowOf(prompt).getMessage());
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent market = shadowOf(preview).getNextStartedActivity();
		assertEquals("market://details?id=com.instagram.android", market.getDataString());
		// Only the market page was started, so a refused share sends nothing.
		assertNull(shadowOf(preview).getNextStartedActivity());
	}

	@Test
	public void othersStartsTheOneAppDirectlyAndAChooserWhenSeveralTakeIt() throws Exception {
		PreviewActivity preview = preview();
		Intent send = new Intent(Intent.ACTION_SEND).setType("image/*");
		shadowOf(preview.getPackageManager()).addResolveInfoForIntent(send, app("a.mail"));
		preview.findViewById(R.id.share_on_others).performClick();
		Intent direct = shadowOf(preview).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, direct.getAction());
		assertNull(direct.getPackage());

		// Resolve infos add up on the same intent, so two apps now match and a chooser wraps the
		// send intent in EXTRA_INTENT.
		shadowOf(preview.getPackageManager()).addResolveInfoForIntent(send, app("b.chat"));
		preview.findViewById(R.id.share_on_others).performClick();
		Intent chooser = shadowOf(preview).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
	}

	@Test
	public void restartClosesThePreview() throws Exception {
		PreviewActivity preview = preview();
		preview.findViewById(R.id.restart).performClick();
		assertTrue(preview.isFinishing());
	}

	/**
	 * Gives the minimal ResolveInfo the shadow package manager needs, for example "a.mail" with
	 * activity "a.mail.Share".
	 */
	static ResolveInfo app(String pkg) {
		ResolveInfo ri = new ResolveInfo();
		ri.activityInfo = new android.content.pm.ActivityInfo();
		ri.activityInfo.packageName = pkg;
		ri.activityInfo.name = pkg + ".Share";
		return ri;
	}
}
