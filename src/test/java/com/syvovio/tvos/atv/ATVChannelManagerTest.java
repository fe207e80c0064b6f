package com.syvovio.tvos.atv;

import static com.syvovio.tvos.model.ChOsType.ENUMTVAtvApi.CHANNEL_ATTR;
import static com.syvovio.tvos.model.ChOsType.ENUMTVAtvApi.CHANNEL_COUNT;
import static com.syvovio.tvos.model.ChOsType.ENUMTVAtvApi.LOGO_URL;
import static com.syvovio.tvos.model.ChOsType.ENUMTVAtvApi.NICAM_MTS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syvovio.tvos.TvosHost;
import com.syvovio.tvos.common.exception.ChannelNotFoundException;
import com.syvovio.tvos.jni.ShadowTVJniManager;
import com.syvovio.tvos.model.ATVChannelInfo;
import com.syvovio.tvos.model.ChOsType;
import com.syvovio.tvos.model.ChOsType.ENUMTVAtvApi;
import com.syvovio.tvos.model.ENUMTVApiGrp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A TV app edits the ATV channels the device keeps, and hears its NICAM notices. */
@RunWith(RobolectricTestRunner.class)
public class ATVChannelManagerTest {
	ATVChannelManager channels;

	@Before
	public void setUp() throws Exception {
		channels = TvosHost.start().getATVChannelManager();
		ShadowBinder.setCallingPid(1001);
		ShadowTVJniManager.set(ENUMTVApiGrp.ATV, CHANNEL_COUNT.ordinal(), 10);
	}

	static Object device(ENUMTVAtvApi api) {
		return ShadowTVJniManager.get(ENUMTVApiGrp.ATV, api.ordinal());
	}

	@Test
	public void channelInfoAndNameAreSetAndReadBack() throws Exception {
		ATVChannelInfo info = new ATVChannelInfo();
		info.miFreqz = 471250;
		info.meColorSystem = ChOsType.EnumColorSystem.COLOR_SYSTEM_PAL_60;
		info.meSoundSystem = ChOsType.EnumSoundSystem.SOUND_SYSTEM_LL;
		info.miMtsSel = 2;
		info.miVolComp = 5;
		info.mbFavorite = true;
		info.mbSkip = true;
		assertTrue(channels.setChannelInfo(4, info));
		ATVChannelInfo back = channels.getChannelInfo(4);
		assertEquals(Arrays.asList(4, 471250, info.meColorSystem, info.meSoundSystem, 2, 5, true, false, true),
				Arrays.asList(back.miChannelIndex, back.miFreqz, back.meColorSystem, back.meSoundSystem,
						back.miMtsSel, back.miVolComp, back.mbFavorite, back.mbLock, back.mbSkip));

		channels.setChannelName(4, "CCTV-1");
		assertEquals("CCTV-1", channels.getChannelName(4));
		ShadowTVJniManager.set(ENUMTVApiGrp.ATV, LOGO_URL.ordinal(), "\u0004http://logo/4.png".getBytes());
		assertEquals("http://logo/4.png", channels.getChannelLogoURL(4));
	}

	@Test
	public void channelEditsReachTheDevice() throws Exception {
		assertTrue(channels.swapChannel(2, 7));
		assertArrayEquals(new int[] { 2, 7 }, (int[]) device(ENUMTVAtvApi.SWAP_CHANNEL));
		channels.skipChannel(3);
		assertArrayEquals(new int[] { 2, 3, 1 }, (int[]) device(CHANNEL_ATTR));
		assertTrue(channels.unLockChannel(3));
		assertArrayEquals(new int[] { 1, 3, 0 }, (int[]) device(CHANNEL_ATTR));
		channels.setChannelFavorite(3);
		assertArrayEquals(new int[] { 0, 3, 1 }, (int[]) device(CHANNEL_ATTR));
		ShadowTVJniManager.set(ENUMTVApiGrp.ATV, CHANNEL_ATTR.ordinal(), new int[] { 1 }); // device: attribute on
		assertTrue(channels.getChannelLock(3));
		assertTrue(channels.setChannelVolComp(3, -2));
		assertArrayEquals(new int[] { 3, -2, 1 }, (int[]) device(ENUMTVAtvApi.CHANNEL_VOL_COMP));

		assertEquals(1, channels.getNextChannelNum(3, true)); // the device's answer
		assertArrayEquals(new int[] { 3, 1, 1, 0 }, (int[]) device(ENUMTVAtvApi.NEXT_CHANNELNUM));
		assertTrue(channels.resetAllChannel());
		assertEquals(0, device(ENUMTVAtvApi.RESET_ALL_CHANNEL));
		try {
			channels.lockChannel(11);
			fail("the device keeps 10 channels");
		} catch (ChannelNotFoundException expected) {
		}
	}

	@Test
	public void nicamMtsReachesTheDeviceAndItsNoticesTheApp() throws Exception {
		channels.setNIcamMts(3, 2);
		assertArrayEquals(new int[] { 3, 2 }, (int[]) device(NICAM_MTS));
		ShadowTVJniManager.set(ENUMTVApiGrp.ATV, NICAM_MTS.ordinal(), 2); // the device's answer for channel 3
		assertEquals(2, channels.getNIcamMts(3));

		final List<Integer> heard = new ArrayList<Integer>();
		channels.registerNicamNotifyLisenter(value -> heard.add(value));
		ShadowTVJniManager.raise(17, 6, 0, null); // TV_PLAYER_NICAM_DATA
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList(6), heard);
	}
}
