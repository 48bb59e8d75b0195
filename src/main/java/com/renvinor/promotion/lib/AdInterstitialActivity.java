/*
 * Full-screen portrait screen that shows the prefetched interstitial image named by
 * AdInterstitialService's static fields. Tapping close finishes; tapping the image opens the store
 * page of the promoted package and finishes. onDestroy clears both static fields, so the next show
 * call starts a fresh fetch.
 */
package com.renvinor.promotion.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.pm.ActivityInfo;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

public class AdInterstitialActivity extends Activity implements View.OnClickListener {
	
	private AdInterstitialView interstitialView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// finish only marks the activity to close; the rest of onCreate still runs.
		if( AdInterstitialService.imageFilePathName == null || AdInterstitialService.packageName == null)
			finish();
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		
		interstitialView = new AdInterstitialView(this);
		
		// Any failure while loading the image is swallowed, leaving an empty view that still takes
		// clicks.
		try 
		{
			interstitialView.setOnClickListener(this);
			interstitialView.setInterstitialImage(AdInterstitialService.imageFilePathName);
		}
		catch (Exception ex) {}
		
		setContentView(interstitialView);
	}

	@Override
	public void onClick(View view) {
		if(AdInterstitialService.packageName == null) {
			finish();
			return;
		}
		
		if(interstitialView.isCloseClicked(view)) {
			finish();
		}
		else {
			try
			{
				Intent appStoreIntent = new Intent(Intent.ACTION_VIEW);
				appStoreIntent.setData(Uri.parse("market://details?id=" + AdInterstitialService.packageName));
				// If no store app exists the exception is swallowed and the activity stays open.
				startActivity(appStoreIntent);
				finish();
			} 
			catch (ActivityNotFoundException anfe) {
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		AdInterstitialService.packageName = null;
		AdInterstitialService.imageFilePathName = null;
	}
}
