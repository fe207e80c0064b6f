/*
 * Wraps an ITVService as a single shared instance and turns each public call into a request on the
 * service, in many cases a MISC-group call keyed by an ENUMTVMiscApi ordinal and a direction (IN
 * to set, OUT to read, INOUT to send and read back, NON for bare commands). Values travel as one
 * int, an int array, a string or a byte array. Byte-array requests pack their parameters as
 * little-endian 32-bit header fields followed by a payload. A RemoteException is caught in each
 * service call and printed, and the caller then gets the method's starting value (such as 0,
 * false, "" or null). Capture and UART results come back through TVCallBackHandler into the static
 * on* methods, which hand them to the listener stored in the matching static field; a few methods
 * read /system/build.prop directly instead of asking the service.
 */
package com.syvovio.tvos.common;

import static com.syvovio.tvos.model.ChOsType.ENUMCallBackItem.CH_CALLBACK_CAPTURE;
import static com.syvovio.tvos.model.ChOsType.ENUMCallBackItem.CH_CALLBACK_UART;
import static com.syvovio.tvos.model.ChOsType.ENUMCallBackItem.CH_CALLBACK_UART1;

import android.os.RemoteException;

import com.syvovio.tvos.common.exception.DTVNotSupportException;
import com.syvovio.tvos.model.CaptureWindowInfo;
import com.syvovio.tvos.model.ChOsType.ENUMEnergySaveMode;
import com.syvovio.tvos.model.ChOsType.ENUMPIDStatus;
import com.syvovio.tvos.model.ChOsType.ENUMTVMiscApi;
import com.syvovio.tvos.model.ChOsType.ENUMTVSystemApi;
import com.syvovio.tvos.model.ENUMTVApiGrp;
import com.syvovio.tvos.model.ENUMTVApiType;
import com.syvovio.tvos.model.PanelInfo;
import com.syvovio.tvos.service.ITVService;
import com.syvovio.tvos.service.TVCallBackHandler;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.List;

public class MiscManager {
	/**
	 * Log tag used by onUart1Receive when it traces incoming UART1 data.
	 */
	private final static String TAG = "[TVOS]MiscManager";

	/**
	 * Receives the outcome of a request made by startCaptureLogo; each call to onCaptureLogoEnd
	 * invokes exactly one of these two methods.
	 */
	public static interface ICaptureLogoListener {
		void onCaptureLogoSuccess(); // success

		void onCaptureLogoFail();// failure
	}

	/**
	 * Gets UART data as an int array plus the count of valid entries, passed on unchanged from
	 * onUartReceive.
	 */
	public static interface IUartListener {
		void onUartReceive(int length, int[] data);
	}

	public static interface IUart1Listener {
		void onUart1Receive(int length, int[] data);
	}

	/**
	 * Volatile so that the double-checked locking in getInstance publishes a fully constructed
	 * instance to other threads.
	 */
	private static volatile MiscManager _miscManager = null;

	/**
	 * Set once, when getInstance creates the instance, and used by every instance method to reach
	 * the service.
	 */
	private static ITVService mTVService = null;

	/**
	 * Static single slot: a later startCaptureLogo call replaces the listener, so only the newest
	 * caller hears the result.
	 */
	private static ICaptureLogoListener mCaptureLogoListener = null;

	/**
	 * Replaced by registerUartListener and cleared by unRegisterUartListener; onUartReceive reads
	 * it on the callback thread.
	 */
	private static IUartListener mUartListener = null;

	/**
	 * Replaced by registerUart1Listener and cleared by unRegisterUart1Listener; onUart1Receive
	 * reads it on the callback thread.
	 */
	private static IUart1Listener mUart1Listener = null;
	
	/**
	 * Length limits passed to chtvCommonApiGetString: 24 for names and some versions, 40 for
	 * hardware config info, 33 for the chip ID.
	 */
	private static int CHTV_NAME_SIZE = 24;
	private static int CHTV_VERSION_SIZE = 24;
	private static int CHTV_MAX_SIZE = 40;
	private static int CHTV_MAX_CHIP_ID = 33;

	/**
	 * Double-checked locking: the lock is taken only while no instance exists, and tvService is
	 * kept only by the call that creates the instance; arguments of later calls are ignored.
	 */
	protected static MiscManager getInstance(ITVService tvService) {
		if (_miscManager == null) {
			synchronized (MiscManager.class) {
				if (_miscManager == null) {
					// The service is stored before the volatile write of _miscManager, so any
					// thread that sees the instance also sees the service.
					mTVService = tvService;

					_miscManager = new MiscManager();
				}
			}
		}

		return _miscManager;
	}

	private MiscManager() {
	}

