/*
 * Tests the TV service the way one app would use it. setUp stores HDMI as the last main source in
 * Settings.System, installs the ATV app package and starts the host. It then fixes the Binder
 * calling pid, so the service sees each call as coming from APP. Tests drive ISourceManager and
 * IATVPlayer, read what reached the PLAYER and ATV slots of ShadowTVJniManager, and raise device
 * events that the listeners hear after the main looper idles. The resource test switches the
 * calling pid to act as a second client.
 */
package com.syvovio.tvos.impl;

import static com.syvovio.tvos.model.EnumInputSource.E_INPUT_SOURCE_ATV;
import static com.syvovio.tvos.model.EnumInputSource.E_INPUT_SOURCE_CVBS;
import static com.syvovio.tvos.model.EnumInputSource.E_INPUT_SOURCE_HDMI;
import static com.syvovio.tvos.model.EnumInputSource.E_INPUT_SOURCE_VGA;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.os.Looper;
import android.provider.Settings;

import com.syvovio.tvos.TvosHost;
import com.syvovio.tvos.atv.IATVPlayer;
import com.syvovio.tvos.common.ISourceManager;
import com.syvovio.tvos.common.ITVPlayer;
import com.syvovio.tvos.common.TVManager;
import com.syvovio.tvos.common.exception.ChannelNotFoundException;
import com.syvovio.tvos.common.exception.DTVNotSupportException;
import com.syvovio.tvos.common.exception.SourceNotFoundException;
import com.syvovio.tvos.common.exception.TVCommonException;
import com.syvovio.tvos.jni.ShadowTVJniManager;
import com.syvovio.tvos.model.ChOsType;
import com.syvovio.tvos.model.ChOsType.ENUMTVPlayerApi;
import com.syvovio.tvos.model.ENUMPlayerScenes;
import com.syvovio.tvos.model.ENUMTVApiGrp;
import com.syvovio.tvos.model.EnumAudioSystem;
import com.syvovio.tvos.model.EnumInputSource;
import com.syvovio.tvos.model.EnumResource;
import com.syvovio.tvos.model.VideoInfo;
import com.syvovio.tvos.model.VideoWindowInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** A TV app drives sources, PIP, ATV playing and scanning and the player resource (no DTV here). */
@RunWith(RobolectricTestRunner.class)
public class PlayerImplTest {
	/**
	 * Calling pids handed to ShadowBinder; the service tells its clients apart by them.
	 */
	static final int APP = 1001, OTHER_APP = 1002;
	/**
	 * Selects the main window in calls for the current and last source.
	 */
	static final ChOsType.EnumPipInputSource MAIN = ChOsType.EnumPipInputSource.E_MAIN_INPUT_SOURCE;
	/**
	 * Set again in setUp before each test.
	 */
	TVManager tv;
	ISourceManager src;
	IATVPlayer atv;

	/** Writes down what the app's listeners hear. */
	static class Heard implements ITVPlayer.IPlayerStatusListener, IATVPlayer.IATVScanListener {
		/**
		 * Each callback appends one line built from its arguments, so a test can compare the whole
		 * list at once and also check the order of the events.
		 */
		final List<String> heard = new ArrayList<String>();
		public void onSourcePlugOnOff(boolean plugOn, EnumInputSource s) { heard.add("plug " + plugOn + " " + s); }
		public void onSignalLock() { heard.add("lock"); }
		public void onSignalLost() { heard.add("lost"); }
		public void onSignalBlocked() { heard.add("blocked"); }
		public void onSignalUnsupported() { heard.add("unsupported"); }
		public void onChannelInfoChange(EnumAudioSystem sys) { heard.add("chinfo " + sys); }
		/**
		 * The frequency is written first and the percent second.
		 */
		public void onScanFreq(int freq, int percent) { heard.add("freq " + freq + " " + percent); }
		public void onScanChannel(int a, int b, int c) { heard.add("channel " + a + " " + b + " " + c); }
		public void onScanCompleted() { heard.add("completed"); }
		public void onScanError(ChOsType.EnumScanErrType e) { heard.add("error " + e); }
		public void onScanStopped() { heard.add("stopped"); }
	}

