/*
 * Builds a catalogue of the TV apps and the reset-exempt packages from the XML resource
 * tvos_config.xml, which is looked up relative to this class's package. The catalogue keeps only
 * apps whose package the package manager knows. The getInstance singleton must have
 * initTvAppListInfo called on it before any lookup finds anything. The lookups scan the catalogue
 * in config order and return the first match, the n-th match or all matches. The top-task helpers
 * are separate and do not use this state: they ask the activity manager for the foreground task
 * and its process.
 */
package com.syvovio.tvos.service;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.util.Xml;

import com.syvovio.tvos.model.ENUMPlayerScenes;
import com.syvovio.tvos.model.EnumInputSource;
import com.syvovio.tvos.model.EnumResource;
import com.syvovio.tvos.model.TvosTvAppConfigXmlInfo;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The TV apps of this set, read from tvos_config.xml beside this class: each app's kind, package,
 * main activity, service, input source, player scene and key, in config order, and the packages
 * that a settings or factory reset leaves alone. An app counts while the package manager knows
 * its package.
 */
public class TVOSConfig {
	private static final String TAG = "[TVOS]TVOSConfig";
	/**
	 * Created on the first getInstance call; the context passed on later calls is ignored.
	 */
	private static TVOSConfig sInstance;

	private final Context mContext;
	/**
	 * Filled only by initTvAppListInfo, in document order; every lookup below depends on that
	 * order to pick the first match.
	 */
	private final List<TvosTvAppConfigXmlInfo> mInstalledApps = new ArrayList<TvosTvAppConfigXmlInfo>();
	/**
	 * Package names from unreset elements whose reset attribute is anything but "factory", or is
	 * missing.
	 */
	private final List<String> mSettingUnReset = new ArrayList<String>();
	private final List<String> mFactoryUnReset = new ArrayList<String>();

	private TVOSConfig(Context context) {
		mContext = context;
	}

