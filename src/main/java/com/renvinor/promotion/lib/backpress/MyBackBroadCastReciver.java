/*
 * Listens for the action strings that BackInterstitialActivity broadcasts when it closes. For the
 * finish action, it closes the activity it was built with after a 500 ms delay. The other
 * constants name the launch modes and the intent extra key that carries the mode.
 */
package com.renvinor.promotion.lib.backpress;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

public class MyBackBroadCastReciver extends BroadcastReceiver {
	public static final String MORE_STATE = "more_state";
	public static final String FINISH_STATE = "finish_state";
	public static final String AUTO_LAUNCH_STATE = "auto_launch_state";
	public static final String CALLING_FROM_KEY = "calling_from";

	private Activity mContext;

	public MyBackBroadCastReciver(Activity mContext) {
		this.mContext = mContext;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			String action = intent.getAction();
			state(action);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void state(String action) {
		if (action.equals(FINISH_STATE)) {
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					mContext.finish();

				}
			}, 500);
		}
	}
}
