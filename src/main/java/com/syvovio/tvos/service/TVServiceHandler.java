/*
 * Implements the TV service's binder interface on top of a native middleware bridge
 * (TVJniManager), an optional DTV manager and an STB control SDK. The constructor only stores
 * references and starts a thread that builds the JNI bridge, registers the broadcast receiver and
 * runs init(); systemReady() blocks callers until that thread sets bSystemReady. Clients take the
 * player through requestResource_proxy, which switches the middleware scene, records the caller in
 * a per-pid client table and queues events on the shared TVEventHandler; releaseResource and
 * client death undo that. Timed work such as auto sleep, OLED panel hours, source-usage logging,
 * DTV release and unmuting is posted to that handler, which reaches back through the callbacks
 * registered with registerSysEventHandler. Settings are kept through TVOSDatabase and many are
 * mirrored into system properties.
 */
package com.syvovio.tvos.service;

import static com.syvovio.tvos.model.ENUMPlayerScenes.EN_PLAYER_SCENES_ATV;
import static com.syvovio.tvos.model.ENUMPlayerScenes.EN_PLAYER_SCENES_DTV;
import static com.syvovio.tvos.model.ENUMPlayerScenes.EN_PLAYER_SCENES_OTHER;

import android.app.ActivityManager;
import android.app.ActivityManagerNative;
import android.app.AlarmManager;
import android.app.IActivityManager;
import android.app.Instrumentation;
import android.app.PendingIntent;
import android.app.StatusBarManager;
import android.app.backup.BackupManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.IPowerManager;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.os.PowerManager;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.SystemClock;
import android.os.SystemProperties;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import com.ch.stbctrlapp.data.STBChannelData;
import com.ch.stbctrlapp.data.ServerState;
import com.ch.stbctrlsdk.Exception.STBCtrlNotInstallException;
import com.ch.stbctrlsdk.STBChannelDataChangedListener;
import com.ch.stbctrlsdk.STBIRStateChangedListener;
import com.ch.stbctrlsdk.STBManager;
import com.ch.stbctrlsdk.STBServerStateListener;
import com.syvovio.tvos.DTVM;
import com.syvovio.tvos.DTVM.CardStatus;
import com.syvovio.tvos.DTVM.DTVVersionInfo;
import com.syvovio.tvos.common.TVManager;
import com.syvovio.tvos.common.TVOSLog;
import com.syvovio.tvos.common.exception.TVManagerNotInitException;
import com.syvovio.tvos.dtv.for3rd.InterTimerInfo;
import com.syvovio.tvos.jni.TVJniManager;
import com.syvovio.tvos.model.CHMWVersion;
import com.syvovio.tvos.model.ChOsType;
import com.syvovio.tvos.model.ChOsType.ENUMTVMiscApi;
import com.syvovio.tvos.model.ChOsType.ENUMTVPlayerApi;
import com.syvovio.tvos.model.ChOsType.ENUMTVSoundApi;
import com.syvovio.tvos.model.ChOsType.ENUMTVSystemApi;
import com.syvovio.tvos.model.ChOsType.EnumColorSystem;
import com.syvovio.tvos.model.ChOsType.EnumPanel3DType;
import com.syvovio.tvos.model.ChOsType.EnumPanelScanFreqType;
import com.syvovio.tvos.model.ChOsType.EnumPanelType;
import com.syvovio.tvos.model.DTVChannelInfo;
import com.syvovio.tvos.model.ENUMPlayerScenes;
import com.syvovio.tvos.model.ENUMTVApiGrp;
import com.syvovio.tvos.model.ENUMTVApiType;
import com.syvovio.tvos.model.EnumInputSource;
import com.syvovio.tvos.model.EnumPipMode;
import com.syvovio.tvos.model.EnumPipReturn;
import com.syvovio.tvos.model.EnumResource;
import com.syvovio.tvos.model.EnumTVEventType;
import com.syvovio.tvos.model.InputSourceModel;
import com.syvovio.tvos.model.PanelInfo;
import com.syvovio.tvos.model.ScheduleTask;
import com.syvovio.tvos.model.TVOSVersion;
import com.syvovio.tvos.model.TvosTvAppConfigXmlInfo;
import com.syvovio.tvos.model.VideoInfo;
import com.syvovio.tvos.model.VideoWindowInfo;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.time.DateTimeException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Binder implementation of ITVService. Its callbacks are called by the JNI layer and the STB SDK,
 * and they use mContext and tvosConfigHandler, so both must be set before any callback runs.
 * <p>
 * Handles TV service requests: input source switching for CEC, DTV recording
 * and timers, panel compensation, warm boot control, hotel mode settings and
 * broadcast handling.
 */
public class TVServiceHandler extends ITVService.Stub {

	private static final String TAG = "[TVOS]TVServiceHandler";
	private static final String STB_APP = "com.ch.stbctrlapp";
	/**
	 * Capacity of the persisted schedule table; ScheduleTaskInit reads at most this many entries
	 * and addAnScheduleTask ignores a task once the count reaches it.
	 */
	private static final int SCHEDULE_TASK_MAX = 10;
	private static final String THREED_MODE = "changhongthreedmode";
	private static final String ALARM_ACTION = "com.syvovio.ChAlarmTask";
	private static final String BOOT_COMPLETED_ACTION = "android.intent.action.BOOT_COMPLETED";
	private static final String CHIQ_ENABLE_ACTION = "com.syvovio.mainscene.show.phone";
	private static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
	private static final String LEAVESCREENSAVER_ACTION = "com.syvovio.CKYquitscsr";
	private static final String PANEL_COMPENSATION_ACTION = "com.syvovio.panelcompensation";
	private static final String PANEL_TIME_ACTION = "com.syvovio.paneltime";
	private static final String SHUTDOWN_ACTION = "com.syvovio.NosignalShutdown";
	private static final long mOnedataTime = 24 * 3600 * 1000;    // 24hour
	/**
	 * Idle period before auto sleep: 14,220,000 ms is 237 minutes, the same value wakeup and
	 * setAutoSleep write as (3 * 60 + 57) * 60 * 1000.
	 */
	private static final long mNoOperationSleepTime = 14220000L;
	private static final String WARM_BOOT = "sys.pm.warmboot";
	/**
	 * Scene the middleware was last switched to through SET_SCENES; requestResource_proxy,
	 * releaseResource, fastBootStandby and fastBootInit change it, and most player calls check it
	 * before acting.
	 */
	private static ENUMPlayerScenes mCurPlayerScenes;
	/**
	 * ATV channel last played; -1 means unknown until hotel mode presets it or the first power-on
	 * work reads it from the middleware.
	 */
	private static int mCurChannelNum;

	private Context mContext;
	private TVJniManager mTVJni;
	private static TVEventHandler mTVEventHandler = null;//Main thread messagehandler, used for processing timed events

	// current domain InputSource
	private static EnumInputSource mCurMainInputSource;
	/**
	 * Only ever set to E_INPUT_SOURCE_NONE, in initInputSourceInfo; getCurInputSource_proxy
	 * returns it when the pip source is asked for.
	 */
	private static EnumInputSource mCurSubInputSource;
	
	// last domain InputSource
	private static EnumInputSource mLastMainInputSource;
		
	// powerOn domain InputSource
	private static EnumInputSource mPowerOnInputSource;
	
	/**
	 * Sources the middleware reports, sorted by enum order in initInputSourceInfo;
	 * startInputSource_proxy and selectInputSource_proxy accept only these plus HDMI4.
	 */
	private static List<EnumInputSource> mInputSourceList = null;	
	
	/**
	 * When true, selectInputSource_proxy sends the source to the middleware even if getMwSource
	 * already reports it; selecting any source but HDMI4 clears it, while scene changes, fast-boot
	 * standby and CEC requests set it again.
	 */
	private static boolean bSelectSource=true;
	
	/**
	 * Display labels a user can assign to a source; the stored index picks one, and index 0 is the
	 * placeholder that getCurrSourceName treats as no choice.
	 */
	private static String[] mInputSourceNameList = {
		"- - - -",
		"录像机",
		"DVD",
		"卫星机顶盒",
		"PVR机顶盒",
		"高清播放器",
		"AV接收机",
		"游戏机",
		"摄像机",
		"PC",
		"DVI设备",
		"电视",
		"网络电视",
		"蓝光",
		"HD DVD",
		"DMA"
	};

	private TVBroadcastReceiver mBcReceiver;

	/**
	 * Guards the one-time power-on work; whichever of restorePlayerScenes_proxy and the
	 * BOOT_COMPLETED branch wins compareAndSet does it, the other skips it.
	 */
	private static AtomicBoolean bFirstPlay = new AtomicBoolean(true);
	/**
	 * Per-process client state keyed by binder pid; every access locks the array itself, and it is
	 * static, so all instances share it.
	 */
	private static SparseArray<ClientAttribute> mClients = new SparseArray<ClientAttribute>();
	/**
	 * Pid of the client that last took the player through registerClient; -1 before any request.
	 */
	private static int mCurrClientPid = -1; //current clientPid    
	/**
	 * Set when enterScreenSaver starts the saver and cleared by leaveScreenSaver, so
	 * isScreenSaveApkRunning answers true even before the saver app reaches the top.
	 */
	private static boolean bScreenSaver = false;
	/**
	 * True when the saver was started in its 4K variant; postSystemKeyEvent_proxy then consumes
	 * the volume keys that end it.
	 */
	private static boolean b4kscrSaver = false;
	/**
	 * -1 means not read yet; getDebugLevel fills it from the middleware once and setDebugLevel
	 * overwrites it.
	 */
	private static int mDebugLevel = -1;
	/**
	 * -1 means the database value applies; set to 0 or 1 only in hotel mode with the auto preset
	 * flag.
	 */
	private static int mNoSignalPowerOff = -1;

	private TVOSConfig tvosConfigHandler = null;
	private TVOSDatabase tvosDatabaseHandler = null;
	/**
	 * In-memory copy of the schedule table; index i matches the database entries ScheduleTaskType,
	 * ScheduleTaskTime and ScheduleTaskInfo with suffix i, which delAnScheduleTask keeps in step.
	 */
	private List<ScheduleTask> mTaskList = new ArrayList<ScheduleTask>();
	/**
	 * Task the next updateScheduleTaskAlarm call works on; every caller sets it right before the
	 * call.
	 */
	private ScheduleTask mUpdateTask;
	/**
	 * Count of persisted tasks, mirrored in the ScheduleTaskNum database entry.
	 */
	private int mScheduleTaskNum;
	STBManager stbManager = null;

	// <inputsource, TvosTvAppConfigXmlInfo>
	private HashMap<EnumInputSource, TvosTvAppConfigXmlInfo> mInputSourceAppInfoMap = new HashMap<EnumInputSource, TvosTvAppConfigXmlInfo>();
	
	// <inputsource, playerscenes>
	private HashMap<EnumInputSource, ENUMPlayerScenes>mInputSourcePlayerScenesMap = new HashMap<EnumInputSource, ENUMPlayerScenes>();

	/**
	 * Last mode set through setEnergySaveMode; the panel-off mode is left on the next key or on
	 * wakeup.
	 */
	private ChOsType.ENUMEnergySaveMode mEnergySaveMode = null;
	private DTVM mDtvManager = null ;
	private boolean bMirrorOn = false;	
	/**
	 * True until the power-on source has been logged or any source switch happens; it picks which
	 * branch onCollectSource takes.
	 */
	private boolean bCollectPowerOnSource = true;
	private PowerManager.WakeLock wakeLock = null;
	/**
	 * Set by lockScreenSaver; while it is true enterScreenSaver refuses, and mScreenSaverLockPid
	 * names a holder for logging and hand-over.
	 */
	private boolean bScreenSaverLock = false;
	private int mScreenSaverLockPid = -1;
	/**
	 * True while the TV app is at home as last sent through SetApStatus; signal broadcasts to the
	 * launcher go out only then.
	 */
	private boolean isApAtHome = false;
	/**
	 * Asks the next TV_EV_RELEASE_DTV handling to release the DTV player; onReleaseDTV acts only
	 * when this and bHasDtvResource are both set.
	 */
	private boolean bReleaseDtv = false;
	/**
	 * Set after this service itself prepared DTV (restore, screen saver or sleep) and cleared when
	 * onReleaseDTV releases it.
	 */
	private boolean bHasDtvResource = false;
	/**
	 * Progress through the hotel key sequence, from 0 to 5.
	 */
	private int mHotelKeyNum = 0;
	/**
	 * Set after requestSpecResource succeeds; while set, requestResource_proxy refuses any
	 * resource whose scene is DTV.
	 */
	private boolean bSpecResource = false;
	/**
	 * 0 no request, 1 compensation requested by the user now, 2 compensation requested for the
	 * next standby.
	 */
	private int  startPanelCompensationByUser=0;
	private Instrumentation inst = null;
	private PanelInfo mPanelInfo=null;
	private boolean mHotelMode=false;
	/**
	 * While true, play_proxy refuses and selectInputSource_proxy and requestResource_proxy poll
	 * every 50 ms until fastBootInit clears it.
	 */
	private boolean bFastbootStandby = false;
	/**
	 * Set by systemStandby when the sleep config is on; the next VGA signal lock during sleep
	 * injects a key and clears it, and wakeup clears it too.
	 */
	private boolean bWakeUpByVGASignal = false;
	/**
	 * Token from Binder.clearCallingIdentity taken by enterScreenSaver; -1 when none is held, and
	 * requestResource_proxy restores it once.
	 */
	private long mScreenSaverCallingIdentity = -1;
	/**
	 * Set by sleep and cleared by wakeup; while set, SetApStatus is ignored and play_proxy refuses
	 * unless mirroring is on.
	 */
	private boolean bSystemSleep = false;	
	/**
	 * Wall-clock time of the last key seen by postSystemKeyEvent_proxy, 0 before any key; onSleep
	 * measures idle time from it.
	 */
	private long lastKeyTime = 0;
	/**
	 * True after the NoOperation broadcast went out; the next idle check that finds activity sends
	 * Operation and clears it.
	 */
	private boolean bsendOperation = false;
	/**
	 * bOLEDPanelStandby marks a compensation run asked for at standby, so the set goes to sleep
	 * when it ends; bOLEDPanelCompensation is true while a run is in progress.
	 */
	private boolean bOLEDPanelStandby = false;
	private boolean bOLEDPanelCompensation = false;
	/**
	 * True while requestResource_proxy runs; releaseResource waits once for 100 ms when it sees it
	 * set.
	 */
	private boolean bRequestingResource = false;
	/**
	 * 1 when the last channel list came from the STB, 0 when it came from DTV.
	 */
	int isDTVorSTB =0;
	/**
	 * Set by the init thread when it is done; systemReady waits for it.
	 */
	private boolean bSystemReady = false;
	private TVCallBack tvCallback;


	//new methods for STB calling back start
	//STB Channel Data change happened
	STBChannelDataChangedListener mSTBChannelDataChangedListener = new STBChannelDataChangedListener() {
		// Result code 0 sends the channel-list refresh broadcast; any other code is only logged.
		public void onChannelDataChanged(int resultCode) {
			Log.d(TAG,"STB onChannelDataChanged resultCode:"+resultCode);
			if(resultCode == 0){
				Intent intent = new Intent();
				intent.setAction("com.syvovio.tvos.update_DTV_channel_list");
				mContext.sendBroadcast(intent);
			}
		}

	};
	//STB Channel Data change happened

	//STB IR State Changed
	STBIRStateChangedListener mSTBIRStateChangedListener = new STBIRStateChangedListener() {
		public void onIRStateChanged(boolean isPlugged) {
			Log.d(TAG,"STB onIRStateChanged isPlugged:"+isPlugged);

			// Both broadcasts go out on every change, the list refresh first, then the plug state
			// in the isPlugged extra.
			Intent intent1 = new Intent();
			intent1.setAction("com.syvovio.tvos.update_DTV_channel_list");
			mContext.sendBroadcast(intent1);

			Intent intent = new Intent();
			intent.setAction("com.syvovio.tvos.STB_IRStateChanged");
			intent.putExtra("isPlugged", isPlugged);
			mContext.sendBroadcast(intent);
		}

	};
	//STB IR State Changed

	//STB Server state Changed
	STBServerStateListener mSTBServerStateListener = new STBServerStateListener() {
		// Every state is only logged; no state changes service behaviour.
		public void onServerStateChanged(ServerState state) {
			switch (state) {
				case SERVER_ADDED:			// 【机顶盒控制服务端】安装成功
					Log.d(TAG,"STB onServerStateChanged 【机顶盒控制服务端】-> 安装成功");
					break;
				case SERVER_WILL_REPLACED:	// 【机顶盒控制服务端】即将安装
					Log.d(TAG,"STB onServerStateChanged 【机顶盒控制服务端】-> 即将安装");
					break;
				case SERVER_REMOVED:		// 【机顶盒控制服务端】已经卸载
					Log.d(TAG,"STB onServerStateChanged 【机顶盒控制服务端】-> 已经卸载");
					break;
				case CLIENT_BIND:			// 绑定【机顶盒控制服务端】成功
					Log.d(TAG,"STB onServerStateChanged 绑定【机顶盒控制服务端】成功");
					break;
				case SETTING_SUCCESS:		// 【机顶盒控制服务端】设置成功
					Log.d(TAG,"STB onServerStateChanged 【机顶盒控制服务端】设置成功");
					break;
				case SETTING_FAIL:			// 【机顶盒控制服务端】设置失败
					Log.d(TAG,"STB onServerStateChanged 【机顶盒控制服务端】设置失败 ");
					break;
				case SETTING_CANCELED:			// 【机顶盒控制服务端】设置已取消
					Log.d(TAG,"STB onServerStateChanged 【机顶盒控制服务端】设置已取消");
					break;
				default:
					break;
			}
		}

	};
	//STB Server state Changed

	//new methods for STB calling back end

    private static final String START_DTV = "com.syvovio.tvos.Start_DTV";
    private static final String THREED_ACTION ="com.syvovio.tvos.threed";
    private TVJniManager.TvosPlayerSceneListener mChangePlayerScenesLis = new TVJniManager.TvosPlayerSceneListener() {

		// Ordinals at or above CH_RESOURCE_OTHER release the player; lower ones request the
		// EnumResource with that ordinal, passing the URL along. Returns 1 in every case, also
		// when the call throws.
		public int sceneChangeNotify(int notifyType, String urlName) {

			try {
				if (notifyType >= EnumResource.CH_RESOURCE_OTHER.ordinal()) {
					releaseResource();
				} else {
					requestResource_proxy(null, (EnumResource.values())[notifyType], urlName);
				}
				Log.d(TAG, "notifyType = " + notifyType + " URL=" + urlName);
			} catch (RemoteException e) {
				e.printStackTrace();
			}

			return 1;
		}
	};

	private TVJniManager.CHMWListener mCHMWListener = new TVJniManager.CHMWListener() {

		// Returns 1 when pid is the top task's pid, 0 otherwise.
		public int isTOPPID(int pid) {
			if (pid == tvosConfigHandler.getTopTaskPID()) {
				return 1;
			}
			return 0;
		}

		// Returns 0 only when none of the DTV app, the STB app or the current player client is the
		// top task.
		public int isTVAPRunning() {
			if (!isDtvApkRunning() &&
				(mCurrClientPid != tvosConfigHandler.getTopTaskPID()) && !isSTBRunning())  return 0;
			return 1;
		}

		// 查询特定应用是否允许执行
		public int isAllowPID(int pid) {

			Log.d(TAG, "isAllowPID begin");			
			// Returns 1 when any running process with this pid has that music player process name,
			// and 0 otherwise or when no process list is available.
			int ret = 0;

			List<String> processNames = new ArrayList<String>();
			processNames = getAppName(pid);
			if (null != processNames) {
				for (String processName : processNames) {
					if (processName.equalsIgnoreCase("com.syvovio.mmp.musicplayer:remote")) {
						ret = 1;
					}
				}
				Log.d(TAG, "isAllowPID end");	
				return ret;
			}else {
				return ret;
			}
		}
	};

