/*
 * Contract for views that return an original bitmap and accept a replacement.
 */
package com.renvinor.BitmapViews;

import android.graphics.Bitmap;

public  interface m_Interface {
	public Bitmap getOriginalBitmap();
	public void setDuplicateBitmap(Bitmap bmp);
}
