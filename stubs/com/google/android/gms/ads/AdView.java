// Stand-in for the AdMob SDK class AdView, written for this project, with no ad network behind it.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** A grey "Ad" box that shows where the banner sits; no ad is ever fetched. */
public class AdView extends TextView {

	public AdView(Context context) {
		super(context);
		setText("Ad");
		setGravity(Gravity.CENTER);
		setTextColor(Color.BLACK);
		setBackgroundColor(Color.LTGRAY);
		setMinimumWidth(320);
		setMinimumHeight(50);
	}

	public void setAdUnitId(String adUnitId) {
	}

	/**
	 * Ignored here; the SDK throws if a size is already set.
	 */
	public void setAdSize(AdSize adSize) {
	}

	public void loadAd(AdRequest request) {
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
