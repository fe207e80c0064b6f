package com.syvovio.tvos.model;

import com.syvovio.tvos.model.ChOsType.EnumColorSystem;

/**
 * Timing of the video being played; the client passes an empty one and the service fills it.
 */
public class VideoInfo {
	/**
	 * Every field stays 0, false or null until the service fills it.
	 */
	public int miVideoWidth;
	public int miVideoHeight;
	public boolean mbProgressive;
	public EnumColorSystem meColorSystem;
	public boolean mbVesa;
	public int miFrameRate;

	public VideoInfo() {
	}
}
