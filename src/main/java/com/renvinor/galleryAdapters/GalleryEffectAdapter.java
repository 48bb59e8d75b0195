/*
 * Supplies a Gallery with 25 fixed effect thumbnails, one per position from 0 to 24. Each view is
 * a new 100 by 100 pixel ImageView that stretches its drawable to fill the cell.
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
public class GalleryEffectAdapter  extends BaseAdapter {
	
	
    public GalleryEffectAdapter(Context c) {
        mContext = c;
    }
    
    
 

    public int getCount() {
        // The count always follows the current array length because frames is public and read on
        // each call.
        return frames.length;
    }

    public Object getItem(int position) {
        // Returns the position, not the drawable id, so callers that need the image must read
        // frames themselves.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * convertView is ignored, so every call builds a new ImageView.
     */
    public View getView(int position, View convertView, ViewGroup parent)
    {        ImageView i = new ImageView(mContext);

        i.setImageResource(frames[position]);
        // Size is in raw pixels, not density-independent units, so cells look smaller on denser
        // screens.
        i.setLayoutParams(new Gallery.LayoutParams(100, 100));
        i.setScaleType(ImageView.ScaleType.FIT_XY);
        return i;
    }


    public Context mContext;
    
    /**
     * Entry 0 is the no-effect thumbnail. The rest are not in name order: for example effect_2
     * sits at position 8, after effect_8.
     */
    public Integer[] frames = {
    		
    		R.drawable.no_effectr,
    		R.drawable.imgpic1_90,
    		R.drawable.effect_1,
    		R.drawable.effect_3,
    		R.drawable.effect_4,
    		
    		R.drawable.imgpic2_90,
    		R.drawable.effect_7,
    		R.drawable.effect_8,
    		R.drawable.effect_2,
    		R.drawable.effect_9,
    		
    		R.drawable.effect_10,
    		R.drawable.effect_11,
    		R.drawable.effect_12,
    		R.drawable.effect_13,
    		R.drawable.effect_14,
    		R.drawable.effect_15,
    		R.drawable.effect_16,
    		R.drawable.effect_17,
    		R.drawable.effect_18,
    		R.drawable.effect_19,
    		R.drawable.effect_20,
    		R.drawable.effect_21,
    		R.drawable.effect_22,
    		R.drawable.effect_23,
    		R.drawable.effect_24,
    };
}
