package com.syvovio.tvos.model;

import com.syvovio.tvos.model.ChOsType.EnumColorSystem;
import com.syvovio.tvos.model.ChOsType.EnumSoundSystem;

/**
 * One analog channel as ATVChannelManager reads it from, and writes it back to, the service's
 * 10-byte channel record.
 */
public class ATVChannelInfo {
	/**
	 * These fields are public and unchecked: values pass as they are between this object and the
	 * channel record.
	 */
	public int miChannelIndex;
	public int miFreqz;
	public EnumColorSystem meColorSystem;
	public EnumSoundSystem meSoundSystem;
	public int miMtsSel;
	public int miVolComp;
	public boolean mbFavorite;
	public boolean mbLock;
	public boolean mbSkip;
	public boolean mbAFT;

	public ATVChannelInfo() {
	}
}
