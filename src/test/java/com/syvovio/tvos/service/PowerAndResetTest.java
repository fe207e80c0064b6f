/*
 * Drives the system manager through standby, sleep and wake, auto sleep, version parsing, resets
 * and the power-off time. Each effect is checked through the device values held by
 * ShadowTVJniManager, the intents and broadcasts that TvosHost records, and Robolectric's shadows.
 * Every test calls start() first, so the service runs with the same three packages installed. Work
 * the service posts is only seen after the main looper is idled, and timed behaviour is driven by
 * idling the looper over a span of time, which also moves the clock.
 */
package com.syvovio.tvos.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManagerNative;
import android.app.IActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemProperties;
import android.view.KeyEvent;

import com.syvovio.tvos.TvosHost;
import com.syvovio.tvos.common.SystemManager;
import com.syvovio.tvos.common.TVManager;
import com.syvovio.tvos.jni.ShadowTVJniManager;
import com.syvovio.tvos.model.CHMWVersion;
import com.syvovio.tvos.model.ChOsType;
import com.syvovio.tvos.model.ChOsType.ENUMScreenProtectMode;
import com.syvovio.tvos.model.ENUMTVApiGrp;
import com.syvovio.tvos.model.EnumInputSource;
import com.syvovio.tvos.model.EnumResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/** Standby, sleep and wake, auto sleep, versions and resets. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PowerAndResetTest.HostActivityManager.class)
public class PowerAndResetTest {
	/** The host's activity manager, which has a configuration (Robolectric's answers null). */
	@Implements(ActivityManagerNative.class)
	public static class HostActivityManager {
		/**
		 * Each call builds a new dynamic proxy. A method returning Configuration gets a new empty
		 * Configuration, a boolean method gets true, and every other method gets null. A method
		 * returning another primitive, such as int, would therefore throw a NullPointerException
		 * when the proxy unboxes that null.
		 */
		@Implementation
		protected static IActivityManager getDefault() {
			return (IActivityManager) Proxy.newProxyInstance(IActivityManager.class.getClassLoader(), new Class<?>[] { IActivityManager.class },
					(proxy, method, args) -> method.getReturnType() == Configuration.class ? new Configuration()
							: method.getReturnType() == boolean.class ? Boolean.TRUE : null);
		}
	}

	/**
	 * The factory and hotel packages installed here are the ones versionsSettingsAndResets later
	 * expects in the unreset lists.
	 */
	static TVManager start() throws Exception {
		TvosHost.install("com.syvovio.tv", "com.syvovio.factory", "com.syvovio.hotel");
		return TvosHost.start();
	}

	/**
	 * Reads the last value stored for an API of a group, keyed by the enum's ordinal, so the slot
	 * follows the enum order. The result is the stored object as it is, which is why callers cast
	 * it to int[] where the value is an array.
	 */
	static Object device(ENUMTVApiGrp grp, Enum<?> api) {
		return ShadowTVJniManager.get(grp, api.ordinal());
	}

	@Test
	public void standbySleepAndWake() throws Exception {
		TVManager tv = start();
		SystemManager sys = tv.getSystemManager();
		TvosHost.startedActivity(); // forget what earlier tests started
		// With SLEEP_CONFIG at 1, standby with true is expected to start the shutdown-request
		// activity with KEY_CONFIRM false, so no confirmation is asked.
		ShadowTVJniManager.set(ENUMTVApiGrp.MISC, ChOsType.ENUMTVMiscApi.SLEEP_CONFIG.ordinal(), 1);
		sys.systemStandby(true);
		Intent shutdown = TvosHost.startedActivity();
		assertEquals("android.intent.action.ACTION_REQUEST_SHUTDOWN", shutdown.getAction());
		assertFalse(shutdown.getBooleanExtra("android.intent.extra.KEY_CONFIRM", true));
		// a set without the sleep config goes to PC sleep instead
		ShadowTVJniManager.set(ENUMTVApiGrp.MISC, ChOsType.ENUMTVMiscApi.SLEEP_CONFIG.ordinal(), 0);
		sys.systemStandby(true);
		// With SLEEP_CONFIG at 0 no activity is started, so null here is the sign of the PC-sleep
		// branch.
		assertNull(TvosHost.startedActivity());

		// the ATV player stops for fast-boot standby and comes back after it
		TvosHost.setTopTask("com.syvovio.tv", "com.syvovio.tv.AtvActivity", 1001);
		// The ATV activity on top plus a held ATV resource set up the player that fast-boot
		// standby stops. After standby the source reads OTHER and MUTE_FLAG reads 1.
		tv.getResourceManager().requestResource(EnumResource.CH_RESOURCE_ATV, null);
		assertTrue(sys.fastBootStandby());
		assertEquals(EnumInputSource.E_INPUT_SOURCE_OTHER.ordinal(), device(ENUMTVApiGrp.PLAYER, ChOsType.ENUMTVPlayerApi.SOURCE));
		assertEquals(1, device(ENUMTVApiGrp.SOUND, ChOsType.ENUMTVSoundApi.MUTE_FLAG));
		// The player comes back through posted work, so the looper is idled before the started
		// activity is read.
		assertTrue(sys.fastBootInit());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("com.syvovio.tv.AtvActivity", TvosHost.startedActivity().getComponent().getClassName());

		// sleep(false) writes MUTE_AVOUT 1 and DAC_POWER {0, 0}; wakeup writes 0 and {0, 1}, so
		// only the second array element changes with the power state.
		sys.sleep(false);
		assertEquals(1, device(ENUMTVApiGrp.SOUND, ChOsType.ENUMTVSoundApi.MUTE_AVOUT));
		assertArrayEquals(new int[] { 0, 0 }, (int[]) device(ENUMTVApiGrp.PLAYER, ChOsType.ENUMTVPlayerApi.DAC_POWER));
		sys.wakeup();
		assertEquals(0, device(ENUMTVApiGrp.SOUND, ChOsType.ENUMTVSoundApi.MUTE_AVOUT));
		assertArrayEquals(new int[] { 0, 1 }, (int[]) device(ENUMTVApiGrp.PLAYER, ChOsType.ENUMTVPlayerApi.DAC_POWER));
	}

	@Test
	public void autoSleepAsksAfterTheIdleTimeSinceTheLastKey() throws Exception {
		SystemManager sys = start().getSystemManager();
		sys.setAutoSleep(true);
		assertTrue(sys.isAutoSleep());
		// Two idle hours pass first, then a key at that point restarts the idle count.
		ShadowLooper.idleMainLooper(2, TimeUnit.HOURS);
		sys.postSystemKeyEvent(KeyEvent.KEYCODE_VOLUME_UP);
		// 117 minutes after the key no NoOperation broadcast has been sent, but two more hours
		// bring it. This shows the wait is counted from the last key, not from setAutoSleep.
		ShadowLooper.idleMainLooper(117, TimeUnit.MINUTES);
		assertFalse(TvosHost.broadcastSent("com.syvovio.NoOperation"));
		ShadowLooper.idleMainLooper(2, TimeUnit.HOURS);
		assertTrue(TvosHost.broadcastSent("com.syvovio.NoOperation"));

		sys.setAutoSleep(false);
		assertFalse(sys.isAutoSleep());
		// The broadcast log is cleared so the last assertion sees only what five idle hours
		// produce with auto sleep off.
		shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
		sys.postSystemKeyEvent(KeyEvent.KEYCODE_VOLUME_UP);
		ShadowLooper.idleMainLooper(5, TimeUnit.HOURS);
		assertFalse(TvosHost.broadcastSent("com.syvovio.NoOperation"));
	}

	@Test
	public void versionsSettingsAndResets() throws Exception {
		TVManager tv = start();
		SystemManager sys = tv.getSystemManager();
		// The TVOS version is expected as major 0, minor 1.
		assertEquals(0, sys.getTVOSVersion().major);
		assertEquals(1, sys.getTVOSVersion().minor);
		// The middleware block is 48 bytes. Bytes 0 to 11 hold the name and 12 to 33 the date
		// text, written here as one 34-byte ASCII string. Bytes 36 and 37 hold the misc code
		// version low byte first (0x34, 0x12 gives 0x1234). Byte 40 holds the HAL version. Bytes
		// 44 and 45 hold the driver version, low byte first (5, 1 gives 0x105).
		byte[] mw = new byte[48];
		byte[] text = "CHMW-MT5510A2026-01-12 07:00:37 +8".getBytes(StandardCharsets.US_ASCII);
		System.arraycopy(text, 0, mw, 0, 34);
		mw[36] = 0x34; mw[37] = 0x12; mw[40] = 2; mw[44] = 5; mw[45] = 1;
		ShadowTVJniManager.set(ENUMTVApiGrp.MISC, ChOsType.ENUMTVMiscApi.MW_VERSION.ordinal(), mw);
		CHMWVersion chmw = sys.getCHMWSVersion();
		assertEquals("CHMW-MT5510A", chmw.name);
		assertEquals("2026-01-12 07:00:37 +8", chmw.date);
		assertEquals(0x1234, chmw.miscCodeVersion);
		assertEquals(2, chmw.halVersion);
		assertEquals(0x105, chmw.driverVersion);

		// The settings reset keeps the factory and hotel packages, while the factory reset keeps
		// only the factory package.
		assertArrayEquals(new String[] { "com.syvovio.factory", "com.syvovio.hotel" }, sys.getSettingUnResetPackages());
		assertArrayEquals(new String[] { "com.syvovio.factory" }, sys.getFactoryUnResetPackages());
		tv.getMiscManager().setDebugLevel(3);
		assertEquals(3, tv.getMiscManager().getDebugLevel());
		assertEquals(3, device(ENUMTVApiGrp.MISC, ChOsType.ENUMTVMiscApi.DEBUG_LEVEL));
		assertFalse(sys.isWizardFinished());
		sys.setWizardFinished();
		assertTrue(sys.isWizardFinished());

		// Three settings are moved off their expected defaults so the reset can be seen restoring
		// them: help on becomes off, PARTICLE becomes EYELOVE, and no-signal power-off false
		// becomes true. The boot-wizard property stays "true" through the reset.
		sys.setHelpOnOff(true);
		assertTrue(sys.isHelpOn());
		tv.getPictureManager().setScreenProtectMode(ENUMScreenProtectMode.CH_SCREEN_PROTECT_MODE_PARTICLE);
		tv.getMiscManager().setNoSignalPowerOffMode(false);
		assertTrue(sys.resetTVOSIntSettings(1));
		assertFalse(sys.isHelpOn());
		assertEquals(ENUMScreenProtectMode.CH_SCREEN_PROTECT_MODE_EYELOVE, tv.getPictureManager().getScreenProtectMode());
		assertTrue(tv.getMiscManager().getNoSignalPowerOffMode());
		assertEquals("true", SystemProperties.get("persist.sys.bootwizard.finish"));
		// The reboot is counted only after the looper is idled, so it runs as posted work; the
		// count of 1 shows it happened once.
		shadowOf(Looper.getMainLooper()).idle();
		PowerManager pm = (PowerManager) RuntimeEnvironment.getApplication().getSystemService(Context.POWER_SERVICE);
		assertEquals(1, shadowOf(pm).getTimesRebooted());

		// the power-off time goes to the device only while network time is known
		ShadowTVJniManager.set(ENUMTVApiGrp.SYSTEM, ChOsType.ENUMTVSystemApi.POWEROFF_TIME.ordinal(), null);
		// POWEROFF_TIME was set to null just before, so a null read back here means nothing was
		// written while network time was unknown.
		ShadowSystemClock.setNetworkTimeAvailable(false);
		sys.setSystemPowerOffTime();
		assertNull(device(ENUMTVApiGrp.SYSTEM, ChOsType.ENUMTVSystemApi.POWEROFF_TIME));
		ShadowSystemClock.setNetworkTimeAvailable(true);
		// now is read just before the call. The device gets hours, minutes and seconds, compared
		// as seconds of the day within 2; for 13:05:09 that is 13*3600 + 5*60 + 9 = 47109.
		Calendar now = Calendar.getInstance();
		sys.setSystemPowerOffTime();
		int[] off = (int[]) device(ENUMTVApiGrp.SYSTEM, ChOsType.ENUMTVSystemApi.POWEROFF_TIME);
		int seconds = now.get(Calendar.HOUR_OF_DAY) * 3600 + now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND);
		assertEquals(seconds, off[0] * 3600 + off[1] * 60 + off[2], 2);
	}
}
