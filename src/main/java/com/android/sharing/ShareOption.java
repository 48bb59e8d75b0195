package com.android.sharing;

/**
 * Apps that media can be shared to. The constant names double as display names, so they must
 * stay valid for ShareOption.valueOf on a menu title.
 */
public enum ShareOption {
    /**
     * Each package is the one a share intent targets; the tests install exactly these names before
     * sharing.
     */
    WhatsApp("com.whatsapp"),
    Instagram("com.instagram.android"),
    Twitter("com.twitter.android"),
    /**
     * No target package, so any app that accepts the share intent may take it.
     */
    Others(null);

    /**
     * Android package of the target app, or null for any app.
     */
    public final String pkgName;

    ShareOption(String pkgName) {
        this.pkgName = pkgName;
    }
}
