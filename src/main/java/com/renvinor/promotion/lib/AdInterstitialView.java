/*
 * Layout for the interstitial: a close icon pinned to the top right and a full-size image below
 * it. A single listener serves both images, and isCloseClicked tells the caller which one was
 * tapped by comparing view identity. Images are loaded from file paths through file URIs.
 */
package com.renvinor.promotion.lib;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;

public class AdInterstitialView extends RelativeLayout {

	private ImageView closeImage;
	private ImageView interstitialImage;
	
	public AdInterstitialView(Context context) {
		super(context);
		initializeLayout(context);
	}
	
	private void initializeLayout(Context context){
		initCloseImage(context);
		initInterstitialView(context);
	}
	
	private void initCloseImage(Context context) {
		closeImage = new ImageView(context);
		closeImage.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
		
		LayoutParams closeLayout = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		closeLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		
		closeImage.setLayoutParams(closeLayout);
		// The id lets the interstitial image's BELOW rule refer to this view; initCloseImage must
		// run first so getId returns it.
		closeImage.setId(1);
		addView(closeImage);
	}
	
	private void initInterstitialView(Context context) {
		interstitialImage = new ImageView(context);
		
		LayoutParams interstitialLayout = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		
		interstitialLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
		// With MATCH_PARENT, the BELOW rule keeps the image under the close icon instead of
		// covering it.
		interstitialLayout.addRule(RelativeLayout.BELOW, closeImage.getId());
		interstitialImage.setLayoutParams(interstitialLayout);
		
		addView(interstitialImage);
	}
	
	public boolean isCloseClicked(View clickedView) {
		return (clickedView == closeImage);
	}
	
	@Override
	public void setOnClickListener(View.OnClickListener listener) {
		interstitialImage.setOnClickListener(listener);
		closeImage.setOnClickListener(listener);
	}
	
	public void setInterstitialImage(String filePathName) {
		setImage(filePathName, interstitialImage);
	}
	
	public void setCloseImage(String filePathName) {
		setImage(filePathName, closeImage);
	}
	
	private void setImage(String filePathName, ImageView imageView){
		File file = new File(filePathName);
		Uri uri = Uri.fromFile(file);
		imageView.setImageURI(uri);
		// Requests a redraw after the image URI changes.
		imageView.invalidate();
	}	
}
