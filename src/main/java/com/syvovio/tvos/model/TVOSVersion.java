package com.syvovio.tvos.model;

/**
 * Version of TVOS, as the service reports it.
 */
public class TVOSVersion {
	/**
	 * Final fields: the object never changes after construction.
	 */
	public final int major;
	public final int minor;

	public TVOSVersion(int major, int minor) {
		this.major = major;
		this.minor = minor;
	}
}
