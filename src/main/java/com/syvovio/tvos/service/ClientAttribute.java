package com.syvovio.tvos.service;

import com.syvovio.tvos.model.ChOsType;

/**
 * What the service knows of one client process: which callback items it listens to, whether it
 * holds the player resource, and whether it locked the screen saver.
 */
public class ClientAttribute {
	private final int mPid;
	/**
	 * One flag per callback item, indexed by ordinal; all of them start off.
	 */
	private final boolean[] mCallBackSt = new boolean[ChOsType.ENUMCallBackItem.values().length];
	private boolean mResourceSt = false;
	boolean bScreenLock = false;

	public ClientAttribute(int pid) {
		mPid = pid;
	}

	public int getPid() {
		return mPid;
	}

	/**
	 * The live status of this client, handed to TVCallBack with its callback, so that item
	 * changes made later count when an event is delivered.
	 */
	public ClientAttribute getCallBackStatus() {
		return this;
	}

	/**
	 * Synchronized so a flag changed on one thread is seen by the thread that sends events.
	 */
	public synchronized boolean getCallBackStatus(ChOsType.ENUMCallBackItem item) {
		return mCallBackSt[item.ordinal()];
	}

	public synchronized void setCallBackStatus(ChOsType.ENUMCallBackItem item, boolean on) {
		mCallBackSt[item.ordinal()] = on;
	}

	public boolean getResourceSt() {
		return mResourceSt;
	}

	public void setResourceSt(boolean resource) {
		mResourceSt = resource;
	}
}
