/*
 * Runs TV events on the main thread and routes each by its EnumTVEventType: keys, alarms, wake
 * lock, DTV status, shutdown and other system events go only to the registered SystemEventHandler.
 * Signal lock, signal loss and source plug go to it first and then to clients, while scan, source,
 * tune, 3D, capture, UART, CEC, teletext and NICAM events go only to clients through TVCallBack
 * under their callback item. A message's what is the event ordinal; arg1, arg2 and obj are its
 * arguments.
 */
package com.syvovio.tvos.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.syvovio.tvos.common.TVOSLog;
import com.syvovio.tvos.model.ChOsType.ENUMCallBackItem;
import com.syvovio.tvos.model.EnumInputSource;
import com.syvovio.tvos.model.EnumTVEventType;
import com.syvovio.tvos.model.ScheduleTask;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The service's event loop on the main thread. Each EnumTVEventType goes to the service's own
 * SystemEventHandler, to the clients through TVCallBack, or both.
 */
public class TVEventHandler extends Handler {

	/**
	 * The service's handling of its own events.
	 */
	public interface SystemEventHandler {
		/**
		 * Every method here runs on the main thread from handleMessage; onKeyEvent gets arg1 as
		 * the key code.
		 */
		void onKeyEvent(int keyCode);

		/**
		 * bCancel is true when arg1 is 1; the task is msg.obj, null when none was attached.
		 */
		void onUpdateAlarmEvent(boolean bCancel, ScheduleTask task);

		void onSignalLock();

		void onSignalLost();

		void onChangeWakeLock(boolean bRelease);

		void onDTVStatusChange(int status);

		void onReleaseDTV();

		/**
		 * The pid arrives boxed in msg.obj, not in arg1.
		 */
		void onClientDeid(int pid);

		void onEnterScreenSaver();

		/**
		 * bPlugOn is arg1 == 1 and the source is the EnumInputSource with ordinal arg2, so arg2 of
		 * 2 gives E_INPUT_SOURCE_CVBS.
		 */
		void onSourcePlug(boolean bPlugOn, EnumInputSource eInputSource);

		void onUnMute();

		void onShutDown();

		void onSleep();

		void onPanelOpenTime();

		void onCheckPanelCompensation(int time);

		void onCollectSource(int destSource, int srcSource);

		void setSpeaker(int Specker);
	}

	private final TVCallBack mCallBack;
	/**
	 * Volatile since it may be set from another thread than the main one that reads it; until it
	 * is set, events meant only for the service are dropped.
	 */
	private volatile SystemEventHandler mSysEventHandler;

	public TVEventHandler(TVCallBack callBack) {
		// Tied to the main looper, so every handled event, and every SystemEventHandler and client
		// call it causes, runs on the main thread.
		super(Looper.getMainLooper());
		mCallBack = callBack;
	}

	public void registerSysEventHandler(SystemEventHandler sysEventHandler) {
		mSysEventHandler = sysEventHandler;
	}

	/**
	 * Handles the event before returning: at once on the handler's own thread, else by posting it
	 * and waiting at most timeout ms. pid is the process that caused the event; it is not told.
	 */
	public void processMessageSync(EnumTVEventType e, long timeout, int pid) {
		// arg1 carries pid and obj stays empty, so an event that reads arg1 as its own argument
		// gets the pid; for TV_EV_RESOURCE_LOST with pid 1234, notifyClients skips process 1234.
		final Message m = obtainMessage(e.ordinal(), pid, 0);
		// Already on the main thread: posting and waiting here would block the very thread that
		// must run the post, so the wait would always run out.
		if (Looper.myLooper() == getLooper()) {
			handleMessage(m);
			return;
		}
		final CountDownLatch done = new CountDownLatch(1);
		// The message itself is never sent; the runnable hands it straight to handleMessage.
		post(new Runnable() {
			@Override
			public void run() {
				handleMessage(m);
				done.countDown();
			}
		});
		try {
			// After timeout ms the caller goes on even if the event has not run; it still runs
			// later, and the caller is not told which happened.
			done.await(timeout, TimeUnit.MILLISECONDS);
		} catch (InterruptedException ex) {
			// Restores the interrupt flag cleared by the thrown InterruptedException, so the
			// caller's thread still sees it.
			Thread.currentThread().interrupt();
		}
	}

