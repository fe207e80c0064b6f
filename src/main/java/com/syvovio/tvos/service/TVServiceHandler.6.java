package com.syvovio.tvos.service;

import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import com.syvovio.tvos.DTVM;
import com.syvovio.tvos.model.ChOsType;
import com.syvovio.tvos.model.ENUMPlayerScenes;
import com.syvovio.tvos.model.ENUMTVApiGrp;
import com.syvovio.tvos.model.ENUMTVApiType;
import com.syvovio.tvos.model.EnumInputSource;
import com.syvovio.tvos.model.EnumResource;
import com.syvovio.tvos.model.EnumTVEventType;
import com.syvovio.tvos.model.ScheduleTask;
import com.syvovio.tvos.model.TvosTvAppConfigXmlInfo;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TVServiceHandler extends ITVService.Stub {
	private TVOSConfig tvosConfigHandler = null;
    private TVOSDatabase tvosDatabaseHandler = null;
	private Context mContext;
	private static EnumInputSource mCurMainInputSource;
	private static int mCurChannelNum;
	private List<ScheduleTask> mTaskList = new ArrayList<ScheduleTask>();
	private ChOsType.ENUMEnergySaveMode mEnergySaveMode = null;
	private static TVEventHandler mTVEventHandler = null;
	private DTVM mDtvManager = null;
	private static SparseArray<ClientAttribute> mClients = new SparseArray<ClientAttribute>();
	private static boolean bScreenSaver = false;
	private boolean bScreenSaverLock = false;
	private int bScreenSaverLockPid = -1;
	private static boolean b4kscrSaver = false;
	private boolean bReleaseDtv = false;
	private boolean bHasDtvResource = false;
	private static ENUMPlayerScenes mCurPlayerScenes;

	private boolean mHotleMode = false;
	private int mScheduleTaskNum;
	private static int mNoSignalPowerOff = -1;
	private boolean bWakeUpByVGASignal = false;
	private long bScreenSaverCallingPid = -1;
	private long lastKeyTime = 0;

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
		FileWriter fw;
		try {
			fw = new FileWriter(INFO_DATA_FILE, false);
			fw.write(fwriteString);
			fw.close();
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
		Log.d("[TVOS]TVServiceHandler","addAnScheduleTask" + mScheduleTaskNum + "task.mUtcTime" + task.mUtcTime + "System.currentTimeMillis()" + System.currentTimeMillis());
		if(mScheduleTaskNum < 10 && task.mUtcTime >= System.currentTimeMillis()) {

			int iTaskid;
			iTaskid = mScheduleTaskNum;

			synchronized(mTaskList) {
				mTaskList.add(task);
			}

			mScheduleTaskNum++;
			tvosDatabaseHandler.setItemVal("ScheduleTaskNum", mScheduleTaskNum);
			tvosDatabaseHandler.setItemVal("ScheduleTaskType" + iTaskid, task.mTaskType.ordinal());
			tvosDatabaseHandler.setItemVal("ScheduleTaskType" + iTaskid, task.mUtcTime);
			tvosDatabaseHandler.setItemVal("ScheduleTaskType" + iTaskid, task.mExtraInfo);

			if(mTVEventHandler != null) {
				Message m = mTVEventHandler.obtainMessage(EnumTVEventType.TV_EV_UPDATE_ALARM.ordinal(), 0, 0);
				mTVEventHandler.sendMessage(m);
			}

		}
	}

	/**
	 * Removes a schedule task and rewrites the persisted entries after it.
	 */
	@Override
	public void delAnScheduleTask(ScheduleTask task) throws RemoteException {
		int iTaskid = removeTask(task);
		if(iTaskid == -1) return;


		if(mTVEventHandler != null) {
			Message m = mTVEventHandler.obtainMessage(EnumTVEventType.TV_EV_SYSTEM_KEY.ordinal(), 1, 0);
			mTVEventHandler.sendMessage(m);
		}

		mScheduleTaskNum--;
		tvosDatabaseHandler.setItemVal("ScheduleTaskNum", mScheduleTaskNum);
		for(; iTaskid < mScheduleTaskNum; iTaskid++)
		{
			ScheduleTask tmpTask = mTaskList.get(iTaskid);
			tvosDatabaseHandler.setItemVal("ScheduleTaskType" + iTaskid, tmpTask.mTaskType.ordinal());
			tvosDatabaseHandler.setItemVal("ScheduleTaskType" + iTaskid, tmpTask.mUtcTime);
			tvosDatabaseHandler.setItemVal("ScheduleTaskType" + iTaskid, tmpTask.mExtraInfo);
		}

	}

	// returns the index of the removed task, or -1 if none matched
	private int removeTask(ScheduleTask task)
	{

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

	@Override
	public List<ScheduleTask> getTaskList(int iTaskType) throws RemoteException {
		List<ScheduleTask> typeList = new ArrayList<ScheduleTask>();
		for (ScheduleTask task : mTaskList) {
			if (iTaskType == task.mTaskType.ordinal()) {
				typeList.add(task);
			}
		}
		return typeList;
	}

	/*
	 * set the no-signal power off mode; in hotel mode it is only kept in memory
	 */
	@Override
	public boolean setNoSignalPowerOffMode(boolean value) throws RemoteException {
			int iFlag = 0;
			if(mHotleMode && getHotelAutoPresetFlag())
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

	@Override
	public long getDTVTime() throws RemoteException {
			if (getDTVInstance() && mDtvManager.getChannelCount() > 0)
			return mDtvManager.getDTVUtcTime();
			else
			return -1;
	}

	@Override
	public boolean enterScreenSaver() {
		if(bScreenSaverLock)
		{
			Log.d("[TVOS]TVServiceHandler","enterScreenSaver ScreenSaverLocked by:" + bScreenSaverLockPid);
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
					bScreenSaverCallingPid = Binder.clearCallingIdentity();
					requestResource_proxy(null, EnumResource.CH_RESOURCE_ATV, null);
				}

				muteVideo(true);
				return true;
			}
		}
	}

	public boolean getPanel4Kmultiplied2KFlag(){
		return chtvCommonApi(ENUMTVApiGrp.MISC, ChOsType.ENUMTVMiscApi.FOURK_MULTIPLIED_2K_FLAG.ordinal(), ENUMTVApiType.OUT, 0) == 1;
	}

	@Override
	public boolean lockScreenSaver(ITVCallBack cb) throws RemoteException {
		ClientAttribute tmpCli = registerCallback(cb);
		tmpCli.bScreenLock = true;

            if (isScreenSaveApkRunning()) {
                leaveScreenSaver();
            }
            bScreenSaverLock = true;
            bScreenSaverLockPid = Binder.getCallingPid();

            Log.d("[TVOS]TVServiceHandler", "lockScreenSaver by pid:" + bScreenSaverLockPid);
        return true;
    }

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
						bScreenSaverLockPid = mClients.valueAt(i).getCallBackStatus().getPid();
						return true;
					}
				}
            } else {
                return false;
			}
        }

		bScreenSaverLock = false;
		bScreenSaverLockPid = -1;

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
}
