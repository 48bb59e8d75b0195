/*
 * Supplies a Gallery with 15 fixed frame thumbnails: a no-frame image at position 0, followed by
 * thum_frame_0 to thum_frame_13. Each cell is a new 100 by 100 pixel ImageView stretched with
 * FIT_XY.
 */
package com.renvinor.galleryAdapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.renvinor.mirror.photo.R;

/***
 * Adaptor class for the Gallery view
 *
 */
public class GalleryFrameAdapter extends BaseAdapter {
	
	
    public GalleryFrameAdapter(Context c) {
        mContext = c;
    }
    
 

    public int getCount() {
        return frames.length;
    }

    public Object getItem(int position) {
        // Returns the position rather than the drawable, so a selected item must be resolved
        // through frames.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * A new ImageView is created per call and convertView is unused.
     */
    public View getView(int position, View convertView, ViewGroup parent)
    {        ImageView i = new ImageView(mContext);

        i.setImageResource(frames[position]);
        i.setLayoutParams(new Gallery.LayoutParams(100, 100));
        i.setScaleType(ImageView.ScaleType.FIT_XY);
        return i;
    }


    public Context mContext;
    
    /**
     * Thumbnail names are offset by one from positions: position 1 shows thum_frame_0 and position
     * 14 shows thum_frame_13.
     */
    public Integer[] frames = {
    		
    		R.drawable.no_frame,
    		R.drawable.thum_frame_0,
    		R.drawable.thum_frame_1,
    		R.drawable.thum_frame_2,
    		R.drawable.thum_frame_3,
    		
    		R.drawable.thum_frame_4,
    		R.drawable.thum_frame_5,
    		R.drawable.thum_frame_6,
    		R.drawable.thum_frame_7,
    		R.drawable.thum_frame_8,
    		
    		R.drawable.thum_frame_9,
    		R.drawable.thum_frame_10,
    		R.drawable.thum_frame_11,
    		R.drawable.thum_frame_12,
    		R.drawable.thum_frame_13,
    		R.drawable.thum_frame_14,
    		
    	
    };
}
