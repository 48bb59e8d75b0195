/*
 * Editing screen for one photo: onCreate decodes the picture named by the "bmp" intent extra and
 * may rotate it. It then makes a display-sized copy and hands that copy, with three image views
 * and a layout, to the mirror object kept in m. Three buttons switch one shared Gallery between
 * mirror, frame and effect lists, and the gallery's item click handler branches on the mode stored
 * in Selected. Text overlays come back from AddText through onActivityResult and are added as
 * draggable children of rltop. Saving snapshots rltop to a JPEG and opens PreviewActivity with its
 * path.
 */
package com.renvinor.mirror.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvinor.BitmapViews.m_0;
import com.renvinor.BitmapViews.m_1;
import com.renvinor.BitmapViews.m_10;
import com.renvinor.BitmapViews.m_11;
import com.renvinor.BitmapViews.m_12;
import com.renvinor.BitmapViews.m_13;
import com.renvinor.BitmapViews.m_2;
import com.renvinor.BitmapViews.m_3;
import com.renvinor.BitmapViews.m_4;
import com.renvinor.BitmapViews.m_5;
import com.renvinor.BitmapViews.m_6;
import com.renvinor.BitmapViews.m_7;
import com.renvinor.BitmapViews.m_8;
import com.renvinor.BitmapViews.m_9;
import com.renvinor.BitmapViews.m_Interface;
import com.renvinor.TextViewEffects.MyTouchListener;
import com.renvinor.TextViewEffects.TextViewPrompt;
import com.renvinor.effects.Sample;
import com.renvinor.galleryAdapters.GalleryEffectAdapter;
import com.renvinor.galleryAdapters.GalleryFrameAdapter;
import com.renvinor.galleryAdapters.GalleryMirrorAdapter;
import com.valberen.services.Banner;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;

public class LoadImage extends Activity 
{
	/**
	 * Modes for the shared Gallery; Selected holds one of them, and the item click handler
	 * switches on it to decide what a tapped position means.
	 */
	private static final int Mirror_Selected=0;
	private static final int Frame_Selected=1;
	private static final int Effect_Selected=2;
	private static final int RESULT_LOAD_IMAGE=1;
	/**
	 * Close icons and text views of every text overlay added in onActivityResult; both lists are
	 * static, so they outlive a single activity instance, and the save handler hides each icon in
	 * al before the snapshot.
	 */
	public static ArrayList<ImageView> al = new ArrayList<ImageView>();
	public static ArrayList<TextView> tx = new ArrayList<TextView>();
	/**
	 * Last effect position picked in effect mode; it is passed to every mirror object built
	 * afterwards, so a newly picked mirror receives the current effect index.
	 */
	static int SelectedEffect=0;
	Bitmap original;//Original Bitmap
	Bitmap Modified;//Resized Image for display in ImageViews
	Banner myBanner;

