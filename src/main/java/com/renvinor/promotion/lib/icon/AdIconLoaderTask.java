/*
 * Runs one fetch cycle for an icon view in the background, writing its results straight into the
 * view's package-visible fields. The stored id is posted, the reply's fields replace the view's
 * package name, timeout and id, and the new id is saved. The image is then downloaded and the next
 * alarm is set, which fires the view's receiver and starts the next task. On the main thread,
 * onPostExecute shows whatever bitmap the view now holds.
 */
package com.renvinor.promotion.lib.icon;

import android.app.AlarmManager;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.util.Log;

import com.renvinor.promotion.lib.BaseModel;
import com.renvinor.promotion.lib.TaskPerformer;
import com.renvinor.promotion.lib.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * Fetches the next icon ad for the view, stores its id, and re-arms the alarm on each path; when
 * the request, parsing or an integer conversion throws, it retries as without a network.
 */
public class AdIconLoaderTask extends AsyncTask<Void, Void, Boolean> {
	private final AdIconView adIconView;
	/**
	 * Set only after a successful fetch; it stays false on the failure paths, so setIcon then
	 * reapplies the previous bitmap.
	 */
	private boolean packageInstalled;
	
	public AdIconLoaderTask(AdIconView adIconView) {
		this.adIconView = adIconView;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		// A cancelled task returns without re-arming any alarm, so rotation stops until something
		// else starts a task.
		if (isCancelled()) {
			return true;
		}
		IconAdsAppStatus smodel;
		if (Util.isNetworkAvailable(adIconView.context)) {
			try{
				HttpClient promClient = new DefaultHttpClient();
				HttpPost promHttpPost = new HttpPost(IconAdsAppStatus.JSON_URL);
				List<BasicNameValuePair> data = new ArrayList<BasicNameValuePair>();
				Log.d("check",""+adIconView.addId);
				// This sends the current id, and the reply's index replaces it. For example, with
				// stored id 3 the server may answer index "4" and timer "30". Then 4 is saved and
				// the next alarm fires 30 × 1000 = 30000 ms later.
				data.add(new BasicNameValuePair(IconAdsAppStatus.add_id, "" + adIconView.addId));
				promHttpPost.setEntity(new UrlEncodedFormEntity(data, HTTP.UTF_8));
				HttpResponse input = promClient.execute(promHttpPost);
				String jsonPromString = EntityUtils.toString(input.getEntity(),HTTP.UTF_8);
				BaseModel baseModel = TaskPerformer.parse(jsonPromString, IconAdsAppStatus.class);
				smodel = (IconAdsAppStatus) baseModel;
				setIconModel(smodel);
				saveIconId();
				// Cleared before the check so a stale value from earlier code cannot carry into
				// setIcon.
				packageInstalled = false;
				packageInstalled = Util.isPackageInstalled(adIconView.context, adIconView.packageName);
				// An already installed app is skipped: nothing is downloaded, and a new cycle
				// comes one second later with the id just saved.
				if (packageInstalled) {
					skipToNextIcon();
					return true;
				}else{
					downloadIconImage(smodel);
					scheduleNextIcon();
				}
			}catch (Exception e){
				resetAlarm();
			}
		} else {
			resetAlarm();
		}
		return true;
	}
	
	private void skipToNextIcon() {
		adIconView.alarmManager.set(
				AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + AdIconView.ONE_SECOND, adIconView.pendingIntent);
	}
	
	/**
	 * timeOut is the server timer in seconds, converted here to milliseconds.
	 */
	private void scheduleNextIcon() {
		adIconView.alarmManager.set(
		AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + adIconView.timeOut * AdIconView.ONE_SECOND, adIconView.pendingIntent);
	}
	
	private void saveIconId() {
		adIconView.sharedEditor.putInt(IconAdsAppStatus.promoIconCounter,adIconView.addId);
		// The editor is shared with the view, and the commit makes the id survive restarts, so the
		// constructor resumes from it.
		adIconView.sharedEditor.commit();
	}
	
	private void setIconModel(IconAdsAppStatus smodel) {
		adIconView.packageName = smodel.getPkgName();
		// A non-numeric timer or index throws NumberFormatException here; the catch retries later.
		adIconView.timeOut = Integer.parseInt(smodel.getTimer());
		adIconView.addId = Integer.parseInt(smodel.getIndex());
	}
	
	private void downloadIconImage(IconAdsAppStatus smodel) {
		adIconView.bitmapFromURL = Util.downloadBitmapFromURL(smodel.getUrl());
	}
	
	/**
	 * Without a network or on a failed request, it retries in twenty seconds and keeps the old icon.
	 */
	private void resetAlarm() {
		adIconView.alarmManager.set(
				AlarmManager.ELAPSED_REALTIME_WAKEUP,
				SystemClock.elapsedRealtime() + AdIconView.TWENTY_SECONDS,
				adIconView.pendingIntent);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		setIcon();
	}
	
	private void setIcon() {
		// It keeps the old image when the promoted app is installed; otherwise it shows the
		// freshly downloaded or previously held bitmap.
		if (!packageInstalled) {
			adIconView.iconImage.setImageBitmap(adIconView.bitmapFromURL);
			adIconView.iconImage.invalidate();
		}
	}
}
