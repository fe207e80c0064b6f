/*
 * Checks MiscManager against a simulated device. Each test starts the host with TvosHost.start and
 * seeds what the device returns in the MISC group of ShadowTVJniManager, keyed by an ENUMTVMiscApi
 * ordinal. It then checks what the manager returns, or what the manager wrote back to that same
 * slot. Device events are raised through ShadowTVJniManager.raise and reach listeners only after
 * the main looper is idled, so each event test raises first, idles, and then asserts.
 */
package com.syvovio.tvos.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;

import com.syvovio.tvos.TvosHost;
import com.syvovio.tvos.jni.ShadowTVJniManager;
import com.syvovio.tvos.model.CaptureWindowInfo;
import com.syvovio.tvos.model.ChOsType.ENUMEnergySaveMode;
import com.syvovio.tvos.model.ChOsType.ENUMPIDStatus;
import com.syvovio.tvos.model.ChOsType.ENUMTVMiscApi;
import com.syvovio.tvos.model.ChOsType.EnumPanelType;
import com.syvovio.tvos.model.ENUMTVApiGrp;
import com.syvovio.tvos.model.PanelInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Device information, factory settings, peripherals, logo capture and UART through MiscManager. */
@RunWith(RobolectricTestRunner.class)
public class MiscManagerTest {
	/**
	 * Event codes passed to ShadowTVJniManager.raise: the end of a logo capture and the two UART
	 * data events, each heard by a different listener.
	 */
	static final int TV_PLAYER_CAPTURE_LOGO_END = 11, TV_PLAYER_UART_ACTION = 12, TV_PLAYER_UART1_ACTION = 19;

	/**
	 * Sets the value the simulated device gives for one MISC call; the slot is keyed by the enum's
	 * ordinal, so reordering ENUMTVMiscApi moves the slot with it.
	 */
	static void device(ENUMTVMiscApi id, Object value) {
		ShadowTVJniManager.set(ENUMTVApiGrp.MISC, id.ordinal(), value);
	}

	/**
	 * Returns the ASCII bytes of s, cut or zero-padded to size bytes, which is the fixed-width
	 * record form the device answers with; for example "SV-0042" with size 64 gives 7 text bytes
	 * followed by 57 zeros.
	 */
	static byte[] padded(String s, int size) {
		return Arrays.copyOf(s.getBytes(StandardCharsets.US_ASCII), size);
	}

	@Test
	public void deviceInformationIsAsTheDeviceHoldsIt() throws Exception {
		MiscManager m = TvosHost.start().getMiscManager();
		device(ENUMTVMiscApi.PRODUCT_NAME, "TV55X");
		device(ENUMTVMiscApi.PQ_VERSION, "PQ1.2");
		device(ENUMTVMiscApi.AQ_VERSION, "AQ3.4");
		device(ENUMTVMiscApi.FP_VERSION, "FP5.6");
		// Seven bytes are seeded but the expected MAC has six groups: the leading byte is not part
		// of the result, and the last six print as lowercase two-digit hex joined by colons.
		device(ENUMTVMiscApi.MAC, new byte[] { 0, 0x00, 0x1a, 0x2b, 0x3c, 0x4d, (byte) 0xef });
		// The device ID comes back without the 57 padding zeros that follow the text.
		device(ENUMTVMiscApi.EEP_BY_NAME, padded("SV-0042", 64));
		// The chassis name is never seeded, so this value is the simulated device's own default.
		assertEquals("ZLS00", m.getCurrentProductChassisName());
		assertEquals("TV55X", m.getCurProductName());
		assertEquals("PQ1.2", m.getPQVersion());
		assertEquals("AQ3.4", m.getAQVersion());
		assertEquals("FP5.6", m.getFPVersion());
		// no /system/build.prop here, so the build id is the default
		assertEquals("ZLS00-V0.00000-EMMC", m.getSWVersion());
		assertEquals("00:1a:2b:3c:4d:ef", m.getMAC());
		assertEquals("SV-0042", m.getDeviceID());
		// setMAC writes the same device slot that getMAC reads, so the new address reads straight
		// back in the same format.
		assertTrue(m.setMAC("00:11:22:33:44:55"));
		assertEquals("00:11:22:33:44:55", m.getMAC());
	}

