/*
 * Launch-by-mode and cleanup contract that MyBackIntertialLaunch implements.
 */
package com.renvinor.promotion.lib.backpress;

public interface MyBroadCastInterface {
	public void mLaunch(String Key);

	public void mDestroy();

}
