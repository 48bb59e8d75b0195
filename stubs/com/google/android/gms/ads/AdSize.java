// Stand-in for the AdMob SDK class AdSize, written for this project, with no ad network behind it.
package com.google.android.gms.ads;

public class AdSize {
	/**
	 * Only BANNER here; the SDK also has other sizes and a width-height constructor.
	 */
	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