	@Test
	public void savedPanelNameIsReportedWithTheNewPanel() throws Exception {
		MiscManager m = TvosHost.start().getMiscManager();
		PanelInfo panel = m.getPanelInfo();
		assertEquals("LCD 55", panel.mstrPanelName);
		assertEquals(EnumPanelType.PANEL_LCD, panel.mePanelType);
		// the device holds the new panel's record once its name is saved
		byte[] oled = padded("OLED 65", 34);
		// Byte 24 of the 34-byte panel record holds the panel type; the value 3 is expected to
		// read back as PANEL_OLED.
		oled[24] = 3;
		// The record is seeded before savePanelName so that the reads after the save see the new
		// panel.
		device(ENUMTVMiscApi.PANNEL_INFO, oled);
		m.savePanelName("OLED 65");
		assertEquals("OLED 65", m.getPanelName());
		panel = m.getPanelInfo();
		assertEquals("OLED 65", panel.mstrPanelName);
		assertEquals(EnumPanelType.PANEL_OLED, panel.mePanelType);
	}

	@Test
	public void factorySettingsAreSetAndReadBack() throws Exception {
		MiscManager m = TvosHost.start().getMiscManager();
		m.setFactoryMode(true);
		assertTrue(m.getFactoryMode());
		// The && chain stops at the first setter that returns false, so a failing setter also
		// skips the ones after it and the assertion fails there.
		assertTrue(m.setLEDMode(2) && m.setPowerMode(1) && m.setLVDSSSC(7) && m.setLVDSLevel(9));
		assertEquals(2, m.getLEDMode());
		assertEquals(1, m.getPowerMode());
		assertEquals(7, m.getLVDSSSC());
		assertEquals(9, m.getLVDSLevel());
		m.setPID("PID-77");
		// Compared after trim, so blanks around the stored PID do not fail the check.
		assertEquals("PID-77", m.getPID().trim());
		// Storing a PID is expected to leave its status valid.
		assertEquals(ENUMPIDStatus.CH_PID_STATUS_VALID, m.getPIDStatus());
		m.setGammaIndex(4);
		assertEquals(4, m.getGammaIndex());
		m.setAtvNonstdVif_Top(21);
		m.setAtvNonstdVif_ChinaDescramblerbox(22);
		m.setAtvNonstdVd_AFEC_D4(23);
		m.setAtvNonstdVd_AFEC_D5bit2(24);
		m.setAtvNonstdVd_AFEC_D8bit3210(25);
		m.setAtvNonstdVd_AFEC_D9bit0(26);
		m.setAtvNonstdVd_Hidev(27);
		// The seven non-standard ATV values 21 to 27 go in one per setter and must come back in
		// the same order from the matching getters.
		assertArrayEquals(new int[] { 21, 22, 23, 24, 25, 26, 27 }, new int[] { m.getAtvNonstdVif_Top(),
				m.getAtvNonstdVif_ChinaDescramblerbox(), m.getAtvNonstdVd_AFEC_D4(), m.getAtvNonstdVd_AFEC_D5bit2(),
				m.getAtvNonstdVd_AFEC_D8bit3210(), m.getAtvNonstdVd_AFEC_D9bit0(), m.getAtvNonstdVd_Hidev() });
		assertTrue(m.setEnergySaveMode(ENUMEnergySaveMode.CH_ENERGR_SAVE_MODE_PANELOFF));
		assertEquals(ENUMEnergySaveMode.CH_ENERGR_SAVE_MODE_PANELOFF, m.getEnergySaveMode());
		assertTrue(m.setNoSignalPowerOffMode(false));
		assertFalse(m.getNoSignalPowerOffMode());
		assertTrue(m.setVGASleepMode(true));
		assertTrue(m.getVGASleepMode());
		m.saveShopMode(true);
		m.saveStandbyIndicator(true);
		m.savePowerOnLogoSwitch(true);
		m.savePowerOnMusicSwitch(true);
		// The four save methods return nothing, so only the getters are checked.
		assertTrue(m.getShopMode() && m.getStandbyIndicator() && m.getPowerOnLogoSwitch() && m.getPowerOnMusicSwitch());
	}

