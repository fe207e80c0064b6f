package com.syvovio.tvos.model;

/**
 * Input sources. The ordinal is the source number shared with the middleware and stored in the
 * settings, and the declaration order is the sort order. Every real source (and the scene
 * sources MEDIAPLAYER, NETPLAYER and OTHER) comes before E_INPUT_SOURCE_NONE;
 * E_INPUT_SOURCE_NUM is last.
 */
public enum EnumInputSource {
	/**
	 * Ordinals are stored in the settings, so inserting a source shifts the saved numbers. Real
	 * sources must stay before NONE.
	 */
	E_INPUT_SOURCE_ATV,
	E_INPUT_SOURCE_DTV,
	E_INPUT_SOURCE_CVBS,
	E_INPUT_SOURCE_HDMI,
	E_INPUT_SOURCE_HDMI4,
	E_INPUT_SOURCE_VGA,
	E_INPUT_SOURCE_VGA2,
	E_INPUT_SOURCE_MEDIAPLAYER,
	E_INPUT_SOURCE_NETPLAYER,
	E_INPUT_SOURCE_OTHER,
	E_INPUT_SOURCE_NONE,
	E_INPUT_SOURCE_NUM
}
