/*
 * Drives PictureManager, SoundManager and ThreeDimensionManager from a host started with
 * TvosHost.start against ShadowTVJniManager. Setters write the device slot of their API enum and
 * getters read it back. Several tests seed or read those slots directly to check value translation
 * and range checks in both directions. Device events are raised through the shadow and are heard
 * only after the main looper idles.
 */
package com.syvovio.tvos.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;

import com.syvovio.tvos.TvosHost;
import com.syvovio.tvos.common.exception.IllegalValueException;
import com.syvovio.tvos.jni.ShadowTVJniManager;
import com.syvovio.tvos.model.ChOsType.ENUM3DComfortable;
import com.syvovio.tvos.model.ChOsType.ENUM3DMode;
import com.syvovio.tvos.model.ChOsType.ENUMColorTempMode;
import com.syvovio.tvos.model.ChOsType.ENUMOverScanMode;
import com.syvovio.tvos.model.ChOsType.ENUMPictureMode;
import com.syvovio.tvos.model.ChOsType.ENUMSoundChannle;
import com.syvovio.tvos.model.ChOsType.ENUMSoundMode;
import com.syvovio.tvos.model.ChOsType.ENUMSpdifMode;
import com.syvovio.tvos.model.ChOsType.ENUMSpeckerMode;
import com.syvovio.tvos.model.ChOsType.ENUMTV3dApi;
import com.syvovio.tvos.model.ChOsType.ENUMTVPicApi;
import com.syvovio.tvos.model.ChOsType.ENUMTVSoundApi;
import com.syvovio.tvos.model.ChOsType.ENUMZoomMode;
import com.syvovio.tvos.model.ENUMTVApiGrp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Picture, sound and 3D settings, from an app through the service to the device and back. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * Event codes for ShadowTVJniManager.raise: 3D format detection and the end of a PC auto-tune.
	 */
	static final int TV_PLAYER_THREED_DETECT = 2, TV_PLAYER_PC_AUTO_TUNE_OVER = 4;

	/**
	 * Functional shapes for a setter and a getter, so that method references such as
	 * p::setBrightness can share one Object varargs list; the cast at each call site picks the
	 * shape.
	 */
	interface Set { boolean to(int v) throws Exception; }
	interface Get { int now() throws Exception; }

	/** Each setter's value comes back from its getter: v, v+1, ... in turn. */
	static void roundTrips(int v, Object... setGet) throws Exception {
		// Arguments must alternate Set then Get; an odd count throws
		// ArrayIndexOutOfBoundsException and a swapped pair throws ClassCastException. v rises by
		// one per pair, so starting at 11 with 13 pairs the values run from 11 to 23.
		for (int i = 0; i < setGet.length; i += 2, v++) {
			// The message names the pair by its index i/2, so a failure points to which setting
			// broke.
			assertTrue("setter " + i / 2, ((Set) setGet[i]).to(v));
			assertEquals("getter " + i / 2, v, ((Get) setGet[i + 1]).now());
		}
	}

	/**
	 * Runs the tasks queued on the main looper; event delivery waits for this.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pictureSettingsAreSetAndReadBack() throws Exception {
		PictureManager p = TvosHost.start().getPictureManager();
		assertTrue(p.setPictureMode(ENUMPictureMode.CH_PICTURE_MODE_BRIGHT));
		assertEquals(ENUMPictureMode.CH_PICTURE_MODE_BRIGHT, p.getPictureMode());
		// Thirteen pairs starting at 11: brightness gets 11, contrast 12, and so on up to
		// backlight 23.
		roundTrips(11, (Set) p::setBrightness, (Get) p::getBrightness, (Set) p::setContrast, (Get) p::getContrast,
				(Set) p::setSharpness, (Get) p::getSharpness, (Set) p::setSaturation, (Get) p::getSaturation,
				(Set) p::setHue, (Get) p::getHue, (Set) p::setPanoZoomPos, (Get) p::getPanoZoomPos,
				(Set) p::setRedGain, (Get) p::getRedGain, (Set) p::setGreenGain, (Get) p::getGreenGain,
				(Set) p::setBlueGain, (Get) p::getBlueGain, (Set) p::setRedOffset, (Get) p::getRedOffset,
				(Set) p::setGreenOffset, (Get) p::getGreenOffset, (Set) p::setBlueOffset, (Get) p::getBlueOffset,
				(Set) p::setBackLight, (Get) p::getBackLight);
		assertTrue(p.setZoomMode(ENUMZoomMode.CH_ZOOM_MODE_MOVIES));
		assertEquals(ENUMZoomMode.CH_ZOOM_MODE_MOVIES, p.getZoomMode());
		// The two cinema zoom parameters come back as an int array in the order they were set.
		assertTrue(p.setCinemaZoomParas(40, 7));
		assertArrayEquals(new int[] { 40, 7 }, p.getCinemaZoomParas());
		assertTrue(p.setPicturePosition(3, 5));
		assertArrayEquals(new int[] { 3, 5 }, p.getPicturePosition());
		assertTrue(p.setOverScanMode(ENUMOverScanMode.CH_OVERSCAN_MODE_HIGH));
		assertEquals(ENUMOverScanMode.CH_OVERSCAN_MODE_HIGH, p.getOverScanMode());
		// The overscan window goes out as a Rect and must come back as an equal Rect.
		assertTrue(p.setOverScanWindow(new Rect(2, 4, 1918, 1076)));
		assertEquals(new Rect(2, 4, 1918, 1076), p.getOverScanWindow());
		assertTrue(p.setColorTemperature(ENUMColorTempMode.CH_COLOR_TEMP_WARM));
		assertEquals(ENUMColorTempMode.CH_COLOR_TEMP_WARM, p.getColorTemperature());
		assertTrue(p.setNRFlage(true) && p.setPQIncreaseFlag(true) && p.setDynamicDepthFlag(true) && p.setBlackLevelFlag(true));
		assertTrue(p.getNRFlag() && p.getPQIncreaseFlag() && p.getDynamicDepthFlag() && p.getBlackLevelFlag());
		// Turning NR off again checks that the flag does not stay at true.
		assertTrue(p.setNRFlage(false));
		assertFalse(p.getNRFlag());
	}

	@Test
	public void pictureValueOutOfRangeIsRefusedAndNotSent() throws Exception {
		PictureManager p = TvosHost.start().getPictureManager();
		// 60 is accepted and reaches the device slot.
		p.setBrightness(60);
		try {
			// 101 must throw before anything is written; the next assertion checks this because
			// the slot still holds 60.
			p.setBrightness(101);
			fail();
		} catch (IllegalValueException expected) {
		}
		assertEquals(60, ShadowTVJniManager.get(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.BRIGHTNESS.ordinal()));
		// Seeding 150 straight into the slot checks the range check on the read side as well.
		ShadowTVJniManager.set(ENUMTVApiGrp.PICTURE, ENUMTVPicApi.BRIGHTNESS.ordinal(), 150);
		try {
			p.getBrightness();
			fail();
		} catch (IllegalValueException expected) {
		}
	}

	@Test
	public void pcAutoTuneStartAndEndReachTheListener() throws Exception {
		PictureManager p = TvosHost.start().getPictureManager();
		final List<String> heard = new ArrayList<String>();
		p.startPcModeAutoTune(new PictureManager.IPcModeAutoTuneListener() {
			public void onAutoTuneStart() { heard.add("start"); }
			public void onAutoTuneOver(boolean ok) { heard.add("over " + ok); }
		});
		// arg1 1 is heard as the start; arg1 0 with 1 in the second int is heard as over true.
		ShadowTVJniManager.raise(TV_PLAYER_PC_AUTO_TUNE_OVER, 1, 0, null);
		ShadowTVJniManager.raise(TV_PLAYER_PC_AUTO_TUNE_OVER, 0, 1, null);
		idle();
		assertEquals(Arrays.asList("start", "over true"), heard);
	}

	@Test
	public void soundSettingsAreSetAndReadBack() throws Exception {
		SoundManager s = TvosHost.start().getSoundManager();
		assertTrue(s.setSoundMode(ENUMSoundMode.CH_SOUND_MODE_USER));
		assertEquals(ENUMSoundMode.CH_SOUND_MODE_USER, s.getSoundMode());
		// Seven pairs starting at 3: the 120 Hz band gets 3 and volume gets 9.
		roundTrips(3, (Set) s::setEQ120Hz, (Get) s::getEQ120Hz, (Set) s::setEQ500Hz, (Get) s::getEQ500Hz,
				(Set) s::setEQ1500Hz, (Get) s::getEQ1500Hz, (Set) s::setEQ5KHz, (Get) s::getEQ5KHz,
				(Set) s::setEQ10KHz, (Get) s::getEQ10KHz, (Set) s::setBalance, (Get) s::getBalance,
				(Set) s::setVolume, (Get) s::getVolume);
		assertTrue(s.setMuteFlag(true));
		assertTrue(s.getMuteFlag());
		assertTrue(s.setSPdifMode(ENUMSpdifMode.CH_SPIF_MODE_DIGITAL));
		assertEquals(ENUMSpdifMode.CH_SPIF_MODE_DIGITAL, s.getSpdifMode());
		assertTrue(s.setSpeaker(ENUMSpeckerMode.CH_SPECKER_MODE_HEADPHONES));
		idle();
		// getSpeaker is checked only after the queued main looper tasks have run.
		assertEquals(ENUMSpeckerMode.CH_SPECKER_MODE_HEADPHONES, s.getSpeaker());
		assertTrue(s.setAVCFlag(true));
		assertTrue(s.getAVCFlag());
		assertTrue(s.setPowerOnMusic(true) && s.setKeySound(true));
		assertTrue(s.isEnablePowerOnMusic() && s.isEnableKeySound());
		// the device numbers the channels STEREO 0, LEFT 1, RIGHT 2, AUTO 3
		int[] device = { 1, 2, 0, 3 };
		for (ENUMSoundChannle c : ENUMSoundChannle.values()) {
			assertTrue(s.setSoundChannel(c));
			// Checks the translated number that reached the device, then that the getter
			// translates it back to the same channel.
			assertEquals(device[c.ordinal()], ShadowTVJniManager.get(ENUMTVApiGrp.SOUND, ENUMTVSoundApi.SOUND_CHANNEL.ordinal()));
			assertEquals(c, s.getSoundChannel());
		}
	}

	@Test
	public void soundValueOutOfRangeIsRefusedAndNotSent() throws Exception {
		SoundManager s = TvosHost.start().getSoundManager();
		s.setVolume(20);
		try {
			s.setVolume(-1);
			fail();
		} catch (IllegalValueException expected) {
		}
		// After -1 is refused, the getter still reports the 20 set before it.
		assertEquals(20, s.getVolume());
	}

	@Test
	public void threeDimensionSettingsAreSetAndReadBack() throws Exception {
		ThreeDimensionManager d = TvosHost.start().getThreeDimensionManager();
		assertTrue(d.select3DMode(ENUM3DMode.CH_3D_MODE_SBS));
		assertEquals(ENUM3DMode.CH_3D_MODE_SBS, d.get3DMode());
		// 2D-to-3D goes to the device as AUTO, and the device's AUTO reads back as 2D-to-3D
		assertTrue(d.select3DMode(ENUM3DMode.CH_3D_MODE_2DTO3D));
		// The device slot holds AUTO's ordinal, not 2DTO3D's.
		assertEquals(ENUM3DMode.CH_3D_MODE_AUTO.ordinal(), ShadowTVJniManager.get(ENUMTVApiGrp.THREED, ENUMTV3dApi.THREED_MODE.ordinal()));
		// Selecting AUTO directly reads back as AUTO in the next test, so get3DMode does not go by
		// the device slot alone.
		assertEquals(ENUM3DMode.CH_3D_MODE_2DTO3D, d.get3DMode());
		// A single pair: depth 5 in, 5 out.
		roundTrips(5, (Set) d::select3Ddepth, (Get) d::get3Ddepth);
		assertTrue(d.select3Dto2DFlag(true) && d.selectLRSwitchFlag(true) && d.selectAutoDetectFlag(true));
		// These two flags come back as ints, with 1 for set, while getAutoDetectFlag returns a
		// boolean.
		assertEquals(1, d.get3Dto2DFlag());
		assertEquals(1, d.getLRSwitchFlag());
		assertTrue(d.getAutoDetectFlag());
		assertTrue(d.setComfortable(ENUM3DComfortable.CH_3D_COMFORTABLE_HIGH));
		assertEquals(ENUM3DComfortable.CH_3D_COMFORTABLE_HIGH, d.getComfortable());
		// a mode the device should not hold is refused
		ShadowTVJniManager.set(ENUMTVApiGrp.THREED, ENUMTV3dApi.THREED_MODE.ordinal(), ENUM3DMode.values().length);
		try {
			d.get3DMode();
			fail();
		} catch (IllegalValueException expected) {
		}
	}

	@Test
	public void autoThreeDimensionModeIsSelectedAndReadBack() throws Exception {
		ThreeDimensionManager d = TvosHost.start().getThreeDimensionManager();
		assertTrue(d.select3DMode(ENUM3DMode.CH_3D_MODE_AUTO));
		// Unlike the device's AUTO after a 2D-to-3D selection, an AUTO selected here reads back as
		// AUTO.
		assertEquals(ENUM3DMode.CH_3D_MODE_AUTO, d.get3DMode());
	}

	@Test
	public void threeDimensionDetectReachesTheListenerWithTheDevicesMode() throws Exception {
		ThreeDimensionManager d = TvosHost.start().getThreeDimensionManager();
		final List<ENUM3DMode> heard = new ArrayList<ENUM3DMode>();
		d.add3DModeListener(heard::add);
		// arg1 carries the device's mode number: 1 is expected to arrive as SBS and 7 as AUTO, in
		// raise order.
		ShadowTVJniManager.raise(TV_PLAYER_THREED_DETECT, 1, 0, null);
		ShadowTVJniManager.raise(TV_PLAYER_THREED_DETECT, 7, 0, null);
		idle();
		assertEquals(Arrays.asList(ENUM3DMode.CH_3D_MODE_SBS, ENUM3DMode.CH_3D_MODE_AUTO), heard);
	}
}