	LinearLayout ll,send;
	ImageView save,giant,img1,img2;
	RelativeLayout rltop;
	View v;
	String path;
	private int _xDelta;
	private int _yDelta;
	GestureDetector gd;
	m_Interface m;
	Activity act;
	private final int REQUEST_TEXT_ACTIVITY = 2;
	Gallery gallery;
	int resClose = android.R.drawable.ic_menu_close_clear_cancel;
	int Selected=0;
	/**
	 * Decodes a small preview in two passes: the first reads only the bounds, and the second
	 * decodes with a power-of-two sample size so the longer side lands near 100 pixels. The stream
	 * is opened twice because the bounds pass consumes it. Example: a 1000x600 image gives
	 * originalSize 1000, ratio 10.0, inSampleSize 8, and a bitmap of about 125x75. Returns null
	 * when the bounds pass reports -1 for a side, meaning the data could not be decoded.
	 */
	public static Bitmap getThumbnail(Uri uri,Activity context) throws FileNotFoundException, IOException 
	{
		Bitmap bitmap = null;
		InputStream input = context.getContentResolver().openInputStream(uri);
		final double THUMBNAIL_SIZE = 100.0;
		BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
		onlyBoundsOptions.inJustDecodeBounds = true;
		onlyBoundsOptions.inDither=true;//optional
		onlyBoundsOptions.inPreferredConfig=Bitmap.Config.ARGB_8888;//optional
		BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
		input.close();
		if ((onlyBoundsOptions.outWidth == -1) || (onlyBoundsOptions.outHeight == -1)) 
		{
			return null;
		}
		int originalSize = (onlyBoundsOptions.outHeight > onlyBoundsOptions.outWidth) ? onlyBoundsOptions.outHeight : onlyBoundsOptions.outWidth;
		double ratio = (originalSize > THUMBNAIL_SIZE) ? (originalSize / THUMBNAIL_SIZE) : 1.0;
		BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
		bitmapOptions.inSampleSize = getPowerOfTwoForSampleRatio(ratio);
		bitmapOptions.inDither=true;//optional
		bitmapOptions.inPreferredConfig=Bitmap.Config.ARGB_8888;
		input = context.getContentResolver().openInputStream(uri);
		bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
		input.close();
		return bitmap;
	}
	/**
	 * Rounds the ratio down to an int, then down to a power of two, with a zero result replaced by
	 * 1: ratio 10.0 gives 8, ratio 3.7 gives 2, and ratio 1.0 gives 1.
	 */
	private static int getPowerOfTwoForSampleRatio(double ratio)
	{
		int k = Integer.highestOneBit((int) Math.floor(ratio));
		if (k == 0) return 1;
		else return k;
	}
	static final int REQUEST_IMAGE_CAPTURE = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		adMobAdd();
		// SelectedEffect is static, so without this reset an effect picked in an earlier instance
		// would carry over to this photo.
		SelectedEffect=0;
		save=(ImageView)findViewById(R.id.Savebtn);
		ImageUtil.getDisplay(this);
		Intent i=getIntent();
		act=this;
		path=i.getStringExtra("bmp");
		int id = i.getIntExtra("id", 1);

		if(i!=null)
			path=i.getStringExtra("bmp");
		// A Bitmap stored under "bmp" in the state bundle wins; otherwise the photo is decoded
		// from the file path in the intent extra.
		if(savedInstanceState!=null && savedInstanceState.getParcelable("bmp")!=null)
		{
			try
			{
				if(original!=null){
					original.recycle();
					original=null;
				}
				original=(Bitmap)savedInstanceState.getParcelable("bmp");
			}catch(Exception e)
			{
				e.printStackTrace();
			}

		}else
		{
			if(original!=null){
				original.recycle();
				original=null;
			}
			original=BitmapFactory.decodeFile(i.getStringExtra("bmp"));	
		}
		gd=new GestureDetector(this,new GestureListener());
		Log.d("check", "path :-"+path);

