/*
 * Stand-in for the set-top-box control SDK (an outside part that can't be had here): told when
 * the box's control server changes state.
 */
package com.ch.stbctrlsdk;

import com.ch.stbctrlapp.data.ServerState;

public interface STBServerStateListener {
	void onServerStateChanged(ServerState state);
}
