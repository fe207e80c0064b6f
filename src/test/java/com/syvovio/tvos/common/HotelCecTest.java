/*
 * Runs TVOS with the TV and hotel packages installed, because the service reads the installed apps
 * at start. It checks that hotel settings round-trip, and that the hotel key sequence opens the
 * hotel activity only when typed in full. It also checks that CEC queries and sends reach the JNI
 * layer with the expected arguments and frame bytes. Finally, it checks that CEC frames reach a
 * listener and that a source-change frame switches to HDMI and opens the TV activity.
 */
package com.syvovio.tvos.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.syvovio.tvos.TvosHost;
import com.syvovio.tvos.jni.ShadowTVJniManager;
import com.syvovio.tvos.model.ChOsType.ENUMTVCECApi;
import com.syvovio.tvos.model.ChOsType.ENUMTVHotelApi;
import com.syvovio.tvos.model.ChOsType.ENUMTVTtxApi;
import com.syvovio.tvos.model.ChOsType.EnumPipInputSource;
import com.syvovio.tvos.model.ENUMTVApiGrp;
import com.syvovio.tvos.model.EnumCECCallbackType;
import com.syvovio.tvos.model.EnumInputSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Hotel settings and the hotel key sequence; HDMI-CEC commands and frames. */
@RunWith(RobolectricTestRunner.class)
public class HotelCecTest {
	/**
	 * The event code for CEC frames; the third argument is the frame length and the array holds
	 * the frame.
	 */
	static final int TV_PLAYER_CEC = 20;
	static final String ATV = "com.syvovio.tv", HOTEL = "com.syvovio.hotel";

	static TVManager start() throws Exception {
		TvosHost.install(ATV, HOTEL);
		return TvosHost.start();
	}

	/** The activities the service started since last asked. */
	static List<String> started() {
		// Runs the main looper first so that starts queued by the service have happened before
		// draining.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> started = new ArrayList<String>();
		// startedActivity returns one start and forgets the others, so the loop repeats until it
		// gets null.
		for (Intent i; (i = TvosHost.startedActivity()) != null;) {
			started.add(i.getComponent().getClassName());
		}
		return started;
	}

	@Test
	public void hotelSettingsAreSetAndReadBack() throws Exception {
		HotelManager h = start().getHotelManager();
		h.setHotelMode(true);
		h.setHotelPowerOnMode(2);
		h.setHotelPowerOnSource(EnumInputSource.E_INPUT_SOURCE_HDMI.ordinal());
		h.setHotelPowerOnVolume(15);
		h.setHotelPowerOnChannel(8);
		h.setHotelMaxVolume(60);
		h.setHotelLocalKeyLockFlag(true);
		h.setHotelTuneLockFlag(true);
		h.setHotelMusicMode(1);
		assertTrue(h.getHotelMode());
		assertArrayEquals(new int[] { 2, EnumInputSource.E_INPUT_SOURCE_HDMI.ordinal(), 15, 8, 60, 1 },
				new int[] { h.getHotelPowerOnMode(), h.getHotelPowerOnSource(), h.getHotelPowerOnVolume(),
						h.getHotelPowerOnChannel(), h.getHotelMaxVolume(), h.getHotelMusicMode() });
		assertTrue(h.getHotelLocalKeyLockFlag() && h.getHotelTuneLockFlag());
		// a music channel goes to the device with its band (1 = analog); the device answers by band
		h.setHotelMusicChannel1(25, true);
		assertArrayEquals(new int[] { 25, 1 }, (int[]) ShadowTVJniManager.get(ENUMTVApiGrp.HOTEL, ENUMTVHotelApi.MUSIC_CHANNEL1.ordinal()));
		// Presets the device's answer for the band query.
		ShadowTVJniManager.set(ENUMTVApiGrp.HOTEL, ENUMTVHotelApi.MUSIC_CHANNEL1.ordinal(), 25);
		assertEquals(25, h.getHotelMusicChannel1(true));
		assertTrue(h.isMusicChannel(31, false));
		// The analog flag false is sent as 0.
		assertArrayEquals(new int[] { 31, 0 }, (int[]) ShadowTVJniManager.get(ENUMTVApiGrp.HOTEL, ENUMTVHotelApi.IS_MUSIC_CHANNEL.ordinal()));
	}

	@Test
	public void hotelKeySequenceOpensTheHotelAppOnlyWhenComplete() throws Exception {
		SystemManager system = start().getSystemManager();
		// Puts the TV activity on top, as the foreground app when the keys arrive.
		TvosHost.setTopTask(ATV, ATV + ".AtvActivity", 1200);
		// the device passes system keys on to the service
		ShadowTVJniManager.set(ENUMTVApiGrp.Ttx, ENUMTVTtxApi.IS_ACTIVATE.ordinal(), 1);
		int menu = KeyEvent.KEYCODE_MENU;
		// 164 is KEYCODE_VOLUME_MUTE. This sequence differs from the complete one in its third
		// key, so it must not open the hotel app.
		for (int key : new int[] { 164, 164, KeyEvent.KEYCODE_DPAD_UP, 164, 164, menu }) {
			system.postSystemKeyEvent(key);
		}
		// started drains the record, so the next check sees only starts caused by the second
		// sequence.
		assertFalse(started().contains(HOTEL + ".HotelActivity"));
		for (int key : new int[] { 164, 164, menu, 164, 164, menu }) {
			system.postSystemKeyEvent(key);
		}
		assertEquals(Arrays.asList(HOTEL + ".HotelActivity"), started());
	}