	@Before
	public void setUp() throws Exception {
		// The set's stored last source (HDMI) and its ATV app, before the service first starts.
		ContentResolver db = RuntimeEnvironment.getApplication().getContentResolver();
		// Written before TvosHost.start, since the service reads them when it starts; with both
		// values stored, getPowerOnInputSource reports HDMI.
		Settings.System.putInt(db, "tvos_database_flg", 0xaa55);
		Settings.System.putInt(db, "tvos_last_input_source_main", E_INPUT_SOURCE_HDMI.ordinal());
		TvosHost.install("com.syvovio.tv");
		tv = TvosHost.start();
		// Set after start, so the calls made from here on come from APP.
		ShadowBinder.setCallingPid(APP);
		src = tv.getSourceManager();
		atv = tv.getATVPlayer();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Reads what the service last wrote to a device slot, keyed by the API enum's ordinal.
	 */
	static Object device(ENUMTVApiGrp grp, ENUMTVPlayerApi api) {
		return ShadowTVJniManager.get(grp, api.ordinal());
	}

	@Test
	public void selectedSourceIsStoredHeardAndReturnedFrom() throws Exception {
		final List<EnumInputSource> heard = new ArrayList<EnumInputSource>();
		src.registerSourceListener(s -> heard.add(s));
		assertTrue(src.requestResource(EnumResource.CH_RESOURCE_ATV, null));
		assertEquals(E_INPUT_SOURCE_HDMI, src.getPowerOnInputSource());

		// Selecting CVBS is heard by the source listener after idle, written to the SOURCE slot,
		// reported as current and stored as the last main source setting.
		assertTrue(src.selectInputSource(E_INPUT_SOURCE_CVBS));
		idle();
		assertEquals(Arrays.asList(E_INPUT_SOURCE_CVBS), heard);
		assertEquals(E_INPUT_SOURCE_CVBS.ordinal(), device(ENUMTVApiGrp.PLAYER, ENUMTVPlayerApi.SOURCE));
		assertEquals(E_INPUT_SOURCE_CVBS, src.getCurInputSource(MAIN));
		assertEquals(E_INPUT_SOURCE_CVBS, src.getCurInputSourceAndScence());
		assertEquals(E_INPUT_SOURCE_CVBS.ordinal(), Settings.System.getInt(
				RuntimeEnvironment.getApplication().getContentResolver(), "tvos_last_input_source_main"));

		// Switching to HDMI makes CVBS the last source; returnLastInputSource swaps the two, so
		// CVBS becomes current and HDMI becomes last.
		src.selectInputSource(E_INPUT_SOURCE_HDMI);
		assertEquals(E_INPUT_SOURCE_CVBS, src.getLastMainInputSource());
		assertTrue(src.returnLastInputSource(MAIN));
		assertEquals(E_INPUT_SOURCE_CVBS, src.getCurInputSource(MAIN));
		assertEquals(E_INPUT_SOURCE_HDMI, src.getLastMainInputSource());
		try {
			// VGA is not in the device's source list, so selecting it throws.
			src.selectInputSource(E_INPUT_SOURCE_VGA);
			fail("VGA is not one of the device's sources");
		} catch (SourceNotFoundException expected) {
		}
	}

	@Test
	public void sourceNamesWatchTimesAndSmartSourceAreStored() throws Exception {
		src.requestResource(EnumResource.CH_RESOURCE_ATV, null);
		src.selectInputSource(E_INPUT_SOURCE_HDMI);
		assertEquals("HDMI1", src.getCurrSourceName());
		// Index 13 of the 16 names replaces the default "HDMI1", and the current source name
		// follows the index.
		assertTrue(src.setSourceNameIndex(E_INPUT_SOURCE_HDMI, 13));
		assertEquals(13, src.getSourceNameIndex(E_INPUT_SOURCE_HDMI));
		assertEquals(16, src.getSourceNames().size());
		assertEquals("蓝光", src.getCurrSourceName());
		src.setSourceWatchedTimes(E_INPUT_SOURCE_HDMI, 7);
		assertEquals(7, src.getSourceWatchedTimes(E_INPUT_SOURCE_HDMI));
		src.setSmartSourceOnOff(false);
		assertFalse(src.getSmartSourceOnOff());
		src.setSmartSourceOnOff(true);
		assertTrue(src.getSmartSourceOnOff());
	}

	@Test
	public void pipAndPopRunAsWritten() throws Exception {
		// With no PIP or POP support, each call gives an empty list, null or false, and setting a
		// sub window throws TVCommonException.
		assertEquals(Collections.emptyList(), src.getPipSupportedSourceList(E_INPUT_SOURCE_ATV));
		assertEquals(Collections.emptyList(), src.getPopSupportedSourceList(E_INPUT_SOURCE_ATV));
		assertNull(src.enablePip(E_INPUT_SOURCE_ATV, E_INPUT_SOURCE_HDMI, new VideoWindowInfo(0, 0, 480, 270)));
		assertNull(src.enablePop(E_INPUT_SOURCE_ATV, E_INPUT_SOURCE_HDMI));
		assertFalse(src.setPipDisplayFocusWindow(ChOsType.EnumScalerWindow.E_MAIN_WINDOW));
		try {
			src.setPipSubWindow(new VideoWindowInfo(0, 0, 480, 270));
			fail("the service refuses the sub window");
		} catch (TVCommonException expected) {
		}
	}

	@Test
	public void atvPlaysChannelsAndReportsTheVideo() throws Exception {
		src.requestResource(EnumResource.CH_RESOURCE_ATV, null);
		src.selectInputSource(E_INPUT_SOURCE_ATV);
		// play(5) writes 5 to ATV_PLAY_CHANNEL, and the channel manager then reports 5 as current.
		assertTrue(atv.play(5));
		assertEquals(5, device(ENUMTVApiGrp.PLAYER, ENUMTVPlayerApi.ATV_PLAY_CHANNEL));
		assertEquals(5, tv.getATVChannelManager().getCurChannelNum());
		// playNextChannel(true) sends {5, 1, 1, 0} to NEXT_CHANNELNUM with the current channel
		// first; the channel in the simulated device's answer, 1, is the one that is then played.
		assertTrue(atv.playNextChannel(true));
		assertArrayEquals(new int[] { 5, 1, 1, 0 }, (int[]) ShadowTVJniManager.get(ENUMTVApiGrp.ATV,
				ChOsType.ENUMTVAtvApi.NEXT_CHANNELNUM.ordinal()));
		assertEquals(1, device(ENUMTVApiGrp.PLAYER, ENUMTVPlayerApi.ATV_PLAY_CHANNEL)); // the device's answer

		ShadowTVJniManager.set(ENUMTVApiGrp.PLAYER, ENUMTVPlayerApi.SIGNALSTABLE.ordinal(), 1);
		assertTrue(atv.isSignalStable());
		// Six ints: width 1920, height 1080, then three fields that the next assertion expects as
		// progressive true, PAL_60 and VESA false, then frame rate 50.
		ShadowTVJniManager.set(ENUMTVApiGrp.PLAYER, ENUMTVPlayerApi.VIDEOINFO.ordinal(), new int[] { 1920, 1080, 0, 3, 0, 50 });
		VideoInfo video = atv.getVideoInfo();
		assertEquals(Arrays.asList(1920, 1080, true, ChOsType.EnumColorSystem.COLOR_SYSTEM_PAL_60, false, 50),
				Arrays.asList(video.miVideoWidth, video.miVideoHeight, video.mbProgressive, video.meColorSystem,
						video.mbVesa, video.miFrameRate));

		// Mutes the video for 3000 ms; advancing the main looper by that much lifts the mute.
		atv.muteVideo(3000);
		assertTrue(atv.isMuteVideo());
		ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
		assertFalse(atv.isMuteVideo());
		atv.freezeVideo();
		assertFalse(atv.isFreezeVideo());

		// Once the source is HDMI, play throws ChannelNotFoundException and the current channel
		// stays at 1.
		src.selectInputSource(E_INPUT_SOURCE_HDMI);
		try {
			atv.play(3);
			fail("ATV channels play only on the ATV source");
		} catch (ChannelNotFoundException expected) {
		}
		assertEquals(1, tv.getATVChannelManager().getCurChannelNum());
	}

	@Test
	public void playerListenerHearsTheDevice() throws Exception {
		Heard app = new Heard();
		atv.registerStatusListener(app);
		// Each raise passes an event code, two ints and data; the four events are heard in raise
		// order once the looper idles.
		ShadowTVJniManager.raise(1, 2, 0, null); // TV_PLAYER_SIGNAL: unsupported
		ShadowTVJniManager.raise(1, 3, 0, null); // blocked
		ShadowTVJniManager.raise(0xfc, EnumAudioSystem.AUDIO_IGR_BILINGAL.ordinal(), 0, null); // audio system
		ShadowTVJniManager.raise(3, E_INPUT_SOURCE_HDMI.ordinal(), 1, null); // HDMI plugged in
		idle();
		assertEquals(Arrays.asList("unsupported", "blocked", "chinfo AUDIO_IGR_BILINGAL", "plug true E_INPUT_SOURCE_HDMI"),
				app.heard);
	}

	@Test
	public void scansRunThroughTheDeviceAndReportToTheListener() throws Exception {
		Heard auto = new Heard();
		// Starting an autoscan switches the play state to ATV_PLAY_AUTOSCAN and sends AUTO_SCAN
		// once.
		atv.startScan(ChOsType.EnumATVScanMode.ATV_SCAN_AUTOSCAN, 0, auto);
		assertEquals(ChOsType.EnumATVPlayMode.ATV_PLAY_AUTOSCAN, atv.getPlaySt());
		// sent counts the calls to a slot, while get returns the value last written.
		assertEquals(1, ShadowTVJniManager.sent(ENUMTVApiGrp.PLAYER, ENUMTVPlayerApi.AUTO_SCAN.ordinal()));
		atv.pauseScan();
		// pauseScan writes 0 to PAUSE_SCAN.
		assertEquals(0, device(ENUMTVApiGrp.PLAYER, ENUMTVPlayerApi.PAUSE_SCAN));
		atv.resumeScan();
		assertEquals(1, ShadowTVJniManager.sent(ENUMTVApiGrp.PLAYER, ENUMTVPlayerApi.RESUME_SCAN.ordinal()));
		// The frequency event is heard twice, as onScanFreq(55250, 40) and as onScanChannel(55250,
		// 40, 0); the channel-saved event becomes onScanChannel(-1, 45, 3).
		ShadowTVJniManager.raise(6, 40, 55250, null); // frequency change: 40 %, 55250
		ShadowTVJniManager.raise(7, 3, 45, null); // channel saved: service 3, 45 %
		ShadowTVJniManager.raise(8, 0, 0, null); // completed
		ShadowTVJniManager.raise(10, 0, 0, null); // error
		ShadowTVJniManager.raise(9, 0, 0, null); // stopped
		idle();
		assertEquals(Arrays.asList("freq 55250 40", "channel 55250 40 0", "channel -1 45 3", "completed",
				"error E_SCAN_ERR_LOCK_TIMEOUT", "stopped"), auto.heard);
		// After the stopped event the play state is back to normal.
		assertEquals(ChOsType.EnumATVPlayMode.ATV_PLAY_NORMAL, atv.getPlaySt());

		Heard manual = new Heard();
		// The seeded frequency 48250 is the first value the manual scan sends to MANUAL_SCAN,
		// followed by 1.
		ShadowTVJniManager.set(ENUMTVApiGrp.PLAYER, ENUMTVPlayerApi.CHANNEL_FREQ.ordinal(), 48250);
		atv.startScan(ChOsType.EnumATVScanMode.ATV_SCAN_MANUALSCAN_DN, 6, manual);
		assertEquals(ChOsType.EnumATVPlayMode.ATV_PLAY_MANUALSCAN_DN, atv.getPlaySt());
		assertArrayEquals(new int[] { 48250, 1 }, (int[]) device(ENUMTVApiGrp.PLAYER, ENUMTVPlayerApi.MANUAL_SCAN));
		atv.stopScan();
		// stopScan sends STOP_SCAN once; the listener hears "stopped" only when event 9 is raised.
		assertEquals(1, ShadowTVJniManager.sent(ENUMTVApiGrp.PLAYER, ENUMTVPlayerApi.STOP_SCAN.ordinal()));
		ShadowTVJniManager.raise(9, 0, 0, null);
		idle();
		assertEquals(Arrays.asList("stopped"), manual.heard);
		assertEquals(ChOsType.EnumATVPlayMode.ATV_PLAY_NORMAL, atv.getPlaySt());
	}

	@Test
	public void scanThatCompletesOnItsOwnReturnsToNormalPlay() throws Exception {
		Heard up = new Heard();
		// No stop event is raised here; the completed event alone returns the play state to
		// normal.
		atv.startScan(ChOsType.EnumATVScanMode.ATV_SCAN_MANUALSCAN_UP, 2, up);
		assertEquals(ChOsType.EnumATVPlayMode.ATV_PLAY_MANUALSCAN_UP, atv.getPlaySt());
		ShadowTVJniManager.raise(8, 0, 0, null); // completed, never stopped
		idle();
		assertEquals(Arrays.asList("completed"), up.heard);
		assertEquals(ChOsType.EnumATVPlayMode.ATV_PLAY_NORMAL, atv.getPlaySt());
	}

	@Test
	public void resourceMovesTheSceneAndIsLostToASecondClient() throws Exception {
		final int[] lost = { 0 };
		// Counts the times a client loses the resource.
		tv.getResourceManager().registerResourceListener(() -> lost[0]++);
		assertTrue(src.requestResource(EnumResource.CH_RESOURCE_ATV, null));
		assertEquals(ENUMPlayerScenes.EN_PLAYER_SCENES_ATV, atv.getCurrentPlayerScenes());

		// A request from OTHER_APP takes the resource: APP's listener fires once and the scene on
		// the device becomes MMP.
		ShadowBinder.setCallingPid(OTHER_APP);
		assertTrue(src.requestResource(EnumResource.CH_RESOURCE_MMP, "http://media/1.mp4"));
		assertEquals(1, lost[0]);
		assertEquals(ENUMPlayerScenes.EN_PLAYER_SCENES_MMP.ordinal(), device(ENUMTVApiGrp.PLAYER, ENUMTVPlayerApi.SET_SCENES));

		ShadowBinder.setCallingPid(APP);
		// APP no longer holds the resource, so its release returns false; the holder's release
		// succeeds and sets the scene to OTHER.
		assertFalse(src.releaseResource()); // no longer holds it
		ShadowBinder.setCallingPid(OTHER_APP);
		assertTrue(src.releaseResource());
		assertEquals(ENUMPlayerScenes.EN_PLAYER_SCENES_OTHER, atv.getCurrentPlayerScenes());
		assertEquals(ENUMPlayerScenes.EN_PLAYER_SCENES_OTHER.ordinal(), device(ENUMTVApiGrp.PLAYER, ENUMTVPlayerApi.SET_SCENES));
	}

	@Test
	public void dtvCallsOnASetWithoutDtv() throws Exception {
		// Without a DTV source, isRadio is false and asking for the DTV channel list throws.
		assertFalse(atv.isRadio());
		try {
			atv.getDTVChannelList();
			fail("the set has no DTV");
		} catch (DTVNotSupportException expected) {
		}
	}
}
