/*
 * Build settings on top of XConfig: debug logging on, Baidu statistics, and the update check
 * address.
 */
package com.x.config;

public class CompilationConfig extends XConfig {
	public static final boolean LOG_DEBUG = true;
	public static final int APP_STAT = APP_STAT_BAIDU;

	public static final String UPDATE_CHECK_URL = "https://www.browser-updates.example/update/check.json";
}
