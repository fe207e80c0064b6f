/*
 * Stand-in for the set-top-box control SDK's server states, an outside part that can't be had
 * here.
 */
package com.ch.stbctrlapp.data;

public enum ServerState {
	SERVER_ADDED,
	SERVER_WILL_REPLACED,
	SERVER_REMOVED,
	CLIENT_BIND,
	SETTING_SUCCESS,
	SETTING_FAIL,
	SETTING_CANCELED
}
