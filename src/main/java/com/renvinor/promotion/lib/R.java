package com.renvinor.promotion.lib;

public final class R {

	public static final class drawable {

		public static final int icon;

		static {

			icon = 0x7f020050;
		}
	}
}
