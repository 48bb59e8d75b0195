/*
 * Builds the same scrollable mirror as a top-and-bottom pair, but with the roles swapped: the live
 * half-height slice of the Sample.apply result goes into img2 and its upside-down reflection into
 * img1 above it. Dragging on the third ImageView moves the slice offset three rows per move event
 * within 0 to half the height, and each accepted step calls flipImage. setDuplicateBitmap
 * recomputes the pair from a new bitmap off the UI thread at the saved currentpos and places it in
 * the same views.
 */
package com.renvinor.BitmapViews;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvinor.effects.Sample;
import com.renvinor.mirror.photo.ImageUtil;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class m_4 extends View implements m_Interface {

    /**
     * Y recorded on ACTION_DOWN only. Each move is judged against this point, so the step size
     * does not depend on how far the finger travels.
     */
    int Requiredval = 0;
    /**
     * Slice offset. With a bitmap 600 rows tall, the slice is 300 rows and this value stops at
     * 297, because 297 + 3 would exceed 300.
     */
    int Startheight = 0;
    int Endheight = 0;
    int Showheight = 0;
    /**
     * Last offset handed to flipImage, reused when setDuplicateBitmap rebuilds the halves.
     */
    float currentpos;
    int value = 1;
    Bitmap Duplicatebmp;
    Bitmap OriginalBmp;
    ImageView img1;
    ImageView img2;
    ImageView giant;
    LinearLayout ll;
    Activity act;

    public m_4(Activity act,Bitmap bmp,ImageView one,ImageView Two,ImageView Three,LinearLayout ll, int SelectedEffect) {
        super(act);
        OriginalBmp=bmp;
        Duplicatebmp =Sample.apply(SelectedEffect,bmp);
        ProgressDialog pd=ImageUtil.ShowProgressDialog(act);

        this.ll=ll;
        ll.setOrientation(LinearLayout.VERTICAL);
        Endheight = Duplicatebmp.getHeight();
        Showheight = Endheight / 2;

        img1 = one;
        img2 = Two;
        giant = Three;
        this.act=act;
        ImageUtil.verticalImageView(img1,img2,giant,act);

        // Fills both views from row 0 before any touch.
        flipImage(Startheight);

        giant.setOnTouchListener(new View.OnTouchListener() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getAction();

                switch (action & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        Requiredval = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int currentY = (int) event.getY();

                    /*Dragging up moves the visible slice down*/
                        Log.d("check", "Y:" + event.getY());
                        if (Requiredval - currentY > 0) {
                            if (Startheight + value * 3 <= Duplicatebmp.getHeight() / 2) {
                                Startheight = Startheight + (value * 3);
                                flipImage(Startheight);
                            }
                        }
                    /*WHEN VAA<0*/
                        else if (Requiredval - currentY < 0) {
                            // Dragging below the down point moves the slice back toward the top,
                            // floored at row 0.
                            if (Startheight - value * 3 >= 0) {
                                Startheight = Startheight - (value * 3);
                                flipImage(Startheight);
                            }
                            Log.d("check", "Smaller Called");
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        break;

                    case MotionEvent.ACTION_POINTER_UP:
                        break;
                }
                // Consuming every event, including ACTION_DOWN, is what delivers later ACTION_MOVE
                // events to this listener.
                return true;
            }
        });
        pd.cancel();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Makes the touch target twice img1's measured height, so it covers both halves once
        // layout has run.
        giant.getLayoutParams().height=img1.getHeight()*2;
    }

    void flipImage(float start) {

        currentpos=start;
        // Accepts only offsets whose half-height slice fits inside the bitmap; other values leave
        // the views as they were.
        if ((start >= 0) && ((Duplicatebmp.getHeight() / 2 + start) <= Duplicatebmp.getHeight())) {
            //Below image
            img2.setImageBitmap(Bitmap.createBitmap(Duplicatebmp, 0, (int) start, Duplicatebmp.getWidth(), Duplicatebmp.getHeight() / 2, new Matrix(), true));
            //Upper Image
            Matrix matrix=new Matrix();
            // In effect this is a vertical flip: the 180-degree rotation is applied first, and
            // negating x afterwards undoes its horizontal half.
            matrix.preScale(-1,1);
            matrix.preRotate(180);
            // Reflects the bitmap just placed in img2, so the upper view mirrors the lower one.
            img1.setImageBitmap(Bitmap.createBitmap(((BitmapDrawable) img2.getDrawable()).getBitmap(), 0, 0, Duplicatebmp.getWidth(), Duplicatebmp.getHeight() / 2, matrix, true));

            img1.invalidate();
            img2.invalidate();
        }
    }

    @Override
    public Bitmap getOriginalBitmap() {
        return OriginalBmp;
    }

    @Override
    public void setDuplicateBitmap(Bitmap bmp) {
        // The given bitmap is used exactly as passed; it does not go through Sample.apply again.
        new m_4.MyAsynchTask().execute(bmp);
    }
    class MyAsynchTask extends AsyncTask<Bitmap, Void, Object[]> {
        ProgressDialog pd;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd= ImageUtil.ShowProgressDialog(act);
        }

        @Override
        protected Object[] doInBackground(Bitmap...par) {
            Duplicatebmp=par[0];
            float start=currentpos;
            // No bounds check is made here, so createBitmap throws IllegalArgumentException if
            // currentpos plus half the new height runs past the new bitmap.
            Bitmap one=Bitmap.createBitmap(Duplicatebmp, 0, (int)start, Duplicatebmp.getWidth(), Duplicatebmp.getHeight() / 2, new Matrix(), true);
            Matrix matrix=new Matrix();
            matrix.preScale(-1,1);
            matrix.preRotate(180);
            Bitmap two=Bitmap.createBitmap(one,0, 0,Duplicatebmp.getWidth(),Duplicatebmp.getHeight()/2,matrix,true);
            Object[]obj={one,two};
            return obj;
        }

        @Override
        protected void onPostExecute(Object[] result) {
            super.onPostExecute(result);
            // Index 1, the reflection, goes on top and index 0, the direct slice, below, keeping
            // the layout of flipImage.
            img1.setImageBitmap((Bitmap)result[1]);
            img2.setImageBitmap((Bitmap)result[0]);

            img1.invalidate();
            img2.invalidate();
            pd.dismiss();
        }
    }
}
