/*
 * Hosts a single clickable icon that rotates through server-chosen promotions. The constructor
 * reads the saved id, prepares an alarm for a fixed broadcast action, and starts the first loader
 * task. While the view is attached, a receiver for that same action starts a new task on each
 * alarm, and each task re-arms the alarm. Detaching cancels the alarm and unregisters the
 * receiver.
 */
package com.renvinor.promotion.lib.icon;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class AdIconView extends RelativeLayout implements
		View.OnClickListener {
	/**
	 * Alarm offsets are in milliseconds.
	 */
	static final long ONE_SECOND = 1000;
	static final long TWENTY_SECONDS = 20000;
	String packageName;
	Bitmap bitmapFromURL;
	int addId;
	int timeOut;
	AlarmManager alarmManager;
	PendingIntent pendingIntent;
	private SharedPreferences sharedPref;
	SharedPreferences.Editor sharedEditor;
	ImageView iconImage;
	Context context;
	
	/**
	 * This receiver is registered with the view's context when the view is attached and
	 * unregistered when it is detached.
	 */
	private BroadcastReceiver broadcastReceiver = new AdIconBroadcastReceiver(
			this);

	public AdIconView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		// The alarm and pending intent must exist before the task starts, because every task path
		// sets the alarm through them.
		setupIconImageView();
		setupAlarm();
		sharedPref = context.getSharedPreferences(IconAdsAppStatus.promotionDB, Context.MODE_PRIVATE);
		// The saved id defaults to 0 on first run.
		addId = sharedPref.getInt(IconAdsAppStatus.promoIconCounter, 0);
		sharedEditor = sharedPref.edit();
		// The task starts only after the editor exists, since it commits the new id through it.
		new AdIconLoaderTask(this).execute();
	}

	private void cancelAlarm() {
		alarmManager.cancel(pendingIntent);
		context.unregisterReceiver(broadcastReceiver);
	}

	public void onClick(View view) {
		// A click does nothing until an image has been shown, and then opens the store page for
		// the current package name; it is silently ignored when no activity can handle the link.
		if (iconImage.getDrawable() != null) {
			try {
				Intent marketIntent = new Intent(Intent.ACTION_VIEW);
				marketIntent.setData(Uri
						.parse("market://details?id="+packageName));
				context.startActivity(marketIntent);
			} catch (ActivityNotFoundException e) {
			}
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The action matches the pending intent's, which is how alarms reach the receiver.
		context.registerReceiver(broadcastReceiver, new IntentFilter("com.sample.wakeywakey"));
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops rotation.
		cancelAlarm();
		super.onDetachedFromWindow();
	}

	private void setupAlarm() {
	    pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent("com.sample.wakeywakey"), 0);
	    alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	}

	private void setupIconImageView() {
		iconImage = new ImageView(context);
		iconImage.setOnClickListener(this);
		addView(iconImage, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

}
