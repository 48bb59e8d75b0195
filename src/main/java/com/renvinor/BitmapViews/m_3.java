/*
 * Shows a scrollable mirror made from the bitmap that Sample.apply returns for SelectedEffect: a
 * half-height slice goes into img1 and its top-to-bottom reflection into img2. The constructor
 * builds that bitmap, sets up the views and renders the slice at row 0. Vertical drags on the
 * third ImageView then step the slice offset by three rows per move event and re-render through
 * flipImage. setDuplicateBitmap swaps in a new bitmap on a background task, which rebuilds both
 * halves at the offset last kept in currentpos.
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
public class m_3 extends View implements m_Interface {

    Activity act;
    /**
     * Y of the last ACTION_DOWN. Moves are compared with this fixed point, not with the previous
     * move, so holding the finger above it keeps stepping the slice on every move event.
     */
    int Requiredval = 0;
    /**
     * Top row of the visible slice. The touch handler keeps it between 0 and half the bitmap
     * height; for a height of 800 the offsets run 0, 3, …, 399.
     */
    int Startheight = 0;
    int Endheight = 0;
    int Showheight = 0;
    /**
     * Offset passed to the last flipImage call, read by the background task so that a replaced
     * bitmap is cut at the same place.
     */
    float currentpos;
    int value = 1;
    Bitmap Duplicatebmp;
    Bitmap OriginalBmp;
    ImageView img1;
    ImageView img2;
    ImageView giant;
    LinearLayout ll;

    public m_3(Activity act,Bitmap bmp,ImageView one,ImageView Two,ImageView Three,LinearLayout ll, int SelectedEffect) {
        super(act);
        this.act=act;
        OriginalBmp=bmp;
        // All slicing reads from this bitmap, while OriginalBmp keeps the input for
        // getOriginalBitmap.
        Duplicatebmp = Sample.apply(SelectedEffect,bmp);
        ProgressDialog pd=ImageUtil.ShowProgressDialog(act);
        this.ll=ll;
        ll.setOrientation(LinearLayout.VERTICAL);
        Endheight = Duplicatebmp.getHeight();
        Showheight = Endheight / 2;

        img1 = one;
        img2 = Two;
        giant = Three;
        ImageUtil.verticalImageView(img1,img2,giant,act);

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
                            // The next offset plus the half-height slice must stay inside the
                            // bitmap, which is the same range that flipImage accepts.
                            if (Startheight + value * 3 <= Duplicatebmp.getHeight() / 2) {
                                Startheight = Startheight + (value * 3);
                                flipImage(Startheight);
                            }
                        }
                    /*WHEN VAA<0*/
                        else if (Requiredval - currentY < 0) {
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
                // Returning true for every action, ACTION_DOWN included, keeps the move events of
                // the gesture coming to this listener.
                return true;
            }
        });

        pd.cancel();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Sizes the touch view to span both halves from img1's laid-out height, which is 0 before
        // layout; this runs whether focus is gained or lost.
        giant.getLayoutParams().height=img1.getHeight()*2;
    }

    /**
     * Out-of-range offsets leave both views unchanged, but currentpos is still set to them.
     */
    void flipImage(float start) {
        currentpos=start;
        if ((start >= 0) && ((Duplicatebmp.getHeight() / 2 + start) <= Duplicatebmp.getHeight())) {
            //Upper Image
            img1.setImageBitmap(Bitmap.createBitmap(Duplicatebmp, 0, (int) start, Duplicatebmp.getWidth(), Duplicatebmp.getHeight() / 2, new Matrix(), true));
            //Below Image
            Matrix matrix=new Matrix();
            // Pre-operations act on points in reverse order: rotating 180 degrees negates x and y,
            // then the scale negates x again, so only y is flipped.
            matrix.preScale(-1,1);
            matrix.preRotate(180);
            // Reflects the bitmap just set on img1, so both halves always come from one slice.
            img2.setImageBitmap(Bitmap.createBitmap(((BitmapDrawable)img1.getDrawable()).getBitmap(),0, 0,Duplicatebmp.getWidth(),Duplicatebmp.getHeight()/2,matrix,true));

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
        new  m_3.MyAsynchTask().execute(bmp);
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
            // The new bitmap must be tall enough for currentpos plus half its height, or
            // createBitmap throws IllegalArgumentException.
            float start=currentpos;
            Bitmap one=Bitmap.createBitmap(Duplicatebmp, 0, (int) start, Duplicatebmp.getWidth(), Duplicatebmp.getHeight() / 2, new Matrix(), true);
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
            // Index 0 is the direct slice and index 1 its reflection, matching the views that
            // flipImage fills.
            img1.setImageBitmap((Bitmap)result[0]);
            img2.setImageBitmap((Bitmap)result[1]);

            img1.invalidate();
            img2.invalidate();
            pd.dismiss();
        }
    }
}