	@Test
	public void peripheralReadsReturnTheDataPartOfTheAnswer() throws Exception {
		MiscManager m = TvosHost.start().getMiscManager();
		// eepWrite takes an address, a count and the values; reading back the same address and
		// count returns the three values in order.
		m.eepWrite(0x40, 3, new int[] { 7, 8, 9 });
		assertArrayEquals(new int[] { 7, 8, 9 }, m.eepRead(0x40, 3));
		// The string overload; eepReadStrig reads 4 bytes at 0x80, exactly the length of "SN12".
		m.eepWrite(0x80, "SN12");
		assertEquals("SN12", m.eepReadStrig(0x80, 4));
		m.GPIOWrite(237, 1);
		assertEquals(1, m.GPIORead(237));
		// readI2C is expected to fill out with what writeI2C stored for the same bus, address and
		// register arguments.
		byte[] in = { 5, 6 }, out = new byte[2];
		assertTrue(m.writeI2C(1, 100, 0xA0, 1, 0x10, 2, in, 0));
		assertTrue(m.readI2C(1, 100, 0xA0, 1, 0x10, 2, out, 0));
		assertArrayEquals(in, out);
		// the device answers an AD read (command 6) with the header and one data byte
		device(ENUMTVMiscApi.PERIPHERAL, new byte[] { 6, 0, 0, 0, 3, 0, 0, 0, 1, 0, 0, 0, 0x42 });
		assertEquals(0x42, m.readAD(3));
	}

	@Test
	public void logoCaptureAndUartDataReachTheirListeners() throws Exception {
		MiscManager m = TvosHost.start().getMiscManager();
		final List<String> heard = new ArrayList<String>();
		CaptureWindowInfo window = new CaptureWindowInfo();
		// The Rect runs from (300, 50) to (1580, 770), so it is 1280 wide and 720 high.
		window.mRect = new Rect(300, 50, 1580, 770);
		m.startCaptureLogo(window, "/data/logo.jpg", new MiscManager.ICaptureLogoListener() {
			public void onCaptureLogoSuccess() { heard.add("captured"); }
			public void onCaptureLogoFail() { heard.add("capture failed"); }
		});
		// Reads back the capture request that the manager sent to the CAPTURE_LOGO slot.
		byte[] sent = (byte[]) ShadowTVJniManager.get(ENUMTVApiGrp.MISC, ENUMTVMiscApi.CAPTURE_LOGO.ordinal());
		// The first 16 bytes are four little-endian ints: left 300 (0x012c), top 50, width 1280
		// (0x0500) and height 720 (0x02d0); the last two are derived from the Rect's right and
		// bottom.
		assertArrayEquals(new byte[] { 0x2c, 1, 0, 0, 50, 0, 0, 0, 0, 5, 0, 0, (byte) 0xd0, 2, 0, 0 }, Arrays.copyOf(sent, 16));
		// The path follows the rectangle as ASCII with a trailing NUL.
		assertEquals("/data/logo.jpg\0", new String(sent, 16, sent.length - 16, StandardCharsets.US_ASCII));
		m.registerUartListener((n, data) -> heard.add("uart " + n + " " + Arrays.toString(data)));
		m.registerUart1Listener((n, data) -> heard.add("uart1 " + n + " " + Arrays.toString(data)));
		// For the capture end event, arg1 1 is heard as success and 0 as failure.
		ShadowTVJniManager.raise(TV_PLAYER_CAPTURE_LOGO_END, 1, 0, null);
		ShadowTVJniManager.raise(TV_PLAYER_CAPTURE_LOGO_END, 0, 0, null);
		// For UART events the second int is the byte count and the array holds the data, so this
		// is heard as "uart 2 [85, 170]".
		ShadowTVJniManager.raise(TV_PLAYER_UART_ACTION, 0, 2, new int[] { 0x55, 0xaa });
		ShadowTVJniManager.raise(TV_PLAYER_UART1_ACTION, 0, 1, new int[] { 9 });
		// Events are posted to the main looper; without this idle none of them would reach the
		// listeners.
		shadowOf(Looper.getMainLooper()).idle();
		m.unRegisterUartListener();
		m.unRegisterUart1Listener();
		// These are raised after both unregister calls, so neither may appear in heard.
		ShadowTVJniManager.raise(TV_PLAYER_UART_ACTION, 0, 1, new int[] { 1 });
		ShadowTVJniManager.raise(TV_PLAYER_UART1_ACTION, 0, 1, new int[] { 1 });
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("captured", "capture failed", "uart 2 [85, 170]", "uart1 1 [9]"), heard);
	}

	@Test
	public void listenerRegisteredInFactoryModeHearsTheDevice() throws Exception {
		MiscManager m = TvosHost.start().getMiscManager();
		final List<String> heard = new ArrayList<String>();
		// Factory mode is set before registering; the listener must still receive UART data from
		// the device.
		m.SetFACTORY_AM(1);
		m.registerUartListener((n, data) -> heard.add("uart " + n));
		ShadowTVJniManager.raise(TV_PLAYER_UART_ACTION, 0, 1, new int[] { 3 });
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("uart 1"), heard);
	}
}
