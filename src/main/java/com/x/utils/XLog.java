/*
 * Sends every message under one tag; debug lines only when CompilationConfig.LOG_DEBUG is set,
 * errors always.
 */
package com.x.utils;

import android.util.Log;

import com.x.config.CompilationConfig;

public class XLog {

	private static final String TAG = "MiniTV";

	public static void d(String msg) {
		if (CompilationConfig.LOG_DEBUG) {
			Log.d(TAG, msg);
		}
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}
}
