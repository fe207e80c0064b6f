package com.syvovio.tvos.model;

/**
 * Kind of a CEC callback; the ordinal is the first int of the callback data.
 */
public enum EnumCECCallbackType {
	/**
	 * Ordinal 0: a first data int of 0 means a source change.
	 */
	CHTV_CEC_CB_TYPE_SOURCE_CHANGE
}
