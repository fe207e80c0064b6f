package com.syvovio.tvos.service;

import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.INetworkManagementService;
import android.os.IPowerManager;
import android.os.Message;
import android.os.PowerManager;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.SystemClock;
import android.os.SystemProperties;
import android.util.Log;
import android.view.IWindowManager;
import com.syvovio.tvos.DTVM;
import com.syvovio.tvos.model.ChOsType;
import com.syvovio.tvos.model.ENUMPlayerScenes;
import com.syvovio.tvos.model.ENUMTVApiGrp;
import com.syvovio.tvos.model.ENUMTVApiType;
import com.syvovio.tvos.model.EnumInputSource;
import com.syvovio.tvos.model.EnumResource;
import com.syvovio.tvos.model.EnumTVEventType;
import com.syvovio.tvos.model.PanelInfo;
import com.syvovio.tvos.model.TvosTvAppConfigXmlInfo;

public class TVServiceHandler extends ITVService.Stub {
	private static TVEventHandler mTVEventHandler = null;//Main thread messagehandler, used for processing timed events
	private static EnumInputSource mCurMainInputSource;
	private static ENUMPlayerScenes mCurPlayerScenes;
	private static int mCurrClientPid = -1;
	private Context mContext;
	private TVOSConfig tvosConfigHandler = null;
	private TVOSDatabase tvosDatabaseHandler = null;
	private DTVM mDtvManager = null;
	private boolean bCollectPowerOnSource = true;
	private TVCallBack tvCallback;
	private boolean isApAtHome = false;
	private boolean bReleaseDtv = false;
	private boolean bHasDtvResource = false;
	private int startPanelCompensationByUser = 0;
	private Instrumentation inst = null;
	private PanelInfo mPanelInfo = null;
	private boolean bWakeUpByVGASignal = false;
	private boolean bSystemSleep = false;
	private boolean bsendOperation = false;
	private boolean bOLEDPanelStandby = false;
	private boolean bOLEDPanelCompensation = false;
	
