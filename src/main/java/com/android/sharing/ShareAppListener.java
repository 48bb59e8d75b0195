package com.android.sharing;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.android.sharing.core.AShareApp;

/**
 * Click listener that shares media to one of the apps in ShareOption. The app should be installed before app can be shared.
 */
public final class ShareAppListener extends AShareApp implements View.OnClickListener {

    /**
     * The uri may be null, in which case a click shares only the caption text.
     */
    public ShareAppListener(Context context, Uri uri, ShareOption shareOption) {
        super(context);
        this.imageUri = uri;
        setOption(shareOption);
    }

    public void setOption(ShareOption shareOption){
        this.pkgName = shareOption.pkgName;
        this.appName = shareOption.name();
    }

    @Override
    public void onClick(View v) {
        // The choice is made on every click, so a later setImageUri call changes what is shared.
        if(imageUri != null){ //if has image, share image
            shareImage(imageUri);
        } else { //text only otherwise
            shareText();
        }
    }

}
