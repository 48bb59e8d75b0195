/*
 * One step of the banner rotation: off the UI thread it posts the current index to the banner
 * endpoint, copies the reply into the shared AdBannerView fields, saves the new index and
 * downloads the banner image; on the UI thread it shows the bitmap. Except when cancelled, each
 * outcome sets the view's alarm, whose broadcast starts the next task, so the chain keeps itself
 * running: no network or an exception retries after 20 seconds, an installed app skips after one
 * second, and success waits the server's timeout.
 */
package com.renvinor.promotion.lib;

import android.app.AlarmManager;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.util.Log;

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

public class AdLoaderTask extends AsyncTask<Void, Void, Boolean> {
    private final AdBannerView adBannerView;
    private boolean packageInstalled;

    public AdLoaderTask(AdBannerView adBannerView) {
        this.adBannerView = adBannerView;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // A cancelled task sets no alarm, so rotation stops until something else starts a task.
        if (isCancelled())
            return true;

        if (!Util.isNetworkAvailable(adBannerView.context)) {
            resetAlarm();
            return true;
        }

        try {
            HttpClient promClient = new DefaultHttpClient();
            HttpPost promHttpPost = new HttpPost(BannerAdsAppStatus.JSON_URL);
            List<BasicNameValuePair> data = new ArrayList<BasicNameValuePair>();

            Log.d("check", "" + adBannerView.addId);

            data.add(new BasicNameValuePair(BannerAdsAppStatus.add_id, ""+adBannerView.addId));
            promHttpPost.setEntity(new UrlEncodedFormEntity(data, HTTP.UTF_8));

            HttpResponse response = promClient.execute(promHttpPost);
            String result = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);

            BaseModel baseModel = TaskPerformer.parse(result, BannerAdsAppStatus.class);

            BannerAdsAppStatus smodel = (BannerAdsAppStatus) baseModel;

            setBannerModel(smodel);
            saveBannerId();

            // On exceptions thrown before this point the flag keeps its default false.
            packageInstalled = false;
            packageInstalled = Util.isPackageInstalled(adBannerView.context, adBannerView.packageName);            

            if (packageInstalled) {
                // Installed apps are skipped one second later; onPostExecute then leaves the
                // current image in place.
                skipToNextBanner();
                return true;
            }

            downloadBannerImage(smodel);
            scheduleNextBanner();
        } catch (Exception ex) {
            resetAlarm();
        }

        return true;
    }

    private void skipToNextBanner() {
        // Reusing the same PendingIntent makes each set replace any pending alarm rather than add
        // another.
        adBannerView.alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + AdBannerView.ONE_SECOND, adBannerView.pendingIntent);
    }

    private void scheduleNextBanner() {
        // Example: timer "15" gives timeOut 15, so the next load fires 15 × 1000 = 15000 ms from
        // now on the elapsed clock, which keeps counting in sleep and wakes the device.
        adBannerView.alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + adBannerView.timeOut * AdBannerView.ONE_SECOND, adBannerView.pendingIntent);
    }

    private void saveBannerId() {
        adBannerView.sharedEditor.putInt(BannerAdsAppStatus.promoBannerCounter, adBannerView.addId);
        adBannerView.sharedEditor.commit();
    }

    private void setBannerModel(BannerAdsAppStatus smodel) {
        adBannerView.packageName = smodel.getPkgName();
        // A non-numeric timer or index throws NumberFormatException, which doInBackground turns
        // into a 20-second retry.
        adBannerView.timeOut = Integer.parseInt(smodel.getTimer());
        adBannerView.addId = Integer.parseInt(smodel.getIndex());
    }

    private void downloadBannerImage(BannerAdsAppStatus smodel) {
        adBannerView.bitmapFromURL = Util.downloadBitmapFromURL(smodel.getUrl());
    }

    private void resetAlarm() {
        adBannerView.alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + AdBannerView.TWENTY_SECONDS, adBannerView.pendingIntent);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        setBanner();
    }

    private void setBanner() {
        // After a failure the flag is false, so whatever bitmapFromURL still holds, possibly the
        // previous banner or null, is set again.
        if (!packageInstalled) {
            adBannerView.bannerImage.setImageBitmap(adBannerView.bitmapFromURL);
            adBannerView.bannerImage.invalidate();
        }
    }
}
