package com.syvovio.tvos.service;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.os.SystemProperties;
import android.util.Log;
import com.ch.stbctrlsdk.STBManager;
import com.syvovio.tvos.DTVM;
import com.syvovio.tvos.common.TVManager;
import com.syvovio.tvos.common.exception.TVManagerNotInitException;
import com.syvovio.tvos.dtv.for3rd.InterTimerInfo;
import com.syvovio.tvos.jni.TVJniManager;
import com.syvovio.tvos.model.ChOsType;
import com.syvovio.tvos.model.ENUMTVApiGrp;
import com.syvovio.tvos.model.ENUMTVApiType;
import com.syvovio.tvos.model.EnumInputSource;
import com.syvovio.tvos.model.EnumTVEventType;
import com.syvovio.tvos.model.PanelInfo;
import com.syvovio.tvos.model.ScheduleTask;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Handles TV service requests: input source switching for CEC, DTV recording
 * and timers, panel compensation, warm boot control, hotel mode settings and
 * broadcast handling.
 */
public class TVServiceHandler extends ITVService.Stub {
	private static final String THREED_MODE = "changhongthreedmode";
	private static TVEventHandler mTVEventHandler = null;
	private static EnumInputSource mLastMainInputSource;
	private static EnumInputSource mCurMainInputSource;
	private static int mCurChannelNum;
	private static boolean bSelectSource = true;
	private static AtomicBoolean bFirstPlay = new AtomicBoolean(true);
	private Context mContext;
	private TVOSDatabase tvosDatabaseHandler = null;
	STBManager stbManager = null;
	private TVJniManager mTVJni;
	private DTVM mDtvManager = null;
	private int startPanelCompensationByUser = 0;
	private PanelInfo mPanelInfo = null;
	private boolean mHotleMode = false;
	private boolean bSystemSleep = false;
	private boolean bsendOperation = false;
	private boolean bOLEDPanelStandby = false;

	private class TVBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction() == "android.intent.action.BOOT_COMPLETED") {
	
				Log.d("[TVOS]TVServiceHandler", "BOOT_COMPLETED_ACTION");

				Intent volIntent = new Intent("SYVOVIO_SYSTEM_VOLUME_TYPE");

				int speaker = chtvCommonApi(ENUMTVApiGrp.SOUND,
						ChOsType.ENUMTVSoundApi.SPEAKER.ordinal(),
						ENUMTVApiType.OUT, 0);
				volIntent.putExtra("VolumeType", speaker);

				mContext.sendBroadcast(volIntent);
				// hotel mode
				int HotelMode;
				if(mHotleMode)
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
			} else if (intent.getAction() == "com.syvovio.tvos.threed") {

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

			else if (intent.getAction() == "com.syvovio.tvos.Start_DTV") {
				int channelindex = intent.getIntExtra("ChannelNumber", -1);
				if (channelindex != -1)
					channelindex |= 0x80000000;
				boolean bStartAutoScan = intent.getBooleanExtra(
						"bStartAutoScan", false);
				startInputSource_proxy(
						EnumInputSource.E_INPUT_SOURCE_DTV.ordinal(),
						channelindex, bStartAutoScan,false);
			}

			else if (intent.getAction() == "android.intent.action.ACTION_SHUTDOWN") {
				chtvCommonApi(ENUMTVApiGrp.SYSTEM,
						ChOsType.ENUMTVSystemApi.AP_STATUS.ordinal(),
						ENUMTVApiType.IN, 1);
			} else if (intent.getAction() == "com.syvovio.mainscene.show.phone") {
				Log.d("[TVOS]TVServiceHandler", "enable warmboot by chiq connect");
				setWarmBoot("1");
			} else if (intent.getAction() == "android.net.conn.CONNECTIVITY_CHANGE") {
				if (isEthernetConnected() || isWifiConnected()) {
					Log.d("[TVOS]TVServiceHandler", "enable warmboot by network connect");
					setWarmBoot("1");
				}
			} else if (intent.getAction() == "com.syvovio.NosignalShutdown") {
				// nothing to do for a no-signal shutdown
			}else if (intent.getAction() == "com.syvovio.ChAlarmTask") {
				long time = intent.getIntExtra("ScheduleTaskTime", -1);
				// only handle the alarm when its time matches the current time
				if(time /10000 %100!=System.currentTimeMillis()/10000%100)return;
				int iTaskType = intent.getIntExtra("ScheduleTaskType", -1);
				int info = intent.getIntExtra("ScheduleTaskInfo", -1);
				if((iTaskType == ChOsType.ENUMTaskType.CH_TASK_DTV_PLAY_TARGET_ONCE.ordinal()||
						iTaskType == ChOsType.ENUMTaskType.CH_TASK_DTV_PLAY_TARGET_EVERYDAY.ordinal())){
					if(iTaskType == ChOsType.ENUMTaskType.CH_TASK_DTV_PLAY_TARGET_ONCE.ordinal()){			
						ScheduleTask mScheduleTask =new ScheduleTask(ChOsType.ENUMTaskType.values()[iTaskType],time,info);
						try {
							delAnScheduleTask(mScheduleTask);
						} catch (RemoteException e) {
							e.printStackTrace();
						}
					}
				}
			}
			
		}
	}

	@Override
	public void enterAutoSleep() throws RemoteException {
		bsendOperation = false;
		mTVEventHandler.removeMessages(EnumTVEventType.TV_EV_SLEEP.ordinal());
		if (isAutoSleep() && (!bSystemSleep)) {
			Log.d("[TVOS]TVServiceHandler", "enterAutoSleep");
			systemStandby(false);
		}
	}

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

	@Override
	public boolean setSpeaker(int enSpecker) {
		Message m = mTVEventHandler.obtainMessage(
				EnumTVEventType.TV_EV_SET_SPEAKER.ordinal(), enSpecker, 0);
		mTVEventHandler.removeMessages(EnumTVEventType.TV_EV_SET_SPEAKER
				.ordinal());
		mTVEventHandler.sendMessage(m);

		return true;
	}

	private List<String> getAppName(int pID) {
		ActivityManager am = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> l = am.getRunningAppProcesses();
		List<String> processNames = null;
		if (l != null && l.size() != 0) {
			processNames = new ArrayList<String>();
			Iterator<ActivityManager.RunningAppProcessInfo> i = l.iterator();

			while (i.hasNext()) {
				ActivityManager.RunningAppProcessInfo info = i.next();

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
	
	@Override
	public void setFactoryShow(boolean isFactoryShow) {
		Log.d("[TVOS]TVServiceHandler", "setFactoryShow:" + isFactoryShow);
		if (isFactoryShow) {
			SystemProperties.set("persist.sys.bt.rssi.down", "-40");
		} else {
			SystemProperties.set("persist.sys.bt.rssi.down", "-50");
		}
	}
	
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

	int isDTVorSTB = 0;
    private boolean bSystemReady = false;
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
