/*
 * Widens the input into a left-right symmetric image, the input's mirror on the left and the input
 * on the right, and keeps that as the original. It then passes the widened image through
 * Sample.apply and shows a scrollable half-height slice of the result in img2, with a 180-degree
 * rotated copy in img1 above it. Vertical drags on the third ImageView step the slice offset three
 * rows per move event through flipImage. setDuplicateBitmap rebuilds both halves from a new bitmap
 * on a background task at the saved offset.
 */
package com.renvinor.BitmapViews;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
public  class m_6 extends View implements m_Interface {
    /**
     * Y at ACTION_DOWN, the fixed reference for every later ACTION_MOVE in the gesture.
     */
    int Requiredval=0;
    /**
     * Slice offset, held between 0 and half the height; a 300×400 input widens to 600×400, giving
     * a 200-row slice and a largest offset of 198.
     */
    int Startheight=0;
    int Endheight=0;
    int Showheight=0;
    /**
     * Last offset given to flipImage, read by the background task.
     */
    float currentpos;
    int value=1;
    Bitmap Duplicatebmp;
    Bitmap OriginalBmp;
    ImageView img1;
    ImageView img2;
    ImageView giant;
    Activity act;
    LinearLayout ll;
    public m_6(Activity act, Bitmap bmp, ImageView one, ImageView Two, ImageView Three, LinearLayout ll, int SelectedEffect) {
        super(act);
        this.act=act;
        ProgressDialog pd= ImageUtil.ShowProgressDialog(act);

        this.ll=ll;
        ll.setOrientation(LinearLayout.VERTICAL);
        OriginalBmp= bmp;
        /*Flipping Horizontally*/
        Duplicatebmp=OriginalBmp;
        // InvertView reads the field, which still holds bmp, so the left half is bmp mirrored and
        // the right half is bmp itself.
        Duplicatebmp=addBitmap(InvertView(Duplicatebmp),Duplicatebmp);
        // The field now holds the combined bitmap, so InvertView mirrors it as a whole; flipping
        // the mirror-plus-original layout again yields mirror on the left and original on the
        // right.
        Duplicatebmp=InvertView(Duplicatebmp);

        // Captured before Sample.apply, so getOriginalBitmap returns the widened image without the
        // effect.
        OriginalBmp=Duplicatebmp;

        // Unlike the widening, the effect applies to the full double-width image, and all slicing
        // reads from this result.
        Duplicatebmp=Sample.apply(SelectedEffect,Duplicatebmp);

        Endheight=Duplicatebmp.getHeight();
        Showheight=Endheight/2;

        img1=one;
        img2=Two;
        giant=Three;
        ImageUtil.verticalImageView(img1,img2,giant,act);

        flipImage(Startheight);

        giant.setOnTouchListener(new View.OnTouchListener() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action=event.getAction();

                switch (action & MotionEvent.ACTION_MASK){
                    case MotionEvent.ACTION_DOWN:
                        Requiredval=(int)event.getY();
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int currentY = (int) event.getY();

                    /*Dragging up moves the visible slice down*/
                        Log.d("check","Y:"+event.getY());
                        if (Requiredval - currentY > 0) {
                            // The offset may rise only while the next slice still ends inside the
                            // bitmap.
                            if(Startheight+value*3<=Duplicatebmp.getHeight()/2) {
                                Startheight = Startheight + (value * 3);
                                flipImage(Startheight);
                            }
                        }
                    /*WHEN VAA<0*/
                        else if (Requiredval-currentY < 0){
                            if(Startheight-value*3>=0) {
                                Startheight = Startheight - (value * 3);
                                flipImage(Startheight);
                            }
                            Log.d("check","Smaller Called");
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        break;

                    case MotionEvent.ACTION_POINTER_UP:
                        break;
                }
                // Returning true, also for ACTION_DOWN, keeps this listener receiving the move
                // events of the gesture.
                return true;
            }
        });
        pd.cancel();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Stretches the touch view to twice img1's measured height so that it covers both halves
        // after layout.
        giant.getLayoutParams().height=img1.getHeight()*2;
    }

    void flipImage(float start) {
        currentpos=start;
        // Offsets outside 0 to half the height leave the views untouched, but currentpos has
        // already been set.
        if ((start >= 0) && ((Duplicatebmp.getHeight() / 2 + start) <= Duplicatebmp.getHeight()   )) {
            //Below Image
            img2.setImageBitmap(Bitmap.createBitmap(Duplicatebmp, 0, (int) start, Duplicatebmp.getWidth(), Duplicatebmp.getHeight() / 2, new Matrix(), true));
            //Abovee Image
            Matrix matrix=new Matrix();
            // Rotation only, which flips both axes; for the symmetric image built in the
            // constructor this looks the same as a top-to-bottom mirror.
            matrix.preRotate(180);
            img1.setImageBitmap(Bitmap.createBitmap(((BitmapDrawable)img2.getDrawable()).getBitmap(),0, 0,Duplicatebmp.getWidth(),Duplicatebmp.getHeight()/2,matrix,true));

            img1.invalidate();
            img2.invalidate();
        }
    }

    /**
     * Takes its pixels from the Duplicatebmp field and only its size from bm, so it mirrors bm
     * only when bm is that field.
     */
    Bitmap InvertView(Bitmap bm){
        Matrix matrix=new Matrix();
        matrix.preScale(-1,1);
        Bitmap afterSecond=Bitmap.createBitmap(Duplicatebmp,0, 0,bm.getWidth(),bm.getHeight(),matrix,true);
        return afterSecond;
    }


    /**
     * Output width is twice first's width and its height is first's height; second is drawn
     * unscaled at x = first's width.
     */
    Bitmap addBitmap(Bitmap first,Bitmap second) {
        Bitmap bm = Bitmap.createBitmap(first.getWidth() * 2, first.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas comboImage = new Canvas(bm);
        comboImage.drawBitmap(first, 0f, 0f, null);
        comboImage.drawBitmap(second, first.getWidth(), 0f, null);
        return bm;
    }
    @Override
    public Bitmap getOriginalBitmap() {
        return OriginalBmp;
    }

    @Override
    public void setDuplicateBitmap(Bitmap bmp) {
        // The bitmap is used as given, without widening or Sample.apply.
        new  m_6.MyAsynchTask().execute(bmp);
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
            Bitmap one=Bitmap.createBitmap(Duplicatebmp, 0, (int) start, Duplicatebmp.getWidth(), Duplicatebmp.getHeight() / 2, new Matrix(), true);
            Matrix matrix=new Matrix();
            // Same rotation as flipImage; a new bitmap that is not left-right symmetric will show
            // as both flipped and mirrored in img1.
            matrix.preRotate(180);
            Bitmap two=Bitmap.createBitmap(one,0, 0,Duplicatebmp.getWidth(),Duplicatebmp.getHeight()/2,matrix,true);
            Object[]obj={one,two};
            return obj;
        }

        @Override
        protected void onPostExecute(Object[] result) {
            super.onPostExecute(result);
            // Index 1, the rotated copy, goes on top and index 0, the slice, below, matching
            // flipImage.
            img1.setImageBitmap((Bitmap)result[1]);
            img2.setImageBitmap((Bitmap)result[0]);

            img1.invalidate();
            img2.invalidate();
            pd.dismiss();
        }
    }
}
