package com.syvovio.tvos.model;

import android.graphics.Rect;

/**
 * The screen area a logo capture takes (MiscManager.startCaptureLogo).
 */
public class CaptureWindowInfo {
	/**
	 * Starts as an empty Rect, never null, so it can be filled with set().
	 */
	public Rect mRect = new Rect();
}
