/*
 * Wraps the remote ITVService in a single shared instance that exposes system-level TV operations:
 * screen saver, standby and sleep, schedule tasks, factory reset and factory mode, version
 * queries, launcher calls, keyboard and MHL keys, and the setup-wizard flag. getInstance must be
 * called first, because it stores the service in the static field that every method reads. Each
 * method forwards one call to the service and catches RemoteException. It prints the stack trace
 * and returns a default such as false, null or 0, so callers cannot tell a failed call from a
 * negative answer. Several operations share chtvCommonApi, which picks the operation by the
 * ordinal of a ChOsType.ENUMTVSystemApi constant and the direction by ENUMTVApiType.
 */
package com.syvovio.tvos.common;

import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;

import com.syvovio.tvos.model.CHMWVersion;
import com.syvovio.tvos.model.ChOsType;
import com.syvovio.tvos.model.ENUMTVApiGrp;
import com.syvovio.tvos.model.ENUMTVApiType;
import com.syvovio.tvos.model.ScheduleTask;
import com.syvovio.tvos.model.TVOSVersion;
import com.syvovio.tvos.service.ITVService;
import com.syvovio.tvos.service.TVCallBackHandler;

import java.time.DateTimeException;
import java.util.Calendar;
import java.util.List;

public class SystemManager
{
	private final static String TAG = "[TVOS]SystemManager";
	/**
	 * Created lazily by getInstance. It is volatile, so a thread that reads it as non-null also
	 * sees the mTVService value assigned before it.
	 */
	private static volatile SystemManager _systemManager = null;
	/**
	 * Static, and set only once, by the getInstance call that creates the instance; the tvService
	 * passed on any later call is ignored.
	 */
	private static ITVService mTVService = null;
	
	protected static SystemManager getInstance(ITVService tvService) 
    {
        // _systemManager is volatile and published after mTVService is set. The check inside the
        // lock is the one that keeps creation down to a single instance.
        if (null == _systemManager)
        {
            // The lock is taken on SoundManager.class, so creation here is serialized with any
            // other code that locks that same class object.
            synchronized (SoundManager.class) 
            {
                if (_systemManager == null)
                {
                    mTVService = tvService;
                    _systemManager = new SystemManager();
                }
            }
        }
        return _systemManager;
    }
    
    /**
     * Private, so getInstance is the only way to obtain an instance and with it a set mTVService.
     */
    private SystemManager() 
    {
    }
    
	/**
	 * 进入屏保
	 * @return  true 成功
	 * @return  false 失败
	 */
	public boolean enterScreenSaver()
	{
	    boolean bResult = false;
		try {
		    bResult = mTVService.enterScreenSaver();
        }
		catch (RemoteException e)
        {
            e.printStackTrace();
        }
		return bResult;
	}

	 
    	/**
         * 鎖定屏保
    	 * @return true 成功
    	 */
    public boolean lockScreenSaver()
	{
	    boolean bResult = false;
		try {
		    // Lock and unlock both hand the service the same shared TVCallBackHandler instance.
		    bResult = mTVService.lockScreenSaver(TVCallBackHandler.getInstance());
        }catch (RemoteException e)
        {
            e.printStackTrace();
        }
		return bResult;
	}

	/**
	 * 解锁屏保 
	 * @return  true 成功
	 */
	public boolean unlockScreenSaver()
	{
	    boolean bResult = false;
		try {
		    bResult = mTVService.unlockScreenSaver(TVCallBackHandler.getInstance());
        }catch (RemoteException e)
        {
            e.printStackTrace();
        }
		return bResult;
	}

	/**
	 * 离开屏保
	 * @return  true 成功
	 */
	public boolean leaveScreenSaver()
    {
	    boolean bResult = false;
		try {
		    bResult = mTVService.leaveScreenSaver();
        }catch (RemoteException e)
        {
            e.printStackTrace();
        }
		return bResult;
	}
	
	/**
	 * 待机
	 * @param bSleep true 待机, false 唤醒
	 */
	public void systemStandby(boolean bSleep)
	{
        try {
            // bSleep is forwarded as is; nothing comes back, so a failure shows only as a printed
            // stack trace.
            mTVService.systemStandby(bSleep);
        }catch (RemoteException e)
        {
            e.printStackTrace();
        }
	}
	
	/**
	 * 设置当前数字频道播放信息
	 * @param strChannelName 频道名称
	 * @param strProgramName 节目名称
	 */
	public void setDTVPlayingInfo(String strChannelName, String strProgramName)
	{
        try {
            mTVService.setDTVPlayingInfo(strChannelName, strProgramName);
        }catch (RemoteException e)
        {
            e.printStackTrace();
        }
	}
    
