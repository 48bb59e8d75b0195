/*
 * Receives the alarm broadcast that drives icon rotation and starts a fresh loader task for the
 * one view it was built with.
 */
package com.renvinor.promotion.lib.icon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class AdIconBroadcastReceiver extends BroadcastReceiver {
	private final AdIconView adIconView;
	
	AdIconBroadcastReceiver(AdIconView adIconView) {
		this.adIconView = adIconView;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		new AdIconLoaderTask(adIconView).execute();
	}
}
