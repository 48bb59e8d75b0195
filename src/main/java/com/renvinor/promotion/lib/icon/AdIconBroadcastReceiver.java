package com.renvinor.promotion.lib.icon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Runs one icon load each time the alarm broadcast arrives, so every scheduled alarm triggers a
 * fresh fetch for the same view.
 */
public final class AdIconBroadcastReceiver extends BroadcastReceiver {
	private final AdIconView adBannerView;
	
	AdIconBroadcastReceiver(AdIconView adBannerView) {
		this.adBannerView = adBannerView;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		new AdIconLoaderTask(adBannerView).execute();
	}
}
