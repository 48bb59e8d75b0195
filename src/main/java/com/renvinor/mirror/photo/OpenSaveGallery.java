/*
 * Browser for saved pictures: onCreate lists the files in the MirrorPhoto output folder and shows
 * them as thumbnails in a Gallery through ImageAdapter. onItemClick then shows the picked file at
 * full size in nImageView. filePathName tracks the path last picked, starting with the first file.
 * A banner and an interstitial ad are created in onCreate, and the banner follows the activity
 * lifecycle.
 */
package com.renvinor.mirror.photo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.valberen.services.Banner;
import com.valberen.services.Interstitial;

import java.io.File;

public class OpenSaveGallery extends Activity implements OnItemClickListener {
	
Banner myBanner;

	ImageView nImageView;
    private ImageAdapter imageAdapter;
    private String filePathName;
	
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.image_switcher_1);
		nImageView = (ImageView) findViewById(R.id.gallery_imageview);
		nImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		String name = "MirrorPhoto";
		File appFolder = FileUtil.getOutputFolderName(name);
		File files[] = appFolder.listFiles();
		// listFiles returns null when the folder is missing or unreadable; in that case, or with
		// no files, no adapter or click listener is attached.
		if(files!=null && files.length>0){
			Gallery g = (Gallery) findViewById(R.id.gallery);
			imageAdapter = new ImageAdapter(this);
			imageAdapter.files = files;
			g.setAdapter(imageAdapter);
			g.setOnItemClickListener(this);
			// The first path is recorded, but the large view stays empty until an item is clicked.
			filePathName = files[0].getAbsolutePath();
		}
		
		adMobAdd();
		
	}
	
	public void adMobAdd(){
	   myBanner =new Banner(OpenSaveGallery.this, R.string.banner_ad_unit_id, R.id.admob_rl);
	   new Interstitial(OpenSaveGallery.this, R.string.ins_ad_unit_id, false);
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
		 }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// getItem returns the file's absolute path as a String, hence the cast.
		filePathName = (String)imageAdapter.getItem(position);
		nImageView.setImageURI(Uri.fromFile(new File(filePathName)));
	}


	public View makeView() {
		ImageView i = new ImageView(this);
		i.setBackgroundColor(Color.BLACK);
		i.setScaleType(ImageView.ScaleType.FIT_CENTER);
		i.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		return i;
	}

	/**
	 * Adapter over the files array, which must be set before the adapter is attached because
	 * getCount reads files.length.
	 */
	public static class ImageAdapter extends BaseAdapter {
		public File files[];
		public int width;
		public int height;
		public int gap;
		
		private Context mContext;

		public ImageAdapter(Context c) {
			mContext = c;
			width = 80;
			height = 80;
		}

		public int getCount() {
			return files.length;
		}

		public Object getItem(int position) {
			return files[position].getAbsolutePath();
		}

		public long getItemId(int position) {
			return position;
		}
		
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView;
			
			if(convertView==null) {
				imageView = new ImageView(mContext);
			}
			else {
				imageView = (ImageView)convertView;
			}
			
			// Each call decodes a fresh sampled bitmap bounded by width and height, 80x80 by
			// default, even when the view is reused.
			Bitmap bm = BitmapUtil.decodeSampledBitmapFromFile(files[position].getAbsolutePath(),  width, height);
			imageView.setAdjustViewBounds(true);
			imageView.setImageBitmap(bm);
			return imageView;

		}
	}
}
