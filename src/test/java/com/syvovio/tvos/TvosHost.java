package com.syvovio.tvos;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityThread;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.syvovio.tvos.common.ITVPlayer;
import com.syvovio.tvos.common.TVManager;
import com.syvovio.tvos.model.EnumAudioSystem;
import com.syvovio.tvos.model.EnumInputSource;
import com.syvovio.tvos.service.ITVService;
import com.syvovio.tvos.service.TVService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The host's part of running TVOS: Android creates the service once, its ServiceManager hands
 * the binder to whoever asks for it by name, its package manager knows the installed apps, and
 * its activity manager knows the top task.
 */
public final class TvosHost {
	/**
	 * Static, so the service is built once per JVM and every later start reuses it.
	 */
	private static TVService service;

	/** A player listener that writes down what it hears. */
	public static class PlayerEvents implements ITVPlayer.IPlayerStatusListener {
		public final List<String> heard = new ArrayList<String>();
		public void onSourcePlugOnOff(boolean plugOn, EnumInputSource src) { heard.add("plug " + plugOn + " " + src); }
		public void onSignalLock() { heard.add("lock"); }
		public void onSignalLost() { heard.add("lost"); }
		public void onSignalBlocked() { heard.add("blocked"); }
		public void onSignalUnsupported() { heard.add("unsupported"); }
		public void onChannelInfoChange(EnumAudioSystem sys) { heard.add("chinfo " + sys); }
	}

	/** Starts the service (once per JVM), registers its binder and waits until it is ready. */
	public static TVManager start() throws Exception {
		if (service == null) {
			service = Robolectric.buildService(TVService.class).create().get();
		}
		// Registered on every call, not only when the service is built, so the lookup by
		// SERVICE_NAME finds it in each test that calls start.
		ShadowServiceManager.addBinderService(TVService.SERVICE_NAME, ITVService.class, service.getBinder());
		TVManager tv = TVManager.getInstance(RuntimeEnvironment.getApplication());
		// Returns only after systemReady, so callers get a ready service.
		tv.getSystemManager().systemReady();
		return tv;
	}

	/** Installs the packages; the service reads the installed TV apps when it starts. */
	public static void install(String... packages) {
		for (String pkg : packages) {
			PackageInfo info = new PackageInfo();
			info.packageName = pkg;
			info.applicationInfo = new ApplicationInfo();
			info.applicationInfo.packageName = pkg;
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		}
	}

	/**
	 * The activity the service started last, or null; forgets the others. Android keeps one record
	 * of started activities; Robolectric keeps one per test, and the service reports to the one of
	 * the test that started it.
	 */
	public static Intent startedActivity() {
		// The service's own main thread, whose instrumentation holds the record of the test that
		// created the service.
		ActivityThread thread = ReflectionHelpers.getField(service.getBaseContext(), "mMainThread");
		Object record = shadowOf(thread.getInstrumentation());
		// Takes the latest start off the record; clearing the rest means a second call returns
		// null until the service starts another.
		Intent last = ReflectionHelpers.callInstanceMethod(record, "getNextStartedActivity");
		ReflectionHelpers.callInstanceMethod(record, "clearNextStartedActivities");
		return last;
	}

	/** Puts the activity on top, in a process of its package with that pid. */
	public static void setTopTask(String pkg, String activity, int pid) {
		ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(pkg, activity);
		// Replaces the task list, so getRunningTasks sees only this task.
		shadowOf(am).setTasks(Collections.singletonList(task));
		// The process is named after the package, which is how TVOSConfig.getTopTaskPID finds the
		// pid.
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(pkg, pid, new String[] { pkg });
		shadowOf(am).setProcesses(Collections.singletonList(process));
	}

	/** Whether the host has seen a broadcast with that action. */
	public static boolean broadcastSent(String action) {
		// Every broadcast the application has sent so far counts, not only the latest.
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if (action.equals(intent.getAction())) {
				return true;
			}
		}
		return false;
	}
}
