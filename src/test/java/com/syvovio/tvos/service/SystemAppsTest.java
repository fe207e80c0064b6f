/*
 * Covers the parts of the system manager that start other apps: the screen saver and its
 * per-client lock, system keys sent out as broadcasts or activity starts, and the entry points for
 * settings, factory mode, search, file manager, app list, hotel, the info panel and the player
 * scene. start() installs the packages, forgets earlier started activities and puts the ATV
 * activity on top as pid 1001, because several calls are expected to act only while a TV player is
 * the top task. Results are read through TvosHost's record of started activities and broadcasts,
 * and through a proxy status bar.
 */
package com.syvovio.tvos.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IInterface;
import android.os.Looper;
import android.os.SystemProperties;
import android.view.KeyEvent;

import com.android.internal.statusbar.IStatusBarService;
import com.syvovio.tvos.TvosHost;
import com.syvovio.tvos.common.SystemManager;
import com.syvovio.tvos.common.TVManager;
import com.syvovio.tvos.jni.ShadowTVJniManager;
import com.syvovio.tvos.model.ChOsType;
import com.syvovio.tvos.model.ChOsType.ENUMScreenProtectMode;
import com.syvovio.tvos.model.ENUMTVApiGrp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Screen saver, keys and the system apps, started from the TV-app config. */
@RunWith(RobolectricTestRunner.class)
public class SystemAppsTest {
	static final String ATV = "com.syvovio.tv";

	static TVManager start() throws Exception {
		TvosHost.install(ATV, "com.syvovio.settings", "com.syvovio.screensaver", "com.syvovio.factory",
				"com.syvovio.hotel", "com.syvovio.search", "com.syvovio.filemanager", "com.syvovio.applist");
		TVManager tv = TvosHost.start();
		TvosHost.startedActivity(); // forget what earlier tests started
		TvosHost.setTopTask(ATV, ATV + ".AtvActivity", 1001);
		return tv;
	}