	//System event callbacks
	private TVEventHandler.SystemEventHandler mSystemEventHandler = new TVEventHandler.SystemEventHandler() {
		//Key down
		@Override
		public void onKeyEvent(int keyCode) {
			// Any key cancels a pending automatic screen saver entry, even when the rest of the
			// handling is skipped.
			mTVEventHandler.removeMessages(EnumTVEventType.TV_EV_ENTER_SCREENSAVER.ordinal());

			// A non-empty sys.protectflag property stops all further key handling.
			String protectflag = SystemProperties.get("sys.protectflag");
			if (!protectflag.isEmpty()) {
				Log.d("[TVOS]TVServiceHandler","sys.protectflag:" + protectflag);
				return;
			}
			checkHotelKey(keyCode);

			// Codes 359 to 422 and 440 to 442 are passed on in a FactoryKey broadcast carrying the
			// code.
			if (keyCode >= 359 && keyCode <= 422 ||keyCode >= 440 && keyCode <= 442) {
				Intent intent = new Intent("FactoryKey");
				intent.putExtra("keyCode", keyCode);
				mContext.sendBroadcast(intent);
			}

			// Key 4135 restarts the current main source when no TV app is on top.
			if (keyCode == 4135 && !isAtvDtvApkRunning()) {
				startInputSource_proxy(mCurMainInputSource.ordinal(),-1, false, false);
			}

		 	// The key may map to a configured app; keys 4133, 4131 and 4134 always open the
		 	// Settings_app entry 1 instead.
		 	TvosTvAppConfigXmlInfo tvappInfo = tvosConfigHandler.getInstalledTvAppWithKeyCodeMatch(keyCode);
		 	if(keyCode == 4133 || keyCode == 4131 || keyCode == 4134) {
		 		tvappInfo = tvosConfigHandler.getInstalledTvAppWithNameCount("Settings_app", 1);
		 	}

		 	// Nothing is launched while scanning or while sys.displaysize is 1. An activity app
		 	// already on top is not started again; a service app is started on every key.
		 	if(tvappInfo!=null && !isScanning() && SystemProperties.getInt("sys.displaysize", 0) != 1) {
				if(tvappInfo.bStartByActivity) {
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
		public void onUpdateAlarmEvent(boolean bCancel, ScheduleTask task) {
			// updateScheduleTaskAlarm reads mUpdateTask, so it must be set before the call.
			mUpdateTask = task;
			updateScheduleTaskAlarm(bCancel);
		}
		//SignalLock
		@Override
		public void onSignalLock() {
			// During sleep with VGA as main source, a signal lock injects key code 426 half a
			// second later. Otherwise a lock ends a running screen saver, or else tells the
			// launcher the signal is back.
			if (bSystemSleep && bWakeUpByVGASignal && mCurMainInputSource == EnumInputSource.E_INPUT_SOURCE_VGA) {
				// Cleared when the injection is queued, so a second signal lock within the 500 ms
				// queues no second one.
				bWakeUpByVGASignal = false;
				mTVEventHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (inst == null) {
							inst = new Instrumentation();
						}
						if (inst != null) {
							// Instrumentation's synchronous injection cannot run on the
							// application's main thread, so it is sent from a new thread.
							new Thread() {
								public void run() {
									inst.sendCharacterSync(426);
								}
							}.start();
						}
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
			// Acts only while the screen saver runs or the TV app is at home. An OK event with the
			// saver up and not at home ends the saver, first queuing release of a DTV player this
			// service took for it 300 ms later; at home OK reports signal to the launcher and any
			// other event reports none.
			boolean bHasSignal = false;
			Log.d("[TVOS]TVServiceHandler","onDTVStatusChange!!!!!! Status : "+status);
			if((isScreenSaveApkRunning()) || (isApAtHome)){//screen saver is running or ap is home 
				if (status == DTVM.EnumPlayerNotifyEvent.OK.ordinal()) {//ok, has dtv signal
					if (!isApAtHome) {//not at home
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
			// Both flags must be set, and clearing them here makes a second queued release do
			// nothing.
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
			// Only the death of the current player client switches the scene to OTHER; other
			// clients just leave.
			synchronized(TVServiceHandler.class) {
				if (pid == mCurrClientPid)
					requestResource_proxy(null, EnumResource.CH_RESOURCE_OTHER, null);
			}
		}
		//Enter Screensaver
		@Override
		public void onEnterScreenSaver(){
			Log.d("[TVOS]TVServiceHandler", "enter ScreenSaver by tvos unlock screensaver");

			// With no stable signal, no scan and a TV app on top, key code 100 is injected from a
			// new thread, as in onSignalLock.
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
			// Goes to sleep through the power service binder with reason 3 and no flags.
			IPowerManager pm = IPowerManager.Stub.asInterface(ServiceManager.getService(Context.POWER_SERVICE));
			try {
				pm.goToSleep(SystemClock.uptimeMillis(), 3, 0);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		@Override
		public void onSleep() {
			// Idle time is the time since the last key the service saw, taken into the uptime
			// base. With no key yet, idle equals the full wall-clock time and sleep follows.
			long lastkeytime = SystemClock.uptimeMillis() - (System.currentTimeMillis() - lastKeyTime);
			long nokeytime = SystemClock.uptimeMillis() - lastkeytime;
			Log.d("[TVOS]TVServiceHandler", "SystemClock.uptimeMillis()" + SystemClock.uptimeMillis() + " - lastkeytime" + lastkeytime + " = nokeytime " + nokeytime);

			// Example: a last key one hour ago gives nokeytime 3,600,000, so any pending Operation
			// broadcast goes out and the check is queued again 10,620,000 ms later.
			if (nokeytime < mNoOperationSleepTime) {
				sendOperationBroadcast();
				mTVEventHandler.sendEmptyMessageDelayed(EnumTVEventType.TV_EV_SLEEP.ordinal(), (mNoOperationSleepTime - nokeytime));
			} else {
				// Idle long enough: with no NoOperation sent yet and auto sleep off or shop mode
				// on, wait one more full period; otherwise check again every 500 ms and send
				// NoOperation once while awake.
				if (!bsendOperation && (!isAutoSleep() || isShopMode())) {
					mTVEventHandler.sendEmptyMessageDelayed(EnumTVEventType.TV_EV_SLEEP.ordinal(), mNoOperationSleepTime);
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
			// The database keeps panel-on minutes; each call, every 1,800,000 ms (30 minutes),
			// adds 30, and a negative stored value starts at 30. On an OLED panel the paneltime
			// broadcast goes out when the total reaches exactly 1440, 48 calls from 0.
			int time = tvosDatabaseHandler.getItemIntVal("panelopenmintime");
			Log.d("[TVOS]TVServiceHandler", "onPanelOpenTime in:" + time);
			if (time < 0) {
				time = 30;
			}else {
				time += 30;
			}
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
			// Runs once a second from the first check, 40 s after compensation starts, passing
			// time + 1, until gpioRead(237) returns 1 or time passes 800.
			if (bOLEDPanelCompensation) {
				if (gpioRead(237) != 1 && time <= 800) {
					Message m = mTVEventHandler.obtainMessage(EnumTVEventType.TV_EV_CHECK_PANEL_COMP.ordinal(), time + 1, 0);
					mTVEventHandler.sendMessageDelayed(m, 1000);
				} else {
					bOLEDPanelCompensation = false;
					// A timeout stores 210 panel minutes, so compensation is due again after two
					// more 30-minute steps (270 > 240); success stores 0 and raises
					// PanelCompensationCount, starting at 1 when unset.
					if (time > 800) {
						Log.d("[TVOS]TVServiceHandler", "panel Compensation time out !!!");
						tvosDatabaseHandler.setItemVal("panelopenmintime", 210);
					} else {
						Log.d("[TVOS]TVServiceHandler", "panel Compensation ok !!!");
						tvosDatabaseHandler.setItemVal("panelopenmintime", 0);
						int count = tvosDatabaseHandler.getItemIntVal("PanelCompensationCount");
						if (count < 0) {
							tvosDatabaseHandler.setItemVal("PanelCompensationCount", 1);
						} else {
							tvosDatabaseHandler.setItemVal("PanelCompensationCount", (count + 1));
						}
					}
					// A run asked for at standby ends in sleep; otherwise the panel power sequence
					// is closed with PANEL_STATEONSEQUENCE 0.
					if(bOLEDPanelStandby) {
						PowerManager pm = (PowerManager)mContext.getSystemService(Context.POWER_SERVICE);
						pm.goToSleep(SystemClock.uptimeMillis(), 1, 0);//sleep
					} else {
						Log.d("[TVOS]TVServiceHandler", "panel Compensation finished !!!");
						chtvCommonApi(ENUMTVApiGrp.MISC, ChOsType.ENUMTVMiscApi.PANEL_STATEONSEQUENCE.ordinal(), ENUMTVApiType.IN, 0);
					}
					// For user requests the LED control gets 4 and sys.panelcompensation goes back
					// to 0; a mode 1 request then asks for a shutdown without confirmation. Mode 2
					// ends here without a shutdown.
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
			// Logs source usage only while the scene is ATV or DTV and the event still names the
			// current main source.
			if ((mCurPlayerScenes == ENUMPlayerScenes.EN_PLAYER_SCENES_DTV || mCurPlayerScenes == ENUMPlayerScenes.EN_PLAYER_SCENES_ATV)
					&&  destSource == mCurMainInputSource.ordinal()) {
				boolean bNtpGetSuccessful = false;
				try {
					// network time is known when the network clock answers
					SystemClock.currentNetworkTimeClock().millis();
					bNtpGetSuccessful = true;
				} catch(DateTimeException e) {
		            e.printStackTrace();
		        }
				// Without network time the report is retried every 600,000 ms (10 minutes); while
				// the power-on report is pending, the old source travels as E_INPUT_SOURCE_NONE.
				if (!bNtpGetSuccessful) {
					int sourceArg = bCollectPowerOnSource ? EnumInputSource.E_INPUT_SOURCE_NONE.ordinal() : srcSource;
					Message m = mTVEventHandler.obtainMessage(EnumTVEventType.TV_EV_COLLECT_SOURCE.ordinal(), mCurMainInputSource.ordinal(), sourceArg);
					mTVEventHandler.removeMessages(EnumTVEventType.TV_EV_COLLECT_SOURCE.ordinal());
					mTVEventHandler.sendMessageDelayed(m, 600000);
				} else {
					// Stable signal: the first report names the current source; later ones name
					// the old and the new source joined by _2_, and an srcSource outside the valid
					// ordinals becomes E_INPUT_SOURCE_NONE.
					if (isSignalStable_proxy()) {
						if (bCollectPowerOnSource) {
							Log.d("CH_ER_COLLECT", "reportType:normal|saveType:append|sort:TV用户行为|subClass:信号源|reportInfo:信号源=" + mCurMainInputSource.toString().substring(mCurMainInputSource.toString().lastIndexOf("_") + 1));
							bCollectPowerOnSource = false;
						} else {
							EnumInputSource src = EnumInputSource.E_INPUT_SOURCE_NONE;
							if (srcSource >= 0 && srcSource < EnumInputSource.E_INPUT_SOURCE_NONE.ordinal()) {
								src = EnumInputSource.values()[srcSource];
							}
							Log.d("CH_ER_COLLECT", "reportType:normal|saveType:append|sort:TV用户行为|subClass:信号源|reportInfo:信号源=" + src.toString().substring(mCurMainInputSource.toString().lastIndexOf("_") + 1) + "_2_" + mCurMainInputSource.toString().substring(mCurMainInputSource.toString().lastIndexOf("_") + 1));
						}
					} else {
						// Without a stable signal only the power-on report is made: with no old
						// source it is logged with _NO_SIGNAL, otherwise it is retried in 10
						// minutes with the old source cleared.
						if (bCollectPowerOnSource) {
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
		// The event is not handled here; its ordinal goes to the handler in arg1 of
		// TV_EV_DTV_STATUS.
		public void onPlayerNotifyEvent(final DTVM.EnumPlayerNotifyEvent event) {
			if (mTVEventHandler != null) {
				Message m = mTVEventHandler.obtainMessage(EnumTVEventType.TV_EV_DTV_STATUS.ordinal(), event.ordinal(), 0);
	        	mTVEventHandler.sendMessage(m);
			}
		}
	};

	/**
	 * Only stores references; everything that needs the middleware, config or database runs on a
	 * new thread under the class lock, and other methods depend on that thread having finished,
	 * which systemReady waits for.
	 */
	public TVServiceHandler(Context context, TVEventHandler teh, TVCallBack tvCallback, STBManager stbManager){
		this.tvCallback = tvCallback;
		this.mContext = context;
		this.stbManager = stbManager;

		mTVEventHandler = teh;
		new Thread() {
			@Override
			public void run() {
				synchronized (TVServiceHandler.class) {
					/* create tvos jni manager instance */
					mTVJni = new TVJniManager(mTVEventHandler);
					mBcReceiver = new TVBroadcastReceiver();
					IntentFilter filter = new IntentFilter();
					filter.addAction("com.syvovio.ChAlarmTask");
					filter.addAction(Intent.ACTION_BOOT_COMPLETED);
					filter.addAction("com.syvovio.tvos.threed");
					filter.addAction("com.syvovio.tvos.Start_DTV");
					filter.addAction(Intent.ACTION_SHUTDOWN);
					filter.addAction("com.syvovio.mainscene.show.phone");
					filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
					mContext.registerReceiver(mBcReceiver, filter);
					mTVJni.registerPlayerSceneListener(mChangePlayerScenesLis);
					mTVJni.registerCHMWListener(mCHMWListener);
					init();
					Log.d("[TVOS]TVServiceHandler", "TVServiceHandler init end");

					// Set and notified while still holding the class lock, so a waiter in
					// systemReady wakes only after init() has finished.
					bSystemReady = true;
					// wake up callers waiting for the service to be ready
					TVServiceHandler.class.notifyAll();
				}
			}
		}.start();
	}

	/**
	 * Order matters: the config and database must exist before the source list is built, and the
	 * list must exist before the factory and hotel overrides pick the current source.
	 */
	private void init() {
		stbManager.setChannelDataChangedListener(mSTBChannelDataChangedListener);
		stbManager.setIRStateChangedListener(mSTBIRStateChangedListener);
		stbManager.setServerStateListener(mSTBServerStateListener);
		tvosConfigHandler = TVOSConfig.getInstance(mContext);
		tvosConfigHandler.initTvAppListInfo();
		tvosDatabaseHandler = TVOSDatabase.getInstance(mContext);
		tvosDatabaseHandler.initDatabase(this);
		initInputSourceInfo();
		// A stored factory value of 1 locks the screen saver, turns smart source off and starts on
		// ATV.
		if (getFactoryAm() == 1) {
			try {
				lockScreenSaver(null);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			setSmartSourceOnOff(false);
			mCurMainInputSource = EnumInputSource.E_INPUT_SOURCE_ATV;
		}
		mTVEventHandler.registerSysEventHandler(mSystemEventHandler);
		mCurChannelNum = -1;
		ScheduleTaskInit();
		initCommonSettingService();
		TVOSLog.setDebugLevel(getDebugLevel());
		mHotelMode = getHotelMode();
		Log.d("[TVOS]TVServiceHandler", "mHotleMode " + mHotelMode);
		if (mHotelMode) {
			// hotel mode: power on with the configured source (and ATV channel)
			int iHotelSource = getHotelPowerOnSource();
			// The hotel source is used only when its ordinal is below E_INPUT_SOURCE_NONE and the
			// middleware listed it; ATV also takes the hotel power-on channel.
			if (iHotelSource < EnumInputSource.E_INPUT_SOURCE_NONE.ordinal()
					&& mInputSourceList.contains(EnumInputSource.values()[iHotelSource])) {
				mCurMainInputSource = EnumInputSource.values()[iHotelSource];
				if (iHotelSource == EnumInputSource.E_INPUT_SOURCE_ATV.ordinal()) {
					mCurChannelNum = getHotelPowerOnChannel();
				}
			}
			Log.d("[TVOS]TVServiceHandler", "iHotelSource " + iHotelSource
					+ "mCurMainInputSource" + mCurMainInputSource);
		}
		// Reads and caches the panel description; an OLED panel starts the panel-on counter with
		// its first step after 1,800,000 ms.
		getPanelInfo(mPanelInfo);
		if (mPanelInfo.mePanelType == ChOsType.EnumPanelType.PANEL_OLED) {
			Log.d("[TVOS]TVServiceHandler", "init() is OLED,start time count");
			mTVEventHandler.sendEmptyMessageDelayed(EnumTVEventType.TV_EV_PANEL_TIME.ordinal(), 1800000L);
		}
		// The launcher type string, read with a 50-byte limit, is published as
		// sys.build.launchertype.
		String launchertype = chtvCommonApiGetString(ENUMTVApiGrp.MISC,
				ChOsType.ENUMTVMiscApi.LAUNCHER_VERSION.ordinal(), 50);
		SystemProperties.set("sys.build.launchertype", launchertype);
		// With auto sleep on, the first idle timer starts here.
		if (isAutoSleep()) {
			mTVEventHandler.sendEmptyMessageDelayed(EnumTVEventType.TV_EV_SLEEP.ordinal(), mNoOperationSleepTime);
		}
	}

	private void initCommonSettingService() {
		// At init the Settings_app entry 1 has its service started when it names one.
		TvosTvAppConfigXmlInfo tvappInfo = tvosConfigHandler.getInstalledTvAppWithNameCount("Settings_app", 1);
		if (tvappInfo != null && tvappInfo.strService != null) {
			Log.d("[TVOS]TVServiceHandler", "Start setting service first" + tvappInfo.strService);
			Intent intent = new Intent();
			intent.setClassName(tvappInfo.strPackageName, tvappInfo.strService);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startService(intent);
		}
	}

	private void ScheduleTaskInit() {
		// A zero or negative count loads nothing, and at most SCHEDULE_TASK_MAX entries are read.
		mScheduleTaskNum = tvosDatabaseHandler.getItemIntVal("ScheduleTaskNum");
		if (mScheduleTaskNum > 0) {
			List<ScheduleTask> taskList = new ArrayList<ScheduleTask>();
			for (int iTaskid = 0; iTaskid < mScheduleTaskNum && iTaskid < SCHEDULE_TASK_MAX; iTaskid++) {
				int iTaskType = tvosDatabaseHandler.getItemIntVal("ScheduleTaskType" + iTaskid);
				long utcTime = tvosDatabaseHandler.getItemLongVal("ScheduleTaskTime" + iTaskid);
				int iExtraInfo = tvosDatabaseHandler.getItemIntVal("ScheduleTaskInfo" + iTaskid);
				// Stored type ordinals index ENUMTaskType directly.
				taskList.add(new ScheduleTask(ChOsType.ENUMTaskType.values()[iTaskType], utcTime, iExtraInfo));
			}
			mTaskList.clear();
			mTaskList.addAll(taskList);
			long curTime = System.currentTimeMillis();
			// The loop runs over the local copy, so delAnScheduleTask removing from mTaskList does
			// not disturb it.
			for (ScheduleTask tmpTask : taskList) {
				// an expired one-shot play task is deleted instead of scheduled
				if (tmpTask.mTaskType == ChOsType.ENUMTaskType.CH_TASK_DTV_PLAY_TARGET_ONCE
						&& curTime > tmpTask.mUtcTime) {
					try {
						delAnScheduleTask(tmpTask);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
					continue;
				}
				mUpdateTask = tmpTask;
				updateScheduleTaskAlarm(false);
			}
		}
	}

	private void updateScheduleTaskAlarm(boolean bCancel) {
		AlarmManager alarmMgr = (AlarmManager) mContext
				.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent("com.syvovio.ChAlarmTask");
		intent.putExtra("ScheduleTaskType", mUpdateTask.mTaskType.ordinal());
		intent.putExtra("ScheduleTaskInfo", mUpdateTask.mExtraInfo);
		intent.putExtra("ScheduleTaskTime", mUpdateTask.mUtcTime);
		// Each task has a request code of its own, made from the fields tasks are matched by, so a
		// task's alarm neither replaces another task's nor is cancelled by another task.
		PendingIntent pendIntent = PendingIntent.getBroadcast(mContext, Objects.hash(mUpdateTask.mTaskType.ordinal(),
				mUpdateTask.mUtcTime, mUpdateTask.mExtraInfo), intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Log.d("[TVOS]TVServiceHandler", "updateScheduleTaskAlarm" + mUpdateTask.mUtcTime);
		// Cancelling builds the same PendingIntent, so it matches the alarm set earlier for that
		// task.
		if (bCancel) {
			alarmMgr.cancel(pendIntent);
		} else if (mUpdateTask.mTaskType == ChOsType.ENUMTaskType.CH_TASK_DTV_PLAY_TARGET_ONCE) {
			alarmMgr.set(AlarmManager.RTC_WAKEUP, mUpdateTask.mUtcTime, pendIntent);
		} else {
			// other tasks repeat once a day
			alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, mUpdateTask.mUtcTime,
					AlarmManager.INTERVAL_DAY, pendIntent);
		}
	}

	/**
	 * Fills the source list and the per-source app and scene maps, then picks the start source; a
	 * missing ATV app is only logged and the list is built anyway.
	 */
	private boolean initInputSourceInfo() {
		// 2.Init input source list
		if (!tvosConfigHandler.isAtvAppInstalled()) {
			Log.e("[TVOS]TVServiceHandler", "InitInputSource failed, Atv app not install!");
		}
		/*
		 * Get all input sources from the middleware: the first element is the
		 * count, followed by the source ordinals
		 */

		mInputSourceList = new ArrayList<EnumInputSource>();
		// The middleware fills the array as a count followed by ordinals; e.g. {3, 1, 5, 8, ...}
		// yields three sources with ordinals 1, 5 and 8.
		int srcList[] = new int[EnumInputSource.E_INPUT_SOURCE_NUM.ordinal()];
		mTVJni.chtvCommonApiIntArray(ENUMTVApiGrp.PLAYER,
				ChOsType.ENUMTVPlayerApi.SOURCE_LIST.ordinal(), ENUMTVApiType.OUT,
				srcList);
		for (int i = 0; i < srcList[0]; i++) {
			mInputSourceList.add(EnumInputSource.values()[srcList[i + 1]]);
		}
			// load ATV info first
		TvosTvAppConfigXmlInfo tvappInfo = tvosConfigHandler
				.getInstalledTvAppWithNameCount("Atv_app", 1);
		// Every source first maps to the Atv_app entry 1 and the ATV scene; external sources from
		// the config override that below when DTV is listed.
		for (EnumInputSource src : mInputSourceList) {
			mInputSourceAppInfoMap.put(src, tvappInfo);
			mInputSourcePlayerScenesMap.put(src,
					ENUMPlayerScenes.EN_PLAYER_SCENES_ATV);
		}

		for (EnumInputSource src : mInputSourceList) {
			Log.d("[TVOS]TVServiceHandler", ">>>InputSource from MW:" + src.toString());
		}
		if (mInputSourceList.contains(EnumInputSource.E_INPUT_SOURCE_DTV)) {
			// Get DTV source list
			List<TvosTvAppConfigXmlInfo> dtvSrcInfo = new ArrayList<TvosTvAppConfigXmlInfo>();
			dtvSrcInfo = tvosConfigHandler.getInstalledExtSource();

			for (TvosTvAppConfigXmlInfo tvosInfo : dtvSrcInfo) {
				mInputSourceAppInfoMap.put(tvosInfo.eInputSource, tvosInfo);
				mInputSourcePlayerScenesMap.put(tvosInfo.eInputSource,
						tvosInfo.ePlayerSense);
			}
		}

		// Sorted by enum order, so index 0 is the lowest ordinal.
		Collections.sort(mInputSourceList);

		for (EnumInputSource src : mInputSourceList) {
			Log.d("[TVOS]TVServiceHandler", ">>>InputSource ALL:" + src.toString());
		}

		// A stored last source the middleware no longer reports is replaced by the first in the
		// list, which must hold at least one source here.
		mLastMainInputSource = tvosDatabaseHandler.getLastInputSource();
		if (!mInputSourceList.contains(mLastMainInputSource)) {
			mLastMainInputSource = mInputSourceList.get(0);
		}

		// init: cur source is the last source
		mCurMainInputSource = mLastMainInputSource;
		// init: power on source is the last source
		mPowerOnInputSource = mLastMainInputSource;
		// init: no cur sub source
		mCurSubInputSource = EnumInputSource.E_INPUT_SOURCE_NONE;
		// init: the cur player scenes
		mCurPlayerScenes = ENUMPlayerScenes.EN_PLAYER_SCENES_OTHER;

		return true;
	}

	/**
	 * Returns false when DTV is not supported or the DTV app's service is not registered with
	 * ServiceManager; otherwise takes the DTVM instance into mDtvManager.
	 */
	private boolean getDTVInstance() {
		if (!isSupportDTV()) {
			return false;
		}
		if (ServiceManager.getService(mInputSourceAppInfoMap.get(
				EnumInputSource.E_INPUT_SOURCE_DTV).strService) == null) {
			Log.e("[TVOS]TVServiceHandler", "getDTVInstance failed!!!!");
			return false;
		}

		int waitCount = 0;
		while (ServiceManager.getService(mInputSourceAppInfoMap.get(
				EnumInputSource.E_INPUT_SOURCE_DTV).strService) == null) {
			Log.e("[TVOS]TVServiceHandler", "getDTVInstance failed!!!!");
			try {
				Thread.sleep(1000 * 10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			waitCount++;
			if (waitCount > 20) {
				break;
			}
		}

		mDtvManager = DTVM.getInstance(mContext);

		return true;
	}

	public ClientAttribute getClient(int pid) {
		synchronized (mClients) {
			return mClients.get(pid);
		}
	}

	/**
	 * Asking about the resource item also clears that client's resource flag, so the check
	 * consumes it; unknown pids give false.
	 */
	public static boolean isCallBackItemSt(int caller,ChOsType.ENUMCallBackItem item){
		boolean st = false;
		synchronized (mClients) {
		    ClientAttribute client = mClients.get(caller);
		    if(client != null){
			TVOSLog.d("[TVOS]TVServiceHandler", "containsKey "+caller);
			if (item == ChOsType.ENUMCallBackItem.CH_CALLBACK_RESOURCE)
		            client.setResourceSt(false);
			st =client.getCallBackStatus(item);
		    }
		 }
		 return st;
	}

	/**
	 * The TV_EV_CLIENT_DIED notice is delayed 1000 ms and carries the pid as its object; the
	 * client's screen lock is dropped and its entry removed at once.
	 */
	public static void onClientDied(int caller) {
		if (mTVEventHandler != null) {
			Message m = mTVEventHandler.obtainMessage(
					EnumTVEventType.TV_EV_CLIENT_DIED.ordinal(), caller);
			mTVEventHandler.sendMessageDelayed(m, 1000);

		}
		synchronized (mClients) {
			ClientAttribute client = mClients.get(caller);
			if (client != null) {
				client.bScreenLock = false;
			}
			mClients.remove(caller);
		}
	}

    /**
     * Returns whether that client holds the player; with release true the flag is also cleared, so
     * only one caller sees true.
     */
    public static boolean checkClientResource(int caller, boolean release) {
        boolean has = false;
	synchronized (mClients) {
	    ClientAttribute client = mClients.get(caller);
	    if(client != null){
		TVOSLog.d("[TVOS]TVServiceHandler", "containsKey"+caller); 
            	if (client.getResourceSt()) {
                	if (release)
                		client.setResourceSt(false);
                	has = true;
            	}
	    }
	}
        return has;
    }

	/**
	 * Returns the caller's client, creating it on first use; cb is handed to tvCallback only when
	 * the client is created, so a later cb from the same pid is not registered here.
	 */
	public ClientAttribute registerCallback(ITVCallBack cb) {
		TVOSLog.d("[TVOS]TVServiceHandler", "registerCallback cb = "+cb);
		synchronized (mClients) {
			ClientAttribute client = null;
			int callingPid = Binder.getCallingPid();
			client = mClients.get(callingPid);
			if(client == null){
				TVOSLog.d("[TVOS]TVServiceHandler", "mClients put"+callingPid); 
				client= new ClientAttribute(callingPid);
				mClients.put(callingPid, client);
				if (null != tvCallback &&  null != cb)
				    tvCallback.registerCallback(cb, client.getCallBackStatus());
			}
			return client;
		}
	}

    /**
     * Marks the caller as holder of the player or not, registers cb for a new client, and makes
     * the caller the current client.
     */
    private void registerClient(ITVCallBack cb, boolean resource) {
		synchronized (mClients) {
			int callingPid = Binder.getCallingPid();
			ClientAttribute client = mClients.get(callingPid);
			if(client != null){
				 TVOSLog.d("[TVOS]TVServiceHandler", "containsKey"+callingPid);
				 mClients.get(callingPid).setResourceSt (resource);
			}else{
				 TVOSLog.d("[TVOS]TVServiceHandler", "mClients put"+callingPid);
				 client = new ClientAttribute(callingPid);
				 client.setResourceSt(resource);
				 mClients.put(callingPid, client);
				 if (null != tvCallback && null != cb)
					 tvCallback.registerCallback(cb, client.getCallBackStatus());
			}
			 mCurrClientPid = callingPid;
		}
    }

	/**
	 * Sends Operation only after a NoOperation went out, so each idle notice gets at most one
	 * reply.
	 */
	private void sendOperationBroadcast() {
		if (bsendOperation) {
			Log.d("[TVOS]TVServiceHandler", "send com.syvovio.Operation Broadcast");
			mContext.sendBroadcast(new Intent("com.syvovio.Operation"));
			bsendOperation = false;
		}
	}

	/**
	 * At most one wake lock is held; acquiring while one exists does nothing.
	 */
	private void CH_acquireWakeLock() {
		if (wakeLock == null) {
			Log.d("[TVOS]TVServiceHandler", "2Acquiring wake lock");
			PowerManager pm = (PowerManager) mContext
					.getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
					getClass().getCanonicalName());
			wakeLock.acquire(-1L);
		}
	}

	private void CH_releaseWakeLock() {
		Log.d("[TVOS]TVServiceHandler", "2release wake lock");
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.acquire(-2L);
			wakeLock.release();
			wakeLock = null;
		}

	}

	private void sendSignalBCToLauncher(boolean bHasSignal) {
		if (isApAtHome) {
			Intent intent = new Intent(
					"com.mediatek.syvovio.TV_OUTPUT_CHANGED");
			intent.putExtra("mHasSignal", bHasSignal);
			mContext.sendBroadcast(intent);
		}
	}

	/**
	 * True when bScreenSaver is set or any configured screen saver app's package is the top task.
	 */
	private boolean isScreenSaveApkRunning() {
		String strTopTaskPackageName = tvosConfigHandler.getTopTaskPackageName();
		boolean bInScreenSave = bScreenSaver;
		List<TvosTvAppConfigXmlInfo> screenSaveAppInfoList = tvosConfigHandler.getInstalledTvAppListWithName("Scrsaver_app");
		for (TvosTvAppConfigXmlInfo info : screenSaveAppInfoList) {
			if (info.strPackageName.equals(strTopTaskPackageName)) {
				bInScreenSave = true;
			}
		}
		return bInScreenSave;
	}

	/**
	 * Compares the top task with the DTV app's package; DTV support must be checked first so the
	 * map entry exists.
	 */
	public boolean isDtvApkRunning() {
		if (isSupportDTV()) {
			String strTopTaskPackageName = tvosConfigHandler.getTopTaskPackageName();
			Log.d("[TVOS]TVServiceHandler", "isDtvApkRunning strTopTaskPackageName:"
					+ strTopTaskPackageName);

			if (mInputSourceAppInfoMap.get(EnumInputSource.E_INPUT_SOURCE_DTV).strPackageName
					.equals(strTopTaskPackageName)) {
				return true;
			}
		}
		return false;
	}
    	public boolean isSTBRunning() {
    	    String strTopTaskPackageName = tvosConfigHandler.getTopTaskPackageName();
    	  boolean ret=false;
    	    if("com.ch.stbctrlapp".equals(strTopTaskPackageName)){
                   Log.d("[TVOS]TVServiceHandler", "isSTBRunning : true");
                   ret=true;
                   }
    	   return ret;
          }

	/**
	 * True when the STB control app, the Atv_app entry 1 or, with DTV support, the DTV app is the
	 * top task.
	 */
	@Override
	public boolean isAtvDtvApkRunning() {
		String strTopTaskPackageName = tvosConfigHandler.getTopTaskPackageName();
		TvosTvAppConfigXmlInfo atvInfo = tvosConfigHandler.getInstalledTvAppWithNameCount("Atv_app", 1);
		Log.d("[TVOS]TVServiceHandler", "isAtvDtvApkRunning strTopTaskPackageName:"
				+ strTopTaskPackageName);
		if("com.ch.stbctrlapp".equals(strTopTaskPackageName)){
        	Log.d("[TVOS]TVServiceHandler", "isAtvDtvApkRunning Now STB Running");
        	return true;
        }
		return atvInfo.strPackageName
				.equals(strTopTaskPackageName) ? true
				: isSupportDTV()
			&& mInputSourceAppInfoMap
					.get(EnumInputSource.E_INPUT_SOURCE_DTV).strPackageName
					.equals(strTopTaskPackageName);
	}

	/**
	 * Same test as isAtvDtvApkRunning but by main activity name and without the STB case.
	 */
	@Override
	public boolean isAtvDtvMainActivityRunning() throws RemoteException {
		String strTopTaskActivityName = tvosConfigHandler.getTopTaskActivityName();
		Log.d("[TVOS]TVServiceHandler", "isAtvDtvMainActivityRunning strTopTaskActivityName:"
				+ strTopTaskActivityName);

		TvosTvAppConfigXmlInfo atvInfo = tvosConfigHandler.getInstalledTvAppWithNameCount("Atv_app", 1);
		return atvInfo.strMainActivity.equals(strTopTaskActivityName) ? true
				: isSupportDTV()
			&& mInputSourceAppInfoMap
					.get(EnumInputSource.E_INPUT_SOURCE_DTV).strMainActivity
					.equals(strTopTaskActivityName);
	}

    /**
     * Item indexes outside ENUMCallBackItem are ignored. An existing client just turns the item
     * on; a new one is created with it on and cb registered.
     */
    @Override
    public void registerCallback(ITVCallBack cb, int iCallBackItem) throws RemoteException {
        TVOSLog.d("[TVOS]TVServiceHandler", "registerCallback cb = iCallBackItem" + iCallBackItem);
        if (iCallBackItem < 0 || iCallBackItem >= ChOsType.ENUMCallBackItem.values().length) {
            return;
        }
        ClientAttribute client;
        synchronized (mClients) {
            int callingPid = Binder.getCallingPid();
            client = mClients.get(callingPid);
            if (client != null) {
                TVOSLog.d("[TVOS]TVServiceHandler", "containsKey" + callingPid);
                mClients.get(callingPid).setCallBackStatus(
                        ChOsType.ENUMCallBackItem.values()[iCallBackItem], true);
            } else {
                TVOSLog.d("[TVOS]TVServiceHandler", "mClients put" + callingPid);
                client = new ClientAttribute(callingPid);
                client.setCallBackStatus(ChOsType.ENUMCallBackItem.values()[iCallBackItem],
                        true);
                mClients.put(callingPid, client);

                if (tvCallback != null && cb != null) {
                    tvCallback.registerCallback(cb, client.getCallBackStatus());
                }
            }
        }
    }

    /**
     * Turns the item off for the calling pid; unknown pids and out-of-range items are ignored, and
     * cb is not used.
     */
    @Override
    public void unregisterCallback(ITVCallBack cb, int iCallBackItem) throws RemoteException {
        TVOSLog.d("[TVOS]TVServiceHandler", "unregisterCallback cb = " + cb);
        if (iCallBackItem < 0 || iCallBackItem >= ChOsType.ENUMCallBackItem.values().length) {
            return;
        }
        ClientAttribute client;
        int callingPid = Binder.getCallingPid();

        synchronized (mClients) {
            client = mClients.get(callingPid);
            if (client != null) {
                client.setCallBackStatus(ChOsType.ENUMCallBackItem.values()[iCallBackItem],
                        false);
            }
        }
    }

    @Override
    public void unregisterAll() throws RemoteException {
        Log.d("[TVOS]TVServiceHandler", "unregisterAll");
        if (tvCallback != null) {
            tvCallback.destroyCallBack();
        }
    }
    /**
     * Plays an ATV channel only when ATV is both the main source and the scene, fast-boot standby
     * is over, and the set is awake or mirroring. Returns true and stores the channel only when
     * the middleware returns 1.
     */
    @Override
    public synchronized boolean play_proxy(int iChannelNum) throws RemoteException
    {
    	Log.d("[TVOS]TVServiceHandler", "play_proxy " + iChannelNum);
        boolean result = false;
        if ((mCurMainInputSource == EnumInputSource.E_INPUT_SOURCE_ATV)
                && (mCurPlayerScenes == ENUMPlayerScenes.EN_PLAYER_SCENES_ATV)
                && (!bFastbootStandby) && !(bSystemSleep && !bMirrorOn)) {
            int resultTmp = chtvCommonApi(ENUMTVApiGrp.PLAYER,
                    ChOsType.ENUMTVPlayerApi.ATV_PLAY_CHANNEL.ordinal(), ENUMTVApiType.IN,
                    iChannelNum);
            if (resultTmp == 1) {
                result = true;
                mCurChannelNum = iChannelNum;
            }
        }
		return result;
    }

    /**
     * The next or previous channel comes from the middleware, so playback follows its channel
     * order.
     */
    @Override
    public boolean playNextChannel_proxy(boolean bUp) throws RemoteException {
        return play_proxy(getNextChannelNum(mCurChannelNum, bUp));
    }

    @Override
    public int getChannelPlayTime_proxy(int iChannelNum) throws RemoteException {
        return 0;
    }

    @Override
    public void freezeVideo_proxy(boolean bEnable) throws RemoteException {
    }

    /**
     * Only the client that currently holds the player may change video mute.
     */
    @Override
    public void muteVideo_proxy(boolean bEnable) throws RemoteException {
        if (checkClientResource(Binder.getCallingPid(), false) == true) {

            muteVideo(bEnable);
        }
    }

    /**
     * 0 unmutes; any other value mutes, and a positive one also queues TV_EV_UNMUTE that many
     * milliseconds later, so 2000 unmutes after 2 s. Any pending timed unmute is cancelled first.
     */
    @Override
    public void muteVideo(int muteMillis) {
        mTVEventHandler.removeMessages(EnumTVEventType.TV_EV_UNMUTE.ordinal());
        chtvCommonApi(ENUMTVApiGrp.PLAYER, ChOsType.ENUMTVPlayerApi.MUTE_VIDEO.ordinal(),
                ENUMTVApiType.IN, (muteMillis == 0 ? 0 : 1));
        if (muteMillis > 0) {
            Message msg = mTVEventHandler.obtainMessage(
                    EnumTVEventType.TV_EV_UNMUTE.ordinal(), 0, 0);
            mTVEventHandler.sendMessageDelayed(msg, muteMillis);
        }
    }

    /**
     * Cancels a pending timed unmute so it cannot undo this call.
     */
    public void muteVideo(boolean bEnable) {
        mTVEventHandler.removeMessages(EnumTVEventType.TV_EV_UNMUTE.ordinal());
        chtvCommonApi(ENUMTVApiGrp.PLAYER, ChOsType.ENUMTVPlayerApi.MUTE_VIDEO.ordinal(),
                ENUMTVApiType.IN, (bEnable ? 1 : 0));
    }
    @Override
    public boolean isMuteVideo_proxy() {
        int result = chtvCommonApi(ENUMTVApiGrp.PLAYER,
                ChOsType.ENUMTVPlayerApi.MUTE_VIDEO.ordinal(), ENUMTVApiType.OUT, 0);
        return (result == 1);
    }

    /**
     * Validates the ordinal, sends STB channel requests to the STB, then records the source change
     * and starts the app for the source; true once the app is started.
     */
    @Override
    public synchronized boolean startInputSource_proxy(int iInputSource,
            int iChannelNum, boolean bStartAutoScan, boolean bCECReturnLastInputSource) {
        if (iInputSource < 0 || iInputSource >= EnumInputSource.values().length) {
            return false;
        }
        EnumInputSource eInputSource = EnumInputSource.values()[iInputSource];
        boolean result = false;
        // A DTV request with a channel whose bit 30 is clear goes to the STB when its IR is
        // plugged and it is set up. Bit 31 is masked off and the index is 1-based: a Start_DTV
        // broadcast with ChannelNumber 5 arrives as 0x80000005, giving index 5 and
        // stbManager.play(4).
        if ((iChannelNum != -1) && ((iChannelNum & 0x40000000) == 0)
                && (eInputSource == EnumInputSource.E_INPUT_SOURCE_DTV)
                && isSTBIRPlugged() && stbManager.isSetting()) {
            int index = iChannelNum & 0x7fffffff;
            try {
                stbManager.play(index - 1);
                Log.d("[TVOS]TVServiceHandler", "play STB ChannelIndex :" + index);
            } catch (STBCtrlNotInstallException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }
        // HDMI4 is accepted even when the middleware did not list it.
        if ((mInputSourceList.contains(eInputSource))
                || (eInputSource == EnumInputSource.E_INPUT_SOURCE_HDMI4)) {
            Log.d("[TVOS]TVServiceHandler", "startInputSource_proxy, iInputSource:" + iInputSource
                    + "iChannelNum:" + iChannelNum + "by:" + Binder.getCallingPid());
            result = true;
        }
        if (!result) {
            return false;
        }
        if (isScanning()) {
            return false;
        }
		
		boolean bSourceChanged = false;

		// The usage report waits 60,000 ms, or 180,000 ms while the power-on report is pending; in
		// that case the pending report is queued again with the current source and arg2 0.
		int collectSourceTime = 60000;
		if (bCollectPowerOnSource) {
            collectSourceTime = collectSourceTime * 3;
            Message msg = mTVEventHandler.obtainMessage(
                    EnumTVEventType.TV_EV_COLLECT_SOURCE.ordinal(),
                    mCurMainInputSource.ordinal(), 0);
            mTVEventHandler.removeMessages(EnumTVEventType.TV_EV_COLLECT_SOURCE
                    .ordinal());
            mTVEventHandler.sendMessageDelayed(msg, collectSourceTime);
        }
        // A real change keeps the old source as last, except HDMI4 which never becomes last,
        // persists the new one and requeues the usage report with both.
        if (!(eInputSource == mCurMainInputSource)) {
            if (mCurMainInputSource != EnumInputSource.E_INPUT_SOURCE_HDMI4) {
                mLastMainInputSource = mCurMainInputSource;
            }
            mCurMainInputSource = eInputSource;
            tvosDatabaseHandler.setLastInputSource(mCurMainInputSource);
            bSourceChanged = true;
            bCollectPowerOnSource = false;
            Message msg = mTVEventHandler.obtainMessage(
                    EnumTVEventType.TV_EV_COLLECT_SOURCE.ordinal(),
                    mCurMainInputSource.ordinal(), mLastMainInputSource.ordinal());

            mTVEventHandler.removeMessages(EnumTVEventType.TV_EV_COLLECT_SOURCE
                    .ordinal());
            mTVEventHandler.sendMessageDelayed(msg, collectSourceTime);
        }

        // HDMI4 always opens the ATV main activity by fixed class name; other sources open the
        // main activity from their app config. Both get TargetSource -1.
        if (eInputSource == EnumInputSource.E_INPUT_SOURCE_HDMI4) {
            Intent intent = new Intent();
            intent.setClassName("com.syvovio.tvap.atv.activity",
                    "com.syvovio.tvap.atv.activity.AtvMainActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("TargetSource", -1);
            intent.putExtra("ChannelNum", iChannelNum);
            intent.putExtra("bSourceChanged", bSourceChanged);
            intent.putExtra("bStartAutoScan", bStartAutoScan);
            intent.putExtra("bCECReturnLastInputSource", bCECReturnLastInputSource);

            Log.d("[TVOS]TVServiceHandler", "startActivity AtvMainActivity for cec：, iInputSource:"
                    + iInputSource + ", iChannelNum:" + iChannelNum);
            mContext.startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setClassName(mInputSourceAppInfoMap.get(eInputSource).strPackageName,
                    mInputSourceAppInfoMap.get(eInputSource).strMainActivity);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("TargetSource", -1);
            intent.putExtra("ChannelNum", iChannelNum);
            intent.putExtra("bSourceChanged", bSourceChanged);
            intent.putExtra("bStartAutoScan", bStartAutoScan);
            intent.putExtra("bCECReturnLastInputSource", bCECReturnLastInputSource);

            Log.d("[TVOS]TVServiceHandler", "startActivity："
                    + mInputSourceAppInfoMap.get(eInputSource).strMainActivity
                    + ", iInputSource:" + iInputSource + ", iChannelNum:"
                    + iChannelNum);
            mContext.startActivity(intent);
        }
        return true;
    }
    /**
     * Acts only while the scene is ATV and no scan runs, and then returns true even when nothing
     * is sent. A listed source whose scene is not ATV, such as DTV, is accepted but not sent to
     * the middleware.
     */
    @Override
    public synchronized boolean selectInputSource_proxy(int iInputSource) {
        if (iInputSource < 0 || iInputSource >= EnumInputSource.values().length) {
            return false;
        }
        EnumInputSource eInputSource = EnumInputSource.values()[iInputSource];
        boolean result = false;
        if ((mInputSourceList.contains(eInputSource))
                || (eInputSource == EnumInputSource.E_INPUT_SOURCE_HDMI4)) {
            Log.d("[TVOS]TVServiceHandler", "selectInputSource, iInputSource:" + iInputSource);
            if ((mCurPlayerScenes == ENUMPlayerScenes.EN_PLAYER_SCENES_ATV)
                    && (!isScanning())) {
                if (bFastbootStandby) {
                    do {
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } while (bFastbootStandby);
                }
                // Any video mute is lifted before switching.
                if (isMuteVideo_proxy()) {
                    muteVideo(false);
                }
                if ((mInputSourcePlayerScenesMap.get(eInputSource) == ENUMPlayerScenes.EN_PLAYER_SCENES_ATV)
                        || (eInputSource == EnumInputSource.E_INPUT_SOURCE_HDMI4)) {
                    // The source is sent only when the middleware reports another one or a
                    // reselect was forced.
                    if ((eInputSource != getMwSource()) || bSelectSource) {
                        if (!(eInputSource == EnumInputSource.E_INPUT_SOURCE_HDMI4))
                            bSelectSource = false;
                        else
                            bSelectSource = true;
                        Log.d("[TVOS]TVServiceHandler", "apiMw apiMw selectInputSource_proxy");
                        chtvCommonApi(ENUMTVApiGrp.PLAYER,
                                ChOsType.ENUMTVPlayerApi.SOURCE.ordinal(),
                                ENUMTVApiType.IN, eInputSource.ordinal());
                        Log.d("[TVOS]TVServiceHandler", "apiMw apiMw selectInputSource_proxy end");
                        // Same bookkeeping as startInputSource_proxy, but the usage report waits
                        // only 6000 ms.
                        if (!(eInputSource == mCurMainInputSource)) {
                            if (mCurMainInputSource != EnumInputSource.E_INPUT_SOURCE_HDMI4) {
                                mLastMainInputSource = mCurMainInputSource;
                            }
                            mCurMainInputSource = eInputSource;
                            tvosDatabaseHandler.setLastInputSource(mCurMainInputSource);
                            bCollectPowerOnSource = false;
                            Message msg = mTVEventHandler.obtainMessage(
                                    EnumTVEventType.TV_EV_COLLECT_SOURCE.ordinal(),
                                    mCurMainInputSource.ordinal(), mLastMainInputSource.ordinal());
                            mTVEventHandler.removeMessages(EnumTVEventType.TV_EV_COLLECT_SOURCE
                                    .ordinal());
                            mTVEventHandler.sendMessageDelayed(
                                    msg, 6000);
                        }
                        // Listeners learn the new source through TV_EV_SOURCE_CHANGE; an older
                        // pending notice is replaced.
                        if (mTVEventHandler != null) {
                            Message msg = mTVEventHandler.obtainMessage(
                                    EnumTVEventType.TV_EV_SOURCE_CHANGE.ordinal(),
                                    getCurInputSourceAndScence(), 0);
                            mTVEventHandler.removeMessages(EnumTVEventType.TV_EV_SOURCE_CHANGE.ordinal());
                            mTVEventHandler.sendMessage(msg);
                        }
                    }
                }
                result = true;
            }
        }
        return result;
    }
    @Override
    public int getCurInputSource_proxy(boolean bPipInputSource) {

        return bPipInputSource ? mCurSubInputSource.ordinal()
                : mCurMainInputSource.ordinal();
    }

    /**
     * Scenes without a physical source report pseudo sources: MMP as MEDIAPLAYER, NET as
     * NETPLAYER, OTHER as OTHER; ATV and DTV report the main source.
     */
    @Override
    public int getCurInputSourceAndScence() {
        EnumInputSource retEnumInputSource;
        if (mCurPlayerScenes == ENUMPlayerScenes.EN_PLAYER_SCENES_MMP) {
            retEnumInputSource = EnumInputSource.E_INPUT_SOURCE_MEDIAPLAYER;
        } else if (mCurPlayerScenes == ENUMPlayerScenes.EN_PLAYER_SCENES_NET) {
            retEnumInputSource = EnumInputSource.E_INPUT_SOURCE_NETPLAYER;
        } else if (mCurPlayerScenes == ENUMPlayerScenes.EN_PLAYER_SCENES_OTHER) {
            retEnumInputSource = EnumInputSource.E_INPUT_SOURCE_OTHER;
        } else {
            retEnumInputSource = mCurMainInputSource;
        }
        Log.d("[TVOS]TVServiceHandler", "getCurInputSourceAndScence:" + retEnumInputSource);
        return retEnumInputSource.ordinal();
    }

    @Override
    public int getLastMainInputSource_proxy() {
        return mLastMainInputSource.ordinal();
    }
    /**
     * Only middleware values 1 through E_INPUT_SOURCE_NUM - 1 map to a source; 0, negatives and
     * larger values give E_INPUT_SOURCE_NUM, which never equals a real source and so makes
     * selectInputSource_proxy send.
     */
    public EnumInputSource getMwSource() {
        EnumInputSource mwSource = EnumInputSource.E_INPUT_SOURCE_NUM;
        int isource = chtvCommonApi(ENUMTVApiGrp.PLAYER,
                ChOsType.ENUMTVPlayerApi.SOURCE.ordinal(), ENUMTVApiType.OUT, 0);
        if ((isource > 0) && (isource < EnumInputSource.E_INPUT_SOURCE_NUM.ordinal())) {
            mwSource = EnumInputSource.values()[isource];
        }
        return mwSource;
    }
    /**
     * Only for the main window, when the last source differs and is not HDMI4; the return goes
     * through startInputSource_proxy, which makes the current source the new last.
     */
    @Override
    public boolean returnLastInputSource_proxy(boolean bPipInputSource) throws RemoteException {
        Log.d("[TVOS]TVServiceHandler", "returnLastInputSource_proxy from:" + mCurMainInputSource
                + "to:" + mLastMainInputSource);
        if (!bPipInputSource
                && (mLastMainInputSource != mCurMainInputSource)
                && (mLastMainInputSource != EnumInputSource.E_INPUT_SOURCE_HDMI4)) {
            return startInputSource_proxy(mLastMainInputSource.ordinal(), -1,
                    false, false);
        }
        return false;
    }

    /**
     * Restores the player scenes: plays the current source in the background,
     * or otherwise starts the app of the current input source.
     */
    @Override
    public boolean restorePlayerScenes_proxy(ITVCallBack cb, boolean bBackgroudPlay) {

        Log.d("[TVOS]TVServiceHandler", "restorePoweroffPlayerScenes  " + bBackgroudPlay);

        boolean result = true;
        // First run since start, unless BOOT_COMPLETED got there first: read the ATV channel if
        // unknown, start the DTV service, and check TV status 10,000 ms later.
        if (bFirstPlay.compareAndSet(true, false)) {
            if (mCurChannelNum == -1) {
                mCurChannelNum = chtvCommonApi(ENUMTVApiGrp.ATV,
                        ChOsType.ENUMTVAtvApi.CUR_CHANNELNUM.ordinal(),
                        ENUMTVApiType.OUT, 0);
            }
            if(isSupportDTV()){
                startDtvService();
            }
            mTVEventHandler.postDelayed(new Runnable()
            {
                @Override
                public void run() {
                    chtvCommonApi(ENUMTVApiGrp.SYSTEM,
                            ChOsType.ENUMTVSystemApi.CHEACK_TVSTATUS.ordinal(),
                            ENUMTVApiType.NON, 0);
                }
            }, 10000);
        }
        // Background play keeps the caller's app: DTV is prepared and plays the current channel,
        // or the last one when the current is -1; other sources take the ATV resource, select the
        // source (the last one in place of HDMI4) and play the stored ATV channel.
        if (bBackgroudPlay) {
            if (mCurMainInputSource == EnumInputSource.E_INPUT_SOURCE_DTV) {
                if (getDTVInstance()) {
                    // Nothing plays when DTV has no channels or prepare fails, and the resource
                    // flags are then left as they were.
                    if (mDtvManager.getChannelCount() > 0) {
                        synchronized (mDtvManager) {
							if (mDtvManager.prepare() == 0) {
                                registerClient(cb, true);
                                    Log.d("[TVOS]TVServiceHandler", "mDtvManager play");
                                    int lastChannel;
                                    lastChannel = mDtvManager
                                            .getDTVCurrentChannel();
                                    if (lastChannel == -1) {
                                        lastChannel = mDtvManager
                                                .getDTVLastChannel();
                                    }
									mDtvManager.play(lastChannel);
									mDtvManager
											.registerStatusListener(dtvStatusListener);
									bReleaseDtv = false;
									bHasDtvResource = true;
								} else {
									Log.e("[TVOS]TVServiceHandler", "mDtvManager prepare failed");
								}
                        }
                    }
                }
            } else {
                Log.d("[TVOS]TVServiceHandler", "restorePlayerScenes_proxy E_INPUT_SOURCE_ATV");
                requestResource_proxy(cb, EnumResource.CH_RESOURCE_ATV, null);
                if (mCurMainInputSource != EnumInputSource.E_INPUT_SOURCE_HDMI4) {
                    selectInputSource_proxy(mCurMainInputSource.ordinal());
                } else {
                    selectInputSource_proxy(mLastMainInputSource.ordinal());
                }
                if ((mCurMainInputSource == EnumInputSource.E_INPUT_SOURCE_ATV)
                        || ((mCurMainInputSource == EnumInputSource.E_INPUT_SOURCE_HDMI4) && (mLastMainInputSource == EnumInputSource.E_INPUT_SOURCE_ATV))) {
                    chtvCommonApi(ENUMTVApiGrp.PLAYER,
                            ChOsType.ENUMTVPlayerApi.ATV_PLAY_CHANNEL.ordinal(),
                            ENUMTVApiType.IN, mCurChannelNum);
                }
            }
            // Background restore ends by marking the TV app as at home.
            SetApStatus(true);
        } else {
			boolean bStartAPByDTV = false;
            if (!bStartAPByDTV) {
                // Foreground restore starts the source's app; HDMI4 falls back to the last source.
                result = (mCurMainInputSource != EnumInputSource.E_INPUT_SOURCE_HDMI4) ? startInputSource_proxy(
                        mCurMainInputSource.ordinal(), -1, false, false)
                        : startInputSource_proxy(mLastMainInputSource.ordinal(), -1, false, false);
            }
        }

        return result;
    }
	
	/**
	 * Starts the DTV app's service with the middleware's DTV type in supportDTVType; the DTV
	 * source must be in the map.
	 */
	private void startDtvService(){
        TvosTvAppConfigXmlInfo tvappInfo = mInputSourceAppInfoMap.get(EnumInputSource.E_INPUT_SOURCE_DTV);
        if (tvappInfo.strService != null) {
            int dtvtype = chtvCommonApi(ENUMTVApiGrp.MISC,
                    ChOsType.ENUMTVMiscApi.DTV_TYPE.ordinal(), ENUMTVApiType.OUT, 0);
            Log.d("[TVOS]TVServiceHandler", "Start DTV service first " + tvappInfo.strService
                    + " dtv type : " + dtvtype);
            Intent dtvIntent = new Intent();
            dtvIntent.setClassName("com.syvovio.tvos.dtv",
                    tvappInfo.strService);
            dtvIntent.putExtra("supportDTVType", dtvtype);
            dtvIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startService(dtvIntent);
        }
    }
	
    @Override
    public boolean getInputSourceList_proxy(InputSourceModel inputSourceModel) throws RemoteException {
        inputSourceModel.setChannelList(mInputSourceList);
        return true;
    }

	/**
	 * No pip or pop support: the list is always empty and the pip calls below return null or
	 * false.
	 */
	@Override
	public boolean getPipPopSupportedSourceList_proxy(EnumPipMode ePipPopMode, EnumInputSource eInputSrc, InputSourceModel inputSourceModel) throws RemoteException {
		List<EnumInputSource> inputSrcList = new ArrayList<EnumInputSource>();
		inputSourceModel.setChannelList(inputSrcList);
		return true;
	}

	@Override
	public EnumPipReturn enablePip_proxy(EnumInputSource eMainInputSrc, EnumInputSource eSubInputSrc, VideoWindowInfo videoInfo) throws RemoteException {
		return null;
	}

	@Override
	public EnumPipReturn enablePop_proxy(EnumInputSource eMainInputSrc, EnumInputSource eSubInputSrc) throws RemoteException {
		return null;
	}

	@Override
	public boolean setPipSubWindow_proxy(VideoWindowInfo dispWinInfo) throws RemoteException {
		return false;
	}

	@Override
	public boolean switchFocusWindow_proxy(boolean bMainWindow) throws RemoteException {
		return false;
	}
	/**
	 * Stable means the middleware answered exactly 1.
	 */
	@Override
	public boolean isSignalStable_proxy() {
		int val = chtvCommonApi(ENUMTVApiGrp.PLAYER, ENUMTVPlayerApi.SIGNALSTABLE.ordinal(),ENUMTVApiType.OUT,0);
		Log.d("[TVOS]TVServiceHandler", "isSignalStable_proxy :" + val);

		return (val == 1);
	}

	/**
	 * Six ints: width, height, interlace flag (0 means progressive), color system, VESA flag and
	 * frame rate; color system values above 3 become 0. With scene OTHER the object is left
	 * untouched.
	 */
	@Override
	public void getVideoInfo_proxy(VideoInfo videoInfo) throws RemoteException {
		int[] timinginfo = new int[6];
		if(mCurPlayerScenes != EN_PLAYER_SCENES_OTHER) {
			mTVJni.chtvCommonApiIntArray(ENUMTVApiGrp.PLAYER, ENUMTVPlayerApi.VIDEOINFO.ordinal(),ENUMTVApiType.OUT,timinginfo);
			videoInfo.miVideoWidth = timinginfo[0];
			videoInfo.miVideoHeight = timinginfo[1];
			videoInfo.mbProgressive = (timinginfo[2] == 0);
			if(timinginfo[3] > 3) {
				timinginfo[3] = 0;
			}
			videoInfo.meColorSystem = EnumColorSystem.values()[timinginfo[3]];
			videoInfo.mbVesa = (timinginfo[4] == 1);
			videoInfo.miFrameRate = timinginfo[5];
		}
	}

	@Override
	public boolean isVideoPlaying() {
		return isSignalStable_proxy();
	}

	@Override
	public boolean isPlaying_proxy()throws RemoteException {
		return (mCurPlayerScenes == ENUMPlayerScenes.EN_PLAYER_SCENES_MMP ||
				mCurPlayerScenes == ENUMPlayerScenes.EN_PLAYER_SCENES_NET);
	}

	/**
	 * Success is a middleware result of 0.
	 */
	@Override
	public boolean resetDisplayWindow() {
		return chtvCommonApi(ENUMTVApiGrp.PLAYER, ENUMTVPlayerApi.RESET_DISPLAY_WINDOW.ordinal(),ENUMTVApiType.NON,0) == 0;
	}

	/**
	 * Hands the player to the caller; returns false only while scanning or when a special resource
	 * blocks a DTV request.
	 */
	@Override
	public synchronized boolean requestResource_proxy(ITVCallBack cb, EnumResource eResource, String exInfo) {
		boolean ret = false;
		ENUMPlayerScenes eTargetPlayerScenes;
		
		bRequestingResource = true;			
		// The target scene follows from the resource through the config.
		eTargetPlayerScenes = tvosConfigHandler.getPlayerScenes(eResource);
		Log.d("[TVOS]TVServiceHandler", "requestResource_proxy " + eResource + " by:" + Binder.getCallingPid());

		if(isScanning()) {
			bRequestingResource = false;			
			return ret;
		}
			
		if(exInfo != null)
			Log.d("[TVOS]TVServiceHandler", "URL = " + exInfo);

		// Waits, while holding this object's lock, until fast-boot standby ends.
		if(bFastbootStandby) {
			do {
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} while(bFastbootStandby);
		}

		// While a special DTV resource is held, DTV scene requests are refused.
		if(bSpecResource && eTargetPlayerScenes == ENUMPlayerScenes.EN_PLAYER_SCENES_DTV) {
			bRequestingResource = false;			
			return ret;
		}

		// The current TV user gets TV_EV_RESOURCE_LOST, waited for up to 1000 ms, on every request
		// except DTV to DTV; ATV to ATV also sends it, since the condition is false only when both
		// scenes are DTV.
		if((mCurPlayerScenes == EN_PLAYER_SCENES_DTV || mCurPlayerScenes == EN_PLAYER_SCENES_ATV) 
				&& (eTargetPlayerScenes != mCurPlayerScenes || eTargetPlayerScenes != EN_PLAYER_SCENES_DTV)){
			mTVEventHandler.processMessageSync(EnumTVEventType.TV_EV_RESOURCE_LOST, 1000L, Binder.getCallingPid());
		}

		// Restores an identity cleared by enterScreenSaver, once, so registerClient below sees the
		// original caller again.
		if(mScreenSaverCallingIdentity != -1) {
			Binder.restoreCallingIdentity(mScreenSaverCallingIdentity);
			mScreenSaverCallingIdentity = -1;
		}

		// The previous holder loses its resource flag before the caller takes it.
		checkClientResource(mCurrClientPid, true);

		// The middleware scene changes only when it differs, and a scene change forces the next
		// source select through.
		if(eTargetPlayerScenes != mCurPlayerScenes) {
			chtvCommonApi(ENUMTVApiGrp.PLAYER, ENUMTVPlayerApi.SET_SCENES.ordinal(),ENUMTVApiType.IN, eTargetPlayerScenes.ordinal());
			bSelectSource = true;
			mCurPlayerScenes = eTargetPlayerScenes;
		}

		registerClient(cb,true);
		Log.d("[TVOS]TVServiceHandler", "tvos reset !!!!!!!!!!!!!!!!!!!!!!!!!!");
		// Resources ordered before CH_RESOURCE_MMP get the display window reset.
		if(eResource.ordinal() < EnumResource.CH_RESOURCE_MMP.ordinal()) {
			resetDisplayWindow();
		}
		if(isMuteVideo_proxy()) {
			muteVideo(false);
		}
		SetApStatus(false);
		enableUserMute(false);
		
		// A DTV player this service took for itself is released 300 ms later, replacing any
		// pending release.
		if(bHasDtvResource && mCurPlayerScenes == EN_PLAYER_SCENES_DTV){
			bReleaseDtv = true;
			if(mTVEventHandler != null) {
				Message m = mTVEventHandler.obtainMessage(EnumTVEventType.TV_EV_RELEASE_DTV.ordinal(), 0, 0);
				mTVEventHandler.removeMessages(EnumTVEventType.TV_EV_RELEASE_DTV.ordinal());
				mTVEventHandler.sendMessageDelayed(m, 300);
			}		
		}
		
		// ATV leaves the source notice to selectInputSource_proxy; other scenes send it here.
		if(mCurPlayerScenes != ENUMPlayerScenes.EN_PLAYER_SCENES_ATV && mTVEventHandler != null) {
			Message m = mTVEventHandler.obtainMessage(EnumTVEventType.TV_EV_SOURCE_CHANGE.ordinal(), 
					getCurInputSourceAndScence(), 0);
			mTVEventHandler.removeMessages(EnumTVEventType.TV_EV_SOURCE_CHANGE.ordinal());
			mTVEventHandler.sendMessage(m);
		}

		// A pending automatic screen saver entry is dropped.
		mTVEventHandler.removeMessages(EnumTVEventType.TV_EV_ENTER_SCREENSAVER.ordinal());
		bRequestingResource = false;
		Log.d("[TVOS]TVServiceHandler", "requestResource end");
		ret = true;
		return ret;
	}

	@Override
	public boolean releaseResource() throws RemoteException {
		ENUMPlayerScenes targetPlayerScenes = ENUMPlayerScenes.EN_PLAYER_SCENES_OTHER;

		// One 100 ms wait if a request is in progress; it is not repeated.
		if(bRequestingResource) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// Checked without the lock first, then again inside with release, so only the holder gets
		// past and its flag is cleared.
		if(!checkClientResource(Binder.getCallingPid(), false)) {
			return false;
		}

		synchronized(this) {
			if(!checkClientResource(Binder.getCallingPid(), true)){
				return false;
			}
			if(mCurPlayerScenes != targetPlayerScenes){
				// A DTV player this service took is released by message and the call ends there,
				// leaving the scene unchanged.
				if(bHasDtvResource && getDTVInstance()) {
					Log.d("[TVOS]TVServiceHandler", " dtv releaseResource!!!!!!!!!!!");
					bReleaseDtv = true;
					if(mTVEventHandler != null) {
						Message m = mTVEventHandler.obtainMessage(EnumTVEventType.TV_EV_RELEASE_DTV.ordinal(), 0, 0);
						mTVEventHandler.sendMessage(m);
					}
					return true;	
				}else{
					Log.d("[TVOS]TVServiceHandler", "tvos releaseResource!!!!!!!!!!!");
				}
				// A running ATV scan is stopped before the scene goes to OTHER.
				if(mCurPlayerScenes == EN_PLAYER_SCENES_ATV && isScanning())
					chtvCommonApi(ENUMTVApiGrp.PLAYER, ENUMTVPlayerApi.STOP_SCAN.ordinal(),ENUMTVApiType.NON,0);
				chtvCommonApi(ENUMTVApiGrp.PLAYER, ENUMTVPlayerApi.SET_SCENES.ordinal(),ENUMTVApiType.IN, targetPlayerScenes.ordinal());
				mCurPlayerScenes = targetPlayerScenes;
				// getPanelInfo reads the panel first when no one has asked for it yet.
				if(getPanelInfo(mPanelInfo).mePanelType == ChOsType.EnumPanelType.PANEL_PDP && mTVEventHandler != null) {
					Message m = mTVEventHandler.obtainMessage(EnumTVEventType.TV_EV_WAKE_LOCK.ordinal(), 1, 0);
					mTVEventHandler.sendMessage(m);
				}
				if(mTVEventHandler != null) {
					Message m = mTVEventHandler.obtainMessage(EnumTVEventType.TV_EV_SOURCE_CHANGE.ordinal(),
							getCurInputSourceAndScence(), 0);
					mTVEventHandler.removeMessages(EnumTVEventType.TV_EV_SOURCE_CHANGE.ordinal());
					mTVEventHandler.sendMessage(m);
				}
			}

			enableUserMute(false);
		}
		return true;
	}

	/**
	 * ret starts at 1, so without DTV the call reports failure; only 0 from the DTV manager sets
	 * bSpecResource.
	 */
	@Override
	public int requestSpecResource(int type, int id) {
		int ret = 1;

		if(getDTVInstance()) {
			ret = mDtvManager.requestSpecResource(type,id);
		}
		if(ret == 0) {
			bSpecResource = true;
		} else {
			TVOSLog.e("[TVOS]TVServiceHandler", "requestSpecResource failed !");
		}
		return ret;
	}

	/**
	 * 0 clears bSpecResource so DTV scene requests work again.
	 */
	@Override
	public int releaseSpecResource(int type, int id) {
		int ret = 1;

		if(getDTVInstance()) {
			ret = mDtvManager.releaseSpecResource(type,id);
		}
		if(ret == 0) {
			bSpecResource = false;
		} else {
			TVOSLog.e("[TVOS]TVServiceHandler", "releaseSpecResource failed !");
		}
		return ret;
	}

	/**
	 * Stored under sourceName plus the source ordinal; getCurrSourceName uses it as an index into
	 * the label table.
	 */
	@Override
	public boolean setSourceNameIndex(EnumInputSource inputSource,int index) throws RemoteException 
	{
		return tvosDatabaseHandler.setItemVal("sourceName" + inputSource.ordinal(), index);
	}

	@Override
	public int getSourceNameIndex(EnumInputSource inputSource) throws RemoteException 
	{
		return tvosDatabaseHandler.getItemIntVal("sourceName" + inputSource.ordinal());
	}

	@Override
	public List<String> getSourceNames() throws RemoteException 
	{
		List<String> sourceNames = new ArrayList<String>();
		for (int i = 0; i < mInputSourceNameList.length; i++) {
			sourceNames.add(mInputSourceNameList[i]);
		}
		return sourceNames;
	}

	/**
	 * A stored index from 1 to the table end picks a user label; otherwise ATV, DTV, CVBS, HDMI
	 * and VGA2 get fixed labels and any other source the text after its last underscore, so
	 * E_INPUT_SOURCE_HDMI2 gives HDMI2.
	 */
	@Override
	public String getCurrSourceName() throws RemoteException 
	{
		int nameIndex = getSourceNameIndex(mCurMainInputSource);
		return 
				(nameIndex > 0 && nameIndex < mInputSourceNameList.length)?mInputSourceNameList[nameIndex]:
					mCurMainInputSource==EnumInputSource.E_INPUT_SOURCE_ATV ? "模拟电视":
						mCurMainInputSource==EnumInputSource.E_INPUT_SOURCE_DTV ? "数字电视":
							mCurMainInputSource==EnumInputSource.E_INPUT_SOURCE_CVBS ? "AV":
								mCurMainInputSource==EnumInputSource.E_INPUT_SOURCE_HDMI ? "HDMI1":
									mCurMainInputSource==EnumInputSource.E_INPUT_SOURCE_VGA2 ? "PC":
				mCurMainInputSource.toString().substring(mCurMainInputSource.toString().lastIndexOf("_")+1);
	}

	@Override
	public EnumInputSource getPowerOnInputSource() 
	{
		return mPowerOnInputSource;
	}

	/**
	 * Negative stored counts read as 0.
	 */
	@Override
	public int getSourceWatchedTimes(EnumInputSource inputSource) 
	{
		int times = tvosDatabaseHandler.getItemIntVal("sourceTimes" + inputSource.ordinal());
		times = (times < 0) ? 0 : times;
		return times;
	}

	@Override
	public void setSmartSourceOnOff(boolean smartSourceOnOff) 
	{
		tvosDatabaseHandler.setItemVal("smartSourceOnOff", (smartSourceOnOff?1:0));
	}

	@Override
	public boolean getSmartSourceOnOff() 
	{
		return (tvosDatabaseHandler.getItemIntVal("smartSourceOnOff") == 1);
	}

	/**
	 * Watched-count decay: the watched source gains 1 and every other listed source keeps 19/20 of
	 * its count rounded down, so 10 becomes 9 and 1 becomes 0.
	 */
	private void setSourceWatchedTimes(EnumInputSource inputSource) 
	{
		for (EnumInputSource tempInputSource : mInputSourceList) 
		{
			String key = "sourceTimes" + tempInputSource.ordinal();
			int times = tvosDatabaseHandler.getItemIntVal(key);
			times = (times < 0) ? 0 : times;
			if (tempInputSource == inputSource)
				++times;
			else
				times = times*19/20;
			tvosDatabaseHandler.setItemVal(key, times);
		}
	}

	/**
	 * Sets a count directly; sources the middleware did not list are ignored.
	 */
	@Override
	public void setSourceWatchedTimes(EnumInputSource inputSource, int times) {
		if (mInputSourceList.contains(inputSource)) 
		{
			String key = "sourceTimes" + inputSource.ordinal();
			tvosDatabaseHandler.setItemVal(key, times);
		}
	}

	@Override
	public int getScreenProtectMode() {
		return tvosDatabaseHandler.getItemIntVal("ScreenProtectMode");
	}

	@Override
	public boolean setScreenProtectMode(int iScrPrt)
			throws RemoteException {
		return tvosDatabaseHandler.setItemVal("ScreenProtectMode", iScrPrt);
	}

	/**
	 * Only the player holder may change user mute; true when the middleware also returns 1.
	 */
	@Override
	public boolean enableUserMute(boolean enable) {
		return checkClientResource(Binder.getCallingPid(), false) && chtvCommonApi(ENUMTVApiGrp.SOUND, ENUMTVSoundApi.USER_MUTE.ordinal(), ENUMTVApiType.IN, (enable ? 1 : 0)) == 1;
	}

	/**
	 * Ignored while the system sleeps, which then reports true; otherwise the flag also decides
	 * whether signal broadcasts reach the launcher.
	 */
	@Override
	public boolean SetApStatus(boolean bApAtHomeFlag){
		if(!bSystemSleep){
			isApAtHome = bApAtHomeFlag;
			return chtvCommonApi(ENUMTVApiGrp.SYSTEM, ENUMTVSystemApi.AP_STATUS.ordinal(), ENUMTVApiType.IN, (bApAtHomeFlag ? 1 : 0)) == 1;
		}
		return true;
	}

	/**
	 * The argument is not read: the first call reads 34 bytes from the middleware and caches the
	 * result in mPanelInfo, and savePanelName clears the cache.
	 */
	@Override
	public PanelInfo getPanelInfo(PanelInfo panelinfo) {
		int i = 0;

		if(mPanelInfo == null) {
			mPanelInfo = new PanelInfo();
			byte[] paneldata = new byte[34];
			chtvCommonApiByteArr(ENUMTVApiGrp.MISC, ENUMTVMiscApi.PANNEL_INFO.ordinal(), ENUMTVApiType.OUT, paneldata);	
			// Bytes 0 to 23 hold the name, ending at the first zero byte.
			for(i = 0; i < 24; i++) {
				if(paneldata[i] != 0) {
					mPanelInfo.mstrPanelName += (char)paneldata[i];
				} else {
					break;
				}
			}
			// Byte 24 is the panel kind: 0 PDP, 1 or 2 LCD, 3 OLED; byte 25 set to 1 marks 3D,
			// with byte 27 choosing the PDP 3D kind and byte 26 the LCD one. Other kind values
			// leave type and 3D unset.
			switch(paneldata[24]) {
			case 0:
				mPanelInfo.mePanelType = EnumPanelType.PANEL_PDP;
				if(paneldata[25] == 1) {
					switch(paneldata[27]) {
					case 2:
						mPanelInfo.mePanel3DType = EnumPanel3DType.PANEL_PDP_SG_FULL3D;
						break;
					default:
						mPanelInfo.mePanel3DType = EnumPanel3DType.PANEL_PDP_SG_HALF3D;
						break;
					}
				} else {
					mPanelInfo.mePanel3DType = EnumPanel3DType.PANEL_PDP_2D;
				}
				break;
			case 1:
			case 2:
			case 3:
				if(paneldata[24] == 3){
					mPanelInfo.mePanelType = EnumPanelType.PANEL_OLED;
				}else{
					mPanelInfo.mePanelType = EnumPanelType.PANEL_LCD;	
				}		
				if(paneldata[25] == 1) {
					switch(paneldata[26]) {
					case 1:
						mPanelInfo.mePanel3DType = EnumPanel3DType.PANEL_LCD_PR_3D;
						break;
					default:
						mPanelInfo.mePanel3DType = EnumPanel3DType.PANEL_LCD_SG_3D;
						break;
					}
				} else {
					mPanelInfo.mePanel3DType = EnumPanel3DType.PANEL_LCD_2D;
				}
				break;
			}
			// Byte 28 picks the scan rate for values 1, 2 or 3; byte 29 is the size.
			switch(paneldata[28]) {
			case 1:
				mPanelInfo.meVerticalScanFreq = EnumPanelScanFreqType.PANEL_SCAN_5060HZ;
				break;
			case 2:
				mPanelInfo.meVerticalScanFreq = EnumPanelScanFreqType.PANEL_SCAN_100120HZ;
				break;
			case 3:
				mPanelInfo.meVerticalScanFreq = EnumPanelScanFreqType.PANEL_SCAN_240HZ;
				break;
			}

			mPanelInfo.miPanelSize = paneldata[29];
			// width and height are little-endian 16-bit values
			mPanelInfo.miPanelWidth = (paneldata[30] & 0xFF) | ((paneldata[31] & 0xFF) << 8);
			mPanelInfo.miPanelHeight= (paneldata[32] & 0xFF) | ((paneldata[33] & 0xFF) << 8);
		}

		return mPanelInfo;
	}

	/**
	 * Formats as V<main>.<sub>; null when DTV is unavailable or the version cannot be read.
	 */
	@Override
	public String getDTVMWVersion() throws RemoteException {
		if(getDTVInstance()) {
			DTVVersionInfo DTVMWVersion = mDtvManager.getDTVSwVersion();
			if(DTVMWVersion != null)
				return "V" + DTVMWVersion.miMainVersion + "." + DTVMWVersion.miSubVersion;
			else {
				Log.d("[TVOS]TVServiceHandler", " mDtvManager.getDTVSwVersion() fail !!!! ");
			}
		}
		return null;
	}

	/**
	 * Reports a card only in status 3: type 0 gives the CI text, type 1 the card ID; anything else
	 * stays NO Card.
	 */
	@Override
	public String getDTVCardStatus() throws RemoteException {
		String status = "NO Card";

		if(getDTVInstance()) {
			CardStatus DTVCardStatus = mDtvManager.getCardStatus();
			if(DTVCardStatus != null && DTVCardStatus.miCardStatus == 3) {
				if(DTVCardStatus.miCardType == 0) {
					status = "ci Card";
				} else if(DTVCardStatus.miCardType == 1) {
					status = DTVCardStatus.mstrCardID;
				}
			}
		}

		return status;
	}

	/**
	 * A sleep request whose middleware sleep config is not 1 enters PC sleep instead; otherwise a
	 * later VGA signal may wake the set. Sleep with config on and every non-sleep call then
	 * request a shutdown without confirmation.
	 */
	@Override
	public void systemStandby(boolean bSleep) {
		if (bSleep) {
			if(chtvCommonApi(ENUMTVApiGrp.MISC, ChOsType.ENUMTVMiscApi.SLEEP_CONFIG.ordinal(), ENUMTVApiType.OUT, 0) != 1) {
				enterPCSleep();
				return;
			}
			bWakeUpByVGASignal = true;
		}

		Intent shutdown =new Intent("android.intent.action.ACTION_REQUEST_SHUTDOWN");
		shutdown.putExtra("android.intent.extra.KEY_CONFIRM", false);
		shutdown.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mContext.startActivity(shutdown);
	}
	
	@Override
	public void setDTVPlayingInfo(String strChannelName, String strProgramName)
			throws RemoteException {
			Runtime runtime = Runtime.getRuntime();
			String INFO_DATA_FILE_PATH = "/tmp/InfoCollectData";
			String INFO_DATA_FILE_NAME = "InfoCollect.sav";
			String fwriteString = "03|";
			Log.d("[TVOS]TVServiceHandler", "setDTVPlayingInfo strChannelName:" + strChannelName + "strProgramName:" + strProgramName);
			// 创建存放数据的文件夹
		  File InfoFilePath = new File(INFO_DATA_FILE_PATH.toString());
		  if (!InfoFilePath.exists()) {
		    InfoFilePath.mkdir();
		    try {
		        runtime.exec("chmod 777 "+InfoFilePath);
		        } catch (IOException e) {
		        e.printStackTrace();
		        }
		  }
		// 构建完整的写入数据
		fwriteString = fwriteString + "07|" + strChannelName + "|"+strProgramName+"\n";
		// 构建完整的文件路径
		String INFO_DATA_FILE = INFO_DATA_FILE_PATH + "/" + INFO_DATA_FILE_NAME;
		 
		// 覆盖写入 /tmp/InfoCollectData/InfoCollect.sav
		try (FileWriter fw = new FileWriter(INFO_DATA_FILE, false)) {
			fw.write(fwriteString);
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
		runtime.exec("chmod 777 "+INFO_DATA_FILE);
		} catch (IOException e) {
		     e.printStackTrace();
		}

	Log.d("CH_ER_COLLECT","reportType:normal"+"|saveType:append"+"|sort:TV用户行为"+"|subClass:DTV"+"|reportInfo:channel=" + strChannelName+";program="+strProgramName);
	}
	
	/**
	 * Adds a schedule task (at most 10, not in the past), persists it and asks for an alarm update.
	 */
	@Override
	public void addAnScheduleTask(ScheduleTask task) throws RemoteException {
		// Past times and a full table are ignored silently. The task is appended in memory and at
		// the next free database index, then the handler gets TV_EV_UPDATE_ALARM with arg1 0 and
		// the task.
		Log.d("[TVOS]TVServiceHandler","addAnScheduleTask" + mScheduleTaskNum + "task.mUtcTime" + task.mUtcTime + "System.currentTimeMillis()" + System.currentTimeMillis());
		if(mScheduleTaskNum < SCHEDULE_TASK_MAX && task.mUtcTime >= System.currentTimeMillis()) {

			int iTaskid;
			// With three tasks stored, the new one goes to index 3 and the count becomes 4.
			iTaskid = mScheduleTaskNum;

			synchronized(mTaskList) {
				mTaskList.add(task);
			}

			mScheduleTaskNum++;
			tvosDatabaseHandler.setItemVal("ScheduleTaskNum", mScheduleTaskNum);
			tvosDatabaseHandler.setItemVal("ScheduleTaskType" + iTaskid, task.mTaskType.ordinal());
			tvosDatabaseHandler.setItemVal("ScheduleTaskTime" + iTaskid, task.mUtcTime);
			tvosDatabaseHandler.setItemVal("ScheduleTaskInfo" + iTaskid, task.mExtraInfo);

			if(mTVEventHandler != null) {
				Message m = mTVEventHandler.obtainMessage(EnumTVEventType.TV_EV_UPDATE_ALARM.ordinal(), 0, 0, task);
				mTVEventHandler.sendMessage(m);
			}

		}
	}

	/**
	 * Removes a schedule task and rewrites the persisted entries after it.
	 */
	@Override
	public void delAnScheduleTask(ScheduleTask task) throws RemoteException {
		// Returns at once when no stored task matches; otherwise the handler gets
		// TV_EV_UPDATE_ALARM with arg1 1 and the persisted entries after the removed one move down
		// a slot.
		int iTaskid = removeTask(task);
		if(iTaskid == -1) return;


		if(mTVEventHandler != null) {
			Message m = mTVEventHandler.obtainMessage(EnumTVEventType.TV_EV_UPDATE_ALARM.ordinal(), 1, 0, task);
			mTVEventHandler.sendMessage(m);
		}

		mScheduleTaskNum--;
		tvosDatabaseHandler.setItemVal("ScheduleTaskNum", mScheduleTaskNum);
		// E.g. removing index 1 of 4 sets the count to 3 and rewrites slots 1 and 2 from the list;
		// slot 3 stays in the database but lies past the count.
		for(; iTaskid < mScheduleTaskNum; iTaskid++)
		{
			ScheduleTask tmpTask = mTaskList.get(iTaskid);
			tvosDatabaseHandler.setItemVal("ScheduleTaskType" + iTaskid, tmpTask.mTaskType.ordinal());
			tvosDatabaseHandler.setItemVal("ScheduleTaskTime" + iTaskid, tmpTask.mUtcTime);
			tvosDatabaseHandler.setItemVal("ScheduleTaskInfo" + iTaskid, tmpTask.mExtraInfo);
		}

	}

	// returns the index of the removed task, or -1 if none matched
	private int removeTask(ScheduleTask task)
	{

		// Matches on type, time and extra info; only the first match is removed.
		int taskid = 0;
		synchronized(mTaskList) {
			for (ScheduleTask temptask : mTaskList)
			{
				if (temptask.mTaskType == task.mTaskType && temptask.mUtcTime == task.mUtcTime && temptask.mExtraInfo == task.mExtraInfo)
				{	
					mTaskList.remove(taskid);
					return taskid;
				}
				taskid ++;
			}
	
		}
		return -1;
	}

	/**
	 * Filters by type ordinal under the list lock into a new list.
	 */
	@Override
	public List<ScheduleTask> getTaskList(int iTaskType) throws RemoteException {
		List<ScheduleTask> typeList = new ArrayList<ScheduleTask>();
		synchronized(mTaskList) {
			for (ScheduleTask task : mTaskList) {
				if (iTaskType == task.mTaskType.ordinal()) {
					typeList.add(task);
				}
			}
		}
		return typeList;
	}

	/*
	 * set the no-signal power off mode; in hotel mode it is only kept in memory
	 */
	@Override
	public boolean setNoSignalPowerOffMode(boolean value) throws RemoteException {
			// Hotel mode with auto preset keeps the value only in memory, which
			// getNoSignalPowerOffMode then prefers; otherwise it is stored in the database.
			int iFlag = 0;
			if(mHotelMode && getHotelAutoPresetFlag())
			{
				mNoSignalPowerOff = value ? 1 : 0 ;
				iFlag = 1;
			}
			else
				iFlag = tvosDatabaseHandler.setItemVal("NoSignalPoweroff", value ? 1 : 0) ? 1 : 0;
			return iFlag != 0;
	}
	
	/*
	 * get the no-signal power off mode, true ---> on, false --> off
	 */
	@Override
	public boolean getNoSignalPowerOffMode() {
		boolean bPowerOff = true;

		if (mNoSignalPowerOff == -1) {
            bPowerOff = (tvosDatabaseHandler.getItemIntVal("NoSignalPoweroff") == 1 ? true : false);
        } else {
            bPowerOff = (mNoSignalPowerOff == 1) ? true : false;
        }
		return bPowerOff;
	}

	/**
	 * -1 when DTV is unavailable or has no channels.
	 */
	@Override
	public long getDTVTime() throws RemoteException {
			if (getDTVInstance() && mDtvManager.getChannelCount() > 0)
			return mDtvManager.getDTVUtcTime();
			else
			return -1;
	}

	/**
	 * Refuses while locked, when no TV app is on top, in factory mode, on a stable ATV signal, or
	 * on VGA or VGA2 when the education flag is 1.
	 */
	@Override
	public boolean enterScreenSaver() {
		if(bScreenSaverLock)
		{
			Log.d("[TVOS]TVServiceHandler","enterScreenSaver ScreenSaverLocked by:" + mScreenSaverLockPid);
			return false;
		}
		else
		{
			if(!isAtvDtvApkRunning())
			{
				Log.d("[TVOS]TVServiceHandler","enterScreenSaver not tv ");
				return false;
			}else if(getSystemFactoryMode()){
				Log.d("[TVOS]TVServiceHandler","enterScreenSaver Factory Mode ");
				return false;
			}else if(mCurPlayerScenes == ENUMPlayerScenes.EN_PLAYER_SCENES_ATV && isSignalStable_proxy()){
				Log.d("[TVOS]TVServiceHandler","enterScreenSaver SignalStable ");
				return false;
			} else if (chtvCommonApi(ENUMTVApiGrp.MISC, ChOsType.ENUMTVMiscApi.INCLUDE_EDUCATION.ordinal(), ENUMTVApiType.OUT, 0) == 1
					&& (getCurInputSource_proxy(false) == EnumInputSource.E_INPUT_SOURCE_VGA.ordinal()
					|| getCurInputSource_proxy(false) == EnumInputSource.E_INPUT_SOURCE_VGA2.ordinal())){
				Log.d("[TVOS]TVServiceHandler","enterScreenSaver EDUCATION !! ");
				return false;
			}
			{
				// sleep time handed to the screen saver app, -1 means none
				int times = -1;
				// VGA with VGA sleep mode gets 30; ATV or DTV with no-signal power off gets 900
				// (15 * 60); any other case keeps -1.
				if(getCurInputSource_proxy(false) == EnumInputSource.E_INPUT_SOURCE_VGA.ordinal())
				{
					 if(chtvCommonApi(ENUMTVApiGrp.MISC, ChOsType.ENUMTVMiscApi.VGA_SLEEP_MODE.ordinal(), ENUMTVApiType.OUT, 0) == 1)
						 times = 30;
				}
				else if(getCurInputSource_proxy(false) == EnumInputSource.E_INPUT_SOURCE_DTV.ordinal()
						|| getCurInputSource_proxy(false) == EnumInputSource.E_INPUT_SOURCE_ATV.ordinal())
				{
					if(getNoSignalPowerOffMode()) times = 15*60;
				}
					
				
				// The stored protect mode plus 1 is the Scrsaver_app entry to start; on a
				// 4K-over-2K panel, stored mode 1 first tries entry 3 and falls back to entry 2.
				int iProtectMode = getScreenProtectMode() + 1;
				TvosTvAppConfigXmlInfo scrSaverAppInfo =null;
				b4kscrSaver = false;
				if(iProtectMode == 2 && getPanel4Kmultiplied2KFlag()){
					scrSaverAppInfo = tvosConfigHandler.getInstalledTvAppWithNameCount("Scrsaver_app", iProtectMode + 1);
					b4kscrSaver = true;
				}
				if(scrSaverAppInfo == null){
					scrSaverAppInfo = tvosConfigHandler.getInstalledTvAppWithNameCount("Scrsaver_app", iProtectMode);
					b4kscrSaver = false;
				}
				if(scrSaverAppInfo == null){
					Log.e("[TVOS]TVServiceHandler","enterScreenSaver ap not install !!!!!!!!!!!!");
					return false;
				}
				bScreenSaver= true;
				Intent intent = new Intent();
				intent.setClassName(scrSaverAppInfo.strPackageName, scrSaverAppInfo.strMainActivity);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("sleepTimes", times);
				if(b4kscrSaver)
					intent.addFlags(8192);
				Log.d("[TVOS]TVServiceHandler", "startActivity PackageName :" + scrSaverAppInfo.strPackageName 
						+ "ActivityName：" + scrSaverAppInfo.strMainActivity
						+ "sleepTimes :" + times);
				mContext.startActivity(intent);

				// With DTV the DTV player is prepared and watched, so an OK status can end the
				// saver; other sources take the ATV resource with the caller's identity cleared
				// until requestResource_proxy restores it.
				if (mCurMainInputSource == EnumInputSource.E_INPUT_SOURCE_DTV) {
					if (getDTVInstance()) {
						synchronized(mDtvManager) {
							mDtvManager.prepare();
							mDtvManager.registerStatusListener(dtvStatusListener);
							bReleaseDtv = false;
							bHasDtvResource = true;
						} 
					}
				} else {
					Log.d("[TVOS]TVServiceHandler", "enter screensaver from:" + Binder.getCallingPid());
					mScreenSaverCallingIdentity = Binder.clearCallingIdentity();
					requestResource_proxy(null, EnumResource.CH_RESOURCE_ATV, null);
				}

				// Video stays muted while the saver runs.
				muteVideo(true);
				return true;
			}
		}
	}

	public boolean getPanel4Kmultiplied2KFlag(){
		return chtvCommonApi(ENUMTVApiGrp.MISC, ChOsType.ENUMTVMiscApi.FOURK_MULTIPLIED_2K_FLAG.ordinal(), ENUMTVApiType.OUT, 0) == 1;
	}

	/**
	 * Several clients may hold the lock; each is marked in its client entry and
	 * mScreenSaverLockPid names the latest one.
	 */
	@Override
	public boolean lockScreenSaver(ITVCallBack cb) throws RemoteException {
		ClientAttribute tmpCli = registerCallback(cb);
		tmpCli.bScreenLock = true;

            if (isScreenSaveApkRunning()) {
                leaveScreenSaver();
            }
            bScreenSaverLock = true;
            mScreenSaverLockPid = Binder.getCallingPid();

            Log.d("[TVOS]TVServiceHandler", "lockScreenSaver by pid:" + mScreenSaverLockPid);
        return true;
    }

	/**
	 * Only a client holding the lock can release it; if another client still holds one the lock
	 * stays and passes to that pid. Otherwise, with a TV app on top and no stable signal, the
	 * saver is queued 5000 ms later.
	 */
	@Override
	public boolean unlockScreenSaver(ITVCallBack cb) throws RemoteException {
        synchronized (mClients) {
            ClientAttribute client = mClients.get(Binder.getCallingPid());
            if (client != null && client.bScreenLock) {
				client.bScreenLock = false;
				// another client still holds the lock
				for(int i=0; i < mClients.size(); i++) {
                    if(mClients.valueAt(i).bScreenLock)
					{
						Log.d("[TVOS]TVServiceHandler", "screen lock by :" + mClients.valueAt(i).getCallBackStatus().getPid());
						mScreenSaverLockPid = mClients.valueAt(i).getCallBackStatus().getPid();
						return true;
					}
				}
            } else {
                return false;
			}
        }

		bScreenSaverLock = false;
		mScreenSaverLockPid = -1;

		if(isAtvDtvApkRunning() && !isSignalStable_proxy())
		{
			Log.d("[TVOS]TVServiceHandler","delay 15000 ms send enter screen saver message !!");
			mTVEventHandler.sendEmptyMessageDelayed(EnumTVEventType.TV_EV_ENTER_SCREENSAVER.ordinal(), 5000);
		}
		return true;
	}

	/**
	 * Broadcasts the request for the screen saver app to quit; always returns false.
	 */
	@Override
	public boolean leaveScreenSaver() {
		bScreenSaver = false;
		Intent intent = new Intent("com.syvovio.CKYquitscsr");
		mContext.sendBroadcast(intent);
		return false;
	}

	/**
	 * Record energy save mode and pass it on.
	 */
	@Override
	public boolean setEnergySaveMode(int iEnergySaveMode) {
		ChOsType.ENUMEnergySaveMode[] modes = ChOsType.ENUMEnergySaveMode.values();
		// Ordinals outside ENUMEnergySaveMode are refused; a valid one is recorded and then sent
		// to the middleware.
		if (iEnergySaveMode < 0 || iEnergySaveMode >= modes.length) {
			return false;
		}
		mEnergySaveMode = modes[iEnergySaveMode];
		return chtvCommonApi(ENUMTVApiGrp.MISC, ChOsType.ENUMTVMiscApi.ENERGY_SAVE_MODE.ordinal(), ENUMTVApiType.IN, iEnergySaveMode) == 1;
	}


	@Override
	public int getEnergySaveMode() {
		return chtvCommonApi(ENUMTVApiGrp.MISC, ChOsType.ENUMTVMiscApi.ENERGY_SAVE_MODE.ordinal(), ENUMTVApiType.OUT, 0);
	}
	
	/*
	 * handles a system key; returns true when the key is consumed here
	 */
	@Override
	public boolean postSystemKeyEvent_proxy(int keyCode) throws RemoteException {
	
		// Every key refreshes the idle time used by onSleep. In panel-off energy mode the key only
		// brings the picture back and is consumed, except 4117, which also passes on.
		Log.d("[TVOS]TVServiceHandler", "postSystemKeyEvent_proxy, TVOS key" + keyCode);
		lastKeyTime = System.currentTimeMillis();
		if(mEnergySaveMode ==  ChOsType.ENUMEnergySaveMode.CH_ENERGR_SAVE_MODE_PANELOFF){
			mEnergySaveMode =  ChOsType.ENUMEnergySaveMode.CH_ENERGR_SAVE_MODE_OFF;
			setEnergySaveMode(ChOsType.ENUMEnergySaveMode.CH_ENERGR_SAVE_MODE_OFF.ordinal());

			Log.d("[TVOS]TVServiceHandler", "enable pic !!!");
			if(keyCode == 4117)
				return false;
			else
				return true;
		}else{
			// A key during the screen saver ends it and releases a DTV player taken for it; volume
			// keys that end the 4K saver are consumed.
			if (isScreenSaveApkRunning()) {
				leaveScreenSaver();
				if(bHasDtvResource && mCurPlayerScenes == ENUMPlayerScenes.EN_PLAYER_SCENES_DTV)
				{
					bReleaseDtv = true;
					if(mTVEventHandler != null)
					{
						Message m = mTVEventHandler.obtainMessage(EnumTVEventType.TV_EV_RELEASE_DTV.ordinal(), 0, 0);
						mTVEventHandler.sendMessage(m);
					}
				}
				Log.d("[TVOS]TVServiceHandler", "leave ScreenSaver !!!!");
				if(b4kscrSaver && (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN||keyCode == KeyEvent.KEYCODE_VOLUME_UP|| keyCode == KeyEvent.KEYCODE_VOLUME_MUTE))
					return true;
			}
			// A teletext answer of 0 only logs; any other value posts the key to the handler as
			// TV_EV_SYSTEM_KEY. The key is not consumed on this path.
			int Ttx = getTtxIsActivate();

			if (Ttx == 0) {
				Log.d("[TVOS]TVServiceHandler", "postSystemKeyEvent_proxy, TtxIsActivate");

			} else {
				if (mTVEventHandler != null) {
					Message m = mTVEventHandler.obtainMessage(EnumTVEventType.TV_EV_SYSTEM_KEY.ordinal(), keyCode, 0);
					mTVEventHandler.sendMessage(m);
				}
			}

			return false;
		}
	}

	@Override
	public int getCurChannelNum() throws RemoteException {
		return mCurChannelNum;
	}

	/**
	 * Asks the middleware with {channel, 1 for up or 0 for down, 1, 0}.
	 */
	@Override
	public int getNextChannelNum(int iChannelNum, boolean bUp)
			throws RemoteException {
			int vale[] = new int[4];
			vale[0] = iChannelNum;
			vale[1] = bUp ? 1 : 0;
			vale[2] = 1;
			vale[3] = 0;
			return chtvCommonApiIntArr(ENUMTVApiGrp.ATV, ChOsType.ENUMTVAtvApi.NEXT_CHANNELNUM.ordinal(), ENUMTVApiType.IN, vale);
	}

	@Override
	public boolean isATVFavorite() {
		return tvosDatabaseHandler.getItemIntVal("ATVFavorite") == 1 ? true : false;
	}

	@Override
	public void setATVFavorite(boolean bFavorite) {
		tvosDatabaseHandler.setItemVal("ATVFavorite", bFavorite ? 1 : 0);
	}

	@Override
	public String[] getSettingUnResetPackages() throws RemoteException {
		return tvosConfigHandler.getSettingUnResetPackages();
	}

	@Override
	public String[] getFactoryUnResetPackages() throws RemoteException {
		return tvosConfigHandler.getFactoryUnResetPackages();
	}

    /**
     * Sets three persistent properties, resets the database and switches the locale to simplified
     * Chinese. iMask 0 is a factory reset with warm boot on, the setup wizard marked unfinished
     * and a DTV system reset; 1 marks the wizard done; 2 writes a recovery wipe. Every mask but 0
     * ends in a reboot.
     */
    @Override
    public boolean resetTVOSIntSettings_proxy(int iMask) throws RemoteException {
		SystemProperties.set("persist.sys.poweron.dtv", "false");
		SystemProperties.set("persist.sys.tvmanager.boot", "0");
		SystemProperties.set("persist.sys.disable.screen.lock", "1");
		setFactoryShow(false);

		tvosDatabaseHandler.resetDefault(this);
		// update language
        IActivityManager am = ActivityManagerNative.getDefault();
        Configuration config = am.getConfiguration();
        config.locale = Locale.SIMPLIFIED_CHINESE;
        am.updateConfiguration(config);
        BackupManager.dataChanged("com.android.providers.settings");
        
        if(iMask == 0) { // restore manufacture default
			// ctl.start asks init to start the service named by the value.
			SystemProperties.set("ctl.start", "wifi_setdebug:on");
            setWarmBoot("1");
        }
        else {
            Log.d("[TVOS]TVServiceHandler", "disable warmboot");
            setWarmBoot("0");
        }
        if(iMask == 1) {
            SystemProperties.set("persist.sys.bootwizard.finish", "true");
        }
        else {
            SystemProperties.set("persist.sys.bootwizard.finish", "false");
        }
        
        Log.d("[TVOS]TVServiceHandler", "resetTVOSIntSettings_proxy " + iMask);

		// Called for its effect of filling mDtvManager when DTV is available.
		getDTVInstance();
        if(iMask == 0) { // factory reset
            if(mDtvManager != null) {
				mDtvManager.SystemReset(1);
            }
            chtvCommonApi(ENUMTVApiGrp.SYSTEM, ChOsType.ENUMTVSystemApi.FACTORY_OUT.ordinal(), ENUMTVApiType.NON, 0);
        }
        else {
            chtvCommonApi(ENUMTVApiGrp.SYSTEM, ChOsType.ENUMTVSystemApi.RESET.ordinal(), ENUMTVApiType.NON, 0);
            String reason = null;
            if(iMask == 2) {
				writeRebootFile();
				reason = "recovery";
			}
			final String rebootReason = reason;

			// The reboot is posted to the handler so this call can return true first; the reason
			// is recovery only for mask 2.
			mTVEventHandler.post(new Runnable() {
				@Override
				public void run() {
					PowerManager pm = (PowerManager)mContext.getSystemService(Context.POWER_SERVICE);
					pm.reboot(rebootReason);
				}
			});
        }

        return true;

    }

    /**
     * Replaces the recovery command file with --wipe_data, --keep_data=2 and the current locale,
     * one per line, after deleting the old command and log.
     */
    public void writeRebootFile() {
		
		final File RECOVERY_DIR = new File("/cache/recovery");
	  	final File COMMAND_FILE = new File(RECOVERY_DIR, "command");
	  	final File LOG_FILE = new File(RECOVERY_DIR, "log");

		RECOVERY_DIR.mkdirs();
      	COMMAND_FILE.delete();
      	LOG_FILE.delete();

      	FileWriter command = null;
      	try {
			command = new FileWriter(COMMAND_FILE);
      	} catch (IOException e) {
		  	e.printStackTrace();
      	}

      	try {
			command.write("--wipe_data\n--keep_data=2\n--locale=" + Locale.getDefault().toString());
			command.write("\n");
      	} catch (IOException e) {
		  	e.printStackTrace();
      	}
      	
      	try {
			command.close();
      	} catch (IOException e) {
		  	e.printStackTrace();
      	}

    }

    /**
     * Connected means the Wi-Fi network info exists and reports both available and connected;
     * isEthernetConnected applies the same test.
     */
    private boolean isWifiConnected()
    {
		boolean bConnected = false;
		ConnectivityManager mConnectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo mWiFiNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if (mWiFiNetworkInfo != null) {
			Log.d("[TVOS]TVServiceHandler", "isWifiConnected mWiFiNetworkInfo.isAvailable() : " + mWiFiNetworkInfo.isAvailable());
			Log.d("[TVOS]TVServiceHandler", "isWifiConnected mWiFiNetworkInfo.isConnected() : " + mWiFiNetworkInfo.isConnected());
            if (mWiFiNetworkInfo.isAvailable() && 
				mWiFiNetworkInfo.isConnected()) {
                bConnected = true;			
        	}		
		}
		return bConnected;
    }

    private boolean isEthernetConnected()
    {
		boolean bConnected = false;
		ConnectivityManager mConnectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo mEthernetNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
		if (mEthernetNetworkInfo != null && 
                mEthernetNetworkInfo.isAvailable() && 
                mEthernetNetworkInfo.isConnected()) {
			bConnected = true;
			Log.d("[TVOS]TVServiceHandler", "isEthernetConnected : " + bConnected);
        }
		return bConnected;
    }


    /**
     * Requires a TV app on top; an activity app already on top is not started again.
     */
    @Override
    public boolean enterFactoryMode_proxy() throws RemoteException {
        Log.d("[TVOS]TVServiceHandler", "enterFactoryMode");

        TvosTvAppConfigXmlInfo tvappInfo = tvosConfigHandler.getInstalledTvAppWithNameCount("Factory_app", 1);

        if (tvappInfo != null) {
            if (isAtvDtvApkRunning() == false) {
				return false;
            }
			
            if (tvappInfo.bStartByActivity == true) {
                if (tvappInfo.strPackageName.equals(tvosConfigHandler.getTopTaskPackageName())) {
                    Log.d("[TVOS]TVServiceHandler", "TVApp already started with with " + tvappInfo.strMainActivity + " !!!");
                } else {
                    Log.d("[TVOS]TVServiceHandler", "Start TVApp with activity" + tvappInfo.strMainActivity);
    				Intent intent = new Intent();
    				intent.setClassName(tvappInfo.strPackageName, tvappInfo.strMainActivity);
    				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

    				mContext.startActivity(intent);
                }
            } else {
                Log.d("[TVOS]TVServiceHandler", "Start TVApp with service" + tvappInfo.strService);
				
				Intent intent = new Intent();
				intent.setClassName(tvappInfo.strPackageName, tvappInfo.strService);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				
				mContext.startService(intent);
            }
        } else {
            Log.e("[TVOS]TVServiceHandler", "Factory app not install yet!!!");
            return false;
        }
		
		return true;
    }

	@Override
	public TVOSVersion getTVOSVersion() throws RemoteException {
		return new TVOSVersion(0, 1);
	}

    /**
     * Uses the Settings_app entry 2, while enterCommonSetting uses entry 1 and passes key 4125.
     */
    @Override
    public void enterSetting() throws RemoteException {
        Log.d("[TVOS]TVServiceHandler", "enterSetting");
		
        TvosTvAppConfigXmlInfo tvappInfo = tvosConfigHandler.getInstalledTvAppWithNameCount("Settings_app", 2);

        if (tvappInfo != null) {
            if (tvappInfo.bStartByActivity == true) {
                Log.d("[TVOS]TVServiceHandler", "Start TVApp with activity" + tvappInfo.strMainActivity);
			
				Intent intent = new Intent();
				intent.setClassName(tvappInfo.strPackageName, tvappInfo.strMainActivity);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
				mContext.startActivity(intent);
            } else {
                Log.d("[TVOS]TVServiceHandler", "Start TVApp with service" + tvappInfo.strService);
				
				Intent intent = new Intent();
				intent.setClassName(tvappInfo.strPackageName, tvappInfo.strService);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				
				mContext.startService(intent);
            }
        } else {
            Log.e("[TVOS]TVServiceHandler", "App not find!!!!!!!!!!");
        }
    	
    }


	@Override
	public void enterInfo() throws RemoteException {
		StatusBarManager sbm = (StatusBarManager) mContext.getSystemService(Context.STATUS_BAR_SERVICE);
		sbm.expandNotificationsPanel();
	}

	/**
	 * DTV scene asks the DTV manager; ATV asks the middleware; any other scene, or DTV without a
	 * manager, counts as not scanning.
	 */
	@Override
	public boolean isScanning() {
		if (mCurPlayerScenes == ENUMPlayerScenes.EN_PLAYER_SCENES_DTV) {
			if (getDTVInstance()) {
				return mDtvManager.isDTVBusy();
			}
		} else if (mCurPlayerScenes == ENUMPlayerScenes.EN_PLAYER_SCENES_ATV) {
			int ret = chtvCommonApi(ENUMTVApiGrp.PLAYER, ChOsType.ENUMTVPlayerApi.IS_SCANNING.ordinal(), 
				ENUMTVApiType.OUT, 0);

			return ret==1;
		}

		return false;
	}


	/**
	 * Needs both the DTV source from the middleware and an installed app configured for it.
	 */
	@Override
	public boolean isSupportDTV() {
		if (!mInputSourceList.contains(EnumInputSource.E_INPUT_SOURCE_DTV)) {
			return false;
		}

		TvosTvAppConfigXmlInfo appinfo = tvosConfigHandler.getInstalledTvAppWithSourceMatch(EnumInputSource.E_INPUT_SOURCE_DTV);
		
		if (appinfo == null) {
			Log.e("[TVOS]TVServiceHandler", "DTV APP NOT installed!!!!!");
			return false;
		}
		
		return true;
	}

	/**
	 * The type is unknown when DTV is unavailable or the channel info is missing, which counts as
	 * not radio.
	 */
	@Override
	public boolean isRadio() throws RemoteException {
		DTVM.EnumServiceType  curServiceType = getCurDtvServiceType();

		boolean isRadio = false;

		if (curServiceType.equals(DTVM.EnumServiceType.DTV_PROGRAM_TYPE_RADIO)) {
			isRadio = true;
		}
		
		return isRadio;
		
	}

	private DTVM.EnumServiceType getCurDtvServiceType() throws RemoteException {
		
		DTVM.EnumServiceType serviceType = DTVM.EnumServiceType.DTV_PROGRAM_TYPE_UNKNOWN;
		if (!getDTVInstance()) return serviceType;
		
		int curDtvChannelId = getDTVCurrentChannel();

		DTVM.DTVChannelInfo curChannel = mDtvManager.getChannelInfo(curDtvChannelId);

		if (curChannel != null) {
			serviceType = curChannel.meServiceType;
		}

		return serviceType;
		
	}

	/**
	 * An STB with IR plugged and set up supplies the list, numbered from 1; a null STB list gives
	 * an empty result without trying DTV. Otherwise the DTV manager supplies all channels or those
	 * of one type. isDTVorSTB records the source of a returned list.
	 */
	public List<DTVChannelInfo> getDTVChannelList(DTVM.EnumServiceType serviceType) throws RemoteException {

        	List<DTVChannelInfo> tvosDTVchannellist = new ArrayList<DTVChannelInfo>();
		List<DTVM.DTVChannelInfo> dtvlist = new ArrayList<DTVM.DTVChannelInfo>();

		if(isSTBIRPlugged() && stbManager.isSetting()){
            ArrayList<STBChannelData> stbList = stbManager.getChannelList();
            if(stbList != null) {
                // STB channels are numbered from 1
                int index = 1;
                for(STBChannelData stbinfo:stbList) {
                    tvosDTVchannellist.add(new DTVChannelInfo(stbinfo, index++));
                }
                isDTVorSTB = 1;
                Log.d("[TVOS]TVServiceHandler", "STB getDTVChannelList complete!!!");
                return tvosDTVchannellist;
            }
            else {
                Log.d("[TVOS]TVServiceHandler", "STB getDTVChannelList : null");
            }
		}else{
            if(getDTVInstance()) {
            	if(serviceType.equals(DTVM.EnumServiceType.DTV_RPOGRAM_TYPE_ALL)){
            		dtvlist = mDtvManager.getChannelList();
            	}else{
            		dtvlist = mDtvManager.getChannelListByType(serviceType);
            	}
            	if (dtvlist != null) {
            		for(DTVM.DTVChannelInfo dtvinfo : dtvlist){
            			tvosDTVchannellist.add(new DTVChannelInfo(dtvinfo));
            		}
            		isDTVorSTB = 0;
            		Log.d("[TVOS]TVServiceHandler", "getDTVChannelList complete!!!");
            		return tvosDTVchannellist;
            	}else{
            		Log.d("[TVOS]TVServiceHandler", "getDTVChannelList : null");
            	}
            }

		
        }
		
		return tvosDTVchannellist;
		
	}

	@Override
	public List<DTVChannelInfo> getDTVChannelList() throws RemoteException {	
		return getDTVChannelList(DTVM.EnumServiceType.DTV_RPOGRAM_TYPE_ALL);
	}

	@Override
	public List<DTVChannelInfo> getDTVRadioList() throws RemoteException {
		return getDTVChannelList(DTVM.EnumServiceType.DTV_PROGRAM_TYPE_RADIO);
	}

	@Override
	public List<DTVChannelInfo> getDTVProgramList() throws RemoteException {
		return getDTVChannelList(DTVM.EnumServiceType.DTV_PROGRAM_TYPE_TV);
	}

	/**
	 * -1 without DTV or channels.
	 */
	@Override
	public int getDTVCurrentChannel() throws RemoteException {
		int ret = -1;
		if(getDTVInstance() && mDtvManager.getChannelCount() > 0) {
            ret = mDtvManager.getDTVCurrentChannel();
		}
		return ret;
	}
	

    /**
     * Each timer call goes to the DTV manager and answers -1, or null for the list, when DTV is
     * unavailable.
     */
    @Override
    public int addDTVTimer(InterTimerInfo timer) {
        return getDTVInstance()?mDtvManager.addTimer(timer):-1;
    }

    @Override
    public int deleteDTVTimer(InterTimerInfo timer) {
        return getDTVInstance()?mDtvManager.deleteTimer(timer):-1;

    }

    @Override
    public List<InterTimerInfo> getDTVTimerList(int timernum) {
        return getDTVInstance()?mDtvManager.getTimerList(timernum):null;
    }

    @Override
    public int deleteAllDTVTimer() {
        return getDTVInstance()?mDtvManager.deleteAllTimer():-1;
    }
	
    @Override
    public int getDTVCurSourceID() {
        return getDTVInstance()?mDtvManager.getCurSourceID():-1;
    }

	/**
	 * null without DTV, channels or base info.
	 */
	@Override
	public String getDtvChannelLogo(int channelindex)  {
		
		if(getDTVInstance() && mDtvManager.getChannelCount() > 0) {
			DTVM.DTVChannelBaseInfo baseInfo = mDtvManager.getChannelBaseInfo(channelindex);
			if (baseInfo != null) {
                            return baseInfo.msLogo;
		        } else {
				Log.d("[TVOS]TVServiceHandler", " getChannelBaseInfo " + baseInfo);
			    }
			
		}
		return null;
	}

	@Override
	public int getCurrentPlayerScenes() throws RemoteException {
		Log.d("[TVOS]TVServiceHandler", "getCurrentPlayerScenes :" + mCurPlayerScenes.ordinal());
		
		return mCurPlayerScenes.ordinal();
	}

	@Override
	public boolean stop() throws RemoteException {
		return false;
	
	}

	@Override
	public boolean restorePlay() throws RemoteException {
		return false;
	}

	@Override
	public void enterCommonSetting() throws RemoteException {
        Log.d("[TVOS]TVServiceHandler", "enterCommonSetting");
        TvosTvAppConfigXmlInfo tvappInfo = tvosConfigHandler.getInstalledTvAppWithNameCount("Settings_app", 1);

        if (tvappInfo != null) {
            if (tvappInfo.bStartByActivity == true) {
                if (tvappInfo.strPackageName.equals(tvosConfigHandler.getTopTaskPackageName())) {
                    Log.d("[TVOS]TVServiceHandler", "TVApp already started with with " + tvappInfo.strMainActivity + " !!!");
                } else {                
                    Log.d("[TVOS]TVServiceHandler", "Start TVApp with activity" + tvappInfo.strMainActivity);
                    Intent intent = new Intent();
                intent.setClassName(tvappInfo.strPackageName, tvappInfo.strMainActivity);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("KeyCode", 4125);
                mContext.startActivity(intent);
                }
            } else {
                Log.d("[TVOS]TVServiceHandler", "Start TVApp with service" + tvappInfo.strService);
				
                Intent intent = new Intent();
                intent.setClassName(tvappInfo.strPackageName, tvappInfo.strService);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("KeyCode", 4125);
                mContext.startService(intent);
            }
        } else {
            Log.e("[TVOS]TVServiceHandler", "App not find!!!!!!!!!!");
        }
	}

	@Override
	public CHMWVersion  getCHMWSVersion() throws RemoteException {
		String name = "";
		String date = "";
		byte[] version = new byte[48];
		chtvCommonApiByteArr(ENUMTVApiGrp.MISC, ChOsType.ENUMTVMiscApi.MW_VERSION.ordinal(), 
			ENUMTVApiType.OUT, version);
			
		// bytes 0-11: name, 12-33: date, then little-endian 16-bit version numbers
		for (int i=0; i<12; i++) {
			name += (char)version[i];
		}

		for (int i=12; i<34; i++) {
			date += (char)version[i];
		}

		// E.g. bytes 0x05 and 0x01 give 5 + (1 << 8) = 261.
		int miscCodeVersion = (0xff & version[36]) + ((0xff & version[37])<<8);
		int HALVersion = (0xff & version[40]) + ((0xff & version[41])<<8);
		int driverVersion = (0xff & version[44]) + ((0xff & version[45])<<8);

		return new CHMWVersion(name, HALVersion, driverVersion, miscCodeVersion,
			date);
	}

	@Override
	public void updateKeyboardConvertFlag(boolean enable) throws RemoteException {
		if (enable) {
			SystemProperties.set("runtime.keyboard.convertflag", "1");
		} else {
			SystemProperties.set("runtime.keyboard.convertflag", "0");
		}
	}

	/**
	 * Only the scan code decides: 231 to 236 count as keyboard keys.
	 */
	@Override
	public boolean isKeyboardKey(int keyCode, int scanCode) throws RemoteException {
		if (scanCode >= 231 && scanCode <= 236) {
			return true;
		}
		return false;
	}

    @Override
    public boolean isHelpOn() {
        return tvosDatabaseHandler.getItemIntVal("TvHelponoff") == 1;
    }
    
    @Override
    public void setHelpOnOff(boolean bHelp) {
        tvosDatabaseHandler.setItemVal("TvHelponoff", bHelp?1:0);
    }

    @Override
    public void startSearch() {
    	startTvApp("Search_app");
    }

    @Override
    public void startFileManager() {
    	startTvApp("FileManager_app");
    }

    @Override
    public void startApplicationlist() {
    	startTvApp("Applist_app");
    }

    // starts the main activity of the first installed app of that kind, as startHotel does
    private void startTvApp(String strAppName) {
    	TvosTvAppConfigXmlInfo appInfo = tvosConfigHandler.getInstalledTvAppWithNameCount(strAppName, 1);
    	if(appInfo == null){
    		Log.e("[TVOS]TVServiceHandler", strAppName + " not install !!!!!!!!!!!!");
    		return;
    	}
		Intent intent = new Intent();
		intent.setClassName(appInfo.strPackageName, appInfo.strMainActivity);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
    }

	/**
	 * Read from the middleware once and cached; setDebugLevel updates the cache.
	 */
	@Override
	public int getDebugLevel() {
		if (mDebugLevel == -1) {
			mDebugLevel = chtvCommonApi(ENUMTVApiGrp.MISC, ChOsType.ENUMTVMiscApi.DEBUG_LEVEL.ordinal(), 
				ENUMTVApiType.OUT, 0);
		}
		
		return mDebugLevel;
	}

	/**
	 * Writes the level to the middleware, the cache and TVOSLog, then tells the handler.
	 */
	@Override
	public void setDebugLevel(int level) {
		chtvCommonApi(ENUMTVApiGrp.MISC, ChOsType.ENUMTVMiscApi.DEBUG_LEVEL.ordinal(), 
			ENUMTVApiType.IN, level);

		mDebugLevel = level;
		TVOSLog.setDebugLevel(mDebugLevel);
		if (mTVEventHandler != null) {
			Message m = mTVEventHandler.obtainMessage(EnumTVEventType.TV_EV_DEBUG_LEVEL.ordinal(), level, 0);
			mTVEventHandler.sendMessage(m);
		}
	}

    @Override
    public boolean getHotelMode() {
        return chtvCommonApi(ENUMTVApiGrp.HOTEL, ChOsType.ENUMTVHotelApi.HOTEL_MODE.ordinal(), 
			ENUMTVApiType.OUT, 0) == 1;
    }
    
    /**
     * Each hotel setter writes the middleware and mirrors the value into a runtime.hotel property;
     * BOOT_COMPLETED publishes them again.
     */
    @Override
    public void setHotelMode(boolean bHotelMode) throws RemoteException {
        mHotelMode = bHotelMode;
        chtvCommonApi(ENUMTVApiGrp.HOTEL, ChOsType.ENUMTVHotelApi.HOTEL_MODE.ordinal(), 
			ENUMTVApiType.IN, bHotelMode?1:0);
		SystemProperties.set("runtime.hotel.mode", ""+(bHotelMode?1:0));
    }
    
    @Override
    public int getHotelPowerOnVolume() {
        return chtvCommonApi(ENUMTVApiGrp.HOTEL, ChOsType.ENUMTVHotelApi.POWERON_VOLUME.ordinal(), 
			ENUMTVApiType.OUT, 0);
    }
    
    @Override
    public void setHotelPowerOnVolume(int iPowerOnVolume) {
        chtvCommonApi(ENUMTVApiGrp.HOTEL, ChOsType.ENUMTVHotelApi.POWERON_VOLUME.ordinal(), 
			ENUMTVApiType.IN, iPowerOnVolume);

	SystemProperties.set("runtime.hotel.volume", ""+iPowerOnVolume);
    }
    
    @Override
    public int getHotelPowerOnSource() {
        return chtvCommonApi(ENUMTVApiGrp.HOTEL, ChOsType.ENUMTVHotelApi.POWERON_SOURCE.ordinal(), 
			ENUMTVApiType.OUT, 0);
    }
    
    @Override
    public int getHotelPowerOnChannel() {
        return chtvCommonApi(ENUMTVApiGrp.HOTEL, ChOsType.ENUMTVHotelApi.POWERON_CHANNEL.ordinal(), 
			ENUMTVApiType.OUT, 0);
    }

    @Override
    public boolean getHotelAutoPresetFlag() {
        return chtvCommonApi(ENUMTVApiGrp.HOTEL,
				ChOsType.ENUMTVHotelApi.AUTO_PRESET_FLAG.ordinal(), ENUMTVApiType.OUT, 0) == 1;
    }
	
	@Override
	public int getHotelMaxVolume(){
		return chtvCommonApi(ENUMTVApiGrp.HOTEL,
				ChOsType.ENUMTVHotelApi.MAX_VOLUME.ordinal(), ENUMTVApiType.OUT, 0);
	}
	
	@Override
	public void setHotelMaxVolume(int iMaxVolume){
		chtvCommonApi(ENUMTVApiGrp.HOTEL,
				ChOsType.ENUMTVHotelApi.MAX_VOLUME.ordinal(), ENUMTVApiType.IN, iMaxVolume);
		SystemProperties.set("runtime.hotel.maxvolme", iMaxVolume+"");
	}
	
	@Override
	public boolean getHotelLocalKeyLockFlag(){
		return chtvCommonApi(ENUMTVApiGrp.HOTEL,
				ChOsType.ENUMTVHotelApi.LOCAL_KEY_LOCK_FLAG.ordinal(),
				ENUMTVApiType.OUT, 0) == 1;
	}

	@Override
	public void setHotelLocalKeyLockFlag(boolean bLocalKeyLockFlag){
		chtvCommonApi(ENUMTVApiGrp.HOTEL,
				ChOsType.ENUMTVHotelApi.LOCAL_KEY_LOCK_FLAG.ordinal(),
				ENUMTVApiType.IN, bLocalKeyLockFlag?1:0);
		SystemProperties.set("runtime.hotel.keylock", (bLocalKeyLockFlag?1:0)+"");
	}

	@Override
	public boolean isMusicChannel(int iMusicChannel,boolean isATVMusicChannel){
        int iAtvMusicChannelTag = isATVMusicChannel ? 1 : 0;
		return chtvCommonApiIntArr(ENUMTVApiGrp.HOTEL,
				ChOsType.ENUMTVHotelApi.IS_MUSIC_CHANNEL.ordinal(),
                ENUMTVApiType.IN, new int[] { iMusicChannel, iAtvMusicChannelTag }) == 1;
	}
    
	// The key sequence MUTE, MUTE, MENU, MUTE, MUTE, MENU opens the hotel app.
	private void checkHotelKey(int keycode) {
		// Any other key, or a key while no TV app is on top, restarts the count; MENU at step 0
		// leaves it at 0.
		if (!((keycode == KeyEvent.KEYCODE_MENU || keycode == KeyEvent.KEYCODE_VOLUME_MUTE) && isAtvDtvApkRunning())) {
			mHotelKeyNum = 0;
			return;
		}

		switch (mHotelKeyNum) {
			case 0:
				if (keycode == KeyEvent.KEYCODE_VOLUME_MUTE) {
					mHotelKeyNum += 1;
				}
				break;
			case 1:
				if (keycode == KeyEvent.KEYCODE_VOLUME_MUTE) {
					mHotelKeyNum += 1;
				} else {
					mHotelKeyNum = 0;
				}
				break;
			case 2:
				if (keycode == KeyEvent.KEYCODE_MENU) {
					mHotelKeyNum += 1;
				} else {
					mHotelKeyNum = 0;
				}
				break;
			case 3:
				if (keycode == KeyEvent.KEYCODE_VOLUME_MUTE) {
					mHotelKeyNum += 1;
				} else {
					mHotelKeyNum = 0;
				}
				break;
			case 4: 
				if (keycode == KeyEvent.KEYCODE_VOLUME_MUTE) {
					mHotelKeyNum += 1;
				} else {
					mHotelKeyNum = 0;
				}
				break;
			// Step 5 ends the sequence either way; only MENU opens the hotel app.
			case 5: 
				if (keycode == KeyEvent.KEYCODE_MENU) {
					startHotel();
				}
				mHotelKeyNum = 0;
				break;
			default:
				mHotelKeyNum = 0;
				break;
		}
	}
    
	@Override
    public void startHotel(){
    	TvosTvAppConfigXmlInfo hotelAppInfo = tvosConfigHandler.getInstalledTvAppWithNameCount("Hotel_app", 1);
    	if(hotelAppInfo == null){
    		Log.e("[TVOS]TVServiceHandler", "ap not install !!!!!!!!!!!!");
    		return;
    	}
		 Intent intent = new Intent();
		 intent.setClassName(hotelAppInfo.strPackageName,hotelAppInfo.strMainActivity);
		 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		 Log.d("[TVOS]TVServiceHandler", "startActivity PackageName :"+hotelAppInfo.strPackageName +"ActivityName\uff1a"+hotelAppInfo.strMainActivity);
		 mContext.startActivity(intent);
	}
	
	/**
	 * Drops the cached panel info so getPanelInfo reads it again with the new name.
	 */
	@Override
	public void savePanelName(String PanelName){
		mTVJni.chtvCommonApiSetSting(ENUMTVApiGrp.MISC,
				ChOsType.ENUMTVMiscApi.PANNEL_NAME.ordinal(), PanelName);
		mPanelInfo = null;
		getPanelInfo(null);
	}
	
	@Override
	public void enterPCSleep(){
		chtvCommonApi(ENUMTVApiGrp.SYSTEM,
				ChOsType.ENUMTVSystemApi.ENTER_PC_SLEEP.ordinal(), ENUMTVApiType.NON, 0);
	}
	
	@Override
	public boolean getSystemFactoryMode(){
		return chtvCommonApi(ENUMTVApiGrp.MISC,
				ChOsType.ENUMTVMiscApi.FACTORY_MODE.ordinal(), ENUMTVApiType.OUT, 0) == 1;
	}

	/**
	 * With ATV or DTV: forces the next select, waits up to 1000 ms for the client's resource-lost
	 * handling, leaves HDMI4 for the last source (taking the DTV scene back if that was DTV) and
	 * sets the middleware source to OTHER. Media scenes switch to OTHER instead.
	 */
	@Override
    public boolean fastBootStandby(){
        Log.d("[TVOS]TVServiceHandler", "fastBootStandby");
        if(mCurPlayerScenes == ENUMPlayerScenes.EN_PLAYER_SCENES_ATV || mCurPlayerScenes == ENUMPlayerScenes.EN_PLAYER_SCENES_DTV){
        	bSelectSource = true;
			mTVEventHandler.processMessageSync(EnumTVEventType.TV_EV_RESOURCE_LOST,
					1000L,	Binder.getCallingPid());
	        if(mCurMainInputSource == EnumInputSource.E_INPUT_SOURCE_HDMI4){
	        	if(mLastMainInputSource == EnumInputSource.E_INPUT_SOURCE_DTV){
	                mCurPlayerScenes = ENUMPlayerScenes.EN_PLAYER_SCENES_DTV;
	                mCurMainInputSource = mLastMainInputSource;
	        	}else{
	        	    mCurMainInputSource = mLastMainInputSource;
	        	}
	        }
			chtvCommonApi(ENUMTVApiGrp.PLAYER, ChOsType.ENUMTVPlayerApi.SOURCE
					.ordinal(), ENUMTVApiType.IN,
					EnumInputSource.E_INPUT_SOURCE_OTHER.ordinal());
        }else if (mCurPlayerScenes == ENUMPlayerScenes.EN_PLAYER_SCENES_MMP 
        		 || mCurPlayerScenes == ENUMPlayerScenes.EN_PLAYER_SCENES_NET){
            requestResource_proxy(null,
					EnumResource.CH_RESOURCE_OTHER, null);
        }
        // From here play, select and resource requests wait or refuse until fastBootInit; factory
        // mode is turned off and sound muted.
        bFastbootStandby = true;
        if(getSystemFactoryMode() ){
			chtvCommonApi(ENUMTVApiGrp.MISC, ChOsType.ENUMTVMiscApi.FACTORY_MODE
					.ordinal(), ENUMTVApiType.IN, 0);
        }
        chtvCommonApi(ENUMTVApiGrp.SOUND, ChOsType.ENUMTVSoundApi.MUTE_FLAG
				.ordinal(), ENUMTVApiType.IN, 1);
		return true;
	}

	/**
	 * Restarts the source the set was on: a DTV scene is set to OTHER and DTV restarted 3000 ms
	 * later; ATV restarts the current source through the handler at once; at home nothing starts.
	 */
	@Override
    public boolean fastBootInit(){
        Log.d("[TVOS]TVServiceHandler", "fastBootInit bStandby:"+bFastbootStandby);
		bFastbootStandby = false;
        Boolean bFastbootStartDTV = false;
		chtvCommonApi(ENUMTVApiGrp.SYSTEM,
				ChOsType.ENUMTVSystemApi.FASTBOOT_INIT.ordinal(), ENUMTVApiType.NON, 0);
		if(mCurPlayerScenes == ENUMPlayerScenes.EN_PLAYER_SCENES_ATV
				|| mCurPlayerScenes == ENUMPlayerScenes.EN_PLAYER_SCENES_DTV){
            if(mCurPlayerScenes == ENUMPlayerScenes.EN_PLAYER_SCENES_DTV){
                bFastbootStartDTV = true;
                mCurPlayerScenes = ENUMPlayerScenes.EN_PLAYER_SCENES_OTHER;
            }
            Log.d("[TVOS]TVServiceHandler", "fastBootInit ApAtHome :"+isApAtHome);
			if(isApAtHome){
                Log.d("[TVOS]TVServiceHandler", "fastBootInit ApAtHome");
			}else if(bFastbootStartDTV){
				mTVEventHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						startInputSource_proxy(EnumInputSource.E_INPUT_SOURCE_DTV
								.ordinal(), -1, false, false);
					}
				}, 3000L);
			}else{
	            mTVEventHandler.post(new Runnable() {  
	                @Override  
	                public void run() {  
						startInputSource_proxy(mCurMainInputSource.ordinal(),
								-1, false, false);
	                }  
	            });
			}
		}
		return true;
	}
	
	@Override
	public long getLastKeyTime(){
		return lastKeyTime;
	}
    
	/**
	 * Marks sleep; without mirroring the player is taken again, the ATV resource or DTV playback
	 * of the current or last channel. Then AV out is muted, the DAC call gets {0, 0} and app
	 * status 1 is sent.
	 */
	@Override
	public void sleep(boolean bMirrorOn){
        bSystemSleep = true;
        this.bMirrorOn = bMirrorOn;
        if(!bMirrorOn){
            if (mCurPlayerScenes == ENUMPlayerScenes.EN_PLAYER_SCENES_ATV) {
				requestResource_proxy(null, EnumResource.CH_RESOURCE_ATV, null);
            }else if(mCurPlayerScenes == ENUMPlayerScenes.EN_PLAYER_SCENES_DTV) {
				if (getDTVInstance() && mDtvManager.getChannelCount() > 0) {
					synchronized (mDtvManager) {
						if (mDtvManager.prepare() == 0) {
							Log.d("[TVOS]TVServiceHandler", "mDtvManager play");
							int dtv_channel = mDtvManager.getDTVCurrentChannel();
							if (dtv_channel == -1)
								dtv_channel = mDtvManager.getDTVLastChannel();
							mDtvManager.play(dtv_channel);
							mDtvManager.registerStatusListener(dtvStatusListener);
							bReleaseDtv = false;
                            bHasDtvResource = true;
						} else {
							Log.e("[TVOS]TVServiceHandler", "mDtvManager prepare failed");
						}
					}
				}
            }
        }
		chtvCommonApi(ENUMTVApiGrp.SOUND,
				ChOsType.ENUMTVSoundApi.MUTE_AVOUT.ordinal(), ENUMTVApiType.IN, 1);
		int[] val = new int[2];
		chtvCommonApiIntArr(ENUMTVApiGrp.PLAYER,
				ChOsType.ENUMTVPlayerApi.DAC_POWER.ordinal(), ENUMTVApiType.IN, val);
		chtvCommonApi(ENUMTVApiGrp.SYSTEM,
				ChOsType.ENUMTVSystemApi.AP_STATUS.ordinal(), ENUMTVApiType.IN, 1);
		if(getSystemFactoryMode()){
			chtvCommonApi(ENUMTVApiGrp.MISC, ChOsType.ENUMTVMiscApi.FACTORY_MODE
					.ordinal(), ENUMTVApiType.IN, 0);
        }

		mTVEventHandler.removeMessages(EnumTVEventType.TV_EV_SHUTDOWN
				.ordinal());
		mTVEventHandler.removeMessages(EnumTVEventType.TV_EV_SLEEP.ordinal());
		// Shutdown follows 6 hours of sleep, 6 * 60 * 60 * 1000 = 21,600,000 ms; the idle timer is
		// cancelled first.
		long shutdowntime = 6*60*60*1000L;
		mTVEventHandler.sendEmptyMessageDelayed(
				EnumTVEventType.TV_EV_SHUTDOWN.ordinal(), shutdowntime);
	}
	
	/**
	 * Undoes sleep: the DAC call gets {0, 1}, panel-off energy mode ends, the shutdown timer is
	 * cancelled and auto sleep restarts with the 14,220,000 ms period.
	 */
	@Override
	public void wakeup(){
        bSystemSleep = false;
        bWakeUpByVGASignal = false;	
        chtvCommonApi(ENUMTVApiGrp.SYSTEM,
				ChOsType.ENUMTVSystemApi.SLEEP_MODE.ordinal(), ENUMTVApiType.IN, 0);
		chtvCommonApi(ENUMTVApiGrp.SOUND,
				ChOsType.ENUMTVSoundApi.MUTE_AVOUT.ordinal(), ENUMTVApiType.IN, 0);
		int[] val = new int[2];
		val[1] = 1;
		chtvCommonApiIntArr(ENUMTVApiGrp.PLAYER,
				ChOsType.ENUMTVPlayerApi.DAC_POWER.ordinal(), ENUMTVApiType.IN, val);
		if(mEnergySaveMode == ChOsType.ENUMEnergySaveMode.CH_ENERGR_SAVE_MODE_PANELOFF){
			mEnergySaveMode = ChOsType.ENUMEnergySaveMode.CH_ENERGR_SAVE_MODE_OFF;
			setEnergySaveMode(ChOsType.ENUMEnergySaveMode.CH_ENERGR_SAVE_MODE_OFF
					.ordinal());
			Log.d("[TVOS]TVServiceHandler", "enable pic !!!");
		}
		mTVEventHandler.removeMessages(EnumTVEventType.TV_EV_SHUTDOWN
				.ordinal());
		if(isAutoSleep()){
			mTVEventHandler.sendEmptyMessageDelayed(
					EnumTVEventType.TV_EV_SLEEP.ordinal(),
					(3 * 60 + 57) * 60 * 1000L);
		}
		tvosDatabaseHandler.setItemVal("TVOSsystemSleepStatus", 0);
    }

	/**
	 * Closing picks a sleep mode: with sys.pm.hotboot 1, mode 2 when the HDMI4 plug query returns
	 * 1, else 3; otherwise, while sys.pm.sleep.flag is 1 or unset, mode 1 and a stored sleep
	 * status of 1 that BOOT_COMPLETED reads.
	 */
	@Override
	public void setPanelStateOnSequence(boolean bopen) throws RemoteException {
        Log.d("[TVOS]TVServiceHandler", "setPanelStateOnSequence bopen:"+bopen);
		if (!bopen) {
			if (SystemProperties.get("sys.pm.hotboot", "0")
					.equalsIgnoreCase("1")) {
				if (chtvCommonApi(ENUMTVApiGrp.PLAYER,
						ChOsType.ENUMTVPlayerApi.SOURCE_PLUG_ON.ordinal(),
						ENUMTVApiType.INOUT, EnumInputSource.E_INPUT_SOURCE_HDMI4.ordinal()) == 1) {
					chtvCommonApi(ENUMTVApiGrp.SYSTEM,
							ChOsType.ENUMTVSystemApi.SLEEP_MODE.ordinal(),
							ENUMTVApiType.IN, 2);
				}else{
					chtvCommonApi(ENUMTVApiGrp.SYSTEM,
							ChOsType.ENUMTVSystemApi.SLEEP_MODE.ordinal(),
							ENUMTVApiType.IN, 3);
				}
			} else if (SystemProperties.get("sys.pm.sleep.flag", "1")
					.equalsIgnoreCase("1")) {
				chtvCommonApi(ENUMTVApiGrp.SYSTEM,
						ChOsType.ENUMTVSystemApi.SLEEP_MODE.ordinal(),
						ENUMTVApiType.IN, 1);
				tvosDatabaseHandler.setItemVal("TVOSsystemSleepStatus", 1);
			}
		}

		// OLED panel-on minutes count only while open: opening restarts the 1,800,000 ms step (300
		// * 1000 * 6) and closing stops it.
		if (mPanelInfo.mePanelType == ChOsType.EnumPanelType.PANEL_OLED) {
			if(bopen){
				mTVEventHandler
						.sendEmptyMessageDelayed(
								EnumTVEventType.TV_EV_PANEL_TIME.ordinal(),
								300 * 1000 * 6);
			}else{
				mTVEventHandler
						.removeMessages(EnumTVEventType.TV_EV_PANEL_TIME
								.ordinal());
			}
		}
		
		// Closing with compensation due starts it; if the middleware accepts with 1, checks begin
		// 40 s later and the call returns before the panel sequence is closed. Otherwise a standby
		// request puts the set to sleep.
		if (!bopen && isPanelCompensation(false)) {
			if (chtvCommonApi(ENUMTVApiGrp.MISC,
					ChOsType.ENUMTVMiscApi.PANEL_COMPENSATION.ordinal(),
					ENUMTVApiType.NON, 0) == 1) {
				bOLEDPanelCompensation = true;
				if(startPanelCompensationByUser != 0){
					chtvCommonApi(ENUMTVApiGrp.MISC,  ChOsType.ENUMTVMiscApi.APP_LED_CTRL.ordinal(), ENUMTVApiType.IN, 5);
				}
				Message m = mTVEventHandler.obtainMessage(
						EnumTVEventType.TV_EV_CHECK_PANEL_COMP.ordinal(), 0, 0);
				mTVEventHandler.sendMessageDelayed(m, 40*1000L);
				return;
			}else if(bOLEDPanelStandby){
					PowerManager pm = (PowerManager) mContext
							.getSystemService(Context.POWER_SERVICE);
					pm.goToSleep(SystemClock.uptimeMillis(), 1, 0);
			}
		}
		// Opening during compensation ends it: a standby run reboots the set; otherwise flags and
		// checks are cleared and the panel sequence is closed and given 600 ms before it is
		// reopened below.
		if (bopen && bOLEDPanelCompensation) {
				if(bOLEDPanelStandby){
					tvosDatabaseHandler.setItemVal("TVOSsystemSleepStatus", 0);
					PowerManager pm = (PowerManager) mContext
							.getSystemService(Context.POWER_SERVICE);
					pm.reboot(null);
					try {
						Thread.sleep(10 * 1000L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				bOLEDPanelCompensation = false;
				startPanelCompensationByUser = 0;
				SystemProperties.set("sys.panelcompensation", "0");
				mTVEventHandler.removeMessages(EnumTVEventType.TV_EV_CHECK_PANEL_COMP.ordinal());
				chtvCommonApi(ENUMTVApiGrp.MISC,
						ChOsType.ENUMTVMiscApi.PANEL_STATEONSEQUENCE
								.ordinal(), ENUMTVApiType.IN,
								0);
				try {
					Thread.sleep(600);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		chtvCommonApi(ENUMTVApiGrp.MISC,
				ChOsType.ENUMTVMiscApi.PANEL_STATEONSEQUENCE.ordinal(),
				ENUMTVApiType.IN, bopen ? 1 : 0);
		if (bopen && !isApAtHome) {
			chtvCommonApi(ENUMTVApiGrp.SYSTEM,
					ChOsType.ENUMTVSystemApi.AP_STATUS.ordinal(),
					ENUMTVApiType.IN, 0);
		}
	}
	
	/**
	 * OLED only: records a user request and asks for a shutdown without confirmation, so
	 * compensation runs at the following panel close.
	 */
	@Override
	public void startPanelCompensation() {
		if(mPanelInfo.mePanelType == ChOsType.EnumPanelType.PANEL_OLED){
			startPanelCompensationByUser = 1;
			Log.d("[TVOS]TVServiceHandler", "startPanelCompensation");
			Intent shutdown = new Intent(
					"android.intent.action.ACTION_REQUEST_SHUTDOWN");
			shutdown.putExtra("android.intent.extra.KEY_CONFIRM", false);
			shutdown.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(shutdown);
		}

	}
	@Override
	public void startPanelCompensationWhenStandby() {
		Log.d("[TVOS]TVServiceHandler", "set PanelCompensationWhenStandby");
		startPanelCompensationByUser = 2;
	}
	
	@Override
	public int getPanelCompensationCount(){
		int count = tvosDatabaseHandler.getItemIntVal("PanelCompensationCount");
		 if(count < 0){
			 count = 0;
		 }
		 return count;
	}
	@Override
	public int getNonePanelCompensationTime(){
		int time = tvosDatabaseHandler.getItemIntVal("panelopenmintime");
		if(time < 0){
			time = 0;
		}
		return time;
	}
	
	@Override
	public boolean isAutoSleep(){
		return 1 == tvosDatabaseHandler.getItemIntVal("autoSleepOnOff");
	}
	/**
	 * Restarts the idle timer with 14,220,000 ms when turned on, and stores the setting either
	 * way.
	 */
	@Override
	public void setAutoSleep(boolean bSleep){
		Log.d("[TVOS]TVServiceHandler", "setAutoSleep : "+bSleep);
		mTVEventHandler.removeMessages(EnumTVEventType.TV_EV_SLEEP.ordinal());
		if(bSleep){
			mTVEventHandler.sendEmptyMessageDelayed(
					EnumTVEventType.TV_EV_SLEEP.ordinal(),
					(3*60 + 57)*60*1000L);
		}
		tvosDatabaseHandler.setItemVal("autoSleepOnOff",bSleep?1:0);
	}

	/**
	 * Receives the actions registered in the constructor and dispatches on the action string.
	 */
	private class TVBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			// Boot: publishes the speaker type and the hotel settings, then checks the stored
			// sleep status; wake reason 30 with status 1 sends the set back to standby, any other
			// reason clears the status.
			if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
	
				Log.d("[TVOS]TVServiceHandler", "BOOT_COMPLETED_ACTION");

				Intent volIntent = new Intent("SYVOVIO_SYSTEM_VOLUME_TYPE");

				int speaker = chtvCommonApi(ENUMTVApiGrp.SOUND,
						ChOsType.ENUMTVSoundApi.SPEAKER.ordinal(),
						ENUMTVApiType.OUT, 0);
				volIntent.putExtra("VolumeType", speaker);

				mContext.sendBroadcast(volIntent);
				// hotel mode
				int HotelMode;
				if(mHotelMode)
				HotelMode = 1;
				else HotelMode = 0;
				
				SystemProperties.set("runtime.hotel.mode", HotelMode + "");
				if (HotelMode == 1) {
					SystemProperties.set("runtime.hotel.maxvolme",
							getHotelMaxVolume() + "");
					SystemProperties.set("runtime.hotel.volume",
							getHotelPowerOnVolume() + "");
					SystemProperties.set("runtime.hotel.keylock",
							(getHotelLocalKeyLockFlag() ? 1 : 0) + "");
				}
				mTVJni.initmtk();
				int wakeupreason = chtvCommonApi(ENUMTVApiGrp.SYSTEM,
						ChOsType.ENUMTVSystemApi.WAKEUP_REASON.ordinal(),
						ENUMTVApiType.OUT, 0);
				Log.d("[TVOS]TVServiceHandler", " wakeupreason : " + wakeupreason);
				if (tvosDatabaseHandler.getItemIntVal("TVOSsystemSleepStatus") == 1) {
					if (wakeupreason == 30) {
						systemStandby(false);
					} else {
						tvosDatabaseHandler.setItemVal(
								"TVOSsystemSleepStatus", 0);
					}
				}

				// Same first-run work as restorePlayerScenes_proxy; the shared flag lets only one
				// of them do it.
				if (bFirstPlay.compareAndSet(true, false)) {
					if (mCurChannelNum == -1)
						mCurChannelNum = chtvCommonApi(ENUMTVApiGrp.ATV,
								ChOsType.ENUMTVAtvApi.CUR_CHANNELNUM.ordinal(),
								ENUMTVApiType.OUT, 0);					

					if (isSupportDTV()) {
						Log.d("[TVOS]TVServiceHandler", "recieve BOOT_COMPLETED tartDtvService");
						startDtvService();						
					}
	
					mTVEventHandler.postDelayed(new Runnable() {
						public void run() {					
						chtvCommonApi(ENUMTVApiGrp.SYSTEM
								,ChOsType.ENUMTVSystemApi.CHEACK_TVSTATUS
								.ordinal(),ENUMTVApiType.NON, 0);						
						}
					}, 10000);
				}
			} else if (intent.getAction().equals("com.syvovio.tvos.threed")) {

				// Values outside OFF to CB are dropped.
				int i3dMode = intent.getIntExtra(THREED_MODE, -1);
				if (i3dMode > ChOsType.ENUM3DMode.CH_3D_MODE_CB.ordinal()
						|| i3dMode < ChOsType.ENUM3DMode.CH_3D_MODE_OFF
								.ordinal())
					return;

				// swap the 2D-to-3D and auto modes before passing them on
				if (i3dMode == ChOsType.ENUM3DMode.CH_3D_MODE_2DTO3D.ordinal())
					i3dMode = ChOsType.ENUM3DMode.CH_3D_MODE_AUTO.ordinal();
				else if (i3dMode == ChOsType.ENUM3DMode.CH_3D_MODE_AUTO
						.ordinal())
					i3dMode = ChOsType.ENUM3DMode.CH_3D_MODE_2DTO3D.ordinal();

				chtvCommonApi(ENUMTVApiGrp.THREED,
						ChOsType.ENUMTV3dApi.THREED_MODE.ordinal(),
						ENUMTVApiType.IN, i3dMode);
			}

			else if (intent.getAction().equals("com.syvovio.tvos.Start_DTV")) {
				// Bit 31 marks the channel number as coming from this broadcast;
				// startInputSource_proxy masks it off again.
				int channelindex = intent.getIntExtra("ChannelNumber", -1);
				if (channelindex != -1)
					channelindex |= 0x80000000;
				boolean bStartAutoScan = intent.getBooleanExtra(
						"bStartAutoScan", false);
				startInputSource_proxy(
						EnumInputSource.E_INPUT_SOURCE_DTV.ordinal(),
						channelindex, bStartAutoScan,false);
			}

			else if (intent.getAction().equals("android.intent.action.ACTION_SHUTDOWN")) {
				// Shutdown sends app status 1 to the middleware.
				chtvCommonApi(ENUMTVApiGrp.SYSTEM,
						ChOsType.ENUMTVSystemApi.AP_STATUS.ordinal(),
						ENUMTVApiType.IN, 1);
			} else if (intent.getAction().equals("com.syvovio.mainscene.show.phone")) {
				Log.d("[TVOS]TVServiceHandler", "enable warmboot by chiq connect");
				setWarmBoot("1");
			} else if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
				// Warm boot is turned on once Ethernet or Wi-Fi is connected; losing the network
				// leaves it unchanged.
				if (isEthernetConnected() || isWifiConnected()) {
					Log.d("[TVOS]TVServiceHandler", "enable warmboot by network connect");
					setWarmBoot("1");
				}
			} else if (intent.getAction().equals("com.syvovio.NosignalShutdown")) {
				// nothing to do for a no-signal shutdown
			}else if (intent.getAction().equals("com.syvovio.ChAlarmTask")) {
				// E.g. a time of 123,456,789 ms gives 12345 % 100 = 45; the alarm is handled only
				// if the current time also gives 45, that is, in the same 10-second slot of a
				// 1,000,000 ms cycle.
				long time = intent.getLongExtra("ScheduleTaskTime", -1);
				// only handle the alarm when its time matches the current time
				if(time /10000 %100!=System.currentTimeMillis()/10000%100)return;
				int iTaskType = intent.getIntExtra("ScheduleTaskType", -1);
				int info = intent.getIntExtra("ScheduleTaskInfo", -1);
				// Only DTV play tasks are handled, and only the one-shot kind has its schedule
				// entry deleted.
				if((iTaskType == ChOsType.ENUMTaskType.CH_TASK_DTV_PLAY_TARGET_ONCE.ordinal()||
						iTaskType == ChOsType.ENUMTaskType.CH_TASK_DTV_PLAY_TARGET_EVERYDAY.ordinal())){
					if(iTaskType == ChOsType.ENUMTaskType.CH_TASK_DTV_PLAY_TARGET_ONCE.ordinal()){			
						ScheduleTask task =new ScheduleTask(ChOsType.ENUMTaskType.values()[iTaskType],time,info);
						try {
							delAnScheduleTask(task);
						} catch (RemoteException e) {
							e.printStackTrace();
						}
					}
				}
			}
			
		}
	}

	/**
	 * Resets the NoOperation state, cancels the idle timer and enters standby when auto sleep is
	 * on and the set is awake.
	 */
	@Override
	public void enterAutoSleep() throws RemoteException {
		bsendOperation = false;
		mTVEventHandler.removeMessages(EnumTVEventType.TV_EV_SLEEP.ordinal());
		if (isAutoSleep() && (!bSystemSleep)) {
			Log.d("[TVOS]TVServiceHandler", "enterAutoSleep");
			systemStandby(false);
		}
	}

	/**
	 * Due when the panel is OLED and either more than 240 panel-on minutes are stored or a user
	 * request exists. bStandby true marks a standby run; user modes 1 and 2 set
	 * sys.panelcompensation to 1, mode 2 after a broadcast and a 3 s wait.
	 */
	@Override
	public boolean isPanelCompensation(boolean bStandby) {
		Log.d("[TVOS]TVServiceHandler", "isPanelCompensation bStandby:" + bStandby
				+ "; panlename:" + mPanelInfo.mstrPanelName + "; is OLED:"
				+ (mPanelInfo.mePanelType == ChOsType.EnumPanelType.PANEL_OLED));
		if (mPanelInfo.mePanelType == ChOsType.EnumPanelType.PANEL_OLED
				&& (tvosDatabaseHandler.getItemIntVal("panelopenmintime") > 240 || startPanelCompensationByUser != 0)) {
			if (bStandby) {
				bOLEDPanelStandby = true;
				Log.d("[TVOS]TVServiceHandler", "isPanelCompensation bOLEDPanelStandby");
			} else if (startPanelCompensationByUser == 1) {
				Log.d("[TVOS]TVServiceHandler", "isPanelCompensation 1 disable button");
				SystemProperties.set("sys.panelcompensation", 1 + "");
			} else if (startPanelCompensationByUser == 2) {
				Log.d("[TVOS]TVServiceHandler", "isPanelCompensation send notify broadcast");

				Intent intent = new Intent("com.syvovio.panelcompensation");
				mContext.sendBroadcast(intent);
				try {
					Thread.sleep(3000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Log.d("[TVOS]TVServiceHandler", "isPanelCompensation 2 disable button");

				SystemProperties.set("sys.panelcompensation", 1 + "");
			}
			Log.d("[TVOS]TVServiceHandler", "will enter PanelCompensation");
			return true;
		}

		return false;
	}

	@Override
	public int getTtxIsActivate() {
		return chtvCommonApi(ENUMTVApiGrp.Ttx,
				ChOsType.ENUMTVTtxApi.IS_ACTIVATE.ordinal(),
				ENUMTVApiType.OUT, 0);
	}

	public boolean isShopMode() {
		return chtvCommonApi(ENUMTVApiGrp.MISC,
				ChOsType.ENUMTVMiscApi.SHOP_MODE.ordinal(), ENUMTVApiType.OUT,
				0) == 1;
	}

	/**
	 * Returns 0 when the TV manager is not initialised.
	 */
	public int gpioRead(int addr) {
		int val = 0;
		try {
			val = TVManager.getInstance(mContext).getMiscManager()
					.GPIORead(addr);
		} catch (TVManagerNotInitException e) {
			e.printStackTrace();
		}

		return val;

	}

	@Override
	public int getFactoryAm() {
		return tvosDatabaseHandler.getItemIntVal("factoryam");
	}

	@Override
	public boolean setFactoryAm(int value) {
		return tvosDatabaseHandler.setItemVal("factoryam", value);
	}

	/**
	 * Queued to the handler, replacing any pending speaker change; always true.
	 */
	@Override
	public boolean setSpeaker(int enSpecker) {
		Message m = mTVEventHandler.obtainMessage(
				EnumTVEventType.TV_EV_SET_SPEAKER.ordinal(), enSpecker, 0);
		mTVEventHandler.removeMessages(EnumTVEventType.TV_EV_SET_SPEAKER
				.ordinal());
		mTVEventHandler.sendMessage(m);

		return true;
	}

	/**
	 * null when the process list is empty or unavailable; otherwise every process name with that
	 * pid, possibly none.
	 */
	private List<String> getAppName(int pID) {
		ActivityManager am = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
		List<String> processNames = null;
		if (runningProcesses != null && runningProcesses.size() != 0) {
			processNames = new ArrayList<String>();
			Iterator<ActivityManager.RunningAppProcessInfo> iterator = runningProcesses.iterator();

			while (iterator.hasNext()) {
				ActivityManager.RunningAppProcessInfo info = iterator.next();

				try {
					if (info.pid == pID) {
						processNames.add(info.processName);
						Log.d("[TVOS]TVServiceHandler", "getAppName :" + info.processName);
					}
				} catch (Exception e) {
					Log.d("[TVOS]TVServiceHandler", "getAppName Error>> :" + e.toString());
				}
			}
		} else
			Log.d("[TVOS]TVServiceHandler", "getAppName list == null ");

		return processNames;
	}

	/**
	 * E_INPUT_SOURCE_NUM means return to the last source, flagged as a CEC return, and does
	 * nothing if last equals current. Every valid call forces the next source select.
	 */
	@Override
	public boolean setSourceForCEC(int source) {
		boolean ret = false;
		EnumInputSource[] sources = EnumInputSource.values();
		if (source < 0 || source >= sources.length) {
			Log.d("[TVOS]TVServiceHandler", "setSourceForCEC invalid source:" + source);
			return ret;
		}
		bSelectSource = true;
		if (sources[source] == EnumInputSource.E_INPUT_SOURCE_NUM) {
			if (mLastMainInputSource != mCurMainInputSource)
				ret = startInputSource_proxy(mLastMainInputSource.ordinal(),
						-1, false, true);
		} else
			ret = startInputSource_proxy(source, -1, false, false);

		return ret;
	}

	@Override
	public boolean isSTBIRPlugged() {
		boolean val = this.stbManager.isIRPlugged();
		Log.d("[TVOS]TVServiceHandler", "isSTBIRPlugged:" + val);
		return val;
	}

	/**
	 * The file descriptor and recording calls below go to the DTV manager; without DTV they give
	 * null or -1 and refreshRecBuffer does nothing.
	 */
	@Override
	public ParcelFileDescriptor getFileDescriptor() {
		ParcelFileDescriptor fileDescriptor = null;
		if (getDTVInstance()) {
			Log.d("[TVOS]TVServiceHandler", "getFileDescriptor");
			fileDescriptor = mDtvManager.getFileDescriptor();
		}else
			Log.d("[TVOS]TVServiceHandler", "getFileDescriptor failed");

		return fileDescriptor;
	}

	@Override
	public int getBaseLength() {
		if (getDTVInstance()) {
			return mDtvManager.getBaseLength();
		}
		return -1;
	}

	@Override
	public void refreshRecBuffer(int channelId) {
		if (getDTVInstance()) {
			mDtvManager.refreshRecBuffer(channelId);
		}
	}

	@Override
	public int pvrRecStart(int hID, int ChannelID, String url,
			String ChannelName, long sTime, long eTime) {
		if (getDTVInstance()) {
			return mDtvManager.PVR_REC_START(hID, ChannelID, url, ChannelName,
					sTime, eTime);
		}
		return -1;
	}

	@Override
	public int pvrRecStop(int ChannelID) {
		if (getDTVInstance()) {
			return mDtvManager.PVR_REC_STOP(ChannelID);
		}
		return -1;
	}

	@Override
	public int pvrRecStopAll() {
		if (getDTVInstance()) {
			return mDtvManager.PVR_REC_STOP();
		}
		return -1;
	}

	@Override
	public int getRecStatus() {
		if (getDTVInstance()) {
			return mDtvManager.getPVRStatus();
		}
		return -1;
	}
	
	/**
	 * Both times must parse as yyyy-MM-dd HH:mm:ss; a parse failure or missing DTV gives -1.
	 */
	@Override
	public int addDTVTimer_proxy(String starttime, String endtime, int original, int sourceID,
            int serviceIndex, String url, int programNum, String programName, String eventName)
    {
		InterTimerInfo timerInfo = this.getTimerInfo(parseDate(starttime), parseDate(endtime),original,sourceID, serviceIndex, url, programNum , programName , eventName);
		if (getDTVInstance() && timerInfo != null) {			
			return mDtvManager.addTimer(timerInfo);
		}
		
		return -1;
    }
	
	@Override
	public int deleteDTVTimer_proxy(String starttime, String endtime, int original, int sourceID,
            int serviceIndex, String url, int programNum, String programName, String eventName){
		InterTimerInfo timerInfo = this.getTimerInfo(parseDate(starttime), parseDate(endtime),original,sourceID, serviceIndex, url, programNum , programName , eventName);
		if (getDTVInstance() && timerInfo != null) {
			return mDtvManager.deleteTimer(timerInfo);
		}
		
        return -1;
    }
		
	public InterTimerInfo getTimerInfo(Date start, Date end, int original, int sourceID,
            int serviceIndex, String url, int programNum, String programName, String eventName)
    {
		if (getDTVInstance() && start != null && end != null) {
			return mDtvManager.getTimerInfo(start, end ,original, sourceID, serviceIndex, url, programNum ,programName ,eventName);
		}
		else Log.d("[TVOS]TVServiceHandler", "getTimerInfo failed");
        return null;
    }
	
	public InterTimerInfo getTimerInfo(long start, long end, int original, int sourceID,
            int serviceIndex, String url, int programNum, String programName, String eventName){
		if (getDTVInstance()) {
			return mDtvManager.getTimerInfo(start, end ,original, sourceID, serviceIndex, url, programNum ,programName ,eventName);
		}
		else Log.d("[TVOS]TVServiceHandler", "getTimerInfo failed");
        return null;
    }
	
	/**
	 * Parses in the device's default time zone and returns null for a malformed string.
	 */
	public Date parseDate(String in){
		Date ret = null;
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			ret = format.parse(in);
			Log.d("[TVOS]TVServiceHandler", "parseDate :" + in + " to:" + ret);
		} catch (ParseException e) {
			e.printStackTrace();
			ret = null;
			Log.d("[TVOS]TVServiceHandler", "parseDate failed :" + in);
		}
		return ret;
	}

	/**
	 * 1 deletes the marker file, 0 creates it and /data/persist if needed; the property is set for
	 * any value.
	 */
	private void setWarmBoot(String val) {
		Log.d("[TVOS]TVServiceHandler", "set warm boot to " + val);
		SystemProperties.set("sys.pm.warmboot", val);
		File warmbootFile = new File("/data/persist/warmbootFile");
		if (val.equalsIgnoreCase("1") && warmbootFile.exists()) {
			Runtime runtime = Runtime.getRuntime();
			try {
				Log.d("[TVOS]TVServiceHandler", "rm /data/persist/warmbootFile");
				runtime.exec("rm /data/persist/warmbootFile");
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else if (val.equalsIgnoreCase("0") && !warmbootFile.exists()) {
			File persistPATH = new File("/data/persist");
			if (!persistPATH.exists()) {
				persistPATH.mkdir();
			}

			try {
				Log.d("[TVOS]TVServiceHandler", "create /data/persist/warmbootFile");
				warmbootFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Factory show sets the Bluetooth RSSI property to -40, otherwise -50.
	 */
	@Override
	public void setFactoryShow(boolean isFactoryShow) {
		Log.d("[TVOS]TVServiceHandler", "setFactoryShow:" + isFactoryShow);
		if (isFactoryShow) {
			SystemProperties.set("persist.sys.bt.rssi.down", "-40");
		} else {
			SystemProperties.set("persist.sys.bt.rssi.down", "-50");
		}
	}
	
	/**
	 * All middleware calls funnel through these wrappers into mTVJni, which the init thread
	 * creates.
	 */
	@Override
	public int chtvCommonApi(ENUMTVApiGrp apiGrp, int apiId,
			ENUMTVApiType apiType, int vale) {
		return mTVJni.chtvCommonApiInt(apiGrp, apiId, apiType, vale);
	}

	@Override
	public int chtvCommonApiByteArr(ENUMTVApiGrp apiGrp, int apiId,
			ENUMTVApiType apiType, byte[] vale) {
		return mTVJni.chtvCommonApiByteArray(apiGrp, apiId, apiType, vale);
	}

	@Override
	public int chtvCommonApiIntArr(ENUMTVApiGrp apiGrp, int apiId,
			ENUMTVApiType apiType, int[] vale) {
		return mTVJni.chtvCommonApiIntArray(apiGrp, apiId, apiType, vale);
	}

	@Override
	public int chtvCommonApiSetString(ENUMTVApiGrp apiGrp, int apiId,
			String vale) {
		return mTVJni.chtvCommonApiSetSting(apiGrp, apiId, vale);
	}

	@Override
	public String chtvCommonApiGetString(ENUMTVApiGrp apiGrp, int apiId, int size) {
		return mTVJni.chtvCommonApiGetSting(apiGrp, apiId, size);
	}

	@Override
	public int isChannelDTVorSTB() {
		return isDTVorSTB;
	}

	/**
	 * Blocks until the init thread sets bSystemReady and returns at once afterwards.
	 */
	@Override
	public void systemReady() {
		synchronized (TVServiceHandler.class) {
			if(!bSystemReady){
				try {
					TVServiceHandler.class.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			Log.d("[TVOS]TVServiceHandler", "tvos systemReady");
		}
	}
}
