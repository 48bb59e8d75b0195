/*
 * Resolves the app's launcher activity through the package manager, as the system would, and
 * checks that it is ApplicationLoader with its two ImageView buttons. It also checks that after
 * setup the banner slot admob_rl holds exactly one child, an AdView.
 */
package com.renvinor.mirror.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationLoaderTest {

	@Test
	public void launcherStartsThroughTheManifestWithItsViews() throws Exception {
		// The query is limited to this package. Its first result is taken as the entry the app
		// starts from, so the order of launcher entries in the manifest matters.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		String name = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(main, 0).get(0).activityInfo.name;
		// asSubclass throws ClassCastException if the manifest names a class that is not an
		// Activity.
		Activity loader = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get();

		assertEquals(ApplicationLoader.class, loader.getClass());
		assertTrue(loader.findViewById(R.id.button1) instanceof ImageView);
		assertTrue(loader.findViewById(R.id.Camera) instanceof ImageView);
	}

	@Test
	public void bannerPutsItsAdViewIntoTheContainer() {
		ApplicationLoader loader = Robolectric.buildActivity(ApplicationLoader.class).setup().get();
		ViewGroup slot = (ViewGroup) loader.findViewById(R.id.admob_rl);
		// Exactly one child is expected, so a banner added twice, or never, fails.
		assertEquals(1, slot.getChildCount());
		assertTrue(slot.getChildAt(0) instanceof AdView);
	}
}
