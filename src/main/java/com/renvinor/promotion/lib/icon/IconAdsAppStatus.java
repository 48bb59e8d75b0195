/*
 * A Gson-mapped reply model for one icon promotion, holding the package, image URL, next index and
 * display timer. All are strings, and the loader converts the index and timer to ints. The class
 * also holds the request URL, the form parameter name and the shared-preference names used by the
 * icon classes.
 */
package com.renvinor.promotion.lib.icon;

import com.renvinor.promotion.lib.BaseModel;
import com.google.gson.annotations.SerializedName;

public class IconAdsAppStatus extends BaseModel {
	/**
	 * Name of the form field that carries the current id in the request.
	 */
	public static String add_id = "id";
	/**
	 * Each SerializedName ties a field to the JSON key held in the matching constant below.
	 */
	@SerializedName(value = PKG_NAME)
	public String pkgName;
	@SerializedName(value = URL)
	public String url;
	@SerializedName(value = INDEX)
	public String index;
	@SerializedName(value = TIMER)
	public String timer;
	


	public final static String JSON_URL = "https://www.adserver.example/selfpro/icon/icon_web_services.php";
	/**
	 * Preferences file holding the saved icon id under promoIconCounter.
	 */
	public final static String promotionDB = "myiconAds";
	public final static String promoIconCounter = "myiconCounter";
	public final static String promoIconTimeCounter = "myiconTimeCounter";

	public final static String PKG_NAME = "pkgName";
	public final static String INDEX = "index";
	public final static String TIMER = "timer";
	public final static String URL = "url";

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
