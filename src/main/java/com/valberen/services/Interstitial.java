/*
 * Loads an interstitial ad as soon as it is built and listens for its result. Unless the
 * back-press flag was set, it shows the ad the moment loading finishes; otherwise the caller shows
 * it later through displayInterstitial.
 */
package com.valberen.services;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Interstitial extends AdListener {
	private InterstitialAd interstitial;
	private boolean onBackPressed;

	public Interstitial(Activity context,int unitId, boolean onBackPressed) {
		this.onBackPressed = onBackPressed;
		interstitial = new InterstitialAd(context);
		String adUnitId = context.getString(unitId);
		interstitial.setAdUnitId(adUnitId);
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(this);
	}

	public void onAdLoaded() {
		super.onAdLoaded();
		if (!this.onBackPressed) {
			displayInterstitial();
		}
	}

	public void displayInterstitial() {
		// Showing is skipped when the ad has not loaded.
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}
}
