/*
 * Checks that the teletext manager hands each command's arguments to the JNI layer, read back
 * through ShadowTVJniManager under the Ttx group and the command's ordinal. It also checks that a
 * teletext data event reaches a registered listener and that removing the listener stops later
 * events.
 */
package com.syvovio.tvos.atv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syvovio.tvos.TvosHost;
import com.syvovio.tvos.jni.ShadowTVJniManager;
import com.syvovio.tvos.model.ChOsType.ENUMTVTtxApi;
import com.syvovio.tvos.model.ENUMTVApiGrp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Teletext commands to the device and its notifications back. */
@RunWith(RobolectricTestRunner.class)
public class TeleTextTest {
	/**
	 * The event code raised for teletext data; the listener receives the first int argument, as 7
	 * below shows.
	 */
	static final int TV_PLAYER_TTX_DATA = 16;

	static Object device(ENUMTVTtxApi id) {
		return ShadowTVJniManager.get(ENUMTVApiGrp.Ttx, id.ordinal());
	}

	@Test
	public void teletextCommandsReachTheDevice() throws Exception {
		TVTeleTextManager ttx = TvosHost.start().getTVTeleTextManager();
		// The && chain stops at the first false result, so the commands after it are never sent
		// and the assertion fails.
		assertTrue(ttx.CHTTXInit() && ttx.setTtxActivate(1) && ttx.setTtxSendkeyevent(TVTeleTextManager.KEY_EVENT_UP)
				&& ttx.setTtxSetCountry(12) && ttx.setTtxSetdisplayregion(1280, 720, 10, 20)
				&& ttx.setTtxSetRevealMode(1) && ttx.setTtxSetSubtileMode(2) && ttx.setTtxSetHoldMode(3));
		assertEquals(Arrays.asList(1, TVTeleTextManager.KEY_EVENT_UP, 12, 1, 2, 3),
				Arrays.asList(device(ENUMTVTtxApi.ACTIVATE), device(ENUMTVTtxApi.SEND_KEYEVENT), device(ENUMTVTtxApi.SET_COUNTRY),
						device(ENUMTVTtxApi.SET_REVEAL_MODE), device(ENUMTVTtxApi.SET_SUBTILE_MODE), device(ENUMTVTtxApi.SET_HOLD_MODE)));
		// Sends the four values in call order as one int array.
		assertArrayEquals(new int[] { 1280, 720, 10, 20 }, (int[]) device(ENUMTVTtxApi.SET_DISPLAY_REGION));
		// Presets the answer that getTtxIsActivate reads back.
		ShadowTVJniManager.set(ENUMTVApiGrp.Ttx, ENUMTVTtxApi.IS_ACTIVATE.ordinal(), 1);
		assertEquals(1, ttx.getTtxIsActivate());
	}

	@Test
	public void teletextNotifyReachesTheListener() throws Exception {
		TVTeleTextManager ttx = TvosHost.start().getTVTeleTextManager();
		final List<Integer> heard = new ArrayList<Integer>();
		ttx.registerNotifyLisenter(heard::add);
		ShadowTVJniManager.raise(TV_PLAYER_TTX_DATA, 7, 0, null);
		// The notice is only delivered when the main looper runs, so each raise is followed by an
		// idle.
		shadowOf(Looper.getMainLooper()).idle();
		// Passing null is enough to stop delivery: the assertion shows that 8 is never heard.
		ttx.removeNotifyLisenter(null);
		ShadowTVJniManager.raise(TV_PLAYER_TTX_DATA, 8, 0, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList(7), heard);
	}
}
