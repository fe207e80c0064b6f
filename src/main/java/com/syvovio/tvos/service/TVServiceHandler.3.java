package com.syvovio.tvos.service;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Message;
import android.os.PowerManager;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.util.Log;
import android.util.SparseArray;
import com.ch.stbctrlsdk.STBManager;
import com.syvovio.tvos.DTVM;
import com.syvovio.tvos.common.TVOSLog;
import com.syvovio.tvos.jni.TVJniManager;
import com.syvovio.tvos.model.ChOsType;
import com.syvovio.tvos.model.ENUMPlayerScenes;
import com.syvovio.tvos.model.ENUMTVApiGrp;
import com.syvovio.tvos.model.ENUMTVApiType;
import com.syvovio.tvos.model.EnumInputSource;
import com.syvovio.tvos.model.EnumTVEventType;
import com.syvovio.tvos.model.PanelInfo;
import com.syvovio.tvos.model.ScheduleTask;
import com.syvovio.tvos.model.TvosTvAppConfigXmlInfo;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class TVServiceHandler extends ITVService.Stub {
	private static List<EnumInputSource> mInputSourceList = null;

	private static ENUMPlayerScenes mCurPlayerScenes;
	private static EnumInputSource mCurMainInputSource;
	private static EnumInputSource mCurSubInputSource;
	private static EnumInputSource mPowerOnInputSource;
	private static EnumInputSource mLastMainInputSource;
	private static int mCurChannelNum;

	private static TVEventHandler mTVEventHandler = null;
	private static SparseArray<ClientAttribute> mClients = new SparseArray<ClientAttribute>();
    private static int mCurrClientPid = -1;
    private static boolean bScreenSaver = false;
	private TVBroadcastReceiver mBcReceiver;
	private TVOSConfig tvosConfigHandler = null;
	private TVOSDatabase tvosDatabaseHandler = null;
	private List<ScheduleTask> mTaskList = new ArrayList<ScheduleTask>();
	private int mScheduleTaskNum;
	private ScheduleTask mUpdateTask;
	private TVJniManager mTVJni;
	private Context mContext;
	STBManager stbManager = null;

	private HashMap<EnumInputSource, TvosTvAppConfigXmlInfo> mInputSourceAppInfoMap = new HashMap<EnumInputSource, TvosTvAppConfigXmlInfo>();
	private HashMap<EnumInputSource, ENUMPlayerScenes> mInputSourcePlayerScenesMap = new HashMap<EnumInputSource, ENUMPlayerScenes>();
	private DTVM mDtvManager = null;

	private PowerManager.WakeLock wakeLock = null;

	private boolean isApAtHome = false;
    private PanelInfo mPanelInfo = null;
    private boolean mHotleMode = false;
    private boolean bsendOperation = false;
    private boolean bSystemReady = false;
	private TVCallBack tvCallback;

	public TVServiceHandler(Context context, TVEventHandler teh, TVCallBack tvCallback, STBManager stbManager){
		this.tvCallback = tvCallback;
		this.mContext = context;
		this.stbManager = stbManager;

		mTVEventHandler = teh;
		new Thread() {
			@Override
			public void run() {
				// Initialization runs on a worker thread while holding the class lock; callers
				// that wait on TVServiceHandler.class are woken only after init() has returned and
				// bSystemReady is set.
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
					// The listeners are registered before init() so that events raised by the
					// middleware during initialization reach this handler.
					mTVJni.registerPlayerSceneListener(mChangePlayerScenesLis);
					mTVJni.registerCHMWListener(mCHMWListener);
					init();
					Log.d("[TVOS]TVServiceHandler", "TVServiceHandler init end");

					bSystemReady = true;
					// wake up callers waiting for the service to be ready
					TVServiceHandler.class.notifyAll();
				}
			}
		}.start();
	}

	private void init() {
		stbManager.setChannelDataChangedListener(mSTBChannelDataChangedListener);
		stbManager.setIRStateChangedListener(mSTBIRStateChangedListener);
		stbManager.setServerStateListener(mSTBServerStateListener);
		tvosConfigHandler = TVOSConfig.getInstance(mContext);
		tvosConfigHandler.initTvAppListInfo();
		tvosDatabaseHandler = TVOSDatabase.getInstance(mContext);
		tvosDatabaseHandler.initDatabase(this);
		initInputSourceInfo();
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
		mHotleMode = getHotelMode();
		Log.d("[TVOS]TVServiceHandler", "mHotleMode " + mHotleMode);
		if (mHotleMode) {
			// hotel mode: power on with the configured source (and ATV channel)
			int iHotelSource = getHotelPowerOnSource();
			// Only an ordinal below NONE that is also in the reported source list is accepted;
			// anything else leaves the source restored from the database.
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
		getPanelInfo(mPanelInfo);
		// mPanelInfo is still the null it was given as a field default unless getPanelInfo assigns
		// it, so reading mePanelType depends on that call.
		if (mPanelInfo.mePanelType == ChOsType.EnumPanelType.PANEL_OLED) {
			Log.d("[TVOS]TVServiceHandler", "init() is OLED,start time count");
			// 1800000 ms is 30 minutes before the first OLED panel time event.
			mTVEventHandler.sendEmptyMessageDelayed(EnumTVEventType.TV_EV_PANEL_TIME.ordinal(), 1800000L);
		}
		String launchertype = chtvCommonApiGetString(ENUMTVApiGrp.MISC,
				ChOsType.ENUMTVMiscApi.LAUNCHER_VERSION.ordinal(), 50);
		SystemProperties.set("sys.build.launchertype", launchertype);
		if (isAutoSleep()) {
			// 14220000 ms is 3 h 57 min, i.e. 3 minutes short of 4 hours.
			mTVEventHandler.sendEmptyMessageDelayed(EnumTVEventType.TV_EV_SLEEP.ordinal(), 14220000L);
		}
	}

	private void initCommonSettingService() {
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
		mScheduleTaskNum = tvosDatabaseHandler.getItemIntVal("ScheduleTaskNum");
		if (mScheduleTaskNum > 0) {
			List<ScheduleTask> taskList = new ArrayList<ScheduleTask>();
			// At most 10 tasks are loaded even if the stored count is larger.
			for (int iTaskid = 0; iTaskid < mScheduleTaskNum && iTaskid < 10; iTaskid++) {
				int iTaskType = tvosDatabaseHandler.getItemIntVal("ScheduleTaskType" + iTaskid);
				// The type, time and extra info are all read from the same "ScheduleTaskType" key,
				// only as different value types.
				long utcTime = tvosDatabaseHandler.getItemLongVal("ScheduleTaskType" + iTaskid);
				int iExtraInfo = tvosDatabaseHandler.getItemIntVal("ScheduleTaskType" + iTaskid);
				// The stored type is used as an ordinal, so a value outside ENUMTaskType throws.
				taskList.add(new ScheduleTask(ChOsType.ENUMTaskType.values()[iTaskType], utcTime, iExtraInfo));
			}
			mTaskList.clear();
			mTaskList.addAll(taskList);
			long curTime = System.currentTimeMillis();
			for (ScheduleTask tmpTask : taskList) {
				// an expired one-shot play task is deleted instead of scheduled
				if (tmpTask.mTaskType == ChOsType.ENUMTaskType.CH_TASK_DTV_PLAY_TARGET_ONCE
						&& curTime > tmpTask.mUtcTime) {
					try {
						delAnScheduleTask(tmpTask);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
					// After the first expired one-shot task is deleted, the method returns, so
					// none of the tasks after it get an alarm.
					return;
				}
				// updateScheduleTaskAlarm reads the task from this field, so it has to be assigned
				// before the call.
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
		// Every task uses request code 0 and the same action, and FLAG_UPDATE_CURRENT replaces the
		// extras, so scheduling a task replaces the pending intent of the one before it and a
		// cancel removes whichever task was set last.
		PendingIntent pendIntent = PendingIntent.getBroadcast(mContext, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Log.d("[TVOS]TVServiceHandler", "updateScheduleTaskAlarm" + mUpdateTask.mUtcTime);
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
		// The array holds one slot per enum value, so the middleware can return at most that many
		// ints: slot 0 is the count and the ordinals start at slot 1, leaving room for one fewer
		// source than the enum size.
		int srcList[] = new int[EnumInputSource.E_INPUT_SOURCE_NUM.ordinal()];
		mTVJni.chtvCommonApiIntArray(ENUMTVApiGrp.PLAYER,
				ChOsType.ENUMTVPlayerApi.SOURCE_LIST.ordinal(), ENUMTVApiType.OUT,
				srcList);
		// Every ordinal returned is used as an index into EnumInputSource.values(), so a value
		// outside the enum throws here.
		for (int i = 0; i < srcList[0]; i++) {
			mInputSourceList.add(EnumInputSource.values()[srcList[i + 1]]);
		}
			// load ATV info first
		TvosTvAppConfigXmlInfo tvappInfo = tvosConfigHandler
				.getInstalledTvAppWithNameCount("Atv_app", 1);
		// Every source starts out mapped to the ATV app and the ATV scene; DTV entries below
		// override the external sources they cover.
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

		// Sorting uses enum declaration order, so get(0) further down is the lowest-ordinal
		// source.
		Collections.sort(mInputSourceList);

		for (EnumInputSource src : mInputSourceList) {
			Log.d("[TVOS]TVServiceHandler", ">>>InputSource ALL:" + src.toString());
		}

		mLastMainInputSource = tvosDatabaseHandler.getLastInputSource();
		if (!mInputSourceList.contains(mLastMainInputSource)) {
			// If the middleware reported no sources, the list is empty and get(0) throws, so the
			// later init steps never run.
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

	private boolean getDTVInstance() {
		if (!isSupportDTV()) {
			return false;
		}
		// If the DTV service is not registered on this first check, the method returns at once, so
		// the wait loop below only runs when the service disappears between the two checks.
		if (ServiceManager.getService(mInputSourceAppInfoMap.get(
				EnumInputSource.E_INPUT_SOURCE_DTV).strService) == null) {
			Log.e("[TVOS]TVServiceHandler", "getDTVInstance failed!!!!");
			return false;
		}

		// The loop waits at most 21 rounds of 10 s, then goes on to create the manager even if the
		// service is still missing.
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
	 * Reading the resource item also clears the client's resource flag as a side effect.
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
	 * The died event is posted with a 1 s delay, while the client entry is removed from the map at
	 * once.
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
     * With release set, the flag is cleared so that only the first call reports the resource.
     */
    public static boolean checkClientResource(int caller, boolean release) {
        boolean has = false;
	synchronized (mClients) {
	    ClientAttribute clinet = mClients.get(caller);
	    if(clinet != null){
		TVOSLog.d("[TVOS]TVServiceHandler", "containsKey"+caller); 
            	if (clinet.getResourceSt()) {
                	if (release)
                		clinet.setResourceSt(false);
                	has = true;
            	}
	    }
	}
        return has;
    }

	/**
	 * A callback is registered with tvCallback only when the pid is new; a later call from the
	 * same pid keeps its first callback.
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
     * On every call this becomes the current client pid, and an existing client only has its
     * resource flag updated.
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

	private void sendOperationBroadcast() {
		if (bsendOperation) {
			Log.d("[TVOS]TVServiceHandler", "send com.syvovio.Operation Broadcast");
			mContext.sendBroadcast(new Intent("com.syvovio.Operation"));
			bsendOperation = false;
		}
	}

	/**
	 * The lock is created and acquired only once; later calls while it is held do nothing.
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
			// acquire is called again with -2 right before release; both values are passed
			// straight to the platform.
			wakeLock.acquire(-2L);
			wakeLock.release();
			wakeLock = null;
		}

	}

	private void sendSignalBCToLauncher(boolean mHasSignal) {
		if (isApAtHome) {
			Intent Intent1 = new Intent(
					"com.mediatek.syvovio.TV_OUTPUT_CHANGED");
			Intent1.putExtra("mHasSignal", mHasSignal);
			mContext.sendBroadcast(Intent1);
		}
	}

	private boolean isScreenSaveApkRunning() {
		String strTopTaskPackageName = tvosConfigHandler.getTopTaskPackageName();
		boolean bInScreenSave = bScreenSaver;
		List<TvosTvAppConfigXmlInfo> screenSaveAppInfoList = tvosConfigHandler.getInstalledTvAppListWithName("Scrsaver_app");
		// The saver counts as running if the bScreenSaver flag is set or any installed screen
		// saver package is the top task.
		for (TvosTvAppConfigXmlInfo info : screenSaveAppInfoList) {
			if (info.strPackageName.equals(strTopTaskPackageName)) {
				bInScreenSave = true;
			}
		}
		return bInScreenSave;
	}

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
		// The STB control app, the ATV app or, when DTV is supported, the DTV app on top all count
		// as running.
		boolean ret = atvInfo.strPackageName
				.equals(strTopTaskPackageName) ? true
				: isSupportDTV()
			&& mInputSourceAppInfoMap
					.get(EnumInputSource.E_INPUT_SOURCE_DTV).strPackageName
					.equals(strTopTaskPackageName);
		return ret;
	}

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
}
