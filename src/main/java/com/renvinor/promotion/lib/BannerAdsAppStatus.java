/*
 * Gson model for the banner endpoint's JSON reply, plus constants the banner code shares: the
 * endpoint, the request field name, and the preference file and key that keep the rotation index.
 * All four reply fields stay strings; AdLoaderTask parses timer and index into ints.
 */
package com.renvinor.promotion.lib;

import com.google.gson.annotations.SerializedName;

public class BannerAdsAppStatus extends BaseModel {
	/**
	 * Form field name under which AdLoaderTask posts the current index.
	 */
	public static String add_id = "id";
    public static final String JSON_URL = "http://www.promo-server.example/selfpro/banner/banner_web_services.php";

    public static final String promotionDB = "myBannerAds";
    public static final String promoBannerCounter = "myBannCounter";
    public static final String promoBannerTimeCounter = "myBannTimeCounter";

    public static final String PKG_NAME = "pkgName";
    public static final String URL =  "url";
    public static final String TIMER =  "timer";
    public static final String INDEX =  "index";

    /**
     * Each SerializedName maps a JSON key to its field; a key absent from the reply leaves the
     * field null.
     */
    @SerializedName(TIMER)
    public String timer;

    @SerializedName(INDEX)
    public String index;

    @SerializedName(URL)
    public String url;

    @SerializedName(PKG_NAME)
    public String pkgName;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getTimer() {
        return timer;
    }

    public void setTimer(String timer) {
        this.timer = timer;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
