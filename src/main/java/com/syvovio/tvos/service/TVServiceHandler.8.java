package com.syvovio.tvos.service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Message;
import android.os.PowerManager;
import android.os.RemoteException;
import android.os.SystemClock;
import android.os.SystemProperties;
import android.util.Log;
import android.view.KeyEvent;
import com.syvovio.tvos.DTVM;
import com.syvovio.tvos.jni.TVJniManager;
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

	private static boolean bSelectSource = true;
    private int mHotelKeyNum = 0;

	private static TVEventHandler mTVEventHandler = null;
    private static EnumInputSource mLastMainInputSource;
    private static ENUMPlayerScenes mCurPlayerScenes;
    private static EnumInputSource mCurMainInputSource;

	private TVJniManager mTVJni;
	private TVOSConfig tvosConfigHandler = null;
	private TVOSDatabase tvosDatabaseHandler = null;
	private ChOsType.ENUMEnergySaveMode mEnergySaveMode = null;
	private DTVM mDtvManager = null;

	private boolean bSystemSleep = false;
	
	private Context mContext;
	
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
    
	// The key sequence 164, 164, MENU, 164, 164, MENU opens the hotel app.
	private void checkHotelKey(int keycode) {
		if (!((keycode == KeyEvent.KEYCODE_MENU || keycode == 164) && isAtvDtvApkRunning())) {
			mHotelKeyNum = 0;
			return;
		}

		switch (mHotelKeyNum) {
			case 0:
				if (keycode == 164) {
					mHotelKeyNum += 1;
				}
				break;
			case 1:
				if (keycode == 164) {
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
				if (keycode == 164) {
					mHotelKeyNum += 1;
				} else {
					mHotelKeyNum = 0;
				}
				break;
			case 4: 
				if (keycode == 164) {
					mHotelKeyNum += 1;
				} else {
					mHotelKeyNum = 0;
				}
				break;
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
	
	@Override
	public void savePanelName(String PanelName){
		mTVJni.chtvCommonApiSetSting(ENUMTVApiGrp.MISC,
				ChOsType.ENUMTVMiscApi.PANNEL_NAME.ordinal(), PanelName);
		getPanelInfo(mPanelInfo);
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

    private boolean bFastbootStandby = false;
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
        bFastbootStandby = true;
        if(getSystemFactoryMode() ){
			chtvCommonApi(ENUMTVApiGrp.MISC, ChOsType.ENUMTVMiscApi.FACTORY_MODE
					.ordinal(), ENUMTVApiType.IN, 0);
        }
        chtvCommonApi(ENUMTVApiGrp.SOUND, ChOsType.ENUMTVSoundApi.MUTE_FLAG
				.ordinal(), ENUMTVApiType.IN, 1);
		return true;
	}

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
	
	private long lastKeyTime = 0;
	@Override
	public long getLastKeyTime(){
		return lastKeyTime;
	}
    
    private boolean bMirrorOn = false;
    private boolean isApAtHome = false;
    private boolean bReleaseDtv = false;
    private boolean bHasDtvResource = false;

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
		long shutdowntime = 6*60*60*1000L;
		mTVEventHandler.sendEmptyMessageDelayed(
				EnumTVEventType.TV_EV_SHUTDOWN.ordinal(), shutdowntime);
	}
	
	private boolean bWakeUpByVGASignal = false;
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
					pm.goToSleep(SystemClock.uptimeMillis(), 1);
			}
		}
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
	
	private int startPanelCompensationByUser = 0;
	private PanelInfo mPanelInfo = null;
	private boolean bOLEDPanelStandby = false;
	private boolean bOLEDPanelCompensation = false;
	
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
    
}
