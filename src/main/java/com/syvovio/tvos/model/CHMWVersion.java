package com.syvovio.tvos.model;

/**
 * Version of the TV chip middleware, as the service reports it. The code reads no member of it.
 */
public class CHMWVersion {
	public CHMWVersion(String name, int halVersion, int driverVersion, int miscCodeVersion, String date) {
	}
}
