package com.renvinor.mirror.photo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.android.sharing.ShareAppListener;
import com.android.sharing.ShareOption;
import com.valberen.services.Banner;
import com.valberen.services.Interstitial;

public class PreviewActivity extends Activity {

	ImageView  img;
	private String filePath;
	Banner myBanner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.preview);
		img = (ImageView) findViewById(R.id.previewImageView);
		Intent intent = getIntent();
		filePath = "file://" + intent.getStringExtra("final");
		Bitmap bitmap = BitmapFactory.decodeFile(intent.getStringExtra("final"));
		img.setImageBitmap(bitmap);

		// Order matters here: setListner parses filePath, and onPause, onResume and onDestroy
		// dereference myBanner, which only adMobAdd assigns.
		setListner();
		adMobAdd ();
		ratedialogShow();

	}
	public void ratedialogShow() {
		


		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		alertDialogBuilder.setTitle("Thank for downloading this app!");
		// With setCancelable(false) only a button closes the dialog; the positive button is
		// labelled "No" and only dismisses, while the negative "Yes" button opens the store page.
		alertDialogBuilder
		.setMessage(
				"Please  rate 5 star and pass valueble feedback for more improvement of this app")
				.setCancelable(false)
				
				.setPositiveButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {}
				})

				.setNegativeButton ("Yes", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{
						Uri uri = Uri.parse("market://details?id=" + getPackageName());
						Intent goToMarket = new Intent(
								Intent.ACTION_VIEW, uri);
						try {
							startActivity(goToMarket);
						} catch (ActivityNotFoundException e) {               
						}
					}
				});

		AlertDialog alertDialog = alertDialogBuilder.create();

		alertDialog.show();

	}

	public void adMobAdd ()
	{
		myBanner = new Banner(PreviewActivity.this, R.string.banner_ad_unit_id,
				R.id.admob_rl);
		// The Interstitial object is not stored; only its construction happens here.
		new Interstitial(PreviewActivity.this, R.string.ins_ad_unit_id, false);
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
	public void setListner(){

		findViewById(R.id.share_on_whatsapp).setOnClickListener(
				new ShareAppListener(this,Uri.parse(filePath),ShareOption.WhatsApp)
				);
		findViewById(R.id.share_on_instagram).setOnClickListener(
				new ShareAppListener(this,Uri.parse(filePath),ShareOption.Instagram)
				);
		findViewById(R.id.share_on_twitter).setOnClickListener(
				new ShareAppListener(this,Uri.parse(filePath),ShareOption.Twitter)
				);
		findViewById(R.id.share_on_others).setOnClickListener(
				new ShareAppListener(this,Uri.parse(filePath),ShareOption.Others)
				);
		// Restart just finishes this activity, returning to whatever launched it.
		findViewById(R.id.restart).setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}


}
