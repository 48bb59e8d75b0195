/*
 * Starts a fresh AdLoaderTask for its banner view each time the alarm broadcast arrives, so every
 * tick fetches and shows the next banner.
 */
package com.renvinor.promotion.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class AdBroadcastReceiver extends BroadcastReceiver {

    private final AdBannerView adBannerView;

    AdBroadcastReceiver(AdBannerView adBannerView) {
        this.adBannerView = adBannerView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        new AdLoaderTask(adBannerView).execute();
    }
}