	/**
	 * Stores the listener, registers the shared callback handler for the capture item, then sends
	 * one byte array describing the capture window and the logo target.
	 */
	public void startCaptureLogo(CaptureWindowInfo capWinSettings,
			String strLogoURL, ICaptureLogoListener capLogoListener) {
		// Stored before the request is sent so a result that arrives quickly still finds a
		// listener.
		mCaptureLogoListener = capLogoListener;

		try {
			// A failed registration is only printed; the capture request is still sent below.
			mTVService.registerCallback(TVCallBackHandler.getInstance(),
					CH_CALLBACK_CAPTURE.ordinal());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		
        // Encoded with the platform default charset; a null URL throws NullPointerException here,
        // before anything is sent.
        byte[] LogoStr  = strLogoURL.getBytes();
		// Layout: 16 header bytes (left, top, width, height), the URL bytes, then one extra byte
		// left at zero after the URL.
		byte[] vale = new byte[LogoStr.length+16+1];
        // Each field goes out lowest byte first; for left = 300 (0x12C), bytes 0 to 3 are 0x2C,
        // 0x01, 0x00, 0x00.
        vale[0] = (byte)capWinSettings.mRect.left;
        vale[1] = (byte)(capWinSettings.mRect.left>>8);
        vale[2] = (byte)(capWinSettings.mRect.left>>16);
        vale[3] = (byte)(capWinSettings.mRect.left>>24);

        vale[4] = (byte)capWinSettings.mRect.top;
        vale[5] = (byte)(capWinSettings.mRect.top>>8);
        vale[6] = (byte)(capWinSettings.mRect.top>>16);
        vale[7] = (byte)(capWinSettings.mRect.top>>24);
        
        // The service gets size, not the right and bottom edges: a rect of left 100, top 50, right
        // 740, bottom 410 gives width 640 and height 360.
        int width = capWinSettings.mRect.right - capWinSettings.mRect.left;
        int height = capWinSettings.mRect.bottom - capWinSettings.mRect.top;
        // 640 is 0x280, so bytes 8 to 11 become 0x80, 0x02, 0x00, 0x00.
        vale[8] = (byte)width;
        vale[9] = (byte)(width>>8);
        vale[10] = (byte)(width>>16);
        vale[11] = (byte)(width>>24);
        
        vale[12] = (byte)height;
        vale[13] = (byte)(height>>8);
        vale[14] = (byte)(height>>16);
        vale[15] = (byte)(height>>24);
        
        // Fills bytes 16 up to 16 + length - 1; the last array byte stays zero.
        System.arraycopy(LogoStr, 0, vale, 16, LogoStr.length);

		try {
			// IN request; the service's return value is not read, so success is only reported
			// through the callback.
			mTVService.chtvCommonApiByteArr(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.CAPTURE_LOGO.ordinal(),
					ENUMTVApiType.IN, vale);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the capture item as a bare NON command with 0; the stored listener and the capture
	 * callback registration are left unchanged.
	 */
	public void stopCaptureLogo() {
		try {
			mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.CAPTURE_LOGO.ordinal(),
					ENUMTVApiType.NON, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Static entry for capture results; true goes to onCaptureLogoSuccess, false to
	 * onCaptureLogoFail, and with no listener stored the result is dropped.
	 */
	public static void onCaptureLogoEnd(boolean bResult) {
		if (mCaptureLogoListener != null) {
			if (bResult) {
				mCaptureLogoListener.onCaptureLogoSuccess();
			} else {
				mCaptureLogoListener.onCaptureLogoFail();
			}
		}
	}

	/**
	 * Copies the field to a local first so an unregister on another thread between the null check
	 * and the call cannot cause a NullPointerException.
	 */
	public static void onUartReceive(int length, int[] data) {
		IUartListener listener = mUartListener;
		if (listener != null) {
			listener.onUartReceive(length, data);
		}
	}

	/**
	 * The listener is stored before registering the callback so data arriving right after
	 * registration is delivered.
	 */
	public void registerUartListener(IUartListener Ilistener) {
		mUartListener = Ilistener;
		try {
			mTVService.registerCallback(TVCallBackHandler.getInstance(),
					CH_CALLBACK_UART.ordinal());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The field is cleared before unregistering, so data that arrives during unregistration is
	 * dropped instead of delivered.
	 */
	public void unRegisterUartListener() {
		mUartListener = null;
		try {
			mTVService.unregisterCallback(TVCallBackHandler.getInstance(),
					CH_CALLBACK_UART.ordinal());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same local-copy pattern as onUartReceive, with one log line before delivery.
	 */
	public static void onUart1Receive(int length, int[] data) {
		IUart1Listener listener = mUart1Listener;
		if (listener != null) {
			// The log reads data[0] and data[length - 1], so a delivery needs length of at least 1
			// and no larger than data.length.
			TVOSLog.d(TAG, "Misc onUart1Receive  data[0]:" + data[0] + " data["
					+ (length - 1) + "]:" + data[length - 1]);
			listener.onUart1Receive(length, data);
		}
	}

	/**
	 * Stores the UART1 listener, then registers the shared handler for the UART1 callback item.
	 */
	public void registerUart1Listener(IUart1Listener Ilistener) {
		mUart1Listener = Ilistener;
		try {
			mTVService.registerCallback(TVCallBackHandler.getInstance(),
					CH_CALLBACK_UART1.ordinal());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears the listener first, then unregisters the UART1 callback item.
	 */
	public void unRegisterUart1Listener() {
		mUart1Listener = null;
		try {
			mTVService.unregisterCallback(TVCallBackHandler.getInstance(),
					CH_CALLBACK_UART1.ordinal());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Passes a fresh PanelInfo to the service and returns whatever object the service returns; if
	 * the call fails, the empty new object is returned.
	 */
	public PanelInfo getPanelInfo() {
		PanelInfo panelInfo = new PanelInfo();
		try {
			panelInfo = mTVService.getPanelInfo(panelInfo);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return panelInfo;
	}

	/**
	 * Deprecated and inert: returns null without contacting the service.
	 */
	@Deprecated
	public List<String> getAllPanelList() {
		return null;
	}

	/**
	 * Deprecated and inert: returns false without contacting the service.
	 */
	@Deprecated
	public boolean selectPanelWithName(String strPanelName) {
		return false;
	}

	/**
	 * Reads the product name with a 24-length limit; returns "" if the remote call fails.
	 */
	public String getCurProductName() {
		String productName = "";
		try {
			productName = mTVService.chtvCommonApiGetString(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.PRODUCT_NAME.ordinal(),
					CHTV_NAME_SIZE);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return productName;

	}

	/**
	 * Deprecated and inert; the following selectProductWithName likewise only returns false.
	 */
	@Deprecated
	public List<String> getAllProductList() {
		return null;
	}

	@Deprecated
	public boolean selectProductWithName(String strProductName) {
		return false;
	}

	/**
	 * Same read as getCurProductName but for the product type item; "" on remote failure.
	 */
	public String getCurProductType() {
		String productType = "";
		try {
			productType = mTVService.chtvCommonApiGetString(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.CUR_PRODUCT_TYPE.ordinal(),
					CHTV_NAME_SIZE);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return productType;

	}

	/**
	 * Raw int from the service; 0 when the remote call fails, which callers cannot tell apart from
	 * a real 0.
	 */
	public int getCurProductSPDIFType() {
		int result = 0;
		try {
			result = mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.CUR_PRODUCT_SPDIF_TYPE.ordinal(),
					ENUMTVApiType.OUT, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Sends 1 for true and 0 for false.
	 */
	public void setFactoryMode(boolean factoryMode) {
		try {
			mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.FACTORY_MODE.ordinal(),
					ENUMTVApiType.IN,
					(factoryMode == true) ? 1 : 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only a reply of exactly 1 counts as factory mode; any other value, or a remote failure,
	 * gives false.
	 */
	public boolean getFactoryMode() {
		boolean bResult = false;
		try {
			int value = mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.FACTORY_MODE.ordinal(),
					ENUMTVApiType.OUT, 0);
			if (value == 1) {
				bResult = true;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return bResult;
	}

	/**
	 * Scans /system/build.prop for the ro.build.display.id line and returns the text after its
	 * last "BuildTime." marker.
	 */
	public String getBuildTime() {

		// Starts as "" so the first loop pass fails the prefix test and reads the first line.
		String line = "";
		// get /system/build.prop file
		try (FileReader fr = new FileReader("/system/build.prop");
				BufferedReader br = new BufferedReader(fr)) {

			// Ends on a matching line or at end of file, where readLine returns null.
			while (line != null) {
				if (line.startsWith("ro.build.display.id=")) {
					break;
				}
				line = br.readLine();
			}
		} catch (Exception e) {
			// Any exception, including a missing file, leaves line at its last value, which is ""
			// if nothing was read.
			e.printStackTrace();
		}
		// A null line (end of file without a match) is returned as null; a line without the marker
		// becomes "".
		if (line != null) {
			// lastIndexOf picks the final marker, so
			// "ro.build.display.id=AB.BuildTime.X.BuildTime.77" yields "77".
			if (line.contains("BuildTime.")) {
				// ro.build.display.id="HK1A.121101-MSD6V75[2]_V520B-20E044072EXXXX.BuildTime.120002.7.A"
				line = line
						.substring(line.lastIndexOf("BuildTime.")
								+ "BuildTime.".length());
			} else {
				line = "";
			}
		}
		return line;
	}

	/**
	 * Builds "<chassis>-<8 chars>-EMMC", taking the 8 characters from the start of the
	 * ro.build.display.id value in /system/build.prop.
	 */
	public String getSWVersion() {
		String SWVersion = getCurrentProductChassisName();
		// Fallback middle part used when the file cannot be opened; it does not start with the
		// prefix, so the loop reads on.
		String line = "V0.00000";
		// get /system/build.prop file
		try (FileReader fr = new FileReader("/system/build.prop");
				BufferedReader br = new BufferedReader(fr)) {

			// Stops on the matching line or at end of file (null).
			while (line != null) {
				if (line.startsWith("ro.build.display.id=")) {
					break;
				}
				line = br.readLine();
			}
		} catch (Exception e) {
			// A failed read keeps whatever line held, including the "V0.00000" fallback if nothing
			// was read.
			e.printStackTrace();
		}
		// The prefix "ro.build.display.id=" is 20 characters, so 20 to 28 takes the first 8
		// characters of the value; a value shorter than 8 throws StringIndexOutOfBoundsException.
		if (line != null && line.startsWith("ro.build.display.id=")) {
			line = line.substring(20, 28);
		}
		
		// With chassis "C1" and value "V1.23456-xyz" the result is "C1-V1.23456-EMMC"; if the file
		// ended with no match, line is null and the middle part becomes "null".
		SWVersion = SWVersion + "-" + line;
		
		SWVersion = SWVersion + "-"+ "EMMC";
		
		return SWVersion;
	}

	/**
	 * Reads the PQ version with a 100-length limit; "" on remote failure.
	 */
	public String getPQVersion() {
		String buf = "";
		try {
			buf = mTVService
					.chtvCommonApiGetString(ENUMTVApiGrp.MISC,
							ENUMTVMiscApi.PQ_VERSION.ordinal(), 100);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return buf;
	}

	/**
	 * AQ version with the 24-length version limit; "" on remote failure.
	 */
	public String getAQVersion() {
		String buf = "";
		try {
			buf = mTVService
					.chtvCommonApiGetString(ENUMTVApiGrp.MISC,
							ENUMTVMiscApi.AQ_VERSION.ordinal(),
							CHTV_VERSION_SIZE);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return buf;
	}

	/**
	 * FP version with the 24-length version limit; "" on remote failure.
	 */
	public String getFPVersion() {
		String buf = "";
		try {
			buf = mTVService
					.chtvCommonApiGetString(ENUMTVApiGrp.MISC,
							ENUMTVMiscApi.FP_VERSION.ordinal(),
							CHTV_VERSION_SIZE);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return buf;
	}

	/**
	 * Returns null without contacting the service.
	 */
	public String getHWVersion() {
		return null;
	}

	@Deprecated
	public boolean setLEDStatus(int status) {
		return false;
	}

	/**
	 * Returns true whatever happens, even when the remote call fails.
	 */
	public boolean setLEDMode(int mode) {
		try {
			mTVService.chtvCommonApi(ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.LED_MODE.ordinal(),
					ENUMTVApiType.IN, mode);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Raw LED mode from the service; 0 on remote failure.
	 */
	public int getLEDMode() {
		int ledMode = 0;
		try {
			ledMode = mTVService.chtvCommonApi(ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.LED_MODE.ordinal(),
					ENUMTVApiType.OUT, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ledMode;
	}

	/**
	 * Reads 7 bytes: byte 0 is a status that must be 0, bytes 1 to 6 are the address, returned as
	 * lowercase hex pairs joined by colons.
	 */
	public String getMAC() {
		String smac = "";
		byte[] imacArray = new byte[7];
		try {
			mTVService.chtvCommonApiByteArr(ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.MAC.ordinal(), ENUMTVApiType.OUT,
					imacArray);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// A nonzero status gives "" with no address; after a remote failure the buffer stays all
		// zero and the result is "00:00:00:00:00:00".
		if (imacArray[0] != 0) {
			return smac;
		}
		for (int i = 1; i < 7; i++) {
			// Masking with 0xFF avoids sign extension: byte -1 gives "ff", byte 10 gives "a",
			// padded to "0a" below.
			String sHex = Integer.toHexString(imacArray[i] & 0xFF);
			if (sHex.length() < 2) {
				sHex = "0" + sHex;
			}
			smac = smac + sHex + ":";
		}
		// Drops the colon added after the sixth pair.
		smac = smac.substring(0, smac.length() - 1);
		return smac;
	}

	/**
	 * Expects "xx:xx:xx:xx:xx:xx" text; each pair is parsed as hex into bytes 1 to 6, with byte 0
	 * set to 0, and the result is true only if the service returns 1.
	 */
	public boolean setMAC(String mac) {
		boolean bResult = false;
		byte[] mask = new byte[1];
		mask[0] = 1;

		byte[] imacArray = new byte[7];
		imacArray[0] = 0;
		for (int i = 1; i < 7; i++) {
			// Pair i starts at (i - 1) * 3, so i = 1 reads characters 0 to 1 and i = 6 reads 15 to
			// 16; shorter input throws StringIndexOutOfBoundsException and bad hex throws
			// NumberFormatException.
			String sHex = mac.substring((i - 1) * 3, (i - 1) * 3 + 2);
			imacArray[i] = (byte) Integer.parseInt(sHex, 16);
		}

		try {
			int value = mTVService.chtvCommonApiByteArr(ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.MAC.ordinal(),
					ENUMTVApiType.IN, imacArray);
			if (value == 1) {
				bResult = true;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			// Only on a remote failure, a one-byte flag of 1 is written under the name "devFlag".
			writeEepDataByName("devFlag", mask);
		}
		return bResult;
	}

	/**
	 * Reads 64 bytes stored under "devId" and builds a string up to the first zero byte.
	 */
	public String getDeviceID() {
		String str = "";
		byte[] data = new byte[64];
		readEepDataByName("devId", data);
		for (int i = 0; i < 64; i++) {
			if (data[i] == 0)
				break;
			// Each byte is sign-extended before the char cast, so byte 0x80 and above become
			// characters from U+FF80 to U+FFFF.
			str = str + (char) data[i];
		}
		return str;
	}

	/**
	 * Writes a 65-byte record under "devId": up to 64 characters of the ID, zero-padded, plus a
	 * checksum byte; longer IDs are cut to 64.
	 */
	public boolean setDeviceID(String DeviceID) {
		boolean bResult = false;

		byte[] mask = new byte[1];
		mask[0] = 1;

		byte[] DID = new byte[65];
		DID[64] = 0;
		int checkSum = 0;
		// Characters are cut to their low 8 bits; the running sum is kept modulo 256.
		for (int i = 0; i < 64; i++) {
			if (i < DeviceID.length())
				DID[i] = (byte) DeviceID.charAt(i);
			else
				DID[i] = 0;
			checkSum = (checkSum + DID[i]) & 0xff;
		}
		// Makes all 65 bytes sum to 0 modulo 256: "AB" sums to 131, so the last byte is 125; a sum
		// of 0 gives 256, which casts to 0.
		DID[64] = (byte) (0x100 - checkSum);
		// The "devFlag" byte is written before the ID data.
		writeEepDataByName("devFlag", mask);
		writeEepDataByName("devId", DID);
		return bResult;
	}

	public int getScreenCS() {
		return 0;
	}

	public boolean upgradeScreen() {
		boolean bResult = false;
		return bResult;
	}

	/**
	 * Reads the same 25-byte PID buffer as getPID and turns byte 0 into a status.
	 */
	public ENUMPIDStatus getPIDStatus() {
		byte[] pidArray = new byte[25];
		int iPIDStatus;
		try {
			mTVService.chtvCommonApiByteArr(ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.PID.ordinal(), ENUMTVApiType.OUT,
					pidArray);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// Byte 0 is signed, so stored values 128 to 255 arrive negative and fall outside the range
		// below.
		iPIDStatus = pidArray[0];
		// Values from the ordinal of CH_PID_STATUS_VALID to that of CH_PID_STATUS_INVALID,
		// inclusive, map to the constant with that ordinal; anything else gives
		// CH_PID_STATUS_NULL.
		if (iPIDStatus >= ENUMPIDStatus.CH_PID_STATUS_VALID.ordinal()
				&& iPIDStatus <= ENUMPIDStatus.CH_PID_STATUS_INVALID.ordinal())
			return ENUMPIDStatus.values()[iPIDStatus];
		return ENUMPIDStatus.CH_PID_STATUS_NULL;
	}

	/**
	 * Builds the PID from bytes 1 to 24 without stopping at zero, so the result is 24 characters
	 * long and short PIDs end in U+0000 characters.
	 */
	public String getPID() {
		String PID = "";
		byte[] pidArray = new byte[25];

		try {
			mTVService.chtvCommonApiByteArr(ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.PID.ordinal(), ENUMTVApiType.OUT,
					pidArray);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		for (int i = 1; i < 25; i++) {
			PID = PID + (char) pidArray[i];
		}
		return PID;
	}

	/**
	 * Byte 0 is 0, then bytes 1 to 24 take the first 24 characters (low 8 bits each), with zero
	 * padding after a shorter PID.
	 */
	public void setPID(String PID) {
		byte[] pidArray = new byte[25];
		pidArray[0] = 0;
		for (int i = 1; i < 25; i++) {
			if (i <= PID.length()) {
				pidArray[i] = (byte) PID.charAt(i - 1);
			} else {
				pidArray[i] = 0;
			}
		}

		try {
			mTVService.chtvCommonApiByteArr(ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.PID.ordinal(), ENUMTVApiType.IN,
					pidArray);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Alias of getSystemPowerMode, so -1 means the remote call failed.
	 */
	public int getPowerMode() {
		return getSystemPowerMode();
	}

	/**
	 * Alias of saveSystemPowerMode; returns true whatever the service did.
	 */
	public boolean setPowerMode(int powerMode) {
		saveSystemPowerMode(powerMode);
		return true;
	}

	/**
	 * Deprecated and inert, like setNonStandardFlag below: both return false.
	 */
	@Deprecated
	public boolean getNonStandardFlag() {
		return false;
	}

	@Deprecated
	public boolean setNonStandardFlag(boolean flag) {
		return false;
	}

	/**
	 * -1 signals that the remote call failed.
	 */
	public int getDebugLevel() {
		int result = -1;
		try {
			result = mTVService.getDebugLevel();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	public void setDebugLevel(int level) {
		try {
			mTVService.setDebugLevel(level);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * IN request with 0; the reply is not read.
	 */
	public void resetEEP() {
		try {
			mTVService.chtvCommonApi(ENUMTVApiGrp.MISC, ENUMTVMiscApi.RESET_EEP.ordinal(), ENUMTVApiType.IN, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Alias of getSpreadSpectrumStep.
	 */
	public int getLVDSSSC() {
		return getSpreadSpectrumStep();
	}

	/**
	 * Alias of setSpreadSpectrumStep; returns true whatever happens.
	 */
	public boolean setLVDSSSC(int value) {
		setSpreadSpectrumStep(value);
		return true;
	}

	/**
	 * Deprecated and inert, like setMEMSSC below; the setMemssc* methods near the end reach the
	 * service.
	 */
	@Deprecated
	public int getMEMSSC() {
		return 0;
	}

	@Deprecated
	public boolean setMEMSSC(int value) {
		return false;
	}

	/**
	 * Alias of getSpreadSpectrumSpan.
	 */
	public int getLVDSLevel() {
		return getSpreadSpectrumSpan();
	}

	/**
	 * Alias of setspreadSpectrumSpan; returns true whatever happens.
	 */
	public boolean setLVDSLevel(int value) {
		setspreadSpectrumSpan(value);
		return true;
	}

	/**
	 * DTVNotSupportException is not a RemoteException, so it escapes the catch and reaches the
	 * caller; a remote failure instead gives null.
	 */
	public String getDTVMWVersion() throws DTVNotSupportException {
		String buf = null;
		try {
			if (!mTVService.isSupportDTV()) {
				throw new DTVNotSupportException();
			}

			buf = mTVService.getDTVMWVersion();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return buf;
	}

	/**
	 * Same pattern as getDTVMWVersion: throws when DTV is unsupported, null on remote failure.
	 */
	public String getDTVCardStatus() throws DTVNotSupportException {
		String buf = null;
		try {
			if (!mTVService.isSupportDTV()) {
				throw new DTVNotSupportException();
			}
			buf = mTVService.getDTVCardStatus();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return buf;
	}

	/**
	 * Same pattern: throws when DTV is unsupported, 0 on remote failure.
	 */
	public long getDTVTime() throws DTVNotSupportException {
		long dtvTime = 0;
		try {
			if (!mTVService.isSupportDTV()) {
				throw new DTVNotSupportException();
			}
			dtvTime = mTVService.getDTVTime();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return dtvTime;
	}

	/**
	 * This method and the six after it return false without contacting the service.
	 */
	public boolean getNetActive() {
		return false;
	}

	public boolean factoryManualNetAct() {
		return false;
	}

	public boolean marketManualNetAct() {
		return false;
	}

	public boolean clearNetActive() {
		return false;
	}

	public boolean clearApp() {
		return false;
	}

	public boolean energyEfficiency() {
		return false;
	}

	public boolean isSuportEnergySave() {
		return false;
	}

	/**
	 * Turns the service's int into an ENUMEnergySaveMode by ordinal; a remote failure gives the
	 * first constant.
	 */
	public ENUMEnergySaveMode getEnergySaveMode() {
		int iEnergySaveMode = 0;

		try {
			iEnergySaveMode = mTVService.getEnergySaveMode();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// A reply outside the enum's ordinal range throws ArrayIndexOutOfBoundsException.
		return ENUMEnergySaveMode.values()[iEnergySaveMode];
	}

	/**
	 * Sends the mode's ordinal; the service's boolean reply is returned, false on remote failure.
	 */
	public boolean setEnergySaveMode(ENUMEnergySaveMode enEnergySaveMode) {
		boolean bResult = false;
		try {
			bResult = mTVService
					.setEnergySaveMode(enEnergySaveMode.ordinal());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return bResult;
	}

	/**
	 * True only when the service replies exactly 1.
	 */
	public boolean getEnergySavePromptMode() {
		boolean bResult = false;
		try {
			int value = mTVService
					.chtvCommonApi(
							ENUMTVApiGrp.MISC,
							ENUMTVMiscApi.ENERGY_SAVE_PROMPT_MODE
									.ordinal(), ENUMTVApiType.OUT, 0);
			if (value == 1) {
				bResult = true;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return bResult;
	}

	/**
	 * Sends 1 or 0; success is reported only when the service replies 1.
	 */
	public boolean setEnergySavePromptMode(boolean value) {
		boolean bResult = false;
		int vale;
		if (value)
			vale = 1;
		else
			vale = 0;
		try {
			int result = mTVService.chtvCommonApi(ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.ENERGY_SAVE_PROMPT_MODE.ordinal(),
					ENUMTVApiType.IN, vale);
			if (result == 1) {
				bResult = true;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return bResult;
	}

	/**
	 * Raw prompt value; 0 on remote failure.
	 */
	public int getEnergySavePromptValue() {
		int value = 0;
		try {
			value = mTVService
					.chtvCommonApi(
							ENUMTVApiGrp.MISC,
							ENUMTVMiscApi.ENERGY_SAVE_PROMPT_VALUE
									.ordinal(), ENUMTVApiType.OUT, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Dedicated service call rather than the MISC common API; false on remote failure.
	 */
	public boolean getNoSignalPowerOffMode() {
		boolean bResult = false;
		try {
			bResult = mTVService.getNoSignalPowerOffMode();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return bResult;
	}

	/**
	 * Returns the service's boolean reply; false on remote failure.
	 */
	public boolean setNoSignalPowerOffMode(boolean value) {
		boolean bResult = false;
		try {
			bResult = mTVService.setNoSignalPowerOffMode(value);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return bResult;
	}

	/**
	 * True only when the service replies exactly 1.
	 */
	public boolean getVGASleepMode() {
		boolean bResult = false;
		try {
			int value = mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.VGA_SLEEP_MODE.ordinal(),
					ENUMTVApiType.OUT, 0);
			if (value == 1) {
				bResult = true;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return bResult;
	}

	/**
	 * Sends 1 or 0; true only when the service replies 1.
	 */
	public boolean setVGASleepMode(boolean value) {
		boolean bResult = false;
		int vale;
		if (value)
			vale = 1;
		else
			vale = 0;
		try {
			int result = mTVService.chtvCommonApi(ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.VGA_SLEEP_MODE.ordinal(),
					ENUMTVApiType.IN, vale);
			if (result == 1) {
				bResult = true;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return bResult;
	}

	/************************* function for eeprom ***********************/

	@Deprecated
	public int[] readPeripheral(int cmd, int address, int size) {
		// Request layout: 12-byte header of command, address and size as little-endian ints, then
		// size bytes for the reply; a negative size throws NegativeArraySizeException.
		byte[] vale = new byte[size + 12];
		vale[0] = (byte) cmd;
		vale[1] = (byte) (cmd >> 8);
		vale[2] = (byte) (cmd >> 16);
		vale[3] = (byte) (cmd >> 24);

		vale[4] = (byte) address;
		vale[5] = (byte) (address >> 8);
		vale[6] = (byte) (address >> 16);
		vale[7] = (byte) (address >> 24);

		vale[8] = (byte) size;
		vale[9] = (byte) (size >> 8);
		vale[10] = (byte) (size >> 16);
		vale[11] = (byte) (size >> 24);
		// INOUT: the result relies on the service writing the read bytes back into the same array;
		// on remote failure the data part stays zero.
		try {
			mTVService.chtvCommonApiByteArr(ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.PERIPHERAL.ordinal(),
					ENUMTVApiType.INOUT, vale);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// The result is the data after the 12-byte header. Each byte is sign-extended, so values
		// run from -128 to 127.
		int[] data = new int[size];
		for (int i = 0; i < size; i++) {
			data[i] = vale[i + 12];
		}
		return data;
	}

	@Deprecated
	public void writePeripheral(int cmd, int address, int size, int[] data) {
		// Same 12-byte header as readPeripheral followed by the payload; data must have at least
		// size entries.
		byte[] vale = new byte[size + 12];
		vale[0] = (byte) cmd;
		vale[1] = (byte) (cmd >> 8);
		vale[2] = (byte) (cmd >> 16);
		vale[3] = (byte) (cmd >> 24);

		vale[4] = (byte) address;
		vale[5] = (byte) (address >> 8);
		vale[6] = (byte) (address >> 16);
		vale[7] = (byte) (address >> 24);
		vale[8] = (byte) size;
		vale[9] = (byte) (size >> 8);
		vale[10] = (byte) (size >> 16);
		vale[11] = (byte) (size >> 24);
		for (int i = 0; i < size; i++) {
			// Only the low 8 bits of each int are sent: 0x1FF becomes 0xFF.
			vale[i + 12] = (byte) data[i];
		}
		try {
			mTVService.chtvCommonApiByteArr(ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.PERIPHERAL.ordinal(),
					ENUMTVApiType.IN, vale);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Command 1 selects the EEPROM path of the peripheral request.
	 */
	public void eepWrite(int address, int size, int[] data) {
		writePeripheral(1, address, size, data);
	}

	/**
	 * Returns sign-extended bytes, so stored 0xFF reads back as -1.
	 */
	public int[] eepRead(int address, int size) {
		return readPeripheral(1, address, size);
	}

	/**
	 * Writes each character's low 8 bits, with no terminating zero added.
	 */
	public void eepWrite(int address, String str) {
		int size = str.length();
		int[] data = new int[size];
		for (int i = 0; i < size; i++) {
			data[i] = str.charAt(i);
		}
		writePeripheral(1, address, size, data);
	}

	/**
	 * Reads size bytes and stops at the first zero; bytes 0x80 and above become characters from
	 * U+FF80 to U+FFFF.
	 */
	public String eepReadStrig(int address, int size) {
		String str = "";
		int data[] = new int[size];
		// The array allocated above is replaced by the one readPeripheral returns.
		data = readPeripheral(1, address, size);
		for (int i = 0; i < size; i++) {
			if (data[i] == 0)
				break;
			str = str + (char) data[i];
		}
		return str;
	}

	/**
	 * Command 0 selects GPIO; writes one byte, the low 8 bits of data.
	 */
	public void GPIOWrite(int address, int data) {
		int[] dataArr = new int[1];
		dataArr[0] = data;
		writePeripheral(0, address, 1, dataArr);
	}

	/**
	 * Reads one byte through command 0; the value is sign-extended.
	 */
	public int GPIORead(int address) {
		int[] readValue = new int[1];
		readValue = readPeripheral(0, address, 1);
		return readValue[0];
	}

	/**
	 * Raw reserved-for-DTV value; 0 on remote failure, as with the product getters down to
	 * getCurrentProductIncludePCModule.
	 */
	public int getCurrentProductRsvForDTV() {
		int ret = 0;
		try {
			ret = mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.RSV_FOR_DTV.ordinal(),
					ENUMTVApiType.OUT, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * "NONE" is kept only if the remote call fails; otherwise the service's string, read with a
	 * 50-length limit, is returned.
	 */
	public String getCurrentProductAPPName() {
		String ret = "NONE";
		try {
			ret = mTVService.chtvCommonApiGetString(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.APP_NAME.ordinal(), 50);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Raw flag value, not reduced to a boolean; 0 on remote failure.
	 */
	public int getCurrentProductIsCH() {
		int ret = 0;
		try {
			ret = mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.IS_CH.ordinal(), ENUMTVApiType.OUT, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public int getCurrentProductMicrophone() {
		int ret = 0;
		try {
			ret = mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.MICROPHONE.ordinal(),
					ENUMTVApiType.OUT, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public int getCurrentProduct3DEmit() {
		int ret = 0;
		try {
			ret = mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.THREED_EMIT.ordinal(),
					ENUMTVApiType.OUT, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public int getCurrentProductIncludeEducation() {
		int ret = 0;
		try {
			ret = mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.INCLUDE_EDUCATION.ordinal(),
					ENUMTVApiType.OUT, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public int getCurrentProductIncludePCModule() {
		int ret = 0;
		try {
			ret = mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.INCLUDE_PC_MODULE.ordinal(),
					ENUMTVApiType.OUT, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Sends 1 or 0 for left-right mirroring; setScreenUDMirror below follows the same pattern for
	 * up-down.
	 */
	public void setScreenLRMirror(boolean bMirror) {
		int vale = bMirror ? 1 : 0;
		try {
			mTVService.chtvCommonApi(ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.LR_MIRROR.ordinal(),
					ENUMTVApiType.IN, vale);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * True only for a reply of exactly 1.
	 */
	public boolean getScreenLRMirror() {
		boolean bResult = false;
		try {
			int value = mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.LR_MIRROR.ordinal(),
					ENUMTVApiType.OUT, 0);
			if (value == 1) {
				bResult = true;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return bResult;
	}

	public void setScreenUDMirror(boolean bMirror) {
		int vale = bMirror ? 1 : 0;
		try {
			mTVService.chtvCommonApi(ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.UD_MIRROR.ordinal(),
					ENUMTVApiType.IN, vale);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public boolean getScreenUDMirror() {
		boolean bResult = false;
		try {
			int value = mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.UD_MIRROR.ordinal(),
					ENUMTVApiType.OUT, 0);

			if (value == 1) {
				bResult = true;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return bResult;
	}

	/**
	 * Writes iDataSize bytes over I2C; true only when the service replies 1.
	 */
	public boolean writeI2C(int iBusSlaveID, int iClk, int iDevAddr,
			int iRegAddrSize, int iRegAddr, int iDataSize, byte[] iData,
			int iFlg) {
		boolean bResult = false;

		// Layout: clock, device address, register address and data size as 4-byte little-endian
		// fields (bytes 0 to 15), then one byte each for bus/slave ID, register address size and
		// flag (16 to 18), then the data.
		byte[] vale = new byte[iDataSize + 19];

		vale[0] = (byte) iClk;
		vale[1] = (byte) (iClk >> 8);
		vale[2] = (byte) (iClk >> 16);
		vale[3] = (byte) (iClk >> 24);

		vale[4] = (byte) iDevAddr;
		vale[5] = (byte) (iDevAddr >> 8);
		vale[6] = (byte) (iDevAddr >> 16);
		vale[7] = (byte) (iDevAddr >> 24);

		vale[8] = (byte) iRegAddr;
		vale[9] = (byte) (iRegAddr >> 8);
		vale[10] = (byte) (iRegAddr >> 16);
		vale[11] = (byte) (iRegAddr >> 24);

		vale[12] = (byte) iDataSize;
		vale[13] = (byte) (iDataSize >> 8);
		vale[14] = (byte) (iDataSize >> 16);
		vale[15] = (byte) (iDataSize >> 24);

		// These three are cut to their low 8 bits, unlike the 4-byte fields above.
		vale[16] = (byte) iBusSlaveID;
		vale[17] = (byte) iRegAddrSize;
		vale[18] = (byte) iFlg;

		// iData must hold at least iDataSize bytes or ArrayIndexOutOfBoundsException is thrown.
		System.arraycopy(iData, 0, vale, 19, iDataSize);

		try {
			int value = mTVService.chtvCommonApiByteArr(ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.I2C.ordinal(), ENUMTVApiType.IN,
					vale);
			if (value == 1) {
				bResult = true;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return bResult;
	}

	/**
	 * Same header as writeI2C sent as INOUT; read bytes land in iData only on success.
	 */
	public boolean readI2C(int iBusSlaveID, int iClk, int iDevAddr,
			int iRegAddrSize, int iRegAddr, int iDataSize, byte[] iData,
			int iFlg) {
		boolean bResult = false;

		byte[] vale = new byte[iDataSize + 19];

		vale[0] = (byte) iClk;
		vale[1] = (byte) (iClk >> 8);
		vale[2] = (byte) (iClk >> 16);
		vale[3] = (byte) (iClk >> 24);

		vale[4] = (byte) iDevAddr;
		vale[5] = (byte) (iDevAddr >> 8);
		vale[6] = (byte) (iDevAddr >> 16);
		vale[7] = (byte) (iDevAddr >> 24);

		vale[8] = (byte) iRegAddr;
		vale[9] = (byte) (iRegAddr >> 8);
		vale[10] = (byte) (iRegAddr >> 16);
		vale[11] = (byte) (iRegAddr >> 24);

		vale[12] = (byte) iDataSize;
		vale[13] = (byte) (iDataSize >> 8);
		vale[14] = (byte) (iDataSize >> 16);
		vale[15] = (byte) (iDataSize >> 24);

		vale[16] = (byte) iBusSlaveID;
		vale[17] = (byte) iRegAddrSize;
		vale[18] = (byte) iFlg;

		try {
			int value = mTVService.chtvCommonApiByteArr(ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.I2C.ordinal(), ENUMTVApiType.INOUT,
					vale);
			if (value == 1) {
				bResult = true;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		// On failure iData is left untouched, so callers must check the return value before using
		// it.
		if (bResult) {
			System.arraycopy(vale, 19, iData, 0, iDataSize);
		}

		return bResult;
	}

	/**
	 * Uses its own 16-byte header order: device address, register address size, register address,
	 * data size, each 4-byte little-endian.
	 */
	public void writeI2CForSeries(int iDevAddr, int iRegAddrSize, int iRegAddr,
			int iDataSize, int[] iData) {
		byte[] byteArry = new byte[iDataSize + 16];

		byteArry[0] = (byte) iDevAddr;
		byteArry[1] = (byte) (iDevAddr >> 8);
		byteArry[2] = (byte) (iDevAddr >> 16);
		byteArry[3] = (byte) (iDevAddr >> 24);

		byteArry[4] = (byte) iRegAddrSize;
		byteArry[5] = (byte) (iRegAddrSize >> 8);
		byteArry[6] = (byte) (iRegAddrSize >> 16);
		byteArry[7] = (byte) (iRegAddrSize >> 24);

		byteArry[8] = (byte) iRegAddr;
		byteArry[9] = (byte) (iRegAddr >> 8);
		byteArry[10] = (byte) (iRegAddr >> 16);
		byteArry[11] = (byte) (iRegAddr >> 24);

		byteArry[12] = (byte) iDataSize;
		byteArry[13] = (byte) (iDataSize >> 8);
		byteArry[14] = (byte) (iDataSize >> 16);
		byteArry[15] = (byte) (iDataSize >> 24);

		// Payload entries are cut to their low 8 bits.
		for (int i = 16; i < iDataSize + 16; i++) {
			byteArry[i] = (byte) iData[i - 16];
		}

		try {
			mTVService.chtvCommonApiByteArr(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.I2C_SERIES.ordinal(),
					ENUMTVApiType.IN, byteArry);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same header as writeI2CForSeries sent as INOUT; returns iDataSize ints read back from after
	 * the header.
	 */
	public int[] readI2CForSeries(int iDevAddr, int iRegAddrSize,
			int iRegAddr, int iDataSize) {
		byte[] byteArry = new byte[iDataSize + 16];

		byteArry[0] = (byte) iDevAddr;
		byteArry[1] = (byte) (iDevAddr >> 8);
		byteArry[2] = (byte) (iDevAddr >> 16);
		byteArry[3] = (byte) (iDevAddr >> 24);

		byteArry[4] = (byte) iRegAddrSize;
		byteArry[5] = (byte) (iRegAddrSize >> 8);
		byteArry[6] = (byte) (iRegAddrSize >> 16);
		byteArry[7] = (byte) (iRegAddrSize >> 24);

		byteArry[8] = (byte) iRegAddr;
		byteArry[9] = (byte) (iRegAddr >> 8);
		byteArry[10] = (byte) (iRegAddr >> 16);
		byteArry[11] = (byte) (iRegAddr >> 24);

		byteArry[12] = (byte) iDataSize;
		byteArry[13] = (byte) (iDataSize >> 8);
		byteArry[14] = (byte) (iDataSize >> 16);
		byteArry[15] = (byte) (iDataSize >> 24);

		boolean bret = false;
		try {
			int value = mTVService.chtvCommonApiByteArr(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.I2C_SERIES.ordinal(),
					ENUMTVApiType.INOUT, byteArry);
			if (value == 1) {
				bret = true;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		int[] ret = new int[iDataSize];

		// On failure every entry is -1; on success bytes are sign-extended, so a read byte of 0xFF
		// also gives -1.
		for (int i = 0; i < iDataSize; i++) {
			if (bret) {
				ret[i] = byteArry[i + 16];
			} else {
				ret[i] = -1;
			}
		}
		return ret;
	}

	/**
	 * True only for a reply of exactly 1; getPanel4Kmultiplied2KFlag below uses the same rule.
	 */
	public boolean getPanelMemcFlag()
	{
		boolean bResult = false;

		try {
			int value = mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.MEMC_FLAG.ordinal(),
					ENUMTVApiType.OUT, 0);

			if (value == 1) {
				bResult = true;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return bResult;
	}

	public boolean getPanel4Kmultiplied2KFlag()
	{
		boolean bResult = false;
		try {
			int value = mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.FOURK_MULTIPLIED_2K_FLAG.ordinal(),
					ENUMTVApiType.OUT, 0);

			if (value == 1) {
				bResult = true;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return bResult;
	}

	/**
	 * Sends index and value as a two-int array; the reply is not read.
	 */
	public void setPanelDBLParavalue(int u8index, int u8value){
		int[] vale = new int[2];
		vale[0] = u8index;
		vale[1] = u8value;

		try {
			mTVService.chtvCommonApiIntArr(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.DBLPARA_VALUE.ordinal(),
					ENUMTVApiType.IN, vale);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Element 0 carries the requested size to the service, so u8size must be at least 1; the
	 * returned array is whatever the service wrote into it.
	 */
	public int[] getPanelDBLParavalue(int u8size){
		int[] vale = new int[u8size];
		vale[0] = u8size;

		try {
			mTVService.chtvCommonApiIntArr(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.DBLPARA_VALUE.ordinal(),
					ENUMTVApiType.OUT, vale);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return vale;
	}


	/**
	 * Raw result of the run; 0 on remote failure.
	 */
	public int runningTDA18273CheckRFFilterRobustness()
	{
		int result = 0;
		try {
			result = mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.RUNNING_TDA18273.ordinal(),
					ENUMTVApiType.OUT, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}	
		return result;
	}

	/**
	 * This and the next seven getters return a raw margin for one band; 0 on remote failure, which
	 * cannot be told apart from a real 0.
	 */
	public int getRfRilterRatingVHFLow0Margin()
	{
		int  value = 0;
		try {
			value = mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.VHF_LOW0_MARGIN.ordinal(),
					ENUMTVApiType.OUT, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}	
		return value;
	}

	public int getRfRilterRatingVHFLow1Margin()
	{
		int  value = 0;
		try {
			value = mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.VHF_LOW1_MARGIN.ordinal(),
					ENUMTVApiType.OUT, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}	
		return value;
	}

	public int getRfRilterRatingVHFHigh0Margin()
	{
		int  value = 0;
		try {
			value = mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.VHF_HIGH0_MARGIN.ordinal(),
					ENUMTVApiType.OUT, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}	
		return value;
	}

	public int getRfRilterRatingVHFHigh1Margin()
	{
		int  value = 0;
		try {
			value = mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.VHF_HIGH1_MARGIN.ordinal(),
					ENUMTVApiType.OUT, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}	
		return value;
	}

	public int getRfRilterRatingUHFLow0Margin()
	{
		int  value = 0;
		try {
			value = mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.UHF_LOW0_MARGIN.ordinal(),
					ENUMTVApiType.OUT, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}	
		return value;
	}

	public int getRfRilterRatingUHFLow1Margin()
	{
		int  value = 0;
		try {
			value = mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.UHF_LOW1_MARGIN.ordinal(),
					ENUMTVApiType.OUT, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}	
		return value;
	}

	public int getRfRilterRatingUHFHigh0Margin()
	{
		int  value = 0;
		try {
			value = mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.UHF_HIGH0_MARGIN.ordinal(),
					ENUMTVApiType.OUT, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}	
		return value;
	}

	public int getRfRilterRatingUHFHigh1Margin()
	{
		int  value = 0;
		try {
			value = mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.UHF_HIGH1_MARGIN.ordinal(),
					ENUMTVApiType.OUT, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}	
		return value;
	}

	/**
	 * Sends channel index and volume as a two-int array; the reply is not read.
	 */
	public void setIndividualChannelVolume(int iAudioChIndex, int ivolume)
	{
		int[] vale = new int[2];
		vale[0] = iAudioChIndex;
		vale[1] = ivolume;

		try {
			mTVService.chtvCommonApiIntArr(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.INDIBIDUAL_CHANNEL_VOLUME.ordinal(),
					ENUMTVApiType.IN, vale);
		} catch (RemoteException e) {
			e.printStackTrace();
		}	
	}


	/**
	 * Sends channel index and delay as a two-int array.
	 */
	public void setChannelDelay(int iChannelIndex, int iDelay)
	{
		int[] vale = new int[2];
		vale[0] = iChannelIndex;
		vale[1] = iDelay;

		try {
			mTVService.chtvCommonApiIntArr(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.CHANNEL_DELAY.ordinal(),
					ENUMTVApiType.IN, vale);
		} catch (RemoteException e) {
			e.printStackTrace();
		}	
	}

	/**
	 * INOUT with the channel index as the sent value; the delay comes back as the return value.
	 */
	public int getChannelDelay(int iChannelIndex)
	{
		int result = 0;
		try {
			result = mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.CHANNEL_DELAY.ordinal(),
					ENUMTVApiType.INOUT, iChannelIndex);
		} catch (RemoteException e) {
			e.printStackTrace();
		}	

		return result;
	}

	/**
	 * Single-int IN request; the reply is not read.
	 */
	public void setAvOutChannelDelay(int iDelay)
	{
		try {
			mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.AV_OUT_CHANNEL_DELAY.ordinal(),
					ENUMTVApiType.IN, iDelay);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Raw delay; 0 on remote failure.
	 */
	public int getAvOutChannelDelay()
	{
		int result = 0;
		try {
			result = mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.AV_OUT_CHANNEL_DELAY.ordinal(),
					ENUMTVApiType.OUT, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}	

		return result;
	}

	public void setAvOutAudioCompensation(int iVolume)
	{
		try {
			mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.AV_OUT_AUDIO_COMPENSATION.ordinal(),
					ENUMTVApiType.IN, iVolume);
		} catch (RemoteException e) {
			e.printStackTrace();
		}	
	}

	/**
	 * Raw compensation value; 0 on remote failure.
	 */
	public int getAvOutAudioCompensation()
	{
		int result = 0;
		try {
			result = mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.AV_OUT_AUDIO_COMPENSATION.ordinal(),
					ENUMTVApiType.OUT, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}	

		return result;
	}


	/**
	 * True only for a reply of exactly 1.
	 */
	public boolean get3DMmp4k1kStatus()
	{
		boolean bResult = false;

		try {
			int value = mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.THREED_MMP_4K1K_STATUS.ordinal(),
					ENUMTVApiType.OUT, 0);

			if (value == 1) {
				bResult = true;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return bResult;
	}

	/**
	 * Single-int IN request; getGammaIndex below returns 0 on remote failure.
	 */
	public void setGammaIndex(int iGammaIndex)
	{
		try {
			mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.GAMMA_INDEX.ordinal(),
					ENUMTVApiType.IN, iGammaIndex);
		} catch (RemoteException e) {
			e.printStackTrace();
		}	
	}

	public int getGammaIndex()
	{
		int result = 0;
		try {
			result = mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.GAMMA_INDEX.ordinal(),
					ENUMTVApiType.OUT, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}	

		return result;
	}

	/**
	 * Raw checksum; 0 on remote failure.
	 */
	public int getPdpLogicUpdateChecksum()
	{
		int result = 0;
		try {
			result = mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.UPDATE_CHECK_SUM.ordinal(),
					ENUMTVApiType.OUT, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * The whole pData array is sent, and iLength is not used.
	 */
	public boolean updatePdpLogic(byte[] pData, int iLength)
	{
		// True only when the service replies 1.
		boolean result = false;

		try {
			int value = mTVService.chtvCommonApiByteArr(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.UPDATE_PDP_LOGIC.ordinal(),
					ENUMTVApiType.IN, pData);

			if (value == 1) {
				result = true;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Uses the OUT direction with 0; true only for a reply of exactly 1.
	 */
	public boolean updateCurrentPaneldata()
	{
		boolean result = false;

		try {
			int value = mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.UPDATE_PANNEL_DATA.ordinal(),
					ENUMTVApiType.OUT, 0);

			if (value == 1) {
				result = true;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Sends 1 or 0; true only when the service replies 1.
	 */
	public boolean setPQOnOff(boolean bEnable)
	{
		boolean result = false;
		int vale = bEnable ? 1 : 0;

		try {
			int value = mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.PQ_ONOFF.ordinal(),
					ENUMTVApiType.IN, vale);

			if (value == 1) {
				result = true;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Reduces the WiFi type to a boolean: true only for exactly 1; getCurrentProductCameraType
	 * below does the same for the camera type.
	 */
	public boolean getCurrentProductWIFIType()
	{
		boolean result = false;

		try {
			int value = mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.WIFI_TYPE.ordinal(),
					ENUMTVApiType.OUT, 0);

			if (value == 1) {
				result = true;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return result;
	}

	public boolean getCurrentProductCameraType()
	{
		boolean result = false;

		try {
			int value = mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.CAMAERA_TYPE.ordinal(),
					ENUMTVApiType.OUT, 0);

			if (value == 1) {
				result = true;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Raw amplifier IC type; 0 on remote failure.
	 */
	public int getCurrentProductAmpICType()
	{
		int result = 0;

		try {
			result = mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.AMPIC_TYPE.ordinal(),
					ENUMTVApiType.OUT, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return result;
	}


	/**
	 * Layout: one byte holding the name length, the name bytes, a zero byte, then pdata; for
	 * "devId" with 65 bytes the request is 1 + 5 + 1 + 65 = 72 bytes.
	 */
	public void writeEepDataByName(String name, byte[] pdata) {
		byte[] tmp = new byte[name.length() + pdata.length + 2];
		// The length fits one byte, so a name of 256 characters or more wraps around.
		tmp[0] = (byte) name.length();
		System.arraycopy(name.getBytes(), 0, tmp, 1, name.length());
		tmp[name.length() + 1] = (byte) 0;
		System.arraycopy(pdata, 0, tmp, name.length() + 2, pdata.length);

		try {
			mTVService.chtvCommonApiByteArr(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.EEP_BY_NAME.ordinal(),
					ENUMTVApiType.IN, tmp);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the zero-terminated name as INOUT and copies the first data.length bytes of the reply
	 * into data; true only when the service replies 1.
	 */
	public boolean readEepDataByName(String name, byte[] data) {
		boolean ret = false;
		int length;
		if (name.length() > data.length) {
			length = name.length();
		} else {
			length = data.length;
		}
		// The buffer is one byte larger than the longer of name and data, so both the terminated
		// name and the reply fit: name "devId" with 64 bytes gives 65.
		byte tmp[] = new byte[length + 1];
		System.arraycopy(name.getBytes(), 0, tmp, 0, name.length());
		tmp[name.length()] = 0;
		try {
			int result = mTVService.chtvCommonApiByteArr(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.EEP_BY_NAME.ordinal(),
					ENUMTVApiType.INOUT, tmp);
			if (result == 1) {
				ret = true;
			}
			// Copied even when the reply is not 1, so data changes on a failed read; on a remote
			// failure it is left untouched.
			System.arraycopy(tmp, 0, data, 0, data.length);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * True only for a reply of exactly 1.
	 */
	public boolean getPowerOnLogoSwitch() {
		boolean bResult = false;
		try {
			int value = mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.POWERON_LOGO_SWITCH.ordinal(),
					ENUMTVApiType.OUT, 0);

			if (value == 1) {
				bResult = true;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return bResult;
	}

	/**
	 * Sends 1 or 0; the reply is not read.
	 */
	public void savePowerOnLogoSwitch(boolean bPowerOnLogo) {
		int vale = bPowerOnLogo ? 1 : 0;
		try {
			mTVService.chtvCommonApi(ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.POWERON_LOGO_SWITCH.ordinal(),
					ENUMTVApiType.IN, vale);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Passes the level through as a single int.
	 */
	public void setWifiGPIOSwitch(int eGPIOLevel) {
		try {
			mTVService.chtvCommonApi(ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.WIFI_GPIO_SWITCH.ordinal(),
					ENUMTVApiType.IN, eGPIOLevel);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * True only for a reply of exactly 1.
	 */
	public boolean supportAtvNonStarndardAdjust() {
		boolean bResult = false;
		try {
			int value = mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.ATVNONSTD_ADJUST.ordinal(),
					ENUMTVApiType.OUT, 0);
			if (value == 1) {
				bResult = true;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return bResult;
	}

	/**
	 * This getter and the ones below return the raw register value, 0 on remote failure; each
	 * setter sends its int as is.
	 */
	public int getAtvNonstdVif_Top() {
		int result = 0;
		try {
			result = mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.ATVNONSTD_VIFTOP.ordinal(),
					ENUMTVApiType.OUT, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	public void setAtvNonstdVif_Top(int viftop) {
		try {
			mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.ATVNONSTD_VIFTOP.ordinal(),
					ENUMTVApiType.IN, viftop);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public int getAtvNonstdVif_ChinaDescramblerbox() {
		int result = 0;
		try {
			result = mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.ATVNONSTD_VIFCH.ordinal(),
					ENUMTVApiType.OUT, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	public void setAtvNonstdVif_ChinaDescramblerbox(int vifChinaDescramblerbox) {
		try {
			mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.ATVNONSTD_VIFCH.ordinal(),
					ENUMTVApiType.IN, vifChinaDescramblerbox);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public int getAtvNonstdVd_AFEC_D4() {
		int result = 0;
		try {
			result = mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.ATVNONSTD_VDAFECD4.ordinal(),
					ENUMTVApiType.OUT, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	public void setAtvNonstdVd_AFEC_D4(int vdAfecD4) {
		try {
			mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.ATVNONSTD_VDAFECD4.ordinal(),
					ENUMTVApiType.IN, vdAfecD4);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public int getAtvNonstdVd_AFEC_D5bit2() {
		int result = 0;
		try {
			result = mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.ATVNONSTD_VDAFECD5.ordinal(),
					ENUMTVApiType.OUT, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	public void setAtvNonstdVd_AFEC_D5bit2(int vdAfecD5bit2) {
		try {
			mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.ATVNONSTD_VDAFECD5.ordinal(),
					ENUMTVApiType.IN, vdAfecD5bit2);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public int getAtvNonstdVd_AFEC_D8bit3210() {
		int result = 0;
		try {
			result = mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.ATVNONSTD_VDAFECD8.ordinal(),
					ENUMTVApiType.OUT, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	public void setAtvNonstdVd_AFEC_D8bit3210(int vdAfecD8bit3210) {
		try {
			mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.ATVNONSTD_VDAFECD8.ordinal(),
					ENUMTVApiType.IN, vdAfecD8bit3210);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public int getAtvNonstdVd_AFEC_D9bit0() {
		int result = 0;
		try {
			result = mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.ATVNONSTD_VDAFECD9.ordinal(),
					ENUMTVApiType.OUT, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	public void setAtvNonstdVd_AFEC_D9bit0(int vdAfecD9bit0) {
		try {
			mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.ATVNONSTD_VDAFECD9.ordinal(),
					ENUMTVApiType.IN, vdAfecD9bit0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public int getAtvNonstdVd_Hidev() {
		int result = 0;
		try {
			result = mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.ATVNONSTD_VDHIDEV.ordinal(),
					ENUMTVApiType.OUT, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	public void setAtvNonstdVd_Hidev(int Hidev) {
		try {
			mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.ATVNONSTD_VDHIDEV.ordinal(),
					ENUMTVApiType.IN, Hidev);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Panel name with the 24-length name limit; "" on remote failure.
	 */
	public String getPanelName() {
		String result = "";
		try {
			result = mTVService.chtvCommonApiGetString(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.PANNEL_NAME.ordinal(),
					CHTV_NAME_SIZE);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Tuner name with the 24-length name limit.
	 */
	public String getTunerName() {
		String result = "";
		try {
			result = mTVService.chtvCommonApiGetString(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.TUNNER_NAME.ordinal(),
					CHTV_NAME_SIZE);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Sends the name through the common string setter for the product name item.
	 */
	public void saveProductName(String ProductName) {
		try {
			mTVService.chtvCommonApiSetString(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.PRODUCT_NAME.ordinal(),
					ProductName);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the service's own savePanelName rather than the common string setter.
	 */
	public void savePanelName(String PanelName) {
		try {
			mTVService.savePanelName(PanelName);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void saveTunerName(String TunerName) {
		try {
			mTVService.chtvCommonApiSetString(ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.TUNNER_NAME.ordinal(), TunerName);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The lowercase-s spelling is the name used by setLVDSLevel.
	 */
	public void setspreadSpectrumSpan(int value) {
		try {
			mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.SPREAD_SPECTRUM_SPAN.ordinal(),
					ENUMTVApiType.IN, value);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void setSpreadSpectrumStep(int value) {
		try {
			mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.SPREAD_SPECTRUM_STEP.ordinal(),
					ENUMTVApiType.IN, value);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Raw span; 0 on remote failure.
	 */
	public int getSpreadSpectrumSpan() {
		int result = 0;
		try {
			result = mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.SPREAD_SPECTRUM_SPAN.ordinal(),
					ENUMTVApiType.OUT, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	public int getSpreadSpectrumStep() {
		int result = 0;
		try {
			result = mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.SPREAD_SPECTRUM_STEP.ordinal(),
					ENUMTVApiType.OUT, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}


	/**
	 * The whole pData array is sent and Length is not read; true only when the service replies 1.
	 */
	public boolean update6M40bindata(byte[] pData,int Length) {
		boolean bResult = false;
		try {
			int value = mTVService.chtvCommonApiByteArr(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.SIXM40BIN_DATA.ordinal(),
					ENUMTVApiType.IN, pData);

			if (value == 1) {
				bResult = true;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return bResult;
	}

	/**
	 * Raw panel size value; 0 on remote failure.
	 */
	public int getCurrentProductPanelSize()
	{
		int result = 0;
		try {
			result = mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.CUR_PRODUCT_PANNEL_SIZE.ordinal(),
					ENUMTVApiType.OUT, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}	

		return result;
	}

	/**
	 * Sends the three gains as one int array in R, G, B order; true only when the service replies
	 * 1.
	 */
	public boolean setColorTempGain(int u8RGain, int u8GGain, int u8BGain){

		boolean bResult = false;
		int[] vale = new int[3];
		vale[0] = u8RGain;
		vale[1] = u8GGain;
		vale[2] = u8BGain;

		try {
			int value = mTVService.chtvCommonApiIntArr(ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.COLOR_TEMP_GAIN.ordinal(), ENUMTVApiType.IN, vale);

			if (value == 1) {
				bResult = true;
			}

		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return bResult;
	}

	/**
	 * Same three-int R, G, B layout as setColorTempGain.
	 */
	public boolean setColorTempOffset(int u8ROffset, int u8GOffset, int u8BOffset){
		boolean bResult = false;
		int[] vale = new int[3];
		vale[0] = u8ROffset;
		vale[1] = u8GOffset;
		vale[2] = u8BOffset;

		try {
			int value = mTVService.chtvCommonApiIntArr(ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.COLOR_TEMP_OFFSET.ordinal(), ENUMTVApiType.IN, vale);

			if (value == 1) {
				bResult = true;
			}

		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return bResult;
	}

	/**
	 * Sends point and value as a two-int array; the four curve setters below use the same layout.
	 */
	public boolean setBrightnessCurve(int u8Point, int u8PointVal){
		boolean bResult = false;
		int[] vale = new int[2];
		vale[0] = u8Point;
		vale[1] = u8PointVal;

		try {
			int value = mTVService.chtvCommonApiIntArr(ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.BRIGHNESS_CURVE.ordinal(), ENUMTVApiType.IN, vale);

			if (value == 1) {
				bResult = true;
			}

		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return bResult;
	}

	public boolean setContrastCurve(int u8Point, int u8PointVal){
		boolean bResult = false;
		int[] vale = new int[2];
		vale[0] = u8Point;
		vale[1] = u8PointVal;

		try {
			int value = mTVService.chtvCommonApiIntArr(ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.CONTRAST_CURVE.ordinal(), ENUMTVApiType.IN, vale);

			if (value == 1) {
				bResult = true;
			}

		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return bResult;
	}

	public boolean setSaturationCurve(int u8Point, int u8PointVal){
		boolean bResult = false;
		int[] vale = new int[2];
		vale[0] = u8Point;
		vale[1] = u8PointVal;

		try {
			int value = mTVService.chtvCommonApiIntArr(ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.SATURATION_CURVE.ordinal(), ENUMTVApiType.IN, vale);

			if (value == 1) {
				bResult = true;
			}

		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return bResult;
	}

	public boolean setSharpnessCurve(int u8Point, int u8PointVal){
		boolean bResult = false;
		int[] vale = new int[2];
		vale[0] = u8Point;
		vale[1] = u8PointVal;

		try {
			int value = mTVService.chtvCommonApiIntArr(ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.SHARPNESS_CURVE.ordinal(), ENUMTVApiType.IN, vale);

			if (value == 1) {
				bResult = true;
			}

		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return bResult;
	}

	public boolean setHueCurve(int u8Point, int u8PointVal){
		boolean bResult = false;
		int[] vale = new int[2];
		vale[0] = u8Point;
		vale[1] = u8PointVal;

		try {
			int value = mTVService.chtvCommonApiIntArr(ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.HUE_CURVE.ordinal(), ENUMTVApiType.IN, vale);

			if (value == 1) {
				bResult = true;
			}

		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return bResult;
	}

	/**
	 * Also called by SetFACTORY_AM; true only when the service replies 1.
	 */
	public boolean setPqAdjustOnOff(boolean bEnable){
		boolean bResult = false;
		int vale = bEnable ? 1 : 0;
		try {
			int value = mTVService.chtvCommonApi(ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.PQ_ADJUST_ONOFF.ordinal(), ENUMTVApiType.IN, vale);

			if (value == 1) {
				bResult = true;
			}

		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return bResult;
	}

	public boolean getPqAdjustOnOff()
	{
		boolean result = false;

		try {
			int value = mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.PQ_ADJUST_ONOFF.ordinal(),
					ENUMTVApiType.OUT, 0);

			if (value == 1) {
				result = true;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Chassis name with the 24-length limit; getSWVersion puts it first in its result.
	 */
	public String getCurrentProductChassisName() {
		String buf = "";
		try {
			buf = mTVService.chtvCommonApiGetString(ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.PRODUCT_CHASSIS_NAME.ordinal(),
					CHTV_NAME_SIZE);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return buf;
	}

	/**
	 * True only for a reply of exactly 1.
	 */
	public boolean getPowerOnMusicSwitch() {
		boolean bResult = false;
		try {
			int value = mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.POWERON_MUSIC_SWITCH.ordinal(),
					ENUMTVApiType.OUT, 0);

			if (value == 1) {
				bResult = true;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return bResult;
	}

	public void savePowerOnMusicSwitch(boolean bSwitch) {
		int vale = bSwitch ? 1 : 0;
		try {
			mTVService.chtvCommonApi(ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.POWERON_MUSIC_SWITCH.ordinal(),
					ENUMTVApiType.IN, vale);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * True only for a reply of exactly 1.
	 */
	public boolean getStandbyIndicator() {
		boolean bResult = false;
		try {
			int value = mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.STANDBY_INDICATOR.ordinal(),
					ENUMTVApiType.OUT, 0);

			if (value == 1) {
				bResult = true;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return bResult;
	}

	/**
	 * Returns false without contacting the service, as does setPq_Spacial_Demo below.
	 */
	public boolean setMMP_Picture_4K2KMode_OnOff(boolean bOn) {
		return false;
	}

	public void saveStandbyIndicator(boolean bStandbyIndicator) {
		int vale = bStandbyIndicator ? 1 : 0;
		try {
			mTVService.chtvCommonApi(ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.STANDBY_INDICATOR.ordinal(),
					ENUMTVApiType.IN, vale);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public boolean setPq_Spacial_Demo(int iMode) {
		return false;
	}

	/**
	 * -1 means the remote call failed.
	 */
	public int getSystemPowerMode() {
		int result = -1;
		try {
			result = mTVService.chtvCommonApi(ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.POWERMODE.ordinal(), ENUMTVApiType.OUT, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Single-int IN request; the reply is not read.
	 */
	public void saveSystemPowerMode(int iPowerMode) {
		try {
			mTVService.chtvCommonApi(ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.POWERMODE.ordinal(), ENUMTVApiType.IN,
					iPowerMode);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Raw DTV type value; 0 on remote failure.
	 */
	public int getCurrentProductIsDTV() {
		int ret = 0;
		try {
			ret = mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.DTV_TYPE.ordinal(), ENUMTVApiType.OUT, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * True only for a reply of exactly 1.
	 */
	public boolean getShopMode() {
		boolean result = false;
		try {

			int value = mTVService.chtvCommonApi(ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.SHOP_MODE.ordinal(), ENUMTVApiType.OUT, 0);
			if (value == 1) {
				result = true;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return result;
	}

	public void saveShopMode(boolean bShopMode) {

		try {
			mTVService.chtvCommonApi(ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.SHOP_MODE.ordinal(), ENUMTVApiType.IN,
					bShopMode == true ? 1 : 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Bare NON command; the reply is not read.
	 */
	public void resetFactoryAtv() {
		try {
			mTVService.chtvCommonApi(ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.RESET_ATV.ordinal(), ENUMTVApiType.NON, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * True only for a reply of exactly 1.
	 */
	public boolean getATVPresetFlag() {
		boolean result = false;
		try {
			int value = mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.ATV_PRESET_FLAG.ordinal(),
					ENUMTVApiType.OUT, 0);

			if (value == 1) {
				result = true;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return result;
	}

	public void setATVPresetFlag(boolean bATVPresetFlag) {
		int vale = bATVPresetFlag ? 1 : 0;
		try {
			mTVService.chtvCommonApi(ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.ATV_PRESET_FLAG.ordinal(),
					ENUMTVApiType.IN, vale);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	/**
	 * True only when the service replies 1; getFilmMode below returns 0 on remote failure.
	 */
	public boolean setFilmMode(int mode)
	{
		boolean result = false;

		try {
			int value = mTVService.chtvCommonApi(ENUMTVApiGrp.MISC,ENUMTVMiscApi.FILM_MODE.ordinal(),
					ENUMTVApiType.IN, mode);

			if(value == 1)
				result = true;

		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return result;
	}

	public int getFilmMode()
	{
		int result = 0;

		try {
			result = mTVService.chtvCommonApi(ENUMTVApiGrp.MISC,ENUMTVMiscApi.FILM_MODE.ordinal(),
					ENUMTVApiType.OUT, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return result;
	}
	
	/**
	 * Sends 1 or 0; the matching getter is getSpreadSpectrumenable.
	 */
	public void setSpreadSpectrumEnable(boolean benable)
	{
		try {
			mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.SPREAD_SPECTRUM_ENABLE.ordinal(),
					ENUMTVApiType.IN, benable ? 1 : 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Span and step setters send their int unchanged; setMemsccEnable sends 1 or 0 for the same
	 * group.
	 */
	public void setMemsscSpan(int value)
	{
		try {
			mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.MEMSSC_SPAN.ordinal(),
					ENUMTVApiType.IN, value);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	public void setMemsscStep(int value)
	{
		try {
			mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.MEMSSC_STEP.ordinal(),
					ENUMTVApiType.IN, value);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	public void setMemsccEnable(boolean benable)
	{
		try {
			mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.MEMSSC_ENABLE.ordinal(),
					ENUMTVApiType.IN, benable ? 1 : 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	/**
	 * True only for a reply of exactly 1.
	 */
	public boolean getSpreadSpectrumenable()
	{
		boolean result = false;
		try {
			int value = mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.SPREAD_SPECTRUM_ENABLE.ordinal(),
					ENUMTVApiType.OUT, 0);
			
			if(value == 1)
				result = true;
			
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * Raw span; 0 on remote failure, like getMemsscStep.
	 */
	public int getMemsscSpan()
	{
		int result = 0;
		try {
			result = mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.MEMSSC_SPAN.ordinal(),
					ENUMTVApiType.OUT, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}
	public int getMemsscStep()
	{
		int result = 0;
		try {
			result = mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.MEMSSC_STEP.ordinal(),
					ENUMTVApiType.OUT, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}
	public boolean getMemsscenable()
	{
		boolean result = false;
		try {
			int value = mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.MEMSSC_ENABLE.ordinal(),
					ENUMTVApiType.OUT, 0);
			
			if(value == 1)
				result = true;
			
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * These four setters and the four getters below do nothing with the service; the getters
	 * return false or 0.
	 */
	public void setUrsaLvdsSscEnable(boolean benable){
		
	}
	public void setUrsaLvdsSscSpan(int value){
		
	}
	public void setUrsaLvdsSscStep(int value){
		
	}
	public void setUrsaLvdsSscLevel(int value){
		
	}
	
	public boolean getUrsaLvdsSscEnable(){
		return false;
	}
	public int getUrsaLvdsSscSpan(){
		return 0;
	}
	public int getUrsaLvdsSscStep(){
		return 0;
	}
	public int getUrsaLvdsSscLevel(){
		return 0;
	}
	
	/**
	 * Sends 1 to disable and 0 to enable; true only when the service replies 1.
	 */
	public boolean disabledbl(boolean bdisable)
	{
		boolean result = false;
		try {
			int value = mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.DISABLE_DBL.ordinal(),
					ENUMTVApiType.IN, bdisable ? 1 : 0);
			
			if(value == 1)
				result = true;
			
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return result;
	}
	
	/**
	 * Raw HDMI type; 0 on remote failure.
	 */
	public int getHDMINonstdType()
	{
		int result = 0;
		try {
			result = mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.HDMI_NONSTD.ordinal(),
					ENUMTVApiType.OUT, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}
	public void setHDMINonstdType(int type)
	{
		try {
			mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.HDMI_NONSTD.ordinal(),
					ENUMTVApiType.IN, type);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Version string with a 100-length limit; "" on remote failure.
	 */
	public String get6M40Version() {
		String buf = "";
		try {
			buf = mTVService
					.chtvCommonApiGetString(ENUMTVApiGrp.MISC,
							ENUMTVMiscApi.SIXM40_VERSION.ordinal(), 100);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return buf;
	}
	
	/**
	 * Version string with a 50-length limit.
	 */
	public String getLauncherVersion() {
		String buf = "";
		try {
			buf = mTVService
					.chtvCommonApiGetString(ENUMTVApiGrp.MISC,
							ENUMTVMiscApi.LAUNCHER_VERSION.ordinal(), 50);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return buf;
	}
	
	/**
	 * True only for a reply of exactly 1, as in getCurrentPanelSupportLocalDimming below.
	 */
	public boolean getCurrentPanelSupport4k3D() {
		boolean result = false;
		try {

			int value = mTVService.chtvCommonApi(ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.PANEL_4K3D.ordinal(), ENUMTVApiType.OUT, 0);
			if (value == 1) {
				result = true;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return result;
	}

	public boolean getCurrentPanelSupportLocalDimming() {
		boolean result = false;
		try {

			int value = mTVService.chtvCommonApi(ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.PANEL_LOCALDIMMING.ordinal(), ENUMTVApiType.OUT, 0);
			if (value == 1) {
				result = true;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return result;
	}
	
	/**
	 * These panel compensation calls use dedicated service methods rather than the common API.
	 */
	public void setPanelStateOnSequence(boolean bopen) {
		try {
			mTVService.setPanelStateOnSequence(bopen);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	public void startPanelCompensation() {
		try {
			mTVService.startPanelCompensation();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	public void startPanelCompensationWhenStandby() {
		try {
			mTVService.startPanelCompensationWhenStandby();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 0 on remote failure.
	 */
	public int getPanelCompensationCount() {
		int result = 0;
		try {
			result = mTVService.getPanelCompensationCount();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}
	public int getNonePanelCompensationTime() {
		int result = 0;
		try {
			result = mTVService.getNonePanelCompensationTime();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * Single-int IN request; the reply is not read.
	 */
	public void Set6m40VbyOneRangevalue(int value){
		try {
			mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.SIXM40_VBYONERANGE.ordinal(),
					ENUMTVApiType.IN, value);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * True only when the service replies 1.
	 */
	public boolean isPCBSupport4KMemc() {
		boolean ret = false;
		int result = -1;
		
		try {
			result = mTVService.chtvCommonApi(ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.PCB_4KMEMC.ordinal(), ENUMTVApiType.OUT,
					0);
			
			if(result == 1)
				ret = true;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * Raw config value; 0 on remote failure.
	 */
	public int getFastBootConfig() {
		int result = 0;
		try {
			result = mTVService.chtvCommonApi(ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.FASTBOOT_CONFIG.ordinal(), ENUMTVApiType.OUT,
					0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public boolean isPCBSupport2KTO4KDemo() {
		int result = -1;
		boolean ret = false;
		try {
			result = mTVService.chtvCommonApi(ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.PCB_2KTO4K_DEMO.ordinal(),
					ENUMTVApiType.OUT, 0);
			
			if(result == 1)
			{
				ret = true;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * This and the next three config getters are true only for a reply of exactly 1.
	 */
	public boolean getSleepConfig() {
		boolean bResult = false;
		int result = -1;
		try {
			result = mTVService.chtvCommonApi(ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.SLEEP_CONFIG.ordinal(), ENUMTVApiType.OUT, 0);
			if (result == 1) {
				bResult = true;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return bResult;
	}
	
	
	public boolean getTTXConfig() {
		boolean bResult = false;
		int result = -1;
		try {
			result = mTVService.chtvCommonApi(ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.TTX_CONFIG.ordinal(), ENUMTVApiType.OUT, 0);
			if (result == 1) {
				bResult = true;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return bResult;
	}
	
	public boolean getNicamConfig() {
		boolean bResult = false;
		int result = -1;
		try {
			result = mTVService.chtvCommonApi(ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.NICAM_CONFIG.ordinal(), ENUMTVApiType.OUT, 0);
			if (result == 1) {
				bResult = true;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return bResult;
	}
	
	public boolean getChannelConfig() {
		boolean bResult = false;
		int result = -1;
		try {
			result = mTVService.chtvCommonApi(ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.CHANNEL_CONFIG.ordinal(), ENUMTVApiType.OUT, 0);
			if (result == 1) {
				bResult = true;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return bResult;
	}
	
	/**
	 * Any reply except 0 and 2 counts as enabled, including negative values; a remote failure
	 * gives false.
	 */
	public boolean getRFIRKeyConfig() {
		boolean bResult = false;
		int result = -1;
		try {
			result = mTVService.chtvCommonApi(ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.RFIRKEY_CONFIG.ordinal(), ENUMTVApiType.OUT, 0);
			
			if(result != 0 && result != 2) {
				bResult = true;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return bResult;
	}
	
	/**
	 * Same item as getRFIRKeyConfig, but the raw value; -1 only when the remote call fails.
	 */
	public int getRFIRType() {
		int result = -1;
		try {
			result = mTVService.chtvCommonApi(ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.RFIRKEY_CONFIG.ordinal(), ENUMTVApiType.OUT, 0);
		}
		catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Clamps to 0 to 100 before sending: 150 becomes 100 and -5 becomes 0.
	 */
	public boolean setCustomizeBlackLight(int value)
	{
		boolean result = false;
		
		if (value > 100)
			value = 100;
		else if(value < 0)
			value = 0;

		try {
			int ret = mTVService.chtvCommonApi(ENUMTVApiGrp.MISC, ENUMTVMiscApi.CUSTOMIZE_BACKLIGHT.ordinal(), ENUMTVApiType.IN, value);	
			if (ret == 1)
				result = true;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	/**
	 * Sends the state unchanged.
	 */
	public void setFreezeStateDBL(int u8state){
		try {
			mTVService.chtvCommonApi(ENUMTVApiGrp.MISC, ENUMTVMiscApi.FREEZE_STATE.ordinal(), ENUMTVApiType.IN, u8state);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Reads through the NON direction with 0; true only for a reply of exactly 1.
	 */
	public boolean getFreezeStateDBL(){
		boolean result = false;
		try {
			int value = mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.FREEZE_STATE.ordinal(),
					ENUMTVApiType.NON, 0);
			
			if(value == 1)
				result = true;
			
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return result;
	}
	
	/**
	 * Layout: 4-byte little-endian length, then length bytes from pChar, which must hold at least
	 * that many.
	 */
	public void setWriteDatatoUART1(int length,byte[] pChar) {
		byte[] byteArry = new byte[length + 4];
				
		byteArry[0] = (byte)length;
		byteArry[1] = (byte)(length>>8);
		byteArry[2] = (byte)(length>>16);
		byteArry[3] = (byte)(length>>24);
		
		for (int i = 4; i < length + 4; i++) {
			byteArry[i] = pChar[i - 4];
		}
		
		try {
			mTVService.chtvCommonApiByteArr(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.Write_Data_to_UART1.ordinal(),
					ENUMTVApiType.IN, byteArry);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Raw 4K type; 0 on remote failure.
	 */
	public int getCurrentPanel4kType() {
		int ret = 0;
		try {
			ret = mTVService.chtvCommonApi(ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.PANEL_4KTYPE.ordinal(), ENUMTVApiType.OUT, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * Bare NON command; true only when the service replies 1.
	 */
	public boolean setPanelCompensation() {
		boolean result = false;
		try {
			int ret = mTVService.chtvCommonApi(ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.PANEL_COMPENSATION.ordinal(), ENUMTVApiType.NON, 0);
			if (ret == 1)
				result = true;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Returns the service's answer for the given standby case; false on remote failure.
	 */
	public boolean isPanelCompensation(boolean bStandby) {
		boolean result = false;
		try {
			result = mTVService.isPanelCompensation(bStandby);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Command 6 of the peripheral request; one sign-extended byte.
	 */
	public int readAD(int address)
	{
		int[] readValue = new int[1];
		readValue = readPeripheral(6,address,1);
		return readValue[0];
	}

	

	/**
	 * OUT request that relies on the service filling pdata; true only when it replies 1.
	 */
	public boolean getDriverData(int[] pdata){
		boolean result = false;
		try {
			int value = mTVService.chtvCommonApiIntArr(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.DRIVER_DATA.ordinal(),
					ENUMTVApiType.OUT, pdata);

			if (value == 1) {
				result = true;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return result;
	}
	/**
	 * Sends pdata as is; true only when the service replies 1.
	 */
	public boolean setDriverData(int[] pdata){
		boolean result = false;
		try {
			int value = mTVService.chtvCommonApiIntArr(ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.DRIVER_DATA.ordinal(), ENUMTVApiType.IN, pdata);

			if (value == 1) {
				result = true;
			}

		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Raw module type; 0 on remote failure.
	 */
	public int getCurrentProductPCModuleType() {
		int ret = 0;
		try {
			ret = mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.PCMODULE_TYPE.ordinal(),
					ENUMTVApiType.OUT, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * True only when the service replies 1; getContextualModel below returns 0 on remote failure.
	 */
	public boolean setContextualModel(int model) {
		boolean result = false;
		try {
			int ret = mTVService.chtvCommonApi(ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.CONTEXTUAL_MODEL.ordinal(), ENUMTVApiType.IN, model);
			if (ret == 1)
				result = true;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public int getContextualModel() {
		int result = 0;
		try {
			result = mTVService.chtvCommonApi(
					ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.CONTEXTUAL_MODEL.ordinal(),
					ENUMTVApiType.OUT, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Dedicated service getter; 0 on remote failure.
	 */
	public int GetFACTORY_AM() {
		int result = 0;
		try {
			result = mTVService.getFactoryAm();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	// 1 locks the screen saver and turns PQ adjust off; any other value leaves the screen saver and turns PQ adjust on
	public void SetFACTORY_AM(int value) {
		try {
			// Screen saver and PQ adjust are changed before the value is stored; if the screen
			// saver call throws, setFactoryAm is not reached.
			if( 1 == value ) {
				mTVService.lockScreenSaver(TVCallBackHandler.getInstance());	
				setPqAdjustOnOff(false);
			}
			else {
				mTVService.leaveScreenSaver();
				setPqAdjustOnOff(true);
			}
			mTVService.setFactoryAm(value);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Version string with the 40-length limit; getHwCfgInfoBuildTime below uses the same limit.
	 */
	public String getHwCfgInfoVersion() {
		String buf = "";
		try {
			buf = mTVService
					.chtvCommonApiGetString(ENUMTVApiGrp.MISC,
							ENUMTVMiscApi.HWCFGINFO_VERSION.ordinal(), CHTV_MAX_SIZE);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return buf;
	}
	
	public String getHwCfgInfoBuildTime() {
		String buf = "";
		try {
			buf = mTVService
					.chtvCommonApiGetString(ENUMTVApiGrp.MISC,
							ENUMTVMiscApi.HWCFGINFO_BUILDTIME.ordinal(), CHTV_MAX_SIZE);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return buf;
	}
	
	/**
	 * False on remote failure.
	 */
	public boolean isSTBIRPlugged() {
		boolean result = false;
		try {
			result = mTVService.isSTBIRPlugged();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Chip ID with the 33-length limit; "" on remote failure.
	 */
	public String getChipID() {
		String result = "";
		try {
			result = mTVService.chtvCommonApiGetString(ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.CHIP_ID.ordinal(), CHTV_MAX_CHIP_ID);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return result;
	}
	/**
	 * Uses the SYSTEM group rather than MISC; true only when the service replies 1.
	 */
	public boolean cheackTvStatus() {
		boolean bresult = false;
		try {
			int result = mTVService.chtvCommonApi(ENUMTVApiGrp.SYSTEM,
					ENUMTVSystemApi.CHEACK_TVSTATUS.ordinal(), ENUMTVApiType.NON, 0);
			if (result == 1)
				bresult = true;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return bresult;
	}
	
	/**
	 * True only for a reply of exactly 1; getCurrentFrcNova72333Flag below follows the same rule.
	 */
	public boolean getCurrentPanelLGGPlusFlag() {
		boolean result = false;
		try {

			int value = mTVService.chtvCommonApi(ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.PANEL_LGGPLUS_FLAG.ordinal(), ENUMTVApiType.OUT, 0);
			if (value == 1) {
				result = true;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return result;
	}
	
	public boolean getCurrentFrcNova72333Flag() {
		boolean result = false;
		try {

			int value = mTVService.chtvCommonApi(ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.FRCNOVA_72333_FLAG.ordinal(), ENUMTVApiType.OUT, 0);
			if (value == 1) {
				result = true;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return result;
	}	
	
	/**
	 * Sends the flag unchanged; true only when the service replies 1.
	 */
	public boolean setAppLedCtrl(int flag) {
		boolean result = false;
		try {
			int ret = mTVService.chtvCommonApi(ENUMTVApiGrp.MISC,
					ENUMTVMiscApi.APP_LED_CTRL.ordinal(), ENUMTVApiType.IN, flag);
			if (ret == 1)
				result = true;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}	
	
	/**
	 * Passes the flag to a dedicated service method; the reply is not read.
	 */
	public void setFactoryShow(boolean isFactoryShow) {
		try {
			mTVService.setFactoryShow(isFactoryShow);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
