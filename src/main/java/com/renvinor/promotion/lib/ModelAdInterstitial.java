/*
 * Gson model for the interstitial endpoint's reply, with the endpoint, request field name, and the
 * preference file and key that AdInterstitialService uses to keep its index. All fields stay
 * strings; the service parses index as an int.
 */
package com.renvinor.promotion.lib;

import com.google.gson.annotations.SerializedName;

public class ModelAdInterstitial extends BaseModel {
	public static String add_id = "id"; 
	public static final String JSON_URL = "http://www.promo-server.example/selfpro/instantialadd/instan_index.php";
	/**
	 * A separate preference file from the banner's, so the two rotations keep independent indices.
	 */
	public static final String promotionDB = "myInterstitialAds";
    public static final String promoInterstitialCounter = "myInterstitialCounter";
    
    public static final String PACKAGE_NAME = "packageName";
    public static final String THUMBNAIL =  "thumbnail";
    public static final String INDEX =  "index";
    
    @SerializedName(THUMBNAIL)
    public String thumbnail;
    
    @SerializedName(INDEX)
    public String index;
    
    /**
     * The promoted app's package, used both for the installed check and for the store link.
     */
    @SerializedName(PACKAGE_NAME)
    public String packageName;
    

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
