package com.syvovio.tvos.model;

/**
 * Version of the TV chip middleware, as the service reports it.
 */
public class CHMWVersion {
	/**
	 * All fields are final, so a built object never changes and can be shared between threads
	 * without locking.
	 */
	public final String name;
	public final int halVersion;
	public final int driverVersion;
	public final int miscCodeVersion;
	public final String date;

	public CHMWVersion(String name, int halVersion, int driverVersion, int miscCodeVersion, String date) {
		this.name = name;
		this.halVersion = halVersion;
		this.driverVersion = driverVersion;
		this.miscCodeVersion = miscCodeVersion;
		this.date = date;
	}
}
