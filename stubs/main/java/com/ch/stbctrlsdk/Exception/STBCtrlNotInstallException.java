/*
 * Stand-in for the set-top-box control SDK's exception (an outside part that can't be had here):
 * the box's control server is not installed. A checked exception: the service catches it around
 * STBManager.play, which declares it.
 */
package com.ch.stbctrlsdk.Exception;

public class STBCtrlNotInstallException extends Exception {
	private static final long serialVersionUID = 1L;

	public STBCtrlNotInstallException() {
		super();
	}
}