		// Second decode from the same path when the first attempt produced no bitmap.
		if(original==null && path!=null)
		{
			if(original!=null){
				original.recycle();
				original=null;
			}
			original=BitmapFactory.decodeFile(i.getStringExtra("bmp"));

		}
		// Nothing below can run without a bitmap, so the activity closes here. adMobAdd has
		// already run, so onPause and onDestroy still find a banner object.
		if(original==null){
			Toast.makeText(this,"Sorry! This picture can't be opened", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		// The id extra defaults to 1, so the photo is turned 90 degrees unless the caller passes
		// another id; width and height swap, e.g. 800x600 becomes 600x800.
		if(id == 1){			
			Matrix matrix = new Matrix();
			matrix.preRotate(90);
			original = Bitmap.createBitmap(original , 0, 0, original .getWidth(), original .getHeight(), matrix, true);
		}
		
		rltop = (RelativeLayout) findViewById(R.id.rltop);
		// The editing area, which is also what gets saved, takes half the display height.
		rltop.getLayoutParams().height = this.getWindowManager().getDefaultDisplay().getHeight()/2;
		save.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Calendar c = Calendar.getInstance(); 

				File folder=new File(Environment. getExternalStorageDirectory() + "/MirrorPhoto");
				if(!folder.exists())
					folder.mkdir();

				// The close icons are hidden before the snapshot.
				for(int i=0;i<TextViewPrompt.al.size();i++)
					TextViewPrompt.al.get(i).setVisibility(View.INVISIBLE);
				for(int i=0;i<al.size();i++)
					al.get(i).setVisibility(View.INVISIBLE);

				// The drawing cache captures rltop as currently drawn, including every text
				// overlay added to it, so the saved JPEG is the visible composition.
				rltop.setDrawingCacheEnabled(true);
				rltop.buildDrawingCache();
				Bitmap bm = rltop.getDrawingCache();

				// The file name is the current time in milliseconds, so saves made in different
				// milliseconds get distinct names.
				String savepath=folder.toString()+'/'+""+c.getTimeInMillis()+".jpg";
				BitmapUtil.saveBitmapToFile(bm,savepath);

				Intent i=new Intent(LoadImage.this,PreviewActivity.class);
				i.putExtra("final", savepath);
				startActivity(i);

				// The hidden close icons are not made visible again because the activity ends
				// here.
				finish();
			}
		}); 

		if(Modified!=null){
			Modified.recycle();
			Modified=null;
		}
		// Every mirror object built below receives this scaled copy rather than original.
		Modified=ImageUtil.ScaledBitmap(original,this);
		ll = (LinearLayout) findViewById(R.id.linearLayout1);
		img1=(ImageView)findViewById(R.id.imageView1);
		img2=(ImageView)findViewById(R.id.imageView2);
		giant=(ImageView)findViewById(R.id.imageView3);
		send=(LinearLayout)findViewById(R.id.llsend);
		
		findViewById(R.id.savenew).setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i=new Intent(LoadImage.this, AddText.class);
				startActivityForResult(i,REQUEST_TEXT_ACTIVITY);
				
			}
		});
		
		findViewById(R.id.button2).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				gallery.setVisibility(View.VISIBLE);
				gallery.setAdapter(new GalleryFrameAdapter(getApplicationContext()));	
				Selected=Frame_Selected;
			}
		});
		findViewById(R.id.save).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				gallery.setVisibility(View.VISIBLE);
				gallery.setAdapter(new GalleryMirrorAdapter(getApplicationContext()));	
				Selected=Mirror_Selected;
			}
		});
		
		findViewById(R.id.effect).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				gallery.setVisibility(View.VISIBLE);
				gallery.setAdapter(new GalleryEffectAdapter(getApplicationContext()));	
				Selected=Effect_Selected;
			}
		});
		
		// The first mirror layout matches position 0 of the mirror list that the gallery shows by
		// default.
		m=new m_0(Modified,this,img1,img2,giant,ll,SelectedEffect);
		gallery=(Gallery)findViewById(R.id.gallery1);
		gallery.setSpacing(30);
		// Mirror mode is the default, matching Selected's initial value 0.
		gallery.setAdapter(new GalleryMirrorAdapter(getApplicationContext()));
		gallery.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
			{
				if(Selected==Mirror_Selected)
				{
				// Positions 0 to 13 each build a new mirror object; m_0 and m_1 take the bitmap
				// before the activity, while the rest take the activity first. Any other position
				// leaves m unchanged.
				switch(position)
				{
				case 0:m=new m_0(Modified,LoadImage.this,img1,img2,giant,ll,SelectedEffect);
				break;
				case 1:m=new m_1(Modified,LoadImage.this,img1,img2,giant,ll,SelectedEffect);
				break;
				case 2:m=new m_2(LoadImage.this,Modified,img1,img2,giant,ll,SelectedEffect);
				break;
				case 3:m=new m_3(LoadImage.this,Modified,img1,img2,giant,ll,SelectedEffect);
				break;
				case 4:m=new m_4(LoadImage.this,Modified,img1,img2,giant,ll,SelectedEffect);
				break;
				case 5:m=new m_5(LoadImage.this,Modified,img1,img2,giant,ll,SelectedEffect);
				break;
				case 6:m=new m_6(LoadImage.this,Modified,img1,img2,giant,ll,SelectedEffect);
				break;
				case 7:m=new m_7(LoadImage.this,Modified,img1,img2,giant,ll,SelectedEffect);
				break;
				case 8:m=new m_8(LoadImage.this,Modified,img1,img2,giant,ll,SelectedEffect);
				break;
				case 9:m=new m_9(LoadImage.this,Modified,img1,img2,giant,ll,SelectedEffect);
				break;
				case 10:m=new m_10(LoadImage.this,Modified,img1,img2,giant,ll,SelectedEffect);
				break;
				case 11:m=new m_11(LoadImage.this,Modified,img1,img2,giant,ll,SelectedEffect);
				break;
				case 12:m=new m_12(LoadImage.this,Modified,img1,img2,giant,ll,SelectedEffect);
				break;
				case 13:m=new m_13(LoadImage.this,Modified,img1,img2,giant,ll,SelectedEffect);
				break;
				}
				}else if(Selected==Frame_Selected)
				{
					// Position 0 clears the frame; position n from 1 to 15 shows frame_(n-1), e.g.
					// position 5 shows frame_4.
					switch(position)
					{
					case 0:giant.setImageResource(android.R.color.transparent);
					break;
					case 1:giant.setImageResource(R.drawable.frame_0);
					break;
					case 2:giant.setImageResource(R.drawable.frame_1);
					break;
					case 3:giant.setImageResource(R.drawable.frame_2);
					break;
					case 4:giant.setImageResource(R.drawable.frame_3);
					break;
					case 5:giant.setImageResource(R.drawable.frame_4);
					break;
					case 6:giant.setImageResource(R.drawable.frame_5);
					break;
					case 7:giant.setImageResource(R.drawable.frame_6);
					break;
					case 8:giant.setImageResource(R.drawable.frame_7);
					break;
					case 9:giant.setImageResource(R.drawable.frame_8);
					break;
					case 10:giant.setImageResource(R.drawable.frame_9);
					break;
					case 11:giant.setImageResource(R.drawable.frame_10);
					break;
					case 12:giant.setImageResource(R.drawable.frame_11);
					break;
					case 13:giant.setImageResource(R.drawable.frame_12);
					break;
					case 14:giant.setImageResource(R.drawable.frame_13);
					break;
					case 15:giant.setImageResource(R.drawable.frame_14);
					break;
					}
					
				}else if(Selected==Effect_Selected){
					// The effect index is kept for later mirror objects, and the bitmap from
					// m.getOriginalBitmap is run through Sample.apply with it, then given back to
					// m.
					SelectedEffect=position;
					m.setDuplicateBitmap(Sample.apply(position, m.getOriginalBitmap()));
				}
			}
		});
	}
	
	/**
	 * Must run before onPause, onResume and onDestroy, which all call myBanner without a null
	 * check.
	 */
	public void adMobAdd()
	{ 
		myBanner =new Banner(this, R.string.banner_ad_unit_id, R.id.admob_rl);
	}
	
	@Override
	protected void onPause() {
	  super.onPause();
	  myBanner.pause();
	 }
	 @Override
	protected void onResume() {
	  super.onResume();
	  myBanner.resume();
	 }

	 @Override
	protected void onDestroy() {
	  super.onDestroy();
	  myBanner.destroy();
	  
	  // Recycling frees both bitmaps' pixel memory; neither can be drawn after this.
	  if(original!=null){
			original.recycle();
			original=null;
	}
	
	if(Modified!=null){
		Modified.recycle();
		Modified=null;
}

	 }

	/**
	 * Runs after onCreate when a state bundle exists and decodes original again from path;
	 * Modified and m keep what onCreate built from the earlier bitmap.
	 */
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		original=BitmapFactory.decodeFile(path);
	}
	protected void onSaveInstanceState(Bundle outState)
	{

		// No bitmap goes into the saved state: onCreate decodes the photo again from the path.
		super.onSaveInstanceState(outState);
	}

	/**
	 * Any result with data from the AddText request becomes a text overlay: a RelativeLayout
	 * holding a close icon and the styled text, added on top of rltop. Size defaults to 12 and
	 * color to blue when those extras are absent; the "font" extra names an asset file for the
	 * typeface.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==REQUEST_TEXT_ACTIVITY && data!=null)
		{	
			TextView tv=new TextView(LoadImage.this);
			tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			tv.setSingleLine(true);
			tv.setTextSize(data.getFloatExtra("size",12));
			tv.setTextColor(data.getIntExtra("color", Color.BLUE));
			tv.setText(data.getStringExtra("text"));
			Typeface tp=Typeface.createFromAsset(getAssets(),data.getStringExtra("font"));
			tv.setTypeface(tp);

			RelativeLayout relativlayout = new RelativeLayout(LoadImage.this);
			// The width and height read here are MATCH_PARENT constants, not measured sizes; the
			// WRAP_CONTENT params set below replace these anyway.
			relativlayout.setLayoutParams(new LayoutParams(tv.getLayoutParams().width+10, tv.getLayoutParams().height+80));
			final ImageView imgv = new ImageView(LoadImage.this);
			imgv.setImageResource(resClose);
			RelativeLayout.LayoutParams rl= new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			rl.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_RIGHT);
			rl.setMargins(0, 0, 0, 20);
			imgv.setLayoutParams(rl);


			relativlayout.setOnLongClickListener(new OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					Toast.makeText(LoadImage.this,"Hogya", Toast.LENGTH_LONG).show();
					return true;
				}
			});
			// Touching the close icon removes the whole overlay from rltop; the icon and text view
			// stay in al and tx.
			imgv.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					rltop.removeView(relativlayout);
					return true;
				}
			});
			// The close icon starts hidden, so a fresh overlay shows only its text.
			imgv.setVisibility(View.INVISIBLE);


			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			relativlayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			
			RelativeLayout.LayoutParams tvll=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			tvll.setMargins(0, 30, 0, 0);
			tvll.addRule(RelativeLayout.BELOW, imgv.getId());
			
			tv.setLayoutParams(tvll);
			relativlayout.addView(imgv,rl);
			relativlayout.addView(tv,tvll);

			
			// The overlay is registered in the static lists so the save handler can hide its icon
			// before the snapshot.
			tx.add(tv);
			relativlayout.setOnTouchListener(new MyTouchListener(act,tv,relativlayout,imgv));
			al.add(imgv);
			rltop.addView(relativlayout);
		}
	}//onActivity Closed

	/**
	 * Drag helper: onDown stores the offset between X, Y and the current left and top margins of
	 * v. onScroll then sets those margins to X, Y minus the stored offset, so the grab point stays
	 * fixed relative to the view.
	 */
	class GestureListener extends GestureDetector.SimpleOnGestureListener {

		 int X, Y;
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return super.onSingleTapUp(e);
		}
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			super.onDoubleTap(e);

			return true;
		}
		@Override
		public void onLongPress(MotionEvent e) {
			super.onLongPress(e);

		}
		@Override
		public boolean onDown(MotionEvent e) {
			final RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams)v.getLayoutParams();                                                      
			_xDelta = X - lParams.leftMargin;                                          
			_yDelta = Y - lParams.topMargin;  
			return super.onDown(e);
		}
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			super.onScroll(e1, e2, distanceX, distanceY);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)v.getLayoutParams();
			layoutParams.leftMargin = X - _xDelta;
			layoutParams.topMargin = Y - _yDelta;
			layoutParams.rightMargin = -250;
			layoutParams.bottomMargin = -250;
			v.setLayoutParams(layoutParams);
			return true;
		}

	}	
}
