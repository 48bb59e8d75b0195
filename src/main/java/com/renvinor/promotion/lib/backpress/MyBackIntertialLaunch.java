/*
 * Decides, on each launch, whether to show an AdInterstitial or open BackInterstitialActivity, and
 * wires the finish broadcast back to the host activity. The constructor registers a
 * MyBackBroadCastReciver for FINISH_STATE on the host, so mDestroy must be called before the host
 * goes away. In auto-launch mode a stored counter alternates: a value of 1 shows the interstitial
 * and writes 0, while 0 writes 1 and opens the list 1.5 seconds later. Any other key opens the
 * list at once and passes the key along as the mode.
 */
package com.renvinor.promotion.lib.backpress;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;

import com.renvinor.promotion.lib.AdInterstitial;

public class MyBackIntertialLaunch implements MyBroadCastInterface {
	SharedPreferences.Editor mIntertialEditor;
	private SharedPreferences mIntertialPref;
	private static final String MY_INTERTIAL_DB = "MY_INTERTIAL_DB";
	private static final String MY_INTERTIAL_AUTO_COUNT = "MY_INTERTIAL_COUNT";
	Activity mActivityContext;
	MyBackBroadCastReciver myReciver;
	String mKey;

	public MyBackIntertialLaunch(Activity mContext) {
		mActivityContext = mContext;
		myReciver = new MyBackBroadCastReciver(mActivityContext);
		mActivityContext.registerReceiver(myReciver, new IntentFilter(MyBackBroadCastReciver.FINISH_STATE));
		mIntertialPref = mActivityContext.getSharedPreferences(MY_INTERTIAL_DB, Context.MODE_PRIVATE);
		mIntertialEditor = mIntertialPref.edit();
	}

	@Override
	public void mLaunch(String Key) {
		mKey = Key;
		if (Key.equalsIgnoreCase(MyBackBroadCastReciver.AUTO_LAUNCH_STATE)) {
			// The default of 1 means the first auto launch, before anything is stored, shows the
			// interstitial.
			if (mIntertialPref.getInt(MY_INTERTIAL_AUTO_COUNT, 1) == 1) {
				mIntertialEditor.putInt(MY_INTERTIAL_AUTO_COUNT, 0);
				mIntertialEditor.commit();
				AdInterstitial.initialize(mActivityContext);
				AdInterstitial.show(mActivityContext);
			} else {
				mIntertialEditor.putInt(MY_INTERTIAL_AUTO_COUNT, 1);
				mIntertialEditor.commit();
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						Intent myBackIntent = new Intent(mActivityContext,
								BackInterstitialActivity.class);
						myBackIntent.putExtra(MyBackBroadCastReciver.CALLING_FROM_KEY, mKey);
						mActivityContext.startActivity(myBackIntent);
					}
				}, 1500);
			}
		} else {
			Intent myBackIntent = new Intent(mActivityContext, BackInterstitialActivity.class);
			myBackIntent.putExtra(MyBackBroadCastReciver.CALLING_FROM_KEY, mKey);
			mActivityContext.startActivity(myBackIntent);
		}
	}

	@Override
	public void mDestroy() {
		mActivityContext.unregisterReceiver(myReciver);
	}

}
