package com.android.sharing;

import android.content.Context;

import com.android.sharing.core.AShareApp;

/**
 * Shares media to one of the apps in ShareOption. The app should be installed before app can be shared.
 */
public final class ShareApp extends AShareApp {

    public ShareApp(Context context) {
        super(context);
    }

    /**
     * Copies the package and display name from the option; canShare later checks this package and
     * names the app in the install prompt.
     */
    public void setOption(ShareOption shareOption) {
        this.pkgName = shareOption.pkgName;
        this.appName = shareOption.name();
    }
}
