/*
 * Stand-in for the set-top-box control SDK (an outside part that can't be had here): told when
 * the IR blaster cable to the box is plugged in or pulled out.
 */
package com.ch.stbctrlsdk;

public interface STBIRStateChangedListener {
	void onIRStateChanged(boolean isPlugged);
}
