package com.renvinor.galleryAdapters;

import android.content.Context;

import com.renvinor.mirror.photo.R;

/***
 * Adaptor class for the mirror layouts: the frame gallery's cells with the mirror thumbnails,
 * position n standing for m_n.
 */
public class GalleryMirrorAdapter extends GalleryFrameAdapter {

    public GalleryMirrorAdapter(Context c) {
        super(c);
        // Replaces the array set up by the superclass. Position n must show thum_mirror_n, for 0
        // to 13.
        frames = new Integer[] {
    		R.drawable.thum_mirror_0,
    		R.drawable.thum_mirror_1,
    		R.drawable.thum_mirror_2,
    		R.drawable.thum_mirror_3,
    		R.drawable.thum_mirror_4,
    		R.drawable.thum_mirror_5,
    		R.drawable.thum_mirror_6,
    		R.drawable.thum_mirror_7,
    		R.drawable.thum_mirror_8,
    		R.drawable.thum_mirror_9,
    		R.drawable.thum_mirror_10,
    		R.drawable.thum_mirror_11,
    		R.drawable.thum_mirror_12,
    		R.drawable.thum_mirror_13,
        };
    }
}
