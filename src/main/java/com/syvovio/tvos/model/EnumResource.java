package com.syvovio.tvos.model;

/**
 * Resources a player asks for. Those before CH_RESOURCE_MMP reset the display window when
 * granted; the middleware's scene notification uses the ordinal, and CH_RESOURCE_OTHER or above
 * means release.
 */
public enum EnumResource {
	CH_RESOURCE_ATV,
	/**
	 * This is the window-reset boundary: only resources declared above this one reset the window
	 * when granted.
	 */
	CH_RESOURCE_MMP,
	CH_RESOURCE_OTHER
}
