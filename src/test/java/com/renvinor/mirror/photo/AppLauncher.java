package com.renvinor.mirror.photo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start under Robolectric, its host: launches each MAIN/LAUNCHER activity of the
 * manifest (or the class named by -Dactivity=...), makes it visible and saves a PNG of its window
 * as target/screens/NAME.png. Run by the README's start command, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

	@Test
	public void start() throws Exception {
		List<String> names = new ArrayList<String>();
		// Without -Dactivity, the default empty name means every launcher entry is started.
		String given = System.getProperty("activity", "");
		if (given.length() > 0) {
			names.add(given);
		} else {
			// The query is limited to this package, so only the app's own launcher activities are
			// listed.
			Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setPackage(RuntimeEnvironment.getApplication().getPackageName());
			for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0))
				names.add(info.activityInfo.name);
		}
		File dir = new File("target/screens");
		dir.mkdirs();
		for (String name : names) {
			// visible() attaches the window, so the decor view gets laid out. A width or height of
			// 0 would make createBitmap throw.
			Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().visible().get();
			// Lets posted layout and startup work run before the window is drawn.
			ShadowLooper.idleMainLooper();
			View decor = activity.getWindow().getDecorView();
			Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
			decor.draw(new Canvas(shot));
			// The simple class name names the file. A name without a dot is used whole, since
			// lastIndexOf gives -1 and -1 + 1 = 0.
			File png = new File(dir, name.substring(name.lastIndexOf('.') + 1) + ".png");
			FileOutputStream out = new FileOutputStream(png);
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("Started " + name + ", screen saved as " + png);
		}
	}
}
