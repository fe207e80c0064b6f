package com.syvovio.tvos.model;

/**
 * The API group of a chtvCommonApi call. The ordinal is the group id the middleware gets.
 */
public enum ENUMTVApiGrp {
	/**
	 * Add groups only at the end, because each ordinal is a middleware group id.
	 */
	PLAYER,
	ATV,
	PICTURE,
	SOUND,
	THREED,
	MISC,
	SYSTEM,
	HOTEL,
	CEC,
	Ttx
}