	/**
	 * 添加一个预约（定时任务） 
	 * @param task 预约任务
	 */
	public void addAnScheduleTask(ScheduleTask task)
	{
		// A null task is dropped here and never reaches the service, whereas delAnScheduleTask
		// forwards whatever it is given.
		if(task != null) {
            try {
                mTVService.addAnScheduleTask(task);
            }catch (RemoteException e)
            {
                e.printStackTrace();
            }
		}
	}
	
	/**
	 * 删除一个预约
	 * @param task 预约任务
	 */
	public void delAnScheduleTask(ScheduleTask task)
	{
        try {
            mTVService.delAnScheduleTask(task);
        }catch (RemoteException e)
        {
            e.printStackTrace();
        }
	}

	/**
	 * 获取预约列表
	 * @param  eTaskType 任务列表的类型
	 */
	public List<ScheduleTask> getTaskList(ChOsType.ENUMTaskType eTaskType)
	{
		List<ScheduleTask> taskList = null;
        try {
            // The task type crosses as its ordinal, so the order of the ENUMTaskType constants
            // must match what the service expects. A null eTaskType throws NullPointerException,
            // which this catch does not handle. The method returns null when the remote call
            // fails.
            taskList = mTVService.getTaskList(eTaskType.ordinal());
        }catch (RemoteException e)
        {
            e.printStackTrace();
        }
		return taskList;
	}
	/**
	 * 模拟按键输入
	 * @param keyCode 键码
	 */
	public boolean postSystemKeyEvent(int keyCode)
	{
		boolean bFlg = false;
		try{
			bFlg = mTVService.postSystemKeyEvent_proxy(keyCode);
		}catch(RemoteException e){
			e.printStackTrace();
		}
		return bFlg;
	}
	/**
	 * 还原情景模式
	 */
	public boolean restorePlayerScenes(boolean bBackgroudPlay)
	{
		boolean bFlg = false;
		try{
			bFlg = mTVService.restorePlayerScenes_proxy(TVCallBackHandler.getInstance(),bBackgroudPlay);
		}catch(RemoteException e){
			e.printStackTrace();
		}
		return bFlg;
	}
	
	public boolean restorePoweroffPlayerScenes()
	{
		boolean bFlg = false;
		try{
			// Same remote call as restorePlayerScenes, with bBackgroudPlay fixed to false.
			bFlg = mTVService.restorePlayerScenes_proxy(TVCallBackHandler.getInstance(),false);
		}catch(RemoteException e){
			e.printStackTrace();
		}
		return bFlg;
	}

    /**
     *  获取恢复出厂设置时不清除的应用列表
     * */
	public String[] getSettingUnResetPackages()
    {
        // Stays null if the remote call fails, so callers of both package-list getters must handle
        // a null array.
        String mUnResetStr[] =null;
        try{
            mUnResetStr = mTVService.getSettingUnResetPackages();
        }catch(RemoteException e){
            e.printStackTrace();
        }
        return mUnResetStr;
    }

    /**
     * 获取工厂设置中不清除的应用列表
     * */
    public String[] getFactoryUnResetPackages()
    {
        String mUnResetStr[] =null;
        try{
            mUnResetStr = mTVService.getFactoryUnResetPackages();
        }catch(RemoteException e){
            e.printStackTrace();
        }
        return mUnResetStr;
    }

	/**
	 * 恢复默认设置
	 * @param iMask 恢复默认设置类别
	 */
	public boolean resetTVOSIntSettings(int iMask)
	{
		boolean bFlg = false;
		try{
			bFlg = mTVService.resetTVOSIntSettings_proxy(iMask);
		}catch(RemoteException e){
			e.printStackTrace();
		}
		return bFlg;
	}
	/**
	 * 进入工厂模式
	 */
	public boolean enterFactoryMode()
	{
		boolean bFlg = false;
		try{
			bFlg = mTVService.enterFactoryMode_proxy();
		}catch(RemoteException e){
			e.printStackTrace();
		}
		return bFlg;
	}

	/**
	 * 获取TVOS版本
	 */
	public TVOSVersion getTVOSVersion() 
	{
		// Both version getters, this one and getCHMWSVersion, return null when the remote call
		// fails, so callers must null-check the result.
		TVOSVersion tvosVersion = null;
		try{
			tvosVersion = mTVService.getTVOSVersion();
		}catch(RemoteException e){
			e.printStackTrace();
		}
		return tvosVersion;
	}

	public void enterSetting(){
		try {
			mTVService.enterSetting();
		} catch (RemoteException ex) {
			ex.printStackTrace();
		}
	}

