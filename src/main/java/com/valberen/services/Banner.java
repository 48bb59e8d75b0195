package com.valberen.services;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Puts a banner into the ViewGroup with the given id and loads it. The owning activity passes
 * on its pause, resume and destroy.
 */
public class Banner {
	private AdView adView;

	/**
	 * adUnitIdString is a string resource id. containerId must name a ViewGroup already in the
	 * activity's layout, so call this after setContentView.
	 */
	public Banner(Activity activity, int adUnitIdString, int containerId) {
		adView = new AdView(activity);
		adView.setAdUnitId(activity.getString(adUnitIdString));
		adView.setAdSize(AdSize.BANNER);
		ViewGroup container = (ViewGroup) activity.findViewById(containerId);
		container.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	public void pause() {
		adView.pause();
	}

	public void resume() {
		adView.resume();
	}

	public void destroy() {
		adView.destroy();
	}
}
