// Stand-in for the AdMob SDK class AdListener, written for this project, with no ad network behind it.
package com.google.android.gms.ads;

/**
 * Only onAdLoaded here; the SDK's listener also has failure and close callbacks.
 */
public class AdListener {
	public void onAdLoaded() {
	}
}
