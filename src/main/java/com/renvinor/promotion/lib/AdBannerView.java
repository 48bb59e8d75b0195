/*
 * Custom layout that shows a rotating promotional banner image and opens the store page of the
 * promoted package when tapped. It holds state that AdLoaderTask reads and writes directly: the
 * current index, package name, timeout, downloaded bitmap, and the AlarmManager and PendingIntent
 * pair. The constructor loads the saved index and starts the first AdLoaderTask; each task sets an
 * alarm that broadcasts a custom action, AdBroadcastReceiver catches it while the view is attached
 * and starts the next task, and detaching cancels the alarm and unregisters the receiver.
 */
package com.renvinor.promotion.lib;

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
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class AdBannerView extends RelativeLayout implements View.OnClickListener {

    Bitmap bitmapFromURL;
    /**
     * Seconds until the next banner, parsed from the server's timer field.
     */
    int timeOut;
    String packageName;
    /**
     * Index sent to the server and saved under promoBannerCounter, so rotation resumes where it
     * left off on the next launch.
     */
    int addId ;
    AlarmManager alarmManager;
    PendingIntent pendingIntent;
    static final long TWENTY_SECONDS = 1000 * 20;
    static final long ONE_SECOND = 1000;
    ImageView bannerImage;

    private BroadcastReceiver broadcastReceiver = new AdBroadcastReceiver(this);
    Context context;

    private SharedPreferences sharedPref;
    SharedPreferences.Editor sharedEditor;

    public AdBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setGravity(Gravity.CENTER);
        setupBannerImageView();
        // Must run before the AdLoaderTask below, which uses alarmManager and pendingIntent to
        // schedule the next load.
        setupAlarm();


        sharedPref = context.getSharedPreferences(
                BannerAdsAppStatus.promotionDB, Context.MODE_PRIVATE);

        addId = sharedPref.getInt(BannerAdsAppStatus.promoBannerCounter, 0);
        sharedEditor = sharedPref.edit();

        // The task reads addId and writes through sharedEditor, so both must be set before it
        // starts.
        new AdLoaderTask(this).execute();
    }
    @Override
    public void onClick(View view) {
        // A tap before any bitmap has been shown is ignored.
        if (bannerImage.getDrawable() == null)
            return;

        try {
            Intent appStoreIntent = new Intent(Intent.ACTION_VIEW);
            appStoreIntent.setData(Uri.parse("market://details?id=" + packageName));
            context.startActivity(appStoreIntent);
        } catch (ActivityNotFoundException anfe) {
        }
    }

    private void cancelAlarm() {
        alarmManager.cancel(pendingIntent);
        context.unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is tied to attach and cancelAlarm unregisters on detach, so the two calls
        // must stay paired.
        context.registerReceiver(broadcastReceiver, new IntentFilter("com.example.wakeywakey"));
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAlarm();
        super.onDetachedFromWindow();
    }

    // The alarm broadcasts this action, which makes the receiver load the next banner
    private void setupAlarm() {
        pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(
                "com.example.wakeywakey"), 0);
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private void setupBannerImageView() {
        bannerImage = new ImageView(context);
        bannerImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        bannerImage.setOnClickListener(this);
        addView(bannerImage, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
