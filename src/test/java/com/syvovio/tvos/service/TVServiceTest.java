/*
 * Checks the TV service through the host: its input-source list and no-signal setting after start,
 * a picture setting that reaches the device and reads back, and how device events reach registered
 * callback clients. Events raised on ShadowTVJniManager are delivered only after the main looper
 * is idled. Clients are told apart by the calling pid that ShadowBinder reports when they
 * register.
 */
package com.syvovio.tvos.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.DeadObjectException;
import android.os.Looper;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.provider.Settings;

import com.syvovio.tvos.TvosHost;
import com.syvovio.tvos.common.PictureManager;
import com.syvovio.tvos.common.TVManager;
import com.syvovio.tvos.jni.ShadowTVJniManager;
import com.syvovio.tvos.model.ChOsType;
import com.syvovio.tvos.model.ENUMTVApiGrp;
import com.syvovio.tvos.model.EnumInputSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TVServiceTest {
	/**
	 * Event code for a player signal change. With arg1 at 1 it is heard as "lost" and at 0 as
	 * "lock".
	 */
	static final int TV_PLAYER_SIGNAL = 1;

	@Test
	public void serviceComesUpWithTheDeviceSources() throws Exception {
		TVManager tv = TvosHost.start();
		assertNotNull(tv);
		assertEquals(Arrays.asList(EnumInputSource.E_INPUT_SOURCE_ATV, EnumInputSource.E_INPUT_SOURCE_CVBS,
				EnumInputSource.E_INPUT_SOURCE_HDMI), tv.getSourceManager().getInputSourceList());
		// After start, NoSignalPoweroff reads 1 in Settings.System.
		assertEquals(1, Settings.System.getInt(RuntimeEnvironment.getApplication().getContentResolver(), "NoSignalPoweroff"));
	}

	@Test
	public void settingTravelsToTheDeviceAndBack() throws Exception {
		PictureManager picture = TvosHost.start().getPictureManager();
		picture.setBrightness(30);
		assertEquals(30, picture.getBrightness());
		assertEquals(30, ShadowTVJniManager.get(ENUMTVApiGrp.PICTURE, ChOsType.ENUMTVPicApi.BRIGHTNESS.ordinal()));
	}

	@Test
	public void deviceEventReachesOnlyListeningClients() throws Exception {
		TVManager tv = TvosHost.start();
		TvosHost.PlayerEvents app = new TvosHost.PlayerEvents();
		// The app listens as pid 1001. The other client registers and then unregisters as pid
		// 1002, so only pid 1001 should hear the two events.
		ShadowBinder.setCallingPid(1001);
		tv.getTVPlayer().registerStatusListener(app);

		final List<Integer> other = new ArrayList<Integer>();
		ITVCallBack otherClient = new ITVCallBack.Stub() {
			public void onEvent(int event, int arg1, int arg2, int[] data) { other.add(event); }
		};
		ITVService service = ITVService.Stub.asInterface(ServiceManager.getService(TVService.SERVICE_NAME));
		ShadowBinder.setCallingPid(1002);
		service.registerCallback(otherClient, ChOsType.ENUMCallBackItem.CH_CALLBACK_PLAYER.ordinal());
		service.unregisterCallback(otherClient, ChOsType.ENUMCallBackItem.CH_CALLBACK_PLAYER.ordinal());

		ShadowTVJniManager.raise(TV_PLAYER_SIGNAL, 1, 0, null);
		ShadowTVJniManager.raise(TV_PLAYER_SIGNAL, 0, 0, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("lost", "lock"), app.heard);
		assertEquals(0, other.size());
	}

	@Test
	public void deadClientIsDropped() throws Exception {
		TvosHost.start();
		final List<Integer> calls = new ArrayList<Integer>();
		// The client throws DeadObjectException on its first event. The second event is then
		// expected not to reach it, so calls stays at 1, and pid 1003 no longer holds a player
		// registration.
		ITVCallBack dead = new ITVCallBack.Stub() {
			public void onEvent(int event, int arg1, int arg2, int[] data) throws RemoteException {
				calls.add(event);
				throw new DeadObjectException();
			}
		};
		ITVService service = ITVService.Stub.asInterface(ServiceManager.getService(TVService.SERVICE_NAME));
		ShadowBinder.setCallingPid(1003);
		service.registerCallback(dead, ChOsType.ENUMCallBackItem.CH_CALLBACK_PLAYER.ordinal());
		ShadowTVJniManager.raise(TV_PLAYER_SIGNAL, 0, 0, null);
		ShadowTVJniManager.raise(TV_PLAYER_SIGNAL, 1, 0, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, calls.size());
		assertEquals(false, TVServiceHandler.isCallBackItemSt(1003, ChOsType.ENUMCallBackItem.CH_CALLBACK_PLAYER));
	}
}
