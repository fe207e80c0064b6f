/*
 * Stand-in for the set-top-box control SDK's manager, an outside part that can't be had here.
 * It keeps in memory the box's channel list, whether the IR blaster is plugged in, whether the
 * box has been set up, the channel last played and the three listeners. Runs change the box with
 * setChannelList, setIRPlugged and setSetting, which tell the registered listener as the SDK
 * does; getPlayedChannel reads back what play was told. The control server is taken as
 * installed, so play never throws.
 */
package com.ch.stbctrlsdk;

import android.content.Context;

import com.ch.stbctrlapp.data.STBChannelData;
import com.ch.stbctrlapp.data.ServerState;
import com.ch.stbctrlsdk.Exception.STBCtrlNotInstallException;

import java.util.ArrayList;

public class STBManager {
	private ArrayList<STBChannelData> mChannels;
	private boolean mIRPlugged;
	private boolean mSetting;
	private int mPlayedChannel = -1;
	private STBChannelDataChangedListener mChannelListener;
	private STBIRStateChangedListener mIRListener;
	private STBServerStateListener mServerListener;

	public STBManager(Context context) {
	}

	/** The box's channels, or null when it has reported none. */
	public synchronized ArrayList<STBChannelData> getChannelList() {
		return mChannels == null ? null : new ArrayList<STBChannelData>(mChannels);
	}

	public synchronized boolean isIRPlugged() {
		return mIRPlugged;
	}

	/** Whether the box has been set up. */
	public synchronized boolean isSetting() {
		return mSetting;
	}

	/** Plays the box's channel at index (from 0). */
	public synchronized void play(int index) throws STBCtrlNotInstallException {
		mPlayedChannel = index;
	}

	/** Drops the listeners. */
	public synchronized void release() {
		mChannelListener = null;
		mIRListener = null;
		mServerListener = null;
	}

	public synchronized void setChannelDataChangedListener(STBChannelDataChangedListener l) {
		mChannelListener = l;
	}

	public synchronized void setIRStateChangedListener(STBIRStateChangedListener l) {
		mIRListener = l;
	}

	public synchronized void setServerStateListener(STBServerStateListener l) {
		mServerListener = l;
	}

	/** The box reports a new channel list (null: none); the listener gets result code 0. */
	public void setChannelList(ArrayList<STBChannelData> channels) {
		STBChannelDataChangedListener l;
		synchronized (this) {
			mChannels = channels == null ? null : new ArrayList<STBChannelData>(channels);
			l = mChannelListener;
		}
		if (l != null) {
			l.onChannelDataChanged(0);
		}
	}

	/** The IR blaster is plugged in or pulled out; the listener is told. */
	public void setIRPlugged(boolean plugged) {
		STBIRStateChangedListener l;
		synchronized (this) {
			mIRPlugged = plugged;
			l = mIRListener;
		}
		if (l != null) {
			l.onIRStateChanged(plugged);
		}
	}

	/** Setting up the box ends; the listener gets SETTING_SUCCESS or SETTING_FAIL. */
	public void setSetting(boolean done) {
		STBServerStateListener l;
		synchronized (this) {
			mSetting = done;
			l = mServerListener;
		}
		if (l != null) {
			l.onServerStateChanged(done ? ServerState.SETTING_SUCCESS : ServerState.SETTING_FAIL);
		}
	}

	/** The index last given to play, or -1. */
	public synchronized int getPlayedChannel() {
		return mPlayedChannel;
	}
}
