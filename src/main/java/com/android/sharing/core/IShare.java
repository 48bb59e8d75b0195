package com.android.sharing.core;

import android.net.Uri;

/**
 * Sharing of an image or of text to another app.
 */
public interface IShare {

    /**
     * Whether sharing is possible now, e.g. the target app is installed.
     */
    boolean canShare();

    /**
     * Shares the image at the given uri.
     */
    void shareImage(Uri uri);

    /**
     * Shares text only.
     */
    void shareText();
}
