package com.syvovio.tvos.model;

/**
 * Audio system of the channel being played. The ordinal is the middleware's number;
 * AUDIO_IGR_BILINGAL is the last valid one.
 */
public enum EnumAudioSystem {
	/**
	 * TVCallBackHandler indexes values() by arg1, so any number past this one throws.
	 */
	AUDIO_IGR_BILINGAL
}
