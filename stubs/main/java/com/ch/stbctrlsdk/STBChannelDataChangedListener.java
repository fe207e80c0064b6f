/*
 * Stand-in for the set-top-box control SDK (an outside part that can't be had here): told when
 * the box's channel list changes; resultCode 0 means success.
 */
package com.ch.stbctrlsdk;

public interface STBChannelDataChangedListener {
	void onChannelDataChanged(int resultCode);
}
