/*
 * Shared constants: the APK download base address, numeric codes for the statistics provider, and
 * enums for homepage variants and distribution channels.
 */
package com.x.config;

public class XConfig{
	
	public static final String URL_APK_DOWNLOAD = "https://www.browser-updates.example/update/phone/";
	
	public static final int APP_STAT_BAIDU = 1;
	public static final int APP_STAT_RAZOR = 2;
	public static final int APP_STAT_UMENG = 3;
	
	public static enum HOMEPAGE {
		ZOPO, SYVOVIO, COMMON,
	}
	
	public static enum CHANNEL {
		CHANNEL_360, CHANNEL_91, CHANNEL_wandou, CHANNEL_qq, CHANNEL_xbrowser, CHANNEL_CH,
		CHANNEL_ZOPO
	}
}