	public void enterInfo(){
		try {
			mTVService.enterInfo();
		} catch (RemoteException ex) {
			ex.printStackTrace();
		}
	}
   
public boolean SetApStatus(boolean bFlag)
{
    boolean bRet = false;
    try {
        bRet = mTVService.SetApStatus(bFlag);
    } catch (RemoteException e) {
        e.printStackTrace();
    }
    return bRet;   
}

/** 
* 
 * @ return true：跑前台 
   false：没跑前台 
  */
  public boolean isAtvDtvApkRunning() {
      boolean ret = false; 
      try { 
          ret = mTVService.isAtvDtvApkRunning(); 
      } catch (RemoteException e) { 
          e.printStackTrace(); } 
      return ret; 
  }
  
  /** 
  * 
   * @ return true：mainactivity在前台 
   false：mainactivity不在前台 
    */
  public boolean isAtvDtvMainActivityRunning() {
         boolean ret = false; 
          try { 
             ret = mTVService.isAtvDtvMainActivityRunning(); 
          } catch (RemoteException e) { 
                 e.printStackTrace(); 
          } 
         return ret; 
   }

	public void enterCommonSetting(){
		try {
			mTVService.enterCommonSetting();
		} catch (RemoteException ex) {
			ex.printStackTrace();
		}
	}

