/*
 * Stand-in for the DTV middleware's client SDK (DTVM), an outside part that can't be had here.
 * It keeps in memory what it is told: the channel list (service type and logo of each channel,
 * addressed by its index from 0), the current and last channel, the timers, the channels being
 * recorded and the registered player listeners. There is no tuner or stream: play(n) makes n
 * current and tells the listeners OK, nothing is recorded into a buffer (getBaseLength is 0,
 * getFileDescriptor null), and prepare and the spec resources always succeed (0). Runs put data
 * in with addChannel and the set... methods below.
 */
package com.syvovio.tvos;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import com.syvovio.tvos.dtv.for3rd.InterTimerInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class DTVM {
	public static class CardStatus {
		public int miCardStatus;
		public int miCardType;
		public String mstrCardID;
	}

	public static class DTVChannelBaseInfo {
		public String msLogo;
	}

	public static class DTVChannelInfo {
		public EnumServiceType meServiceType;
	}

	public static class DTVVersionInfo {
		public int miMainVersion;
		public int miSubVersion;
	}

	public enum EnumPlayerNotifyEvent {
		OK
	}

	public enum EnumServiceType {
		DTV_RPOGRAM_TYPE_ALL,
		DTV_PROGRAM_TYPE_TV,
		DTV_PROGRAM_TYPE_RADIO,
		DTV_PROGRAM_TYPE_UNKNOWN
	}

	public interface IPlayerStatusListener {
		void onPlayerNotifyEvent(EnumPlayerNotifyEvent event);
	}

	private static DTVM sInstance;

	private final List<DTVChannelInfo> mChannels = new ArrayList<DTVChannelInfo>();
	private final List<DTVChannelBaseInfo> mBaseInfos = new ArrayList<DTVChannelBaseInfo>();
	private int mCurrentChannel = -1;
	private int mLastChannel = -1;
	private final List<InterTimerInfo> mTimers = new ArrayList<InterTimerInfo>();
	private final Set<Integer> mRecordingChannels = new HashSet<Integer>();
	private final List<IPlayerStatusListener> mListeners = new CopyOnWriteArrayList<IPlayerStatusListener>();
	private CardStatus mCardStatus;
	private DTVVersionInfo mVersion;
	private long mUtcTime;

	private DTVM() {
	}

	public static synchronized DTVM getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new DTVM();
		}
		return sInstance;
	}

	// ---- what runs put in ----

	/** Adds a channel at the end of the list; returns its index. */
	public synchronized int addChannel(EnumServiceType serviceType, String logo) {
		DTVChannelInfo info = new DTVChannelInfo();
		info.meServiceType = serviceType;
		DTVChannelBaseInfo base = new DTVChannelBaseInfo();
		base.msLogo = logo;
		mChannels.add(info);
		mBaseInfos.add(base);
		return mChannels.size() - 1;
	}

	public synchronized void setCardStatus(int status, int type, String cardId) {
		CardStatus cs = new CardStatus();
		cs.miCardStatus = status;
		cs.miCardType = type;
		cs.mstrCardID = cardId;
		mCardStatus = cs;
	}

	public synchronized void setDTVSwVersion(int mainVersion, int subVersion) {
		DTVVersionInfo v = new DTVVersionInfo();
		v.miMainVersion = mainVersion;
		v.miSubVersion = subVersion;
		mVersion = v;
	}

	/** The UTC time the stream carries. */
	public synchronized void setDTVUtcTime(long utcTime) {
		mUtcTime = utcTime;
	}

	// ---- channels and playing ----

	public synchronized int getChannelCount() {
		return mChannels.size();
	}

	public synchronized List<DTVChannelInfo> getChannelList() {
		return new ArrayList<DTVChannelInfo>(mChannels);
	}

	public synchronized List<DTVChannelInfo> getChannelListByType(EnumServiceType type) {
		List<DTVChannelInfo> list = new ArrayList<DTVChannelInfo>();
		for (DTVChannelInfo info : mChannels) {
			if (type == EnumServiceType.DTV_RPOGRAM_TYPE_ALL || info.meServiceType == type) {
				list.add(info);
			}
		}
		return list;
	}

	/** Null when there is no channel at index. */
	public synchronized DTVChannelInfo getChannelInfo(int index) {
		return (index >= 0 && index < mChannels.size()) ? mChannels.get(index) : null;
	}

	/** Null when there is no channel at index. */
	public synchronized DTVChannelBaseInfo getChannelBaseInfo(int index) {
		return (index >= 0 && index < mBaseInfos.size()) ? mBaseInfos.get(index) : null;
	}

	/** -1 when nothing is being played. */
	public synchronized int getDTVCurrentChannel() {
		return mCurrentChannel;
	}

	/** The channel played before the current one (or before Release); -1 if none. */
	public synchronized int getDTVLastChannel() {
		return mLastChannel;
	}

	public int prepare() {
		return 0;
	}

	/** Plays channel n and tells the listeners OK; a channel that does not exist is ignored. */
	public void play(int n) {
		synchronized (this) {
			if (n < 0 || n >= mChannels.size()) {
				return;
			}
			if (mCurrentChannel != -1 && mCurrentChannel != n) {
				mLastChannel = mCurrentChannel;
			}
			mCurrentChannel = n;
		}
		for (IPlayerStatusListener l : mListeners) {
			l.onPlayerNotifyEvent(EnumPlayerNotifyEvent.OK);
		}
	}

	/** Stops playing: the current channel becomes the last one. */
	public synchronized void Release() {
		if (mCurrentChannel != -1) {
			mLastChannel = mCurrentChannel;
			mCurrentChannel = -1;
		}
	}

	/** Resets to factory state: no channels, nothing played, no timers, no recordings. */
	public synchronized void SystemReset(int type) {
		mChannels.clear();
		mBaseInfos.clear();
		mCurrentChannel = -1;
		mLastChannel = -1;
		mTimers.clear();
		mRecordingChannels.clear();
	}

	/** No scan runs here. */
	public synchronized boolean isDTVBusy() {
		return false;
	}

	/** One source only. */
	public synchronized int getCurSourceID() {
		return 0;
	}

	public void registerStatusListener(IPlayerStatusListener l) {
		if (l != null && !mListeners.contains(l)) {
			mListeners.add(l);
		}
	}

	public void unRegisterStatusListener(IPlayerStatusListener l) {
		mListeners.remove(l);
	}

	// ---- middleware facts ----

	/** Null when no card was set. */
	public synchronized CardStatus getCardStatus() {
		return mCardStatus;
	}

	/** Null when no version was set. */
	public synchronized DTVVersionInfo getDTVSwVersion() {
		return mVersion;
	}

	public synchronized long getDTVUtcTime() {
		return mUtcTime;
	}

	// ---- spec resources: always granted ----

	public int requestSpecResource(int type, int id) {
		return 0;
	}

	public int releaseSpecResource(int type, int id) {
		return 0;
	}

	// ---- timers ----

	public InterTimerInfo getTimerInfo(Date start, Date end, int original, int sourceID, int serviceIndex,
			String url, int programNum, String programName, String eventName) {
		return new InterTimerInfo(start.getTime(), end.getTime(), original, sourceID, serviceIndex, url,
				programNum, programName, eventName);
	}

	public InterTimerInfo getTimerInfo(long start, long end, int original, int sourceID, int serviceIndex,
			String url, int programNum, String programName, String eventName) {
		return new InterTimerInfo(start, end, original, sourceID, serviceIndex, url, programNum,
				programName, eventName);
	}

	/** Adds the timer unless an equal one is held; returns how many timers are held. */
	public synchronized int addTimer(InterTimerInfo timer) {
		if (timer == null) {
			return -1;
		}
		if (!mTimers.contains(timer)) {
			mTimers.add(timer);
		}
		return mTimers.size();
	}

	/** Removes the timers equal to this one; returns how many were removed. */
	public synchronized int deleteTimer(InterTimerInfo timer) {
		int removed = 0;
		while (mTimers.remove(timer)) {
			removed++;
		}
		return removed;
	}

	/** Removes all timers; returns how many there were. */
	public synchronized int deleteAllTimer() {
		int n = mTimers.size();
		mTimers.clear();
		return n;
	}

	/** All timers held: a timer here carries no type, so the type does not narrow the list. */
	public synchronized List<InterTimerInfo> getTimerList(int type) {
		return new ArrayList<InterTimerInfo>(mTimers);
	}

	// ---- recording ----

	/** Starts recording a channel; returns 0. */
	public synchronized int PVR_REC_START(int hID, int channelID, String url, String channelName,
			long startTime, long endTime) {
		mRecordingChannels.add(channelID);
		return 0;
	}

	/** Stops recording a channel; 0, or -1 when it was not being recorded. */
	public synchronized int PVR_REC_STOP(int channelID) {
		return mRecordingChannels.remove(channelID) ? 0 : -1;
	}

	/** Stops all recordings; returns 0. */
	public synchronized int PVR_REC_STOP() {
		mRecordingChannels.clear();
		return 0;
	}

	/** How many channels are being recorded (0: none). */
	public synchronized int getPVRStatus() {
		return mRecordingChannels.size();
	}

	/** Length of the recorded stream data; no stream flows here, so 0. */
	public int getBaseLength() {
		return 0;
	}

	/** Empties the record buffer, which stays empty here. */
	public void refreshRecBuffer(int channelId) {
	}

	/** The record buffer to read from; there is none here. */
	public ParcelFileDescriptor getFileDescriptor() {
		return null;
	}
}
