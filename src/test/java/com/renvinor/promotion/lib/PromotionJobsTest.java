/*
 * Drives the promotion library through its ExampleActivity against the promo server. Each test
 * then checks one behaviour: banner and icon rotation on alarms, the interstitial service and
 * activity, the back-press list, auto-launch, the receiver's delayed finish, retries when offline
 * or after a failed request, skipping installed apps, and JSON parsing. await polls a condition
 * while running the main looper, so background downloads can finish. alarm and delay read the
 * shadow AlarmManager by intent action, and child and picture walk the view tree. Within a test,
 * the app's SharedPreferences and alarms carry state from one step to the next.
 */
package com.renvinor.promotion.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvinor.promotion.lib.backpress.BackInterstitialActivity;
import com.renvinor.promotion.lib.backpress.BackPressModel;
import com.renvinor.promotion.lib.backpress.MyBackBroadCastReciver;
import com.renvinor.promotion.lib.example.ExampleActivity;
import com.renvinor.promotion.lib.icon.IconAdsAppStatus;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/**
 * The promotion library's jobs, run from its example against the stand-in promo server
 * (stubs/promo-server/start.sh), which serves apps 1..3 (red, green, blue) in turn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PromotionJobsTest {
	/**
	 * ARGB values color() reads from the one-colour pictures of apps 1, 2 and 3.
	 */
	static final int RED = 0xFFFF0000, GREEN = 0xFF00FF00, BLUE = 0xFF0000FF;
	/**
	 * Actions of the alarm intents the banner and icon schedule; alarm() looks them up by these.
	 */
	static final String BANNER_ALARM = "com.example.wakeywakey", ICON_ALARM = "com.sample.wakeywakey";
	final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Each round runs queued main-looper tasks, then sleeps 50 ms in real time so download threads
	 * progress. The assertion fails on the 101st check, about 5 s in.
	 */
	static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; !done.getAsBoolean(); i++) {
			assertTrue(i < 100);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	/** A broadcast may reach its receiver from another thread: lets the clock run until the host finishes. */
	static void awaitFinish(Activity host) throws InterruptedException {
		for (int i = 0; !host.isFinishing(); i++) {
			assertTrue(i < 100);
			// Unlike await, this moves the fake clock 100 ms a round, so delayed posts such as the
			// receiver's 500 ms finish can fire; at most 10 s of clock.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
		}
	}

	/**
	 * Returns 0 when no bitmap is set yet; no wanted colour equals 0, so await keeps waiting.
	 * Pixel (1,1) is sampled because the pictures are one colour.
	 */
	static int color(ImageView view) {
		Drawable d = view.getDrawable();
		if (!(d instanceof BitmapDrawable) || ((BitmapDrawable) d).getBitmap() == null)
			return 0;
		return ((BitmapDrawable) d).getBitmap().getPixel(1, 1);
	}

	/** Child i of the activity's top view. */
	static View child(Activity activity, int i) {
		// The content view's first child is the layout root; i indexes its children.
		return ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(i);
	}

	/** The picture of the example's banner (slot 0) or icon (slot 1). */
	static ImageView picture(Activity example, int slot) {
		return (ImageView) ((ViewGroup) child(example, slot)).getChildAt(0);
	}

	ScheduledAlarm alarm(String action) {
		// Returns the first scheduled alarm whose PendingIntent holds an intent with this action,
		// or null if none does.
		for (ScheduledAlarm a : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms())
			if (action.equals(shadowOf(a.operation).getSavedIntent().getAction()))
				return a;
		return null;
	}

	long delay(String action) {
		// Milliseconds until the alarm fires on the fake clock; callers only call it once the
		// alarm exists.
		return alarm(action).getTriggerAtMs() - SystemClock.elapsedRealtime();
	}

	/** Starts from saved id 1: shows app 2, saves 2, re-arms in 30 s; the alarm brings app 3, whose tap opens the market. */
	void rotatesAndOpensTheMarket(String db, String key, int slot, String action) throws Exception {
		// A counter of 1 makes the server answer with app 2: floorMod(1, 3) + 1 = 2, green.
		app.getSharedPreferences(db, 0).edit().putInt(key, 1).commit();
		ExampleActivity example = Robolectric.buildActivity(ExampleActivity.class).setup().get();
		ImageView picture = picture(example, slot);
		await(() -> color(picture) == GREEN);
		// The library stores the served index, 2, as the next counter.
		assertEquals(2, app.getSharedPreferences(db, 0).getInt(key, 0));
		// The server's timer of 30 gives an alarm 30000 ms ahead, within 1 s.
		assertEquals(30000, delay(action), 1000);
		// Sending the PendingIntent fires the alarm at once; the request then posts id 2, which
		// brings app 3, blue.
		alarm(action).operation.send();
		await(() -> color(picture) == BLUE);
		picture.performClick();
		assertEquals("market://details?id=com.promo.blue", shadowOf(example).getNextStartedActivity().getDataString());
	}

	@Test
	public void bannerRotatesOnItsAlarmAndOpensTheMarket() throws Exception {
		rotatesAndOpensTheMarket(BannerAdsAppStatus.promotionDB, BannerAdsAppStatus.promoBannerCounter, 0, BANNER_ALARM);
	}

	@Test
	public void iconRotatesOnItsAlarmAndOpensTheMarket() throws Exception {
		rotatesAndOpensTheMarket(IconAdsAppStatus.promotionDB, IconAdsAppStatus.promoIconCounter, 1, ICON_ALARM);
	}

	@Test
	public void bannerAndIconAttachedAgainStillRotate() throws Exception {
		ExampleActivity example = Robolectric.buildActivity(ExampleActivity.class).setup().get();
		// Both ad slots share this parent, so they can be removed and put back at the same index.
		ViewGroup top = (ViewGroup) child(example, 0).getParent();
		for (int slot = 0; slot < 2; slot++) {
			ImageView picture = picture(example, slot);
			// With fresh preferences the counter reads 0, so the first app is app 1, red.
			await(() -> color(picture) == RED);
			View ad = child(example, slot);
			// Two detach and attach cycles check that the views keep answering alarm broadcasts
			// afterwards.
			for (int i = 0; i < 2; i++) {
				top.removeView(ad);
				top.addView(ad, slot);
			}
			// Broadcasts the alarm action directly, as the alarm itself would.
			app.sendBroadcast(new Intent(slot == 0 ? BANNER_ALARM : ICON_ALARM));
			await(() -> color(picture) == GREEN);
		}
	}

	@Test
	public void interstitialIsFetchedOnShowAndItsPictureClosesOrOpensTheMarket() throws Exception {
		ExampleActivity example = Robolectric.buildActivity(ExampleActivity.class).setup().get();
		shadowOf(example).clickMenuItem(1);
		// The menu click starts two services: first one with no action, then AUTO_LAUNCH.
		// Robolectric records started services but does not run them, so the test runs the second
		// one by hand.
		assertNull(shadowOf(app).getNextStartedService().getAction());
		Intent auto = shadowOf(app).getNextStartedService();
		assertEquals(AdInterstitialService.AUTO_LAUNCH, auto.getAction());
		Robolectric.buildService(AdInterstitialService.class, auto).create().startCommand(0, 1);
		Intent[] shown = new Intent[1];
		// The array lets the lambda keep the intent it polled.
		await(() -> (shown[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals(AdInterstitialActivity.class.getName(), shown[0].getComponent().getClassName());
		assertEquals(app.getDir("temp", 0).getPath(), new File(AdInterstitialService.imageFilePathName).getParent());

		Activity ad = Robolectric.buildActivity(AdInterstitialActivity.class, shown[0]).setup().get();
		// Child 1 holds the picture of app 1, red; child 0 closes the ad without starting
		// anything.
		assertEquals(RED, color((ImageView) child(ad, 1)));
		child(ad, 0).performClick();
		assertTrue(ad.isFinishing());
		assertNull(shadowOf(ad).getNextStartedActivity());
		// A second activity from the same intent checks that tapping the picture opens the market
		// and also finishes.
		ActivityController<AdInterstitialActivity> second = Robolectric.buildActivity(AdInterstitialActivity.class, shown[0]).setup();
		child(second.get(), 1).performClick();
		assertEquals("market://details?id=com.promo.red", shadowOf(second.get()).getNextStartedActivity().getDataString());
		assertTrue(second.get().isFinishing());
		second.destroy();
	}

	@Test
	public void backPressListShowsTheAppsAndARowOpensItsMarketPage() throws Exception {
		ExampleActivity example = Robolectric.buildActivity(ExampleActivity.class).setup().get();
		shadowOf(example).clickMenuItem(2);
		Intent more = shadowOf(example).getNextStartedActivity();
		assertEquals(MyBackBroadCastReciver.MORE_STATE, more.getStringExtra(MyBackBroadCastReciver.CALLING_FROM_KEY));
		Activity back = Robolectric.buildActivity(BackInterstitialActivity.class, more).setup().visible().get();
		// Child 2 is the list. The test waits for three rows and for row 1's picture to be green,
		// so its download has finished.
		ListView rows = (ListView) child(back, 2);
		await(() -> rows.getChildCount() == 3 && color((ImageView) ((ViewGroup) rows.getChildAt(1)).getChildAt(0)) == GREEN);
		assertEquals("Promoted app 2", ((TextView) ((ViewGroup) rows.getChildAt(1)).getChildAt(1)).getText().toString());
		// Row 1 is app 2, whose market page is com.promo.green.
		rows.performItemClick(rows.getChildAt(1), 1, 1);
		assertEquals("market://details?id=com.promo.green", shadowOf(back).getNextStartedActivity().getDataString());
		assertTrue(back.isFinishing());
	}

	@Test
	public void closingTheListOnBackFinishesTheHost() throws Exception {
		ExampleActivity example = Robolectric.buildActivity(ExampleActivity.class).setup().get();
		example.onBackPressed();
		Intent finish = shadowOf(example).getNextStartedActivity();
		assertEquals(MyBackBroadCastReciver.FINISH_STATE, finish.getStringExtra(MyBackBroadCastReciver.CALLING_FROM_KEY));
		Activity back = Robolectric.buildActivity(BackInterstitialActivity.class, finish).setup().visible().get();
		await(() -> ((ListView) child(back, 2)).getChildCount() == 3);
		// Child 1 closes the list. The host finishes only later, through the broadcast, so it is
		// not finishing yet.
		child(back, 1).performClick();
		assertTrue(back.isFinishing());
		assertFalse(example.isFinishing());
		awaitFinish(example);
	}

	@Test
	public void autoLaunchAlternatesTheInterstitialAndTheList() throws Exception {
		ExampleActivity example = Robolectric.buildActivity(ExampleActivity.class).setup().get();
		// Drops the services that setup started, so only those from the clicks count.
		shadowOf(app).clearStartedServices();
		for (int i = 0; i < 3; i++) {
			shadowOf(example).clickMenuItem(3);
			// Each click gets 1.5 s of fake clock. Clicks 0 and 2 start the two interstitial
			// services and no activity; click 1 starts the list with AUTO_LAUNCH_STATE and no
			// service.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
			Intent list = shadowOf(example).getNextStartedActivity();
			if (i == 1) {
				assertEquals(MyBackBroadCastReciver.AUTO_LAUNCH_STATE, list.getStringExtra(MyBackBroadCastReciver.CALLING_FROM_KEY));
				assertNull(shadowOf(app).getNextStartedService());
			} else {
				assertNull(list);
				assertNull(shadowOf(app).getNextStartedService().getAction());
				assertEquals(AdInterstitialService.AUTO_LAUNCH, shadowOf(app).getNextStartedService().getAction());
			}
		}
	}

	@Test
	public void theReceiverFinishesTheHostOnlyOnFinishState() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		MyBackBroadCastReciver receiver = new MyBackBroadCastReciver(host);
		// Here the state travels as the intent action, not as the extra. Neither MORE_STATE nor
		// AUTO_LAUNCH_STATE finishes the host, even after 1 s.
		receiver.onReceive(host, new Intent(MyBackBroadCastReciver.MORE_STATE));
		receiver.onReceive(host, new Intent(MyBackBroadCastReciver.AUTO_LAUNCH_STATE));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(host.isFinishing());
		receiver.onReceive(host, new Intent(MyBackBroadCastReciver.FINISH_STATE));
		// FINISH_STATE finishes the host exactly 500 ms later: not at 499 ms, but at 500 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
		assertFalse(host.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertTrue(host.isFinishing());
	}

	@Test
	public void withoutNetworkTheAdsRetryIn20sAndTheListClosesAtOnce() throws Exception {
		// With no active network, the ads schedule a retry instead of fetching.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		ExampleActivity example = Robolectric.buildActivity(ExampleActivity.class).setup().get();
		await(() -> alarm(BANNER_ALARM) != null && alarm(ICON_ALARM) != null);
		assertEquals(20000, delay(BANNER_ALARM), 1000);
		assertEquals(20000, delay(ICON_ALARM), 1000);
		example.onBackPressed();
		Activity back = Robolectric.buildActivity(BackInterstitialActivity.class, shadowOf(example).getNextStartedActivity()).setup().get();
		// Offline, the list finishes in its own setup, and the host follows.
		assertTrue(back.isFinishing());
		awaitFinish(example);
	}

	@Test
	public void afterAFailedRequestTheAdsRetryIn20sAndTheEmptyListFinishesTheHost() throws Exception {
		System.setProperty("socksProxyHost", "127.0.0.1"); // no proxy listens there, so every request fails
		System.setProperty("socksProxyPort", "9");
		System.setProperty("socksNonProxyHosts", "");
		// The finally clears the proxy properties, so later tests in the same JVM reach the server
		// again.
		try {
			ExampleActivity example = Robolectric.buildActivity(ExampleActivity.class).setup().get();
			await(() -> alarm(BANNER_ALARM) != null && alarm(ICON_ALARM) != null);
			assertEquals(20000, delay(BANNER_ALARM), 1000);
			assertEquals(20000, delay(ICON_ALARM), 1000);
			example.onBackPressed();
			// The request for the list fails too, and the empty list finishes the host.
			Robolectric.buildActivity(BackInterstitialActivity.class, shadowOf(example).getNextStartedActivity()).setup();
			awaitFinish(example);
		} finally {
			System.clearProperty("socksProxyHost");
			System.clearProperty("socksProxyPort");
			System.clearProperty("socksNonProxyHosts");
		}
	}

	@Test
	public void anInstalledAppIsSkippedWithinOneSecond() throws Exception {
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.promo.red";
		// com.promo.red is what a fresh counter fetches first; since it is installed, the banner
		// moves on after 1 s instead of 30 s.
		shadowOf(app.getPackageManager()).installPackage(installed);
		Robolectric.buildActivity(ExampleActivity.class).setup();
		await(() -> alarm(BANNER_ALARM) != null);
		assertEquals(1000, delay(BANNER_ALARM), 100);
	}

	@Test
	public void taskPerformerParsesEachModel() throws Exception {
		// Values given as JSON strings come back from the getters. The icon JSON lists index
		// before timer, so key order does not matter. The interstitial model reads packageName and
		// thumbnail instead of pkgName and url.
		BannerAdsAppStatus banner = (BannerAdsAppStatus) TaskPerformer.parse("{\"pkgName\":\"a\",\"url\":\"u\",\"timer\":\"5\",\"index\":\"2\"}", BannerAdsAppStatus.class);
		assertEquals("a u 5 2", banner.getPkgName() + " " + banner.getUrl() + " " + banner.getTimer() + " " + banner.getIndex());
		IconAdsAppStatus icon = (IconAdsAppStatus) TaskPerformer.parse("{\"pkgName\":\"b\",\"url\":\"v\",\"index\":\"3\",\"timer\":\"6\"}", IconAdsAppStatus.class);
		assertEquals("b v 6 3", icon.getPkgName() + " " + icon.getUrl() + " " + icon.getTimer() + " " + icon.getIndex());
		ModelAdInterstitial ad = (ModelAdInterstitial) TaskPerformer.parse("{\"packageName\":\"c\",\"thumbnail\":\"w\",\"index\":\"4\"}", ModelAdInterstitial.class);
		assertEquals("c w 4", ad.getPackageName() + " " + ad.getThumbnail() + " " + ad.getIndex());
		BackPressModel row = (BackPressModel) TaskPerformer.parse("{\"pkgName\":\"d\",\"url\":\"x\",\"desc\":\"y\"}", BackPressModel.class);
		assertEquals("d x y", row.getPkgName() + " " + row.getUrl() + " " + row.getDesc());
	}
}
