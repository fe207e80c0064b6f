package com.syvovio.tvos.service;
import android.app.ActivityManagerNative;
import android.app.IActivityManager;
import android.app.StatusBarManager;
import android.app.backup.BackupManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;
import android.os.PowerManager;
import android.os.RemoteException;
import android.os.SystemProperties;
import android.util.Log;

import com.ch.stbctrlapp.data.STBChannelData;
import com.ch.stbctrlsdk.STBManager;
import com.syvovio.tvos.DTVM;
import com.syvovio.tvos.common.TVOSLog;
import com.syvovio.tvos.dtv.for3rd.InterTimerInfo;
import com.syvovio.tvos.model.CHMWVersion;
import com.syvovio.tvos.model.ChOsType;
import com.syvovio.tvos.model.DTVChannelInfo;
import com.syvovio.tvos.model.ENUMPlayerScenes;
import com.syvovio.tvos.model.ENUMTVApiGrp;
import com.syvovio.tvos.model.ENUMTVApiType;
import com.syvovio.tvos.model.EnumInputSource;
import com.syvovio.tvos.model.EnumTVEventType;
import com.syvovio.tvos.model.TVOSVersion;
import com.syvovio.tvos.model.TvosTvAppConfigXmlInfo;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TVServiceHandler extends ITVService.Stub
{

    private static ENUMPlayerScenes mCurPlayerScenes;
    private TVOSConfig tvosConfigHandler = null;
    private static TVEventHandler mTVEventHandler = null;
    private TVOSDatabase tvosDatabaseHandler = null;
	private static List<EnumInputSource> mInputSourceList = null;

    private static int mDebugLevel = -1;

    STBManager stbManager = null;
    private DTVM mDtvManager = null;
    private Context mContext;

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
			final String reason1 = reason;

			mTVEventHandler.post(new Runnable() {
				@Override
				public void run() {
					PowerManager pm = (PowerManager)mContext.getSystemService(Context.POWER_SERVICE);
					pm.reboot(reason1);
				}
			});
        }

        return true;

    }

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
		TVOSVersion obj = new TVOSVersion(0, 1);
		return obj;
	}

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
		sbm.expand();
	}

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
		
		int curDtvChannelId = getDTVCurrentChannel();

		DTVM.DTVChannelInfo curChannel = mDtvManager.getChannelInfo(curDtvChannelId);

		if (curChannel != null) {
			serviceType = curChannel.meServiceType;
		}

		return serviceType;
		
	}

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

	@Override
	public int getDTVCurrentChannel() throws RemoteException {
		int ret = -1;
		if(getDTVInstance() && mDtvManager.getChannelCount() > 0) {
            ret = mDtvManager.getDTVCurrentChannel();
		}
		return ret;
	}
	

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

		int miscCodeVersion = (0xff & version[36]) + ((0xff & version[37])<<8);
		int HALVersion = (0xff & version[40]) + ((0xff & version[41])<<8);
		int driverVersion = (0xff & version[44]) + ((0xff & version[45])<<8);

		CHMWVersion obj = new CHMWVersion(name, HALVersion, driverVersion, miscCodeVersion,
			date);
		return obj;
	}

	@Override
	public void updateKeyboardConvertFlag(boolean enable) throws RemoteException {
		if (enable) {
			SystemProperties.set("runtime.keyboard.convertflag", "1");
		} else {
			SystemProperties.set("runtime.keyboard.convertflag", "0");
		}
	}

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
    }

    @Override
    public void startFileManager() {
    }

    @Override
    public void startApplicationlist() {
    }

	@Override
	public int getDebugLevel() {
		if (mDebugLevel == -1) {
			mDebugLevel = chtvCommonApi(ENUMTVApiGrp.MISC, ChOsType.ENUMTVMiscApi.DEBUG_LEVEL.ordinal(), 
				ENUMTVApiType.OUT, 0);
		}
		
		return mDebugLevel;
	}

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
    
    private boolean mHotleMode = false;
    @Override
    public void setHotelMode(boolean bHotelMode) throws RemoteException {
        mHotleMode = bHotelMode;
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

	int isDTVorSTB = 0;
	
	
}
