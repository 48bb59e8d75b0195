/*
 * Builds a double-width image from the Sample.apply result: the result on the left and its
 * left-right mirror on the right. It then shows a scrollable half-height slice of that image in
 * img1 with a top-to-bottom reflection in img2. Vertical drags on the third ImageView move the
 * slice offset by three rows per move event and re-render via flipImage. setDuplicateBitmap
 * replaces the wide bitmap on a background task and rebuilds both halves at the saved offset.
 * getOriginalBitmap returns the widened image, not the bitmap passed in.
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
public class m_5 extends View implements m_Interface{

    Activity act;
    /**
     * Y of the finger at ACTION_DOWN; ACTION_MOVE compares against it and never updates it.
     */
    int Requiredval=0;
    /**
     * Offset of the visible slice, kept from 0 up to half the height. A 300×400 input becomes
     * 600×400, so the slice is 200 rows and the offset tops out at 198.
     */
    int Startheight=0;
    int Endheight=0;
    int Showheight=0;
    /**
     * Offset of the latest flipImage call, shared with the background task.
     */
    float currentpos;
    int value=1;
    Bitmap Duplicatebmp;
    Bitmap OriginalBmp;
    ImageView img1;
    ImageView img2;
    ImageView giant;
    LinearLayout ll;

    public m_5(Activity act, Bitmap bmp, ImageView one, ImageView Two, ImageView Three, LinearLayout ll, int SelectedEffect) {
        super(act);
        this.act=act;
        OriginalBmp=bmp;
        Duplicatebmp= Sample.apply(SelectedEffect,bmp);
        ProgressDialog pd= ImageUtil.ShowProgressDialog(act);

        /*To Double The Width of Image*/
        Duplicatebmp=addBitmap(Duplicatebmp,InvertView(Duplicatebmp));

        this.ll=ll;
        ll.setOrientation(LinearLayout.VERTICAL);
        Endheight=Duplicatebmp.getHeight();
        Showheight=Endheight/2;

        img1=one;
        img2=Two;
        giant=Three;
        ImageUtil.verticalImageView(img1,img2,giant,act);

        // From here on getOriginalBitmap returns the widened image rather than bmp.
        OriginalBmp=Duplicatebmp;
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
                            // Stepping stops once another 3 rows would push the slice past the
                            // bottom of the bitmap.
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
                // Returning true on ACTION_DOWN is required for the following move events of the
                // same gesture to arrive here.
                return true;
            }
        });
        pd.cancel();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Uses img1's laid-out height, so the touch view covers both halves only after layout;
        // runs on focus gain and loss alike.
        giant.getLayoutParams().height=img1.getHeight()*2;
    }

    void flipImage(float start) {
        currentpos=start;
        // An offset outside 0 to half the height draws nothing, though currentpos has already
        // taken the value.
        if ((start >= 0) &&( (Duplicatebmp.getHeight() / 2 +start)<= Duplicatebmp.getHeight())) {

            //Abovee
            img1.setImageBitmap(Bitmap.createBitmap(Duplicatebmp, 0, (int) start, Duplicatebmp.getWidth(), Duplicatebmp.getHeight() / 2, new Matrix(), true));
            // Below

            Matrix matrix=new Matrix();
            matrix.preScale(-1,1);
            // Applied to points in reverse order, the rotation and then the x negation cancel
            // horizontally, leaving a top-to-bottom mirror of the slice.
            matrix.preRotate(180);
            img2.setImageBitmap(Bitmap.createBitmap(((BitmapDrawable)img1.getDrawable()).getBitmap(),0, 0,Duplicatebmp.getWidth(),Duplicatebmp.getHeight()/2,matrix,true));

            img1.invalidate();
            img2.invalidate();
        }
    }

    /**
     * Pixels come from the Duplicatebmp field and only the size from bm, so the result mirrors bm
     * only when bm is that field, as at the constructor's call.
     */
    Bitmap InvertView(Bitmap bm){
        Matrix matrix=new Matrix();
        matrix.preScale(-1,1);
        Bitmap afterSecond=Bitmap.createBitmap(Duplicatebmp,0, 0,bm.getWidth(),bm.getHeight(),matrix,true);
        return afterSecond;
    }


    Bitmap addBitmap(Bitmap first,Bitmap second) {
        // The result is twice first's width and exactly first's height; second is drawn unscaled,
        // so any part of it taller or wider than first is clipped.
        Bitmap bm = Bitmap.createBitmap(first.getWidth() * 2, first.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas comboImage = new Canvas(bm);
        comboImage.drawBitmap(first, 0f, 0f, null);
        // Placing second at x = first's width puts it flush against the right edge of first, so a
        // 300-wide first fills columns 0–299 and second starts at column 300.
        comboImage.drawBitmap(second, first.getWidth(), 0f, null);
        return bm;
    }
    @Override
    public Bitmap getOriginalBitmap() {
        return OriginalBmp;
    }

    @Override
    public void setDuplicateBitmap(Bitmap bmp) {
        // The new bitmap is used as given; it is neither widened nor passed through Sample.apply.
        new  m_5.MyAsynchTask().execute(bmp);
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
            // The new bitmap must be at least currentpos plus half its own height tall, or
            // createBitmap throws IllegalArgumentException.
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
            // Index 0, the direct slice, returns to img1 and its reflection to img2, matching
            // flipImage.
            img1.setImageBitmap((Bitmap)result[0]);
            img2.setImageBitmap((Bitmap)result[1]);

            img1.invalidate();
            img2.invalidate();
            pd.dismiss();
        }
    }
}
