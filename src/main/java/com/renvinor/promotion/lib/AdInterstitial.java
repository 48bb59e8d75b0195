/*
 * Static entry points for the interstitial ad: initialize prefetches through
 * AdInterstitialService, and show opens AdInterstitialActivity when a prefetched image and package
 * are both ready, otherwise it asks the service to fetch and then launch on its own.
 */
package com.renvinor.promotion.lib;

import android.content.Context;
import android.content.Intent;

public class AdInterstitial {
	
	private static void initialize(Context context, boolean autoLaunch)
	{
		Intent intent = new Intent(context, AdInterstitialService.class);

		if(autoLaunch)
			intent.setAction(AdInterstitialService.AUTO_LAUNCH);

		context.startService(intent);
	}
	
	public static void initialize(Context context) {
		initialize(context, false);
	}
	
	public static void show(Context context) {
		if(	AdInterstitialService.imageFilePathName != null && AdInterstitialService.packageName != null)
		{
			Intent intent = new Intent(context, AdInterstitialActivity.class);
			// NEW_TASK lets callers pass a non-Activity context, including the service itself when
			// auto-launching.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
		else
		{
			initialize(context, true);
		}
	}
}
