package com.syvovio.tvos.model;

/**
 * Version of TVOS, as the service reports it. The code reads no member of it.
 */
public class TVOSVersion {
	public TVOSVersion(int major, int minor) {
	}
}
