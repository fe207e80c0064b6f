/*
 * Stand-in for the DTV middleware client SDK's timer record, an outside part that can't be had
 * here. It holds what DTVM.getTimerInfo is given; two timers are equal when all of it is.
 */
package com.syvovio.tvos.dtv.for3rd;

import java.util.Objects;

public class InterTimerInfo {
	public final long mStartTime;
	public final long mEndTime;
	public final int mOriginal;
	public final int mSourceID;
	public final int mServiceIndex;
	public final String mUrl;
	public final int mProgramNum;
	public final String mProgramName;
	public final String mEventName;

	public InterTimerInfo(long startTime, long endTime, int original, int sourceID, int serviceIndex,
			String url, int programNum, String programName, String eventName) {
		mStartTime = startTime;
		mEndTime = endTime;
		mOriginal = original;
		mSourceID = sourceID;
		mServiceIndex = serviceIndex;
		mUrl = url;
		mProgramNum = programNum;
		mProgramName = programName;
		mEventName = eventName;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof InterTimerInfo)) {
			return false;
		}
		InterTimerInfo t = (InterTimerInfo) o;
		return mStartTime == t.mStartTime && mEndTime == t.mEndTime && mOriginal == t.mOriginal
				&& mSourceID == t.mSourceID && mServiceIndex == t.mServiceIndex
				&& mProgramNum == t.mProgramNum && Objects.equals(mUrl, t.mUrl)
				&& Objects.equals(mProgramName, t.mProgramName)
				&& Objects.equals(mEventName, t.mEventName);
	}

	@Override
	public int hashCode() {
		return Objects.hash(mStartTime, mEndTime, mOriginal, mSourceID, mServiceIndex, mUrl,
				mProgramNum, mProgramName, mEventName);
	}
}