	/**
	 * Synchronized so that two first calls on different threads cannot create two instances.
	 */
	public static synchronized TVOSConfig getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new TVOSConfig(context);
		}
		return sInstance;
	}

	/** Reads the config and keeps the apps that are installed. */
	public synchronized void initTvAppListInfo() {
		// Clearing first makes a repeated call rebuild the lists instead of appending duplicates.
		mInstalledApps.clear();
		mSettingUnReset.clear();
		mFactoryUnReset.clear();
		PackageManager pm = mContext.getPackageManager();
		try {
			InputStream in = TVOSConfig.class.getResourceAsStream("tvos_config.xml");
			try {
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(in, "UTF-8");
				// Only start tags are handled and nesting is not checked, so app and unreset
				// elements count wherever they appear in the document.
				for (int ev = parser.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = parser.next()) {
					if (ev != XmlPullParser.START_TAG) {
						continue;
					}
					if ("app".equals(parser.getName())) {
						TvosTvAppConfigXmlInfo info = new TvosTvAppConfigXmlInfo();
						info.strAppName = parser.getAttributeValue(null, "name");
						info.strPackageName = parser.getAttributeValue(null, "package");
						info.strMainActivity = parser.getAttributeValue(null, "activity");
						info.strService = parser.getAttributeValue(null, "service");
						// The check is case-sensitive, so a missing attribute, "False" or any
						// other value all start the app by activity; only the exact text "false"
						// turns it off.
						info.bStartByActivity = !"false".equals(parser.getAttributeValue(null, "byActivity"));
						String source = parser.getAttributeValue(null, "source");
						// valueOf throws on an unknown name; the outer catch then ends parsing,
						// and the lists keep only the entries added before that element.
						info.eInputSource = source == null ? null : EnumInputSource.valueOf(source);
						String scene = parser.getAttributeValue(null, "scene");
						info.ePlayerSense = scene == null ? null : ENUMPlayerScenes.valueOf(scene);
						String key = parser.getAttributeValue(null, "keycode");
						// A missing keycode becomes 0, which the key lookup treats as no key. A
						// non-number throws and ends parsing, the same as a bad enum name.
						info.iKeyCode = key == null ? 0 : Integer.parseInt(key);
						try {
							// Only NameNotFoundException is caught here, so an app that is not
							// installed is logged and skipped while parsing goes on to the next
							// element.
							pm.getPackageInfo(info.strPackageName, 0);
							mInstalledApps.add(info);
						} catch (PackageManager.NameNotFoundException e) {
							Log.d(TAG, info.strAppName + " not installed: " + info.strPackageName);
						}
					} else if ("unreset".equals(parser.getName())) {
						String pkg = parser.getAttributeValue(null, "package");
						if ("factory".equals(parser.getAttributeValue(null, "reset"))) {
							mFactoryUnReset.add(pkg);
						} else {
							mSettingUnReset.add(pkg);
						}
					}
				}
			} finally {
				// Closes the stream even when parsing throws partway through.
				in.close();
			}
		} catch (Exception e) {
			// Logs the failure and returns normally, with the lists holding whatever was read
			// before the failure.
			Log.e(TAG, "cannot read tvos_config.xml: " + e);
		}
	}

	public synchronized boolean isAtvAppInstalled() {
		return getInstalledTvAppWithNameCount("Atv_app", 1) != null;
	}

	/** The count-th (from 1) installed app of that kind, or null. */
	public synchronized TvosTvAppConfigXmlInfo getInstalledTvAppWithNameCount(String name, int count) {
		for (TvosTvAppConfigXmlInfo info : mInstalledApps) {
			// count is decremented only on a name match. For example, count 2 returns the second
			// app of that kind. A count of 0 or below never reaches zero, so the method returns
			// null.
			if (info.strAppName.equals(name) && --count == 0) {
				return info;
			}
		}
		return null;
	}

	public synchronized List<TvosTvAppConfigXmlInfo> getInstalledTvAppListWithName(String name) {
		// Returns a new list on every call, so the caller can change it without touching the
		// catalogue.
		List<TvosTvAppConfigXmlInfo> list = new ArrayList<TvosTvAppConfigXmlInfo>();
		for (TvosTvAppConfigXmlInfo info : mInstalledApps) {
			if (info.strAppName.equals(name)) {
				list.add(info);
			}
		}
		return list;
	}

	public synchronized TvosTvAppConfigXmlInfo getInstalledTvAppWithKeyCodeMatch(int keyCode) {
		for (TvosTvAppConfigXmlInfo info : mInstalledApps) {
			// Apps without a keycode hold 0, and the non-zero test keeps them from matching a
			// keyCode of 0.
			if (info.iKeyCode != 0 && info.iKeyCode == keyCode) {
				return info;
			}
		}
		return null;
	}

	/** The installed apps of the external sources (those that name an input source). */
	public synchronized List<TvosTvAppConfigXmlInfo> getInstalledExtSource() {
		List<TvosTvAppConfigXmlInfo> list = new ArrayList<TvosTvAppConfigXmlInfo>();
		for (TvosTvAppConfigXmlInfo info : mInstalledApps) {
			if (info.eInputSource != null) {
				list.add(info);
			}
		}
		return list;
	}

	public synchronized TvosTvAppConfigXmlInfo getInstalledTvAppWithSourceMatch(EnumInputSource source) {
		for (TvosTvAppConfigXmlInfo info : mInstalledApps) {
			// A null source matches the first installed app that has no input source.
			if (info.eInputSource == source) {
				return info;
			}
		}
		return null;
	}

	/**
	 * Uses no shared state, so it is not synchronized. A null eResource throws
	 * NullPointerException, because a switch on an enum dereferences its argument.
	 */
	public ENUMPlayerScenes getPlayerScenes(EnumResource eResource) {
		switch (eResource) {
		case CH_RESOURCE_ATV:
			return ENUMPlayerScenes.EN_PLAYER_SCENES_ATV;
		case CH_RESOURCE_MMP:
			return ENUMPlayerScenes.EN_PLAYER_SCENES_MMP;
		default:
			return ENUMPlayerScenes.EN_PLAYER_SCENES_OTHER;
		}
	}

	public synchronized String[] getSettingUnResetPackages() {
		// The array is a copy, so callers cannot change the stored list through it.
		return mSettingUnReset.toArray(new String[0]);
	}

	public synchronized String[] getFactoryUnResetPackages() {
		return mFactoryUnReset.toArray(new String[0]);
	}

	private ActivityManager.RunningTaskInfo getTopTask() {
		ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		// Asks for at most one task, the top one. Returning null for an empty list, a null list or
		// a missing top activity lets the callers below check only for null.
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		return (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) ? null : tasks.get(0);
	}

	public String getTopTaskPackageName() {
		ActivityManager.RunningTaskInfo top = getTopTask();
		return top == null ? null : top.topActivity.getPackageName();
	}

	public String getTopTaskActivityName() {
		ActivityManager.RunningTaskInfo top = getTopTask();
		return top == null ? null : top.topActivity.getClassName();
	}

	/** The pid of the top task's process, or 0 when it is not known. */
	public int getTopTaskPID() {
		String pkg = getTopTaskPackageName();
		ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (pkg != null && processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				// Only a process named exactly as the package matches, which is the app's default
				// process.
				if (pkg.equals(process.processName)) {
					return process.pid;
				}
			}
		}
		// 0 covers three cases: an unknown top task, a null process list and no process with a
		// matching name.
		return 0;
	}
}