	@Test
	public void cecCommandsReachTheDevice() throws Exception {
		CECManager cec = start().getCECManager();
		assertEquals(1, cec.getCECConnectStatus(2));
		// The port argument 2 reaches the device unchanged.
		assertEquals(2, ShadowTVJniManager.get(ENUMTVApiGrp.CEC, ENUMTVCECApi.CONNECT_STATUS.ordinal()));
		// Padded with zeros to 14 bytes; the expected "Box" shows that the zero padding is dropped
		// on read.
		ShadowTVJniManager.set(ENUMTVApiGrp.CEC, ENUMTVCECApi.DEVICENAME.ordinal(), Arrays.copyOf("Box".getBytes(), 14));
		ShadowTVJniManager.set(ENUMTVApiGrp.CEC, ENUMTVCECApi.DEVICE_IP.ordinal(), Arrays.copyOf("10.0.0.7".getBytes(), 64));
		assertEquals("Box", cec.getCECDeviceName(2));
		assertEquals("10.0.0.7", cec.getCECDeviceIP(2));
		assertTrue(cec.sendKeyDown(KeyEvent.KEYCODE_ENTER) && cec.sendKeyUp(KeyEvent.KEYCODE_BACK));
		assertEquals(KeyEvent.KEYCODE_ENTER, ShadowTVJniManager.get(ENUMTVApiGrp.CEC, ENUMTVCECApi.SEND_KEY_DOWN.ordinal()));
		assertEquals(KeyEvent.KEYCODE_BACK, ShadowTVJniManager.get(ENUMTVApiGrp.CEC, ENUMTVCECApi.SEND_KEY_UP.ordinal()));
		assertTrue(cec.sendWifiSSID(2, 4, "home".getBytes()) && cec.sendWifiPassword(2, 3, "pw1".getBytes())
				&& cec.sendAppFrames(2, 2, new byte[] { 9, 8 }));
		// Each frame is the two int arguments as single bytes followed by the data. For example,
		// 2, 4 and "home" give \2\4home, and in the third frame the octal escapes \11\10 are the
		// bytes 9 and 8.
		assertEquals("\2\4home", sent(ENUMTVCECApi.SEND_WIFISSID));
		assertEquals("\2\3pw1", sent(ENUMTVCECApi.SEND_WIFIPASSWORD));
		assertEquals("\2\2\11\10", sent(ENUMTVCECApi.SEND_APPFRAMES));
	}

	@Test
	public void aOneByteWifiNameReachesTheDevice() throws Exception {
		CECManager cec = start().getCECManager();
		assertTrue(cec.sendWifiSSID(2, 1, "h".getBytes()));
		assertEquals("\2\1h", sent(ENUMTVCECApi.SEND_WIFISSID));
	}

	static String sent(ENUMTVCECApi id) {
		// ISO-8859-1 maps each byte to one char, so the byte values compare exactly.
		return new String((byte[]) ShadowTVJniManager.get(ENUMTVApiGrp.CEC, id.ordinal()), StandardCharsets.ISO_8859_1);
	}

	@Test
	public void cecFramesReachTheListenerAndASourceChangeSwitchesSource() throws Exception {
		TVManager tv = start();
		CECManager cec = tv.getCECManager();
		final List<String> heard = new ArrayList<String>();
		cec.registerNotifyLisenter((n, data) -> heard.add(n + " " + Arrays.toString(data)));
		int change = EnumCECCallbackType.CHTV_CEC_CB_TYPE_SOURCE_CHANGE.ordinal();
		int hdmi = EnumInputSource.E_INPUT_SOURCE_HDMI.ordinal();
		// Drains earlier starts so that only starts caused by the frames below are counted.
		started();
		ShadowTVJniManager.raise(TV_PLAYER_CEC, 0, 2, new int[] { change + 1, 5 });
		// Only this frame has the source-change type; HDMI in its fourth slot is what switches the
		// source.
		ShadowTVJniManager.raise(TV_PLAYER_CEC, 0, 4, new int[] { change, 0, 0, hdmi });
		List<String> started = started();
		assertEquals(Arrays.asList("2 [" + (change + 1) + ", 5]", "4 [" + change + ", 0, 0, " + hdmi + "]"), heard);
		assertEquals(EnumInputSource.E_INPUT_SOURCE_HDMI, tv.getSourceManager().getCurInputSource(EnumPipInputSource.E_MAIN_INPUT_SOURCE));
		assertEquals(Arrays.asList(ATV + ".AtvActivity"), started);
		// Removing with null stops delivery, so the later frame leaves the count at 2.
		cec.removeNotifyLisenter(null);
		ShadowTVJniManager.raise(TV_PLAYER_CEC, 0, 2, new int[] { change + 1, 6 });
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, heard.size());
	}
}