    public CHMWVersion getCHMWSVersion()
    {
        CHMWVersion chmwsVer = null;
        try {
            chmwsVer = mTVService.getCHMWSVersion();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return chmwsVer;
    }

	public void updateKeyboardConvertFlag(boolean status) {
    	try {
			mTVService.updateKeyboardConvertFlag(status);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
    }

	public boolean isKeyboardKey(int keycode,KeyEvent keyEvent) {
		boolean bRet = false;
		try {
			// Only the scan code of keyEvent is sent, together with keycode. A null keyEvent
			// throws NullPointerException before the remote call is made.
			bRet = mTVService.isKeyboardKey(keycode,keyEvent.getScanCode());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return bRet;
    }

	public boolean isHelpOn(){
		boolean result = false;
    	try {
			result = mTVService.isHelpOn();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
    }
    
    public void setHelpOnOff(boolean bHelp){
    	try {
			mTVService.setHelpOnOff(bHelp);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
    }
    
    public void startSearch(){
    	try {
			mTVService.startSearch();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
    }

	public void startFileManager(){
		try {
			mTVService.startFileManager();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

    public void startApplicationlist(){
		try {
			mTVService.startApplicationlist();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

    public void startHotel(){
		try {
			mTVService.startHotel();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
    
    public void enterPCSleep()
    {
    	try
    	{
    		// ENTER_PC_SLEEP takes no input, so the type is NON, the value slot is 0 and the int
    		// result is discarded.
    		mTVService.chtvCommonApi(ENUMTVApiGrp.SYSTEM, ChOsType.ENUMTVSystemApi.ENTER_PC_SLEEP.ordinal(), ENUMTVApiType.NON, 0);
    	}
    	catch (RemoteException e)
    	{
    		e.printStackTrace();
    	}
    }

	public void reboot()
	{
	}
	
	public boolean fastBootInit()
	{
		boolean bRet = false;
		try
		{
			bRet = mTVService.fastBootInit();
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		
		return bRet;
	}
	
	public boolean fastBootStandby()
	{
		boolean bRet = false;
		try
		{
			bRet = mTVService.fastBootStandby();
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		
		return bRet;
	}
	
	public boolean MHLSendKey(int u8sendkey, int u8keyevent, int u16ExtKeyInfo)
	{
		// The three arguments are packed into one int array in parameter order for the IN call.
		int[] value = {u8sendkey, u8keyevent, u16ExtKeyInfo};
		boolean result = false;
		try {
			// Only a return of exactly 1 counts as success. A return of 0, a negative code or any
			// other value gives false, and so does a RemoteException.
			result = mTVService.chtvCommonApiIntArr(ENUMTVApiGrp.SYSTEM,
                    ChOsType.ENUMTVSystemApi.MHL_KEY.ordinal(),
                    ENUMTVApiType.IN,
                    value)
            		==  1 ? true : false;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	public int getMHLDeviceConnectstate()
	{
		int result = 0;
		try {
			// An OUT call: the state comes back as the return value, and 0 is passed in the value
			// slot. A RemoteException also yields 0, so a 0 state cannot be told apart from a
			// failed call.
			result = mTVService.chtvCommonApi(ENUMTVApiGrp.SYSTEM,
                    ChOsType.ENUMTVSystemApi.MHL_STATE.ordinal(),
                    ENUMTVApiType.OUT,
                    0);
		} catch (RemoteException e)
		{
			e.printStackTrace();
		}
		
		return result;
	}

	/**
     * 获取最后一次按键的时间
     * */
	public long getLastKeyTime()
	{
		long iResult = 0;
		try {
			iResult = mTVService.getLastKeyTime();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return iResult;
	}
	
	/**
	 * 进入睡眠
	 * @param bMirrorOn 是否开启镜像
	 */
	public void sleep(boolean bMirrorOn)
	{
		try {
			// Records the power-off time before requesting sleep. setSystemPowerOffTime catches
			// its own exceptions, so sleep is still requested when no network time is available.
			setSystemPowerOffTime();
			mTVService.sleep(bMirrorOn);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 唤醒
	 */
	public void wakeup()
	{
		try {
			mTVService.wakeup();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 判断系统的状态是否为Auto Sleep
	 * @return 如果系统状态为auto sleep 则返回true， 否则返回false
	 */
	public boolean isAutoSleep()
	{
		boolean bRet = false;
		try {
			bRet = mTVService.isAutoSleep();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return bRet;
	}
	
	/**
	 * 设置是否进入Auto Sleep state
	 * @param bSleep 是否进入auto sleep
	 */
	public void setAutoSleep(boolean bSleep)
	{
		try {
			mTVService.setAutoSleep(bSleep);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 使系统状态进入Auto Sleep模式
	 */
	public void enterAutoSleep()
	{
		try {
			mTVService.enterAutoSleep();
		} catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取系统唤醒原因
	 * @return 返回唤醒原因
	 */
	public int systemWakeUpReason()
	{
		int iRet = 0;
		try {
			// Read through the generic OUT call in the same way as the MHL state; 0 is returned
			// when the remote call fails.
			iRet = mTVService.chtvCommonApi(ENUMTVApiGrp.SYSTEM,
                    ChOsType.ENUMTVSystemApi.WAKEUP_REASON.ordinal(),
                    ENUMTVApiType.OUT,
                    0);
		} catch (RemoteException e)
		{
			e.printStackTrace();
		}
		return iRet;
	}


    // 在NTP时间有效时，把当前时间作为关机时间写入系统
	public void setSystemPowerOffTime(){
        boolean bNtpGetSuccessful = false;
        try {
            // network time is known when the network clock answers
            SystemClock.currentNetworkTimeClock().millis();
            bNtpGetSuccessful = true;
        } catch (DateTimeException e) {
            e.printStackTrace();
        }
        if (bNtpGetSuccessful) {
            // The stored time comes from the local wall clock in the default time zone, not from
            // the network clock value. For example, at 21:05:30 local time the array sent is {21,
            // 5, 30}.
            Calendar clr = Calendar.getInstance();
            clr.setTimeInMillis(System.currentTimeMillis());
            int localHour   = clr.get(Calendar.HOUR_OF_DAY);
            int localMinute = clr.get(Calendar.MINUTE);
            int localSecond = clr.get(Calendar.SECOND);
            int[] value = {localHour,localMinute,localSecond};
            try {
                mTVService.chtvCommonApiIntArr(ENUMTVApiGrp.SYSTEM,
                        ChOsType.ENUMTVSystemApi.POWEROFF_TIME.ordinal(),
                        ENUMTVApiType.IN,
                        value);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // Seconds are sent to the service but are not included in this log line.
            Log.d(TAG,"hour : "+localHour+" MINUTE : "+localMinute);
        }
    }


    public boolean isWizardFinished() {
		boolean result;

        try {
        	int iGuideFlag=0;
            // GUIDE_FLAG is read twice: this first value is only logged, and the result below
            // comes from a second query.
            iGuideFlag=mTVService.chtvCommonApi(ENUMTVApiGrp.SYSTEM,ChOsType.ENUMTVSystemApi.GUIDE_FLAG.ordinal(),ENUMTVApiType.OUT,0);
            Log.d(TAG, "isWizardFinished111111"+iGuideFlag);
            // The wizard counts as finished only when the flag equals 1, which is the value
            // setWizardFinished writes. Any other value, or a RemoteException, gives false.
            result = (mTVService.chtvCommonApi(ENUMTVApiGrp.SYSTEM,
                    ChOsType.ENUMTVSystemApi.GUIDE_FLAG.ordinal(),ENUMTVApiType.OUT,0)
            		==1?true:false);
        } catch (RemoteException e)
        {
            e.printStackTrace();
            result= false;
        }
        
        return result;
    }
    
    public void setWizardFinished() {
        try {
            // Writes 1 through the IN direction, the exact value that isWizardFinished tests for.
            mTVService.chtvCommonApi(ENUMTVApiGrp.SYSTEM,
                    ChOsType.ENUMTVSystemApi.GUIDE_FLAG.ordinal(),
                    ENUMTVApiType.IN,
                    1);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
    
	public void systemReady() {
		try {
    		mTVService.systemReady();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
	}
}
