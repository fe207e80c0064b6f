package com.syvovio.tvos.model;

/**
 * Direction of a chtvCommonApi call: a value written (IN), read (OUT), both (INOUT) or none (a
 * command, NON). The ordinal is what the middleware gets.
 */
public enum ENUMTVApiType {
	/**
	 * Keep this order, because the middleware reads the direction by its ordinal.
	 */
	IN,
	OUT,
	INOUT,
	NON
}