	/** The class name of the activity the service started last, or null. */
	static String started() {
		// startedActivity also forgets what it returns, as start() relies on, so null here means
		// nothing was started since the last read.
		Intent intent = TvosHost.startedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	@Test
	public void screenSaverStartsTheModesAppUntilAClientLocksIt() throws Exception {
		TVManager tv = start();
		SystemManager sys = tv.getSystemManager();
		// The saver started for PARTICLE mode is expected to get sleepTimes of 900 seconds, which
		// is 15 minutes.
		tv.getMiscManager().setNoSignalPowerOffMode(true);
		tv.getPictureManager().setScreenProtectMode(ENUMScreenProtectMode.CH_SCREEN_PROTECT_MODE_PARTICLE);
		assertEquals(ENUMScreenProtectMode.CH_SCREEN_PROTECT_MODE_PARTICLE, tv.getPictureManager().getScreenProtectMode());

		assertTrue(sys.enterScreenSaver());
		Intent saver = TvosHost.startedActivity();
		assertEquals("com.syvovio.screensaver.ParticleActivity", saver.getComponent().getClassName());
		assertEquals(15 * 60, saver.getIntExtra("sleepTimes", 0));
		sys.leaveScreenSaver();
		// Leaving the saver shows up as the CKYquitscsr broadcast.
		assertTrue(TvosHost.broadcastSent("com.syvovio.CKYquitscsr"));

		// The lock belongs to the calling pid. While pid 1002 holds it, entering fails from both
		// 1002 and 1003, and 1003 cannot unlock it; only 1002 can release it.
		ShadowBinder.setCallingPid(1002);
		assertTrue(sys.lockScreenSaver());
		assertFalse(sys.enterScreenSaver());
		ShadowBinder.setCallingPid(1003);
		assertFalse(sys.unlockScreenSaver());
		assertFalse(sys.enterScreenSaver());
		ShadowBinder.setCallingPid(1002);
		assertTrue(sys.unlockScreenSaver());
		tv.getPictureManager().setScreenProtectMode(ENUMScreenProtectMode.CH_SCREEN_PROTECT_MODE_EYELOVE);
		assertTrue(sys.enterScreenSaver());
		assertEquals("com.syvovio.screensaver.EyeLoveActivity", started());

		// only over a TV player
		TvosHost.setTopTask("com.syvovio.hotel", "com.syvovio.hotel.HotelActivity", 1004);
		// With the hotel app on top, entering is refused and no activity is started.
		assertFalse(sys.enterScreenSaver());
		assertNull(started());
	}

	@Test
	public void keysReachTheServiceAndStartTheirApps() throws Exception {
		SystemManager sys = start().getSystemManager();
		ShadowTVJniManager.set(ENUMTVApiGrp.Ttx, ChOsType.ENUMTVTtxApi.IS_ACTIVATE.ordinal(), 1);
		// After the clock moves five minutes, key 360 records the current shadow time as the last
		// key time, so the assertion proves the time was taken at the key.
		ShadowSystemClock.advanceBy(Duration.ofMinutes(5));
		sys.postSystemKeyEvent(360);
		assertEquals(ShadowSystem.currentTimeMillis(), sys.getLastKeyTime());
		sys.postSystemKeyEvent(176);
		// Both keys act through posted work: 360 is expected as a FactoryKey broadcast carrying
		// keyCode, and 176 as a settings start carrying KeyCode.
		shadowOf(Looper.getMainLooper()).idle();
		Intent factoryKey = null;
		// The broadcast log holds other intents too, so the loop keeps the last FactoryKey one.
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			factoryKey = "FactoryKey".equals(intent.getAction()) ? intent : factoryKey;
		}
		assertEquals(360, factoryKey.getIntExtra("keyCode", 0));
		Intent settings = TvosHost.startedActivity();
		assertEquals("com.syvovio.settings.SettingActivity", settings.getComponent().getClassName());
		assertEquals(176, settings.getIntExtra("KeyCode", 0));

		// an app already on top is not started again
		TvosHost.setTopTask("com.syvovio.settings", "com.syvovio.settings.SettingActivity", 1005);
		sys.postSystemKeyEvent(176);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(started());

		// With the convert flag set, the property runtime.keyboard.convertflag reads "1". For the
		// same KEYCODE_A, an event with scan code 232 counts as a keyboard key and one with 30
		// does not, so the scan code decides.
		sys.updateKeyboardConvertFlag(true);
		assertEquals("1", SystemProperties.get("runtime.keyboard.convertflag"));
		assertTrue(sys.isKeyboardKey(KeyEvent.KEYCODE_A, new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A, 0, 0, 0, 232)));
		assertFalse(sys.isKeyboardKey(KeyEvent.KEYCODE_A, new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A, 0, 0, 0, 30)));
	}

	@Test
	public void systemAppsAndScenesStartTheConfiguredApps() throws Exception {
		SystemManager sys = start().getSystemManager();
		assertTrue(sys.isAtvDtvApkRunning());
		assertTrue(sys.isAtvDtvMainActivityRunning());
		sys.enterSetting();
		assertEquals("com.syvovio.settings.SettingActivity", started());
		sys.enterCommonSetting();
		// enterCommonSetting starts an activity with a KeyCode extra of 4125.
		assertEquals(4125, TvosHost.startedActivity().getIntExtra("KeyCode", 0));
		assertTrue(sys.enterFactoryMode());
		assertEquals("com.syvovio.factory.FactoryActivity", started());
		sys.startSearch();
		assertEquals("com.syvovio.search.SearchActivity", started());
		sys.startFileManager();
		assertEquals("com.syvovio.filemanager.FileManagerActivity", started());
		sys.startApplicationlist();
		assertEquals("com.syvovio.applist.ApplistActivity", started());
		sys.startHotel();
		assertEquals("com.syvovio.hotel.HotelActivity", started());
		// restorePlayerScenes(false) starts the ATV activity that was on top again.
		assertTrue(sys.restorePlayerScenes(false));
		assertEquals(ATV + ".AtvActivity", started());

		// the host's status bar, which writes down what it is asked
		final List<String> statusBar = new ArrayList<String>();
		final Binder barBinder = new Binder();
		// Each status-bar call is recorded by name and answered with barBinder. barBinder has the
		// proxy attached as its local interface, so asBinder and queryLocalInterface lead back to
		// the same object.
		IInterface bar = (IInterface) Proxy.newProxyInstance(IStatusBarService.class.getClassLoader(),
				new Class<?>[] { IStatusBarService.class }, (proxy, method, args) -> {
					statusBar.add(method.getName());
					return barBinder;
				});
		barBinder.attachInterface(bar, IStatusBarService.class.getName());
		// Registering the proxy under STATUS_BAR_SERVICE lets enterInfo reach it, and it is
		// expected to ask for expandNotificationsPanel.
		ShadowServiceManager.addBinderService(Context.STATUS_BAR_SERVICE, IStatusBarService.class, bar);
		sys.enterInfo();
		assertTrue(statusBar.contains("expandNotificationsPanel"));

		// Another activity of the ATV package on top still counts as the TV app running, but not
		// as its main activity.
		TvosHost.setTopTask(ATV, ATV + ".ChannelListActivity", 1001);
		assertTrue(sys.isAtvDtvApkRunning());
		assertFalse(sys.isAtvDtvMainActivityRunning());
		// the factory menu opens only over a TV player
		TvosHost.setTopTask("com.syvovio.hotel", "com.syvovio.hotel.HotelActivity", 1004);
		// With the hotel app on top neither check passes, and enterFactoryMode starts nothing.
		assertFalse(sys.isAtvDtvApkRunning());
		assertFalse(sys.enterFactoryMode());
		assertNull(started());
	}
}
