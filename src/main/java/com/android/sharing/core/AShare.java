package com.android.sharing.core;

import android.content.Context;
import android.net.Uri;

import java.util.Locale;

/**
 * Abstract class to handle the sharing of files
 */
public abstract class AShare implements IShare {

    protected Uri imageUri;
    protected String caption;
    protected Context context;

    /**
     * initialize runs in the constructor, so the caption is fixed from the context given here and
     * never rebuilt.
     */
    public AShare(Context context) {
        this.context = context;
        initialize(context);
    }

    /**
     * Gets the image uri
     */
    public Uri getImageUri() {
        return imageUri;
    }

    private void initialize(Context context) {
        final String pkgName = context.getPackageName();

        //get app name using the packagename
        int appNameId = context.getApplicationInfo().labelRes;
        String appName = "";

        // A zero labelRes means the label is not a string resource, so the name stays empty rather
        // than calling getString with an invalid id.
        if (appNameId != 0) {
            appName = context.getString(appNameId);
        }

        //creates a caption for the shared image or text
        this.caption = String.format(Locale.getDefault(), "Download %s at http://play.google.com/store/apps/details?id=%s", appName, pkgName);
    }

    /**
     * Updates the image uri
     */
    public void setImageUri(Uri uri) {
        this.imageUri = uri;
    }


}
