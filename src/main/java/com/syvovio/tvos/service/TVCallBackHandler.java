package com.syvovio.tvos.service;

import com.syvovio.tvos.atv.ATVChannelManager;
import com.syvovio.tvos.atv.TVTeleTextManager;
import com.syvovio.tvos.common.CECManager;
import com.syvovio.tvos.common.MiscManager;
import com.syvovio.tvos.common.PictureManager;
import com.syvovio.tvos.common.ThreeDimensionManager;
import com.syvovio.tvos.impl.PlayerImpl;
import com.syvovio.tvos.model.ChOsType;
import com.syvovio.tvos.model.EnumAudioSystem;
import com.syvovio.tvos.model.EnumInputSource;
import com.syvovio.tvos.model.EnumTVEventType;

/**
 * The client's end of ITVCallBack: one instance per process, handed to the service on every
 * register call. Each event goes to the static entry point of the manager it concerns, with its
 * int arguments turned back into enums.
 * <p>
 * The scan arguments are bound by position, as the message carries them: TV_EV_SCAN_FREQ_CHG
 * (arg1 = frequency, arg2 = percent) becomes PlayerImpl.onScanFreq(arg1, arg2), and
 * TV_EV_SCAN_CHANNEL_SAVE (arg1 = frequency, or -1 for a saved channel; arg2 = percent &lt;&lt; 8 |
 * service id) becomes PlayerImpl.onScanChannel(arg1, arg2 &gt;&gt; 8, arg2 &amp; 0xFF), so the -1 of a
 * saved channel is what PlayerImpl tests for.
 */
public class TVCallBackHandler extends ITVCallBack.Stub {

	/**
	 * Created lazily under the class lock in getInstance, so each process gets one instance.
	 */
	private static TVCallBackHandler sInstance;

	public static synchronized TVCallBackHandler getInstance() {
		if (sInstance == null) {
			sInstance = new TVCallBackHandler();
		}
		return sInstance;
	}

	/**
	 * Runs on the main thread, because the service delivers events in this process from its
	 * main-looper handler.
	 */
	@Override
	public void onEvent(int event, int arg1, int arg2, int[] data) {
		// values()[event] throws for a number outside EnumTVEventType, so the sender and this
		// switch must share the enum's order.
		switch (EnumTVEventType.values()[event]) {
		case TV_EV_PLAY_SIG_LOCK:
			PlayerImpl.onSignalLock();
			break;
		case TV_EV_PLAY_SIG_LOST:
			PlayerImpl.onSignalLost();
			break;
		case TV_EV_PLAY_SIG_UNSUP:
			PlayerImpl.onSignalUnsupported();
			break;
		case TV_EV_PLAY_SIG_BLOCK:
			PlayerImpl.onSignalBlocked();
			break;
		case TV_EV_PLAY_CHINFO_CHG:
			// An arg1 past the last EnumAudioSystem ordinal throws here.
			PlayerImpl.onChannelInfoChange(EnumAudioSystem.values()[arg1]);
			break;
		case TV_EV_PLAY_SOURCE_PLUG:
			// An arg1 of 1 means plugged in, and any other value means unplugged. arg2 is an
			// EnumInputSource ordinal.
			PlayerImpl.onSourcePlugOnOff(arg1 == 1, EnumInputSource.values()[arg2]);
			break;
		case TV_EV_SCAN_FREQ_CHG:
			PlayerImpl.onScanFreq(arg1, arg2);
			break;
		case TV_EV_SCAN_CHANNEL_SAVE:
			// Example: an arg2 of 0x3205 gives a percent of 0x32, which is 50, and a service id of
			// 5.
			PlayerImpl.onScanChannel(arg1, arg2 >> 8, arg2 & 0xFF);
			break;
		case TV_EV_SCAN_COMPLETED:
			PlayerImpl.onScanCompleted();
			break;
		case TV_EV_SCAN_STOPPED:
			PlayerImpl.onScanStopped();
			break;
		case TV_EV_SCAN_ERROR:
			// arg1 must be an EnumScanErrType ordinal; any other number throws.
			PlayerImpl.onScanError(ChOsType.EnumScanErrType.values()[arg1]);
			break;
		case TV_EV_RESOURCE_LOST:
			PlayerImpl.onResourceLose();
			break;
		case TV_EV_SOURCE_CHANGE:
			PlayerImpl.onSourceChange(EnumInputSource.values()[arg1]);
			break;
		case TV_EV_PC_AUTO_TUNE:
			// An arg1 of 0 is the start, and any other value is the end. On the end, arg2 == 1 is
			// passed on as the flag.
			if (arg1 == 0) {
				PictureManager.onPcAutoTuneStart();
			} else {
				PictureManager.onPcAutoTuneOver(arg2 == 1);
			}
			break;
		case TV_EV_3D_DETECT:
			ThreeDimensionManager.onDetected3D(arg1);
			break;
		case TV_EV_CAPTURE_LOGO:
			MiscManager.onCaptureLogoEnd(arg1 == 1);
			break;
		case TV_EV_UART_DATA:
			// data may be null if the service sent no int array.
			MiscManager.onUartReceive(arg2, data);
			break;
		case TV_EV_UART1_DATA:
			MiscManager.onUart1Receive(arg2, data);
			break;
		case TV_EV_CEC:
			CECManager.onCECReceive(arg2, data);
			break;
		case TV_EV_TTX_DATA:
			TVTeleTextManager.onTtxNotify(arg1);
			break;
		case TV_EV_NICAM_DATA:
			ATVChannelManager.onNicamNotify(arg1);
			break;
		default:
			break;
		}
	}
}
