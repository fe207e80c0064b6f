/*
 * Checks that schedule tasks added through the system manager, or straight on a service binder,
 * are refused when already past, listed by type, given alarms, removed when deleted or when a
 * one-shot alarm fires, and stored in Settings.System. The stored tasks let a second TVService
 * built in the same test read them back. startAnother builds and readies such a service without
 * the host, and alarms() reads the shadow alarm manager that every service in the test shares.
 * Alarm changes become visible only after the main looper is idled.
 */
package com.syvovio.tvos.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import com.syvovio.tvos.TvosHost;
import com.syvovio.tvos.common.SystemManager;
import com.syvovio.tvos.model.ChOsType.ENUMTaskType;
import com.syvovio.tvos.model.ScheduleTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Schedule tasks. Only one test starts the service through the host, so the service's receiver
 * and alarms belong to that test; a restart is a second TVService built in the same test.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTaskTest {
	static final long HOUR = 3600 * 1000L;

	/**
	 * The service's binder is used directly, so getTaskList and addAnScheduleTask take the raw
	 * interface, with the type passed as its ordinal. The tests read stored tasks only after
	 * systemReady has been called.
	 */
	static ITVService startAnother() throws Exception {
		ITVService service = Robolectric.buildService(TVService.class).create().get().getBinder();
		service.systemReady();
		return service;
	}

	static ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
	}

	/**
	 * Compares type, UTC time and extra info one field at a time, without relying on ScheduleTask
	 * equality.
	 */
	static void assertTask(ScheduleTask expected, ScheduleTask actual) {
		assertEquals(expected.mTaskType, actual.mTaskType);
		assertEquals(expected.mUtcTime, actual.mUtcTime);
		assertEquals(expected.mExtraInfo, actual.mExtraInfo);
	}

	@Test
	public void tasksAreArmedListedDeletedAndComeBackAfterARestart() throws Exception {
		SystemManager sys = TvosHost.start().getSystemManager();
		long now = ShadowSystem.currentTimeMillis();
		ScheduleTask daily = new ScheduleTask(ENUMTaskType.CH_TASK_DTV_PLAY_TARGET_EVERYDAY, now + 2 * HOUR, 1);
		ScheduleTask once = new ScheduleTask(ENUMTaskType.CH_TASK_DTV_PLAY_TARGET_ONCE, now + HOUR, 5);
		sys.addAnScheduleTask(new ScheduleTask(ENUMTaskType.CH_TASK_DTV_PLAY_TARGET_ONCE, now - 1, 6)); // past: refused
		sys.addAnScheduleTask(daily);
		shadowOf(Looper.getMainLooper()).idle();
		// An everyday task is armed as a repeating alarm with a one-day interval.
		assertEquals(AlarmManager.INTERVAL_DAY, alarms().peekNextScheduledAlarm().getIntervalMs());
		sys.addAnScheduleTask(once);
		shadowOf(Looper.getMainLooper()).idle();
		List<ScheduleTask> onceList = sys.getTaskList(ENUMTaskType.CH_TASK_DTV_PLAY_TARGET_ONCE);
		assertEquals(1, onceList.size());
		assertTask(once, onceList.get(0));
		// The one-hour task is now the next alarm, and the count of 2 shows the daily alarm was
		// kept beside it.
		assertEquals(now + HOUR, alarms().peekNextScheduledAlarm().getTriggerAtMs());
		assertEquals(2, alarms().getScheduledAlarms().size()); // each task has an alarm of its own

		sys.delAnScheduleTask(once);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(sys.getTaskList(ENUMTaskType.CH_TASK_DTV_PLAY_TARGET_ONCE).isEmpty());
		assertEquals(1, alarms().getScheduledAlarms().size());
		// Deleting cancels only that task's alarm, so the daily one at now + 2 hours is next
		// again.
		assertEquals(now + 2 * HOUR, alarms().peekNextScheduledAlarm().getTriggerAtMs());

		// the alarm of a one-shot task removes it when it goes off
		sys.addAnScheduleTask(once);
		shadowOf(Looper.getMainLooper()).idle();
		// The clock is moved one hour to the task's time before the alarm fires. The looper is
		// then idled so the removal the alarm causes can run.
		ShadowLooper.idleMainLooper(HOUR, TimeUnit.MILLISECONDS);
		alarms().fireAlarm(alarms().peekNextScheduledAlarm());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(sys.getTaskList(ENUMTaskType.CH_TASK_DTV_PLAY_TARGET_ONCE).isEmpty());

		// The daily task is back in the new service because it was stored, while the fired
		// one-shot task is not.
		List<ScheduleTask> back = startAnother().getTaskList(ENUMTaskType.CH_TASK_DTV_PLAY_TARGET_EVERYDAY.ordinal());
		assertEquals(1, back.size());
		assertTask(daily, back.get(0));
	}

	@Test
	public void anExpiredOneShotTaskIsDroppedAtStartAndTheTasksAfterItAreArmed() throws Exception {
		ShadowSystemClock.advanceBy(Duration.ofDays(1));
		long now = ShadowSystem.currentTimeMillis();
		ContentResolver db = RuntimeEnvironment.getApplication().getContentResolver();
		Settings.System.putInt(db, "tvos_database_flg", 0xaa55); // a database written before
		// Tasks are stored as a count plus type, time and info keys, each suffixed with the index
		// 0 or 1.
		Settings.System.putInt(db, TVOSDatabase.SCHEDULE_TASK_NUM, 2);
		ScheduleTask[] stored = { new ScheduleTask(ENUMTaskType.CH_TASK_DTV_PLAY_TARGET_ONCE, now - HOUR, 3),
				new ScheduleTask(ENUMTaskType.CH_TASK_DTV_PLAY_TARGET_EVERYDAY, now + HOUR, 1) };
		for (int i = 0; i < stored.length; i++) {
			Settings.System.putInt(db, TVOSDatabase.SCHEDULE_TASK_TYPE + i, stored[i].mTaskType.ordinal());
			Settings.System.putLong(db, TVOSDatabase.SCHEDULE_TASK_TIME + i, stored[i].mUtcTime);
			Settings.System.putInt(db, TVOSDatabase.SCHEDULE_TASK_INFO + i, stored[i].mExtraInfo);
		}

		// At start the expired one-shot at index 0 is dropped and the stored count becomes 1. The
		// everyday task stays and is the only entry of its type.
		ITVService service = startAnother();
		assertTrue(service.getTaskList(ENUMTaskType.CH_TASK_DTV_PLAY_TARGET_ONCE.ordinal()).isEmpty());
		List<ScheduleTask> daily = service.getTaskList(ENUMTaskType.CH_TASK_DTV_PLAY_TARGET_EVERYDAY.ordinal());
		assertEquals(1, daily.size());
		assertTask(stored[1], daily.get(0));
		assertEquals(1, Settings.System.getInt(db, TVOSDatabase.SCHEDULE_TASK_NUM));
		// armed at start, and not cancelled by the dropped task's message
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(now + HOUR, alarms().peekNextScheduledAlarm().getTriggerAtMs());
	}

	@Test
	public void tasksAddedBackToBackEachGetAnAlarm() throws Exception {
		ITVService service = startAnother();
		long now = ShadowSystem.currentTimeMillis();
		// Both tasks are added with no idle between them. Afterwards both alarms exist, with the
		// half-hour one first, so neither add replaced the other's alarm.
		service.addAnScheduleTask(new ScheduleTask(ENUMTaskType.CH_TASK_DTV_PLAY_TARGET_ONCE, now + HOUR / 2, 111));
		service.addAnScheduleTask(new ScheduleTask(ENUMTaskType.CH_TASK_DTV_PLAY_TARGET_ONCE, now + 3 * HOUR / 2, 222));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, alarms().getScheduledAlarms().size());
		assertEquals(now + HOUR / 2, alarms().peekNextScheduledAlarm().getTriggerAtMs());
	}
}
