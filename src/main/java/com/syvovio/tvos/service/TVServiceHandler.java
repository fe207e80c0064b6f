package com.syvovio.tvos.service;

import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.os.RemoteException;
import android.util.Log;
import android.util.SparseArray;
import com.ch.stbctrlapp.data.ServerState;
import com.ch.stbctrlsdk.STBChannelDataChangedListener;
import com.ch.stbctrlsdk.STBIRStateChangedListener;
import com.ch.stbctrlsdk.STBManager;
import com.ch.stbctrlsdk.STBServerStateListener;
import com.syvovio.tvos.DTVM;
import com.syvovio.tvos.jni.TVJniManager;
import com.syvovio.tvos.model.ChOsType;
import com.syvovio.tvos.model.ENUMPlayerScenes;
import com.syvovio.tvos.model.EnumInputSource;
import com.syvovio.tvos.model.EnumResource;
import com.syvovio.tvos.model.PanelInfo;
import com.syvovio.tvos.model.ScheduleTask;
import com.syvovio.tvos.model.TvosTvAppConfigXmlInfo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Binder implementation of ITVService. Its callbacks are called by the JNI layer and the STB SDK,
 * and they use mContext and tvosConfigHandler, so both must be set before any callback runs.
 */
public class TVServiceHandler extends ITVService.Stub {

	private static final String TAG = "[TVOS]TVServiceHandler";
	private static final String STB_APP = "com.ch.stbctrlapp";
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
	/**
	 * 24 * 3600 * 1000 = 86,400,000 ms. Every factor is an int, but the product still fits in an
	 * int.
	 */
	private static final long mOnedataTime = 24 * 3600 * 1000;    // 24hour
	/**
	 * 14,220,000 ms is 3 hours 57 minutes.
	 */
	private static final long mNoOperationSleepTime = 14220000L;
	private static final String WARM_BOOT = "sys.pm.warmboot";
	private static ENUMPlayerScenes mCurPlayerScenes;
	private static int mCurChannelNum;

	private Context mContext;
	private TVJniManager mTVJni;
	private static TVEventHandler mTVEventHandler = null;

	// current domain InputSource
	private static EnumInputSource mCurMainInputSource;
	private static EnumInputSource mCurSubInputSource;
	
	// last domain InputSource
	private static EnumInputSource mLastMainInputSource;
		
	// powerOn domain InputSource
	private static EnumInputSource mPowerOnInputSource;
	
	private static List<EnumInputSource> mInputSourceList = null;	
	
	private static boolean bSelectSource=true;
	
	/**
	 * Entry 0 is a placeholder for "no name", and the other entries follow in order after it.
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
	 * Starts true. Being an AtomicBoolean, it can be tested and cleared in one step by callers on
	 * different binder threads.
	 */
	private static AtomicBoolean bFirstPlay = new AtomicBoolean(true);
	/**
	 * Keyed by int, so clients are looked up by their pid. The map is static, so all instances of
	 * this handler share it.
	 */
	private static SparseArray<ClientAttribute> mClients = new SparseArray<ClientAttribute>();
	/**
	 * -1 means no client is current. isTVAPRunning compares this value with the top task PID.
	 */
	private static int mCurrClientPid = -1; //current clientPid    
	private static boolean bScreenSaver = false;
	private static boolean b4kscrSaver = false;
	private static int mDebugLevel = -1;
	private static int mNoSignalPowerOff = -1;

	private TVOSConfig tvosConfigHandler = null;
	private TVOSDatabase tvosDatabaseHandler = null;
	private List<ScheduleTask> mTaskList = new ArrayList<ScheduleTask>();
	private ScheduleTask mUpdateTask;
	private int mScheduleTaskNum;
	STBManager stbManager = null;

	// <inputsource, TvosTvAppConfigXmlInfo>
	private HashMap<EnumInputSource, TvosTvAppConfigXmlInfo> mInputSourceAppInfoMap = new HashMap<EnumInputSource, TvosTvAppConfigXmlInfo>();
	