	@Override
	public void handleMessage(Message msg) {
		// what must be a valid ordinal; any other value throws ArrayIndexOutOfBoundsException
		// here.
		EnumTVEventType e = EnumTVEventType.values()[msg.what];
		// Read once, so one event sees a single handler even if registration changes meanwhile.
		SystemEventHandler sys = mSysEventHandler;
		switch (e) {
		case TV_EV_SYSTEM_KEY:
			if (sys != null) sys.onKeyEvent(msg.arg1);
			break;
		case TV_EV_UPDATE_ALARM:
			if (sys != null) sys.onUpdateAlarmEvent(msg.arg1 == 1, (ScheduleTask) msg.obj);
			break;
		// The service reacts before clients hear of the event.
		case TV_EV_PLAY_SIG_LOCK:
			if (sys != null) sys.onSignalLock();
			toClients(ENUMCallBackItem.CH_CALLBACK_PLAYER, msg);
			break;
		case TV_EV_PLAY_SIG_LOST:
			if (sys != null) sys.onSignalLost();
			toClients(ENUMCallBackItem.CH_CALLBACK_PLAYER, msg);
			break;
		case TV_EV_PLAY_SOURCE_PLUG:
			if (sys != null) sys.onSourcePlug(msg.arg1 == 1, EnumInputSource.values()[msg.arg2]);
			toClients(ENUMCallBackItem.CH_CALLBACK_PLAYER, msg);
			break;
		case TV_EV_WAKE_LOCK:
			if (sys != null) sys.onChangeWakeLock(msg.arg1 == 1);
			break;
		case TV_EV_DTV_STATUS:
			if (sys != null) sys.onDTVStatusChange(msg.arg1);
			break;
		case TV_EV_RELEASE_DTV:
			if (sys != null) sys.onReleaseDTV();
			break;
		case TV_EV_CLIENT_DIED:
			if (sys != null) sys.onClientDeid((Integer) msg.obj);
			break;
		case TV_EV_ENTER_SCREENSAVER:
			if (sys != null) sys.onEnterScreenSaver();
			break;
		case TV_EV_UNMUTE:
			if (sys != null) sys.onUnMute();
			break;
		case TV_EV_SHUTDOWN:
			if (sys != null) sys.onShutDown();
			break;
		case TV_EV_SLEEP:
			if (sys != null) sys.onSleep();
			break;
		case TV_EV_PANEL_TIME:
			if (sys != null) sys.onPanelOpenTime();
			break;
		case TV_EV_CHECK_PANEL_COMP:
			if (sys != null) sys.onCheckPanelCompensation(msg.arg1);
			break;
		case TV_EV_COLLECT_SOURCE:
			if (sys != null) sys.onCollectSource(msg.arg1, msg.arg2);
			break;
		case TV_EV_SET_SPEAKER:
			if (sys != null) sys.setSpeaker(msg.arg1);
			break;
		// Sets TVOSLog's level directly; no client callback is sent.
		case TV_EV_DEBUG_LEVEL:
			TVOSLog.setDebugLevel(msg.arg1);
			break;
		case TV_EV_RESOURCE_LOST:
			// Unlike toClients, sends 0 for both arguments and no data, and skips the process held
			// in arg1.
			mCallBack.notifyClients(ENUMCallBackItem.CH_CALLBACK_RESOURCE, msg.what, 0, 0, null, msg.arg1);
			break;
		case TV_EV_PLAY_SIG_UNSUP:
		case TV_EV_PLAY_SIG_BLOCK:
		case TV_EV_PLAY_CHINFO_CHG:
			toClients(ENUMCallBackItem.CH_CALLBACK_PLAYER, msg);
			break;
		case TV_EV_SCAN_FREQ_CHG:
		case TV_EV_SCAN_CHANNEL_SAVE:
		case TV_EV_SCAN_COMPLETED:
		case TV_EV_SCAN_STOPPED:
		case TV_EV_SCAN_ERROR:
			toClients(ENUMCallBackItem.CH_CALLBACK_SCAN, msg);
			break;
		case TV_EV_SOURCE_CHANGE:
			toClients(ENUMCallBackItem.CH_CALLBACK_SOURCE, msg);
			break;
		case TV_EV_PC_AUTO_TUNE:
			toClients(ENUMCallBackItem.CH_CALLBACK_AUTOTUNE, msg);
			break;
		case TV_EV_3D_DETECT:
			toClients(ENUMCallBackItem.CH_CALLBACK_3D, msg);
			break;
		case TV_EV_CAPTURE_LOGO:
			toClients(ENUMCallBackItem.CH_CALLBACK_CAPTURE, msg);
			break;
		case TV_EV_UART_DATA:
			toClients(ENUMCallBackItem.CH_CALLBACK_UART, msg);
			break;
		case TV_EV_UART1_DATA:
			toClients(ENUMCallBackItem.CH_CALLBACK_UART1, msg);
			break;
		case TV_EV_CEC:
			toClients(ENUMCallBackItem.CH_CALLBACK_CEC, msg);
			break;
		case TV_EV_TTX_DATA:
			toClients(ENUMCallBackItem.CH_CALLBACK_TTX_DATA, msg);
			break;
		case TV_EV_NICAM_DATA:
			toClients(ENUMCallBackItem.CH_CALLBACK_NICAM_DATA, msg);
			break;
		// Any other event type is dropped without effect.
		default:
			break;
		}
	}

	private void toClients(ENUMCallBackItem item, Message msg) {
		// Data rides in msg.obj only for events that carry an int array, such as UART and CEC; any
		// other obj becomes null.
		int[] data = msg.obj instanceof int[] ? (int[]) msg.obj : null;
		// -1 matches no process, so every client with the item on is told.
		mCallBack.notifyClients(item, msg.what, msg.arg1, msg.arg2, data, -1);
	}
}
