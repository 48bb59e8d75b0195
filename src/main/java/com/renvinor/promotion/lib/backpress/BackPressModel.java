/*
 * Gson fills the public fields from the JSON keys pkgName, url and desc, and the getters return
 * them unchanged.
 */
package com.renvinor.promotion.lib.backpress;

import com.google.gson.annotations.SerializedName;
import com.renvinor.promotion.lib.BaseModel;

/**
 * Gson model of one promoted app in the back-press list.
 */
public class BackPressModel extends BaseModel {
	/**
	 * The key constants also feed the SerializedName annotations, so renaming one changes the JSON
	 * key it reads.
	 */
	public static final String PKG_NAME = "pkgName";
	public static final String URL = "url";
	public static final String DESC = "desc";

	@SerializedName(PKG_NAME)
	public String pkgName;

	@SerializedName(URL)
	public String url;

	@SerializedName(DESC)
	public String desc;

	public String getPkgName() {
		return pkgName;
	}

	public String getUrl() {
		return url;
	}

	public String getDesc() {
		return desc;
	}
}