	// <inputsource, playerscenes>
	private HashMap<EnumInputSource, ENUMPlayerScenes>mInputSourcePlayerScenesMap = new HashMap<EnumInputSource, ENUMPlayerScenes>();

	private ChOsType.ENUMEnergySaveMode mEnergySaveMode = null;
	private DTVM mDtvManager = null ;
	private boolean bMirrorOn = false;	
	private boolean bCollectPowerOnSource = true;
	private PowerManager.WakeLock wakeLock = null;
	private boolean bScreenSaverLock = false;
	private int bScreenSaverLockPid = -1;
	private boolean isApAtHome = false;
	private boolean bReleaseDtv = false;
	private boolean bHasDtvResource = false;
	private int mHotelKeyNum = 0;
	private boolean bSpecResource = false;
	private int  startPanelCompensationByUser=0;
	private Instrumentation inst = null;
	private PanelInfo mPanelInfo=null;
	private boolean mHotleMode=false;
	private boolean bFastbootStandby = false;
	private boolean bWakeUpByVGASignal = false;
	private long bScreenSaverCallingPid = -1;
	private boolean bSystemSleep = false;	
	private long lastKeyTime = 0;
	private boolean bsendOperation = false;
	private boolean bOLEDPanelStandby = false;
	private boolean bOLEDPanelCompensation = false;
	private boolean bRequestResourceing = false;
	int isDTVorSTB =0;
	private boolean bSystemReady = false;


	//new methods for STB calling back start
	//STB Channel Data change happened
	STBChannelDataChangedListener mSTBChannelDataChangedListener = new STBChannelDataChangedListener() {
		public void onChannelDataChanged(int resultCode) {
			Log.d(TAG,"STB onChannelDataChanged resultCode:"+resultCode);
			// Only resultCode 0 causes a broadcast. Any other code is just logged.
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

			// The channel-list update is always broadcast before the IR state broadcast, whether
			// the IR cable was plugged in or removed.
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

		public int sceneChangeNotify(int notifyType, String urlName) {

			try {
				// Values from CH_RESOURCE_OTHER's ordinal upward all mean release; only smaller
				// values are used as an index into EnumResource.values(). A negative notifyType
				// would throw ArrayIndexOutOfBoundsException here, which the RemoteException catch
				// does not handle.
				if (notifyType >= EnumResource.CH_RESOURCE_OTHER.ordinal()) {
					releaseResource();
				} else {
					requestResource_proxy(null, (EnumResource.values())[notifyType], urlName);
				}
				Log.d(TAG, "notifyType = " + notifyType + " URL=" + urlName);
			} catch (RemoteException e) {
				e.printStackTrace();
			}

			// The return value is always 1, whichever branch ran and even when the request threw
			// RemoteException.
			return 1;
		}
	};

	private TVJniManager.CHMWListener mCHMWListener = new TVJniManager.CHMWListener() {

		public int isTOPPID(int pid) {
			// The answer is 1 only when pid equals the PID of the top task at the time of the
			// call. Every other pid, including -1, gets 0.
			if (pid == tvosConfigHandler.getTopTaskPID()) {
				return 1;
			}
			return 0;
		}

		public int isTVAPRunning() {
			if (!isDtvApkRunning() &&
				(mCurrClientPid != tvosConfigHandler.getTopTaskPID()) && !isSTBRunning())  return 0;
			return 1;
		}

		// 查询特定应用是否允许执行
		public int isAllowPID(int pid) {

			Log.d(TAG, "isAllowPID begin");			
			int ret = 0;

			List<String> processNames = new ArrayList<String>();
			// The empty list made above is replaced at once by the getAppName result, so a null
			// result leads to the else branch.
			processNames = getAppName(pid);
			if (null != processNames) {
				for (String processName : processNames) {
					// The match ignores case and needs the full process name, including the
					// ":remote" suffix. A pid whose processes match none of the names is refused
					// with 0.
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

}
