/*
 * Background worker that fetches the next interstitial descriptor from the promo server, saves its
 * index, and, when the promoted app isn't installed, downloads the thumbnail into app storage.
 * Results are published through the static imageFilePathName and packageName fields, which
 * AdInterstitial and AdInterstitialActivity read and the activity clears on destroy. When started
 * with the AUTO_LAUNCH action it calls AdInterstitial.show once the image is saved. Missing
 * network and every exception end the work silently.
 */
package com.renvinor.promotion.lib;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.renvinor.promotion.lib.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class AdInterstitialService extends IntentService{
	public static final String AUTO_LAUNCH = "com.renvinor.AUTO_LAUNCH";
	public static String imageFilePathName;
	public static String packageName;
	/**
	 * Each fetch overwrites the same file, so only one prefetched image exists at a time.
	 */
	private static final String fileName = "temp_iad.jpg";
	private static final String folderName = "temp";
	
	public AdInterstitialService() {
		super("IAdS");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		SharedPreferences prefShared = getSharedPreferences(ModelAdInterstitial.promotionDB, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = prefShared.edit();
		
		int AdId = 0;

		// On first run the counter is stored as 0 so later runs read a saved value; AdId stays 0
		// in both branches that time.
		if(!prefShared.contains(ModelAdInterstitial.promoInterstitialCounter)){
			prefEditor.putInt(ModelAdInterstitial.promoInterstitialCounter, 0);
			prefEditor.commit();
		}
		else
			AdId = prefShared.getInt(ModelAdInterstitial.promoInterstitialCounter, 0);

		if(Util.isNetworkAvailable(this))
		{
			try 
			{
				HttpClient promClient = new DefaultHttpClient();
	            HttpPost promHttpPost = new HttpPost(ModelAdInterstitial.JSON_URL);
				List<BasicNameValuePair> data = new ArrayList<BasicNameValuePair>();
				
				// The last index goes out as the "id" form field; the index in the reply is saved
				// for the next request.
				data.add(new BasicNameValuePair(ModelAdInterstitial.add_id, "" + AdId));
				
				promHttpPost.setEntity(new UrlEncodedFormEntity(data, HTTP.UTF_8));

	            HttpResponse response = promClient.execute(promHttpPost);
	            String result = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);

	            BaseModel baseModel = TaskPerformer.parse(result, ModelAdInterstitial.class);
	            
	            ModelAdInterstitial modelAdInterstitial = (ModelAdInterstitial) baseModel;
	            
	            // A missing or non-numeric index throws here and the catch below swallows it,
	            // leaving the saved counter unchanged.
	            AdId = Integer.parseInt(modelAdInterstitial.getIndex());
	            
	            prefEditor.putInt(ModelAdInterstitial.promoInterstitialCounter, AdId);
	            prefEditor.commit();

	            // When the package is installed nothing is prepared, so show keeps starting
	            // fetches until an uninstalled app comes back.
	            if(!Util.isPackageInstalled(this, modelAdInterstitial.getPackageName()))
	            {
	            	Bitmap bitmap = Util.downloadBitmapFromURL(modelAdInterstitial.getThumbnail());
	            	if(bitmap != null)
	            	{
	            		imageFilePathName = Util.saveBitmapInAppDir(this, bitmap, folderName, fileName);
	            		bitmap.recycle();
	            		
	            		// Both static fields must be non-null for show to open the activity
	            		// instead of restarting this service.
	            		packageName = modelAdInterstitial.getPackageName();
	            		
	            		if(imageFilePathName != null)
	            		{
	            			String action = intent.getAction();
	        				if(action != null && action.equalsIgnoreCase(AdInterstitialService.AUTO_LAUNCH))
	        				{
	        					// show now finds both fields set and starts the activity rather
	        					// than coming back here.
	        					AdInterstitial.show(this);
	        				}
	        			}
	            	}
	            }            
			}
			catch (Exception e) {}
		}
	}
}
