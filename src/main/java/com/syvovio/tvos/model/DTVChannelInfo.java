package com.syvovio.tvos.model;

import com.ch.stbctrlapp.data.STBChannelData;
import com.syvovio.tvos.DTVM;

/**
 * One entry of the DTV channel lists the service hands out, made from a channel of the DTV
 * middleware or of the set-top box.
 */
public class DTVChannelInfo {
	public DTVM.EnumServiceType meServiceType;
	public int miIndex;

	/** A DTV middleware channel. */
	public DTVChannelInfo(DTVM.DTVChannelInfo dtvChannel) {
		// Only the service type is taken; miIndex stays 0 for a middleware channel.
		meServiceType = dtvChannel.meServiceType;
	}

	/** A set-top-box channel; index counts from 1. */
	public DTVChannelInfo(STBChannelData stbChannel, int index) {
		// meServiceType stays null for a set-top-box channel.
		miIndex = index;
	}
}
