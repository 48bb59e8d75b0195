package com.android.sharing.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

/**
 * Abstract class to share media to one of the apps in ShareOption. The app should be installed before app can be shared.
 */
public abstract class AShareApp extends AShare {

    protected String pkgName, appName;

    public AShareApp(Context context) {
        super(context);
    }

    /**
     * Checks wether app is installed to ensure that user can share using the app
     */
    @Override
    public boolean canShare() {
        // With no target package set, sharing is always allowed and goes to any app that accepts
        // the intent.
        boolean canShare = true;
        if (pkgName != null) {
            canShare = ShareUtil.isInstalled(context, pkgName);
            if (!canShare) {//notify/prompt user to install app to do the sharing
                // Prompting happens as a side effect of the check, so every failed share call
                // shows the prompt again.
                ShareUtil.promptInstallation(context, appName, pkgName);
            }
        }
        return canShare;
    }

    private Intent createShareIntent() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // NEW_TASK is needed because the context may not be an Activity, and starting an activity
        // from another context requires it.
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (pkgName != null) {
            // Restricting to the package makes the intent resolve only to that app's activities.
            shareIntent.setPackage(pkgName);
        }
        shareIntent.setAction(Intent.ACTION_SEND);
        // The caption is attached to both text and image shares, so image shares also carry the
        // store link.
        shareIntent.putExtra(Intent.EXTRA_TEXT, caption);
        return shareIntent;
    }

    /**
     * Shares an image to another app
     */
    @Override
    public void shareImage(Uri uri) {
        if (canShare()) {
            Intent shareIntent = createShareIntent();
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(shareIntent);
        }
    }

    /**
     * Shares text to another app
     */
    @Override
    public void shareText() {
        if (canShare()) {
            Intent shareIntent = createShareIntent();
            shareIntent.setType("text/plain");
            startActivity(shareIntent);
        }
    }

    private void startActivity(Intent shareIntent) {
        try {
            //gets the list of possible apps
            List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(shareIntent, 0);
            // With one or zero matches the intent is started directly; zero matches throws and is
            // swallowed below.
            if (activities.size() > 1) {//greater 1, then pops up an chooser dialog
                Intent chooserIntent = Intent.createChooser(shareIntent, "Share");
                context.startActivity(chooserIntent);
            } else {//otherwise just start activity
                context.startActivity(shareIntent);
            }
        } catch (Exception e) {
            //sharing failed, ignored
        }
    }
}
