package com.syvovio.tvos.model;

/**
 * A scheduled task (e.g. play DTV at a time). The service matches tasks field by field.
 */
public class ScheduleTask {
	/**
	 * There is no equals override, so List.contains and remove compare tasks by identity.
	 */
	public ChOsType.ENUMTaskType mTaskType;
	public long mUtcTime;
	public int mExtraInfo;

	public ScheduleTask(ChOsType.ENUMTaskType type, long utcTime, int extraInfo) {
		mTaskType = type;
		mUtcTime = utcTime;
		mExtraInfo = extraInfo;
	}
}
