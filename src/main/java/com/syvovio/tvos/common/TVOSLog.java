package com.syvovio.tvos.common;

import android.util.Log;

import com.syvovio.tvos.service.ITVService;

/**
 * TVOS debug log, used by the service and by its clients. Debug lines show while the debug
 * level is above 0; a client that has not been told the level asks the service once. Never
 * throws.
 */
public class TVOSLog {

	/**
	 * -1 means not yet known; any level of 0 or below keeps debug lines off.
	 */
	private static volatile int sDebugLevel = -1;
	private static volatile ITVService sTvService;

	public static void setDebugLevel(int level) {
		sDebugLevel = level;
	}

	public static void setTvService(ITVService tvService) {
		sTvService = tvService;
	}

	public static void d(String tag, String msg) {
		try {
			// The service is asked only while the level is unknown. If the call throws, the level
			// stays -1, so the next debug line asks again.
			if (sDebugLevel < 0 && sTvService != null) {
				sDebugLevel = sTvService.getDebugLevel();
			}
			if (sDebugLevel > 0) {
				Log.d(tag, msg);
			}
		} catch (Exception e) {
			// logging must never fail its caller
		}
	}

	public static void e(String tag, String msg) {
		try {
			Log.e(tag, msg);
		} catch (Exception e) {
			// logging must never fail its caller
		}
	}
}
