// Stand-in for the AdMob SDK class AdRequest, written for this project, with no ad network behind it.
package com.google.android.gms.ads;

public class AdRequest {
	private AdRequest() {
	}

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