	//System event callbacks
	private TVEventHandler.SystemEventHandler mSystemEventHandler = new TVEventHandler.SystemEventHandler() {
		//Key down
		@Override
		public void onKeyEvent(int keyCode) {
			// Any key press cancels a pending screensaver entry, so the timer restarts from the
			// latest key rather than firing mid-use.
			mTVEventHandler.removeMessages(EnumTVEventType.TV_EV_ENTER_SCREENSAVER.ordinal());

			String protectflag = SystemProperties.get("sys.protectflag");
			// While sys.protectflag holds any non-empty value, keys are ignored entirely: no
			// factory broadcast, no source restart and no app launch.
			if (!protectflag.isEmpty()) {
				Log.d("[TVOS]TVServiceHandler","sys.protectflag:" + protectflag);
				return;
			}

			// Keys 359 to 422 and 440 to 442 are rebroadcast as "FactoryKey" with the code
			// attached, and then still fall through to the app lookup below.
			if (keyCode >= 359 && keyCode <= 422 ||keyCode >= 440 && keyCode <= 442) {
				Intent intent = new Intent("FactoryKey");
				intent.putExtra("keyCode", keyCode);
				mContext.sendBroadcast(intent);
			}

			// Key 4135 restarts the current main input source only when neither TV player app is
			// running, so it never restarts a source under a live player.
			if (keyCode == 4135 && !isAtvDtvApkRunning()) {
				startInputSource_proxy(mCurMainInputSource.ordinal(),-1, false, false);
			}

		 	TvosTvAppConfigXmlInfo tvappInfo = tvosConfigHandler.getInstalledTvAppWithKeyCodeMatch(keyCode);
		 	// Keys 4133, 4131 and 4134 always resolve to the first installed "Settings_app",
		 	// overriding whatever the key-code lookup returned.
		 	if(keyCode == 4133 || keyCode == 4131 || keyCode == 4134) {
		 		tvappInfo = tvosConfigHandler.getInstalledTvAppWithNameCount("Settings_app", 1);
		 	}

		 	// No app is launched during a scan, or when sys.displaysize equals 1.
		 	if(tvappInfo!=null && !isScanning() && SystemProperties.getInt("sys.displaysize", 0) != 1) {
				if(tvappInfo.bStartByActivity) {
					// An activity app already on top is not started again, so repeated presses do
					// not stack new instances of it.
					if(tvappInfo.strPackageName.equals(tvosConfigHandler.getTopTaskPackageName())) {
						Log.d("[TVOS]TVServiceHandler", "TVApp already started with with " + tvappInfo.strMainActivity + " !!!");
					} else {
						Log.d("[TVOS]TVServiceHandler", "Start TVApp with activity" + tvappInfo.strMainActivity);
			 			Intent intent = new Intent();
						intent.setClassName(tvappInfo.strPackageName, tvappInfo.strMainActivity);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("KeyCode", keyCode);
						mContext.startActivity(intent);
					}
				} else {
			 		Log.d("[TVOS]TVServiceHandler", "Start TVApp with service" + tvappInfo.strService);
					 Intent intent = new Intent();
					intent.setClassName(tvappInfo.strPackageName, tvappInfo.strService);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("KeyCode", keyCode);
					mContext.startService(intent);
			 	}
		 	}
		}
		//Schedule alarm update
		@Override
		public void onUpdateAlarmEvent(boolean bCancel) {
			updateScheduleTaskAlarm(bCancel);
		}
		//SignalLock
		@Override
		public void onSignalLock() {
			// Wake by VGA applies only while the system sleeps, the flag is set, and VGA is the
			// main source. After 500 ms key 426 is injected on its own thread, because
			// sendCharacterSync blocks and must not run on the handler thread.
			if (bSystemSleep && bWakeUpByVGASignal && mCurMainInputSource == EnumInputSource.E_INPUT_SOURCE_VGA) {
				mTVEventHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (inst == null) {
							inst = new Instrumentation();
						}
						if (inst != null) {
							new Thread() {
								public void run() {
									inst.sendCharacterSync(426);
								}
							}.start();
						}
						// Cleared inside the delayed runnable, so a second signal lock within the
						// 500 ms can queue a second injection.
						bWakeUpByVGASignal = false;
					}
				}, 500);
			} else if (isScreenSaveApkRunning()) {
				leaveScreenSaver();
			} else {
				sendSignalBCToLauncher(true);
			}
		}
		//SignalLost
		@Override
		public void onSignalLost() {
			sendSignalBCToLauncher(false);
		}
		//WakeLock
		@Override
		public void onChangeWakeLock(boolean bRelease) {
			if (bRelease) {//Allow sleep
				CH_releaseWakeLock();
			} else {//Enter wakelock, do not allow sleep
				CH_acquireWakeLock();
			}
		}
		//DTV Source Status
		@Override
		public void onDTVStatusChange(int status){
			boolean bHasSignal = false;
			Log.d("[TVOS]TVServiceHandler","onDTVStatusChange!!!!!! Status : "+status);
			// DTV status is only acted on while the screensaver runs or the app is at home.
			// Otherwise players handle their own signal state.
			if((isScreenSaveApkRunning()) || (isApAtHome)){//screen saver is running or ap is home 
				if (status == DTVM.EnumPlayerNotifyEvent.OK.ordinal()) {//ok, has dtv signal
					if (!isApAtHome) {//not at home
						// A DTV resource held behind the screensaver is released 300 ms later
						// through TV_EV_RELEASE_DTV, and onReleaseDTV acts only if bReleaseDtv is
						// still set.
						if (bHasDtvResource && mCurPlayerScenes == ENUMPlayerScenes.EN_PLAYER_SCENES_DTV) {//is watching dtv channel
							bReleaseDtv = true;
							if (mTVEventHandler != null)
								mTVEventHandler.sendEmptyMessageDelayed(EnumTVEventType.TV_EV_RELEASE_DTV.ordinal(), 300);
						}
						leaveScreenSaver();
						return;
					}
					bHasSignal = true;
				}
				sendSignalBCToLauncher(bHasSignal);
			}
		}
		//DTV Release
		@Override
		public void onReleaseDTV(){
			// Locks on mDtvManager, so this field must be non-null when the callback runs. Both
			// flags are cleared before Release so a repeated event does nothing.
			synchronized(mDtvManager){
				if(getDTVInstance()){
					if (bReleaseDtv && bHasDtvResource) {
						bReleaseDtv = false;
						bHasDtvResource = false;
						mDtvManager.unRegisterStatusListener(dtvStatusListener);
						mDtvManager.Release();
					}
				}
			}
		}

		//Client process died
		@Override
		public void onClientDeid(int pid){
			synchronized(TVServiceHandler.class) {
				// Only the death of the client that currently owns the resource hands it back as
				// CH_RESOURCE_OTHER. Deaths of other processes are ignored.
				if (pid == mCurrClientPid)
					requestResource_proxy(null, EnumResource.CH_RESOURCE_OTHER, null);
			}
		}
		//Enter Screensaver
		@Override
		public void onEnterScreenSaver(){
			Log.d("[TVOS]TVServiceHandler", "enter ScreenSaver by tvos unlock screensaver");

			// Key 100 is injected only when the signal is unstable, no scan is running, and a TV
			// player is in front.
			if (!isSignalStable_proxy() && !isScanning() && isAtvDtvApkRunning()) {
				if (inst == null) {
					inst = new Instrumentation();
				}
				if (inst != null) {
					new Thread() {
						public void run() {
							inst.sendCharacterSync(100);
						}
					}.start();
				}
			}
		}
		@Override
		public void onSourcePlug(boolean bPlugOn, EnumInputSource eInputSource) {
		}
		@Override
		public void onUnMute() {
			muteVideo(false);
		}
		@Override
		public void onShutDown() {
			Log.d("[TVOS]TVServiceHandler", "shutdown from sleep");
			IPowerManager pm = IPowerManager.Stub.asInterface(ServiceManager.getService(Context.POWER_SERVICE));
			try {
				pm.goToSleep(SystemClock.uptimeMillis(), 3);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		@Override
		public void onSleep() {
			IWindowManager wm = IWindowManager.Stub.asInterface(ServiceManager.checkService(Context.WINDOW_SERVICE));
			long lastkeytime = 0;
			try {
				lastkeytime = wm.getLatestDispatchKeytime();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			// Idle time is the time since the last dispatched key. A failed window-manager call
			// leaves lastkeytime at 0, so idle equals the full uptime and sleep follows.
			long nokeytime = SystemClock.uptimeMillis() - lastkeytime;
			Log.d("[TVOS]TVServiceHandler", "SystemClock.uptimeMillis()" + SystemClock.uptimeMillis() + " - lastkeytime" + lastkeytime + " = nokeytime " + nokeytime);

			// 14220000 ms is 3 h 57 min. When idle is shorter, a recheck is scheduled for the
			// remaining time: at 3 h idle it fires 57 min later.
			if (nokeytime < 14220000) {
				sendOperationBroadcast();
				mTVEventHandler.sendEmptyMessageDelayed(EnumTVEventType.TV_EV_SLEEP.ordinal(), (14220000 - nokeytime));
			} else {
				// With auto sleep off, or in shop mode, and no prompt sent yet, the check just
				// repeats every 3 h 57 min. Otherwise it polls every 500 ms and sends the
				// NoOperation broadcast once, guarded by bsendOperation.
				if (!bsendOperation && (!isAutoSleep() || isShopMode())) {
					mTVEventHandler.sendEmptyMessageDelayed(EnumTVEventType.TV_EV_SLEEP.ordinal(), 14220000);
				} else {
					mTVEventHandler.sendEmptyMessageDelayed(EnumTVEventType.TV_EV_SLEEP.ordinal(), 500);
					if (!bSystemSleep && !bsendOperation) {
						Log.d("[TVOS]TVServiceHandler", "send com.syvovio.NoOperation Broadcast");
						mContext.sendBroadcast(new Intent("com.syvovio.NoOperation"));
						bsendOperation = true;
					}
				}
			}
		}

		@Override
		public void onPanelOpenTime() {
			int time = tvosDatabaseHandler.getItemIntVal("panelopenmintime");
			Log.d("[TVOS]TVServiceHandler", "onPanelOpenTime in:" + time);
			// The value is cumulative panel minutes, added in 30 min steps every 30 min (3600 / 2
			// * 1000 ms). A negative value means unset and starts at 30.
			if (time < 0) {
				time = 30;
			}else {
				time += 30;
			}
			// Exact equality: the broadcast fires once, when the count crosses 1440 min (24 h),
			// and only on OLED panels.
			if (mPanelInfo.mePanelType == ChOsType.EnumPanelType.PANEL_OLED && time == 1440) {
				Intent paneltime = new Intent("com.syvovio.paneltime");
				mContext.sendBroadcast(paneltime);
			}
			tvosDatabaseHandler.setItemVal("panelopenmintime", time);
			Log.d("[TVOS]TVServiceHandler", "onPanelOpenTime out:" + time);
			mTVEventHandler.sendEmptyMessageDelayed(EnumTVEventType.TV_EV_PANEL_TIME.ordinal(), 3600 / 2 * 1000);
		}

		@Override
		public void onCheckPanelCompensation(int time) {
			if (bOLEDPanelCompensation) {
				// Polls GPIO 237 once a second until it reads 1 or the count passes 800 (about 13
				// min). A timeout stores 210 minutes so compensation is due again soon. Success
				// resets the counter to 0.
				if (gpioRead(237) != 1 && time <= 800) {
					Message m = mTVEventHandler.obtainMessage(EnumTVEventType.TV_EV_CHECK_PANEL_COMP.ordinal(), time + 1, 0);
					mTVEventHandler.sendMessageDelayed(m, 1000);
				} else {
					bOLEDPanelCompensation = false;
					if (time > 800) {
						Log.d("[TVOS]TVServiceHandler", "panel Compensation time out !!!");
						tvosDatabaseHandler.setItemVal("panelopenmintime", 210);
					} else {
						Log.d("[TVOS]TVServiceHandler", "panel Compensation ok !!!");
						tvosDatabaseHandler.setItemVal("panelopenmintime", 0);
						int count = tvosDatabaseHandler.getItemIntVal("PanelCompensationCount");
						// A negative count means never stored, so the first success records 1.
						if (count < 0) {
							tvosDatabaseHandler.setItemVal("PanelCompensationCount", 1);
						} else {
							tvosDatabaseHandler.setItemVal("PanelCompensationCount", (count + 1));
						}
					}
					if(bOLEDPanelStandby) {
						PowerManager pm = (PowerManager)mContext.getSystemService(Context.POWER_SERVICE);
						pm.goToSleep(SystemClock.uptimeMillis(), 1);//sleep
					} else {
						Log.d("[TVOS]TVServiceHandler", "panel Compensation finished !!!");
						chtvCommonApi(ENUMTVApiGrp.MISC, ChOsType.ENUMTVMiscApi.PANEL_STATEONSEQUENCE.ordinal(), ENUMTVApiType.IN, 0);
					}
					// Any user-started compensation re-enables the LED button and clears
					// sys.panelcompensation. Value 1 also requests shutdown afterward without
					// confirmation.
					if (startPanelCompensationByUser != 0) {
						chtvCommonApi(ENUMTVApiGrp.MISC, ChOsType.ENUMTVMiscApi.APP_LED_CTRL.ordinal(), ENUMTVApiType.IN, 4);
						Log.d("[TVOS]TVServiceHandler", "onCheckPanelCompensation enable button");
						SystemProperties.set("sys.panelcompensation", "0");
					}
					if(startPanelCompensationByUser == 1) {
						Log.d("[TVOS]TVServiceHandler", "wake up from PanelCompensationByUser");
						Intent shutdown = new Intent("android.intent.action.ACTION_REQUEST_SHUTDOWN");
						shutdown.putExtra("android.intent.extra.KEY_CONFIRM", false);
						shutdown.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startActivity(shutdown);
					}
				  	startPanelCompensationByUser = 0;
				}
			}
		}

		@Override
		public void onCollectSource(int destSource, int srcSource) {
			// Collection happens only when the player is ATV or DTV and the event refers to the
			// current main source.
			if ((mCurPlayerScenes == ENUMPlayerScenes.EN_PLAYER_SCENES_DTV || mCurPlayerScenes == ENUMPlayerScenes.EN_PLAYER_SCENES_ATV)
					&&  destSource == mCurMainInputSource.ordinal()) {
				IBinder binder = ServiceManager.getService(Context.NETWORKMANAGEMENT_SERVICE);
				INetworkManagementService service = INetworkManagementService.Stub.asInterface(binder);
				boolean bNtpGetSuccessful = false;
				try {
					bNtpGetSuccessful = service.IsNtpGetSuccessful();
				} catch(RemoteException e) {
		            e.printStackTrace();
		        }
				// Without NTP time, the report is deferred 10 min, replacing any pending one. A
				// power-on report carries NONE as the previous source.
				if (!bNtpGetSuccessful) {
					int sourceArg = bCollectPowerOnSource ? EnumInputSource.E_INPUT_SOURCE_NONE.ordinal() : srcSource;
					Message m = mTVEventHandler.obtainMessage(EnumTVEventType.TV_EV_COLLECT_SOURCE.ordinal(), mCurMainInputSource.ordinal(), sourceArg);
					mTVEventHandler.removeMessages(EnumTVEventType.TV_EV_COLLECT_SOURCE.ordinal());
					mTVEventHandler.sendMessageDelayed(m, 600000);
				} else {
					if (isSignalStable_proxy()) {
						if (bCollectPowerOnSource) {
							// The log tag and body format are read by a collector. The source name
							// is the text after the last "_" in the enum name.
							Log.d("CH_ER_COLLECT", "reportType:normal|saveType:append|sort:TV用户行为|subClass:信号源|reportInfo:信号源=" + mCurMainInputSource.toString().substring(mCurMainInputSource.toString().lastIndexOf("_") + 1));
							bCollectPowerOnSource = false;
						} else {
							EnumInputSource src = EnumInputSource.E_INPUT_SOURCE_NONE;
							// Out-of-range previous source values fall back to
							// E_INPUT_SOURCE_NONE. The substring offset comes from the current
							// source's name, not from src.
							if (srcSource >= 0 && srcSource < EnumInputSource.E_INPUT_SOURCE_NONE.ordinal()) {
								src = EnumInputSource.values()[srcSource];
							}
							Log.d("CH_ER_COLLECT", "reportType:normal|saveType:append|sort:TV用户行为|subClass:信号源|reportInfo:信号源=" + src.toString().substring(mCurMainInputSource.toString().lastIndexOf("_") + 1) + "_2_" + mCurMainInputSource.toString().substring(mCurMainInputSource.toString().lastIndexOf("_") + 1));
						}
					} else {
						if (bCollectPowerOnSource) {
							// At power-on without a signal, a report is written immediately only
							// when the previous source is NONE. Otherwise a retry is scheduled 10
							// min later with NONE.
							if (srcSource == EnumInputSource.E_INPUT_SOURCE_NONE.ordinal()) {
								Log.d("CH_ER_COLLECT", "reportType:normal|saveType:append|sort:TV用户行为|subClass:信号源|reportInfo:信号源=" + mCurMainInputSource.toString().substring(mCurMainInputSource.toString().lastIndexOf("_") + 1) + "_NO_SIGNAL");
								bCollectPowerOnSource = false;
							} else {
								Message m = mTVEventHandler.obtainMessage(EnumTVEventType.TV_EV_COLLECT_SOURCE.ordinal(), mCurMainInputSource.ordinal(), EnumInputSource.E_INPUT_SOURCE_NONE.ordinal());
								mTVEventHandler.removeMessages(EnumTVEventType.TV_EV_COLLECT_SOURCE.ordinal());
								mTVEventHandler.sendMessageDelayed(m, 600000);
							}
						}
					}
				}
			}
		}

		@Override
		public void setSpeaker(int Specker) {
			chtvCommonApi(ENUMTVApiGrp.SOUND, ChOsType.ENUMTVSoundApi.SPEAKER.ordinal(), ENUMTVApiType.IN, Specker);
		}
	};

	private DTVM.IPlayerStatusListener dtvStatusListener = new DTVM.IPlayerStatusListener() {
		public void onPlayerNotifyEvent(final DTVM.EnumPlayerNotifyEvent event) {
			if (mTVEventHandler != null) {
				// Player events are forwarded to the handler thread, which later calls
				// onDTVStatusChange, so status handling never runs on the player's callback
				// thread.
				Message m = mTVEventHandler.obtainMessage(EnumTVEventType.TV_EV_DTV_STATUS.ordinal(), event.ordinal(), 0);
	        	mTVEventHandler.sendMessage(m);
			}
		}
	};

}
