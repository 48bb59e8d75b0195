package com.android.sharing.core;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Helpers to check for an app and to offer its installation.
 */
public final class ShareUtil {

    /**
     * Static helpers only, so the class cannot be instantiated.
     */
    private ShareUtil() {
    }

    /**
     * Checks whether the package is installed on the device.
     */
    public static boolean isInstalled(Context context, String pkg) {
        try {
            // Flags 0 asks for no extra details. Only NameNotFoundException matters here, and it
            // means the package is not installed.
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Shows a dialog that names the missing app and offers to open its market page.
     */
    public static void promptInstallation(final Context context, String appName, final String pkg) {
        // Cancel only closes the dialog. Install is the only button that acts, opening the store
        // page for pkg.
        new AlertDialog.Builder(context)
                .setTitle(appName)
                .setMessage(appName + " is not installed. Install it from the market?")
                .setPositiveButton("Install", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The market: scheme needs an app that handles it. Without one, the click
                        // does nothing (see the catch).
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
                        // The context may not be an Activity, see AShareApp.
                        marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            context.startActivity(marketIntent);
                        } catch (ActivityNotFoundException e) {
                            //no market app, ignored
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
