package com.syvovio.tvos.model;

/**
 * A video window on screen, in pixels.
 */
public class VideoWindowInfo {
	public int miLeft;
	public int miTop;
	public int miWidth;
	public int miHeight;

	/**
	 * All zero: an empty window at the top-left corner.
	 */
	public VideoWindowInfo() {
	}

	public VideoWindowInfo(int left, int top, int width, int height) {
		miLeft = left;
		miTop = top;
		miWidth = width;
		miHeight = height;
	}
}
