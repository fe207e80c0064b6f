package com.syvovio.tvos.service;

import android.content.ContentResolver;
import android.content.Context;
import android.os.SystemProperties;
import android.provider.Settings;

import com.syvovio.tvos.model.ChOsType;
import com.syvovio.tvos.model.ENUMTVApiGrp;
import com.syvovio.tvos.model.ENUMTVApiType;
import com.syvovio.tvos.model.EnumInputSource;

/**
 * Integer settings in Settings.System behind one process-wide instance; getInstance keeps the
 * first Context it is given.
 */
public class TVOSDatabase{
		private static final String TAG = "[TVOS]TVOSDatabase";
	
		private static volatile TVOSDatabase _tvosDatabase = null;
		
		private static Context mContext = null;
		
		private static ContentResolver resolver = null;
		
		private TVOSDatabase(){
			
		}
	/** 
	* @Title: getInstance 
	* @Description: TODO(获取单实例对象) 
	* @param @param context
	* @param @return     
	* @return TVOSDatabase    
	*/
	protected static TVOSDatabase getInstance(Context context){
		if(_tvosDatabase==null){
			// Locks on TVOSConfig.class rather than this class, so it also shuts out any other
			// code holding that lock.
			synchronized (TVOSConfig.class) {
				if(_tvosDatabase==null){
					// Context and resolver are set before the instance is published, so a thread
					// that skips the lock never sees the instance without its resolver.
					mContext = context;
					resolver = mContext.getContentResolver();
					_tvosDatabase = new TVOSDatabase();
				}
			}
		}
		return _tvosDatabase;
	}


	/**
	 * Writes 0xaa66 first and 0xaa55 last, so an interrupted reset leaves a flag that initDatabase
	 * treats as uninitialised and resets again.
	 */
	public void resetDefault(TVServiceHandler mtvservice) {
		this.setItemVal(TVOS_DATABASE_FLG, 0xaa66);
		this.setItemVal(TVOS_LAST_INPUT_SOURCE_MAIN, EnumInputSource.E_INPUT_SOURCE_ATV.ordinal());
		String chassisName = mtvservice.chtvCommonApiGetString(ENUMTVApiGrp.MISC, ChOsType.ENUMTVMiscApi.PRODUCT_CHASSIS_NAME.ordinal(), CHTV_NAME_SIZE);
		// Only an exact match of the chassis string gets the particle screensaver; a null or other
		// name falls back to eyelove.
		if(CHASSIS_5507.equals(chassisName)){
			this.setItemVal(SCREEN_PROTECT_MODE, ChOsType.ENUMScreenProtectMode.CH_SCREEN_PROTECT_MODE_PARTICLE.ordinal());
		}else{
			this.setItemVal(SCREEN_PROTECT_MODE, ChOsType.ENUMScreenProtectMode.CH_SCREEN_PROTECT_MODE_EYELOVE.ordinal());
		}
		this.setItemVal(SCHEDULE_TASK_NUM, 0);
		this.setItemVal(NOSIGNAL_POWEROFF, 1);
		this.setItemVal(ATV_FAVORITE, 0);
		this.setItemVal(TV_HELP_ONOFF, 0);
		int ret = mtvservice.chtvCommonApi(ENUMTVApiGrp.MISC, ChOsType.ENUMTVMiscApi.CHANNEL_CONFIG.ordinal(), ENUMTVApiType.OUT, 0);
		// Auto sleep defaults off only when the channel config call returns 0, on for any other
		// value.
		if(ret == 0){
			this.setItemVal(AUTO_SLEEP_ONOFF, 0);
		}else{
			this.setItemVal(AUTO_SLEEP_ONOFF, 1);
		}
		this.setItemVal(FACTORY_AM, 0);
		resetSource();
		
		// Screensaver time is stored in milliseconds: 300*1000 = 300000, five minutes.
		this.setItemVal(ALI_SCREENSAVER_TIME, 300*1000);
		this.setItemVal(SYSTEM_SLEEP_STATUS, 0);
		
		this.setItemVal(TVOS_DATABASE_FLG, 0xaa55);
	}
	
	private void resetSource(){
		// Covers every source ordinal below E_INPUT_SOURCE_NONE; keys are suffixed with the
		// ordinal, e.g. "sourceName3".
		for(int i = 0; i < EnumInputSource.E_INPUT_SOURCE_NONE.ordinal();i++){
			String gSourceName = SOURCE_NAME_INDEX + i;
			String gSourceTimes = SOURCE_WATCH_TIMES + i;
			
			int iItemVal = getItemIntVal(gSourceName);
			// -1 means the key is absent, so missing entries are not created; only nonzero stored
			// values are zeroed.
			if( (iItemVal != -1) && (iItemVal != 0)){
				this.setItemVal(gSourceName, 0);
			}
			iItemVal = getItemIntVal(gSourceTimes);
			if( (iItemVal != -1) && (iItemVal != 0)){
				this.setItemVal(gSourceTimes, 0);
			}
		}
		
		this.setItemVal(SMART_SOURCE_ONOFF, 1);
	}
	
	
	/**
	 * Any flag other than 0xaa55, including a missing key, triggers a full reset to defaults.
	 */
	public void initDatabase(TVServiceHandler mtvservice) {
		int iInitFlag = 0;
		boolean bInitFlg = false;
		try{
			iInitFlag = android.provider.Settings.System.getInt(resolver, TVOS_DATABASE_FLG);
			if (iInitFlag != 0xaa55) {
				bInitFlg = true;
			}
		}catch(Settings.SettingNotFoundException e){
			bInitFlg = true;
		}
		if (bInitFlg) {
			resetDefault(mtvservice);
		}
	}
	
	/** 
	* @Title: setItemVal 
	* @Description: TODO(存储整型数据到数据库) 
	* @param @param sItemName
	* @param @param iValue
	* @param @return     
	* @return boolean    
	*/
	public boolean setItemVal(String sItemName, int iValue){
		android.provider.Settings.System.putInt(resolver, sItemName, iValue);
		return true;
	}
	
	/** 
	* @Title: setItemVal 
	* @Description: TODO(存储长整型数据到数据库) 
	* @param @param sItemName
	* @param @param value
	* @param @return     
	* @return boolean    
	*/

	public boolean setItemVal(String sItemName, long value) {
		android.provider.Settings.System.putLong(resolver, sItemName, value);
		return true;
	}
	
	/** 
	* @Title: getItemIntVal 
	* @Description: TODO(读取整型数据) 
	* @param @param sItemName
	* @param @return     
	* @return int    
	*/
	public int getItemIntVal(String sItemName){
		// -1 doubles as "not found", so a stored -1 cannot be told apart from a missing key.
		return android.provider.Settings.System.getInt(resolver, sItemName, -1);
	}
	
	/** 
	* @Title: getItemLongVal 
	* @Description: TODO(长整型的获取) 
	* @param @param sItemName
	* @param @return     
	* @return long    
	*/
	public long getItemLongVal(String sItemName) {
		return android.provider.Settings.System.getLong(resolver, sItemName, -1);
	};
	
	/** 
	* @Title: setLastInputSource 
	* @Description: TODO(存储上次信号源) 
	* @param @param eInputSource
	* @param @return     
	* @return boolean    
	*/
	public boolean setLastInputSource(EnumInputSource eInputSource) {
		// HDMI4 leaves both the stored source and the power-on DTV property unchanged.
		if(eInputSource.equals(EnumInputSource.E_INPUT_SOURCE_HDMI4)){	// HDMI4 is not stored as last source
			return true;
		}else if(eInputSource.equals(EnumInputSource.E_INPUT_SOURCE_DTV)){//store poweron dtv state
			// The property is written before the setting, so it is updated even if the later write
			// has no effect.
			SystemProperties.set("persist.sys.poweron.dtv", "true");
		}
		else{
			SystemProperties.set("persist.sys.poweron.dtv", "false");
		}

		return setItemVal(TVOS_LAST_INPUT_SOURCE_MAIN, eInputSource.ordinal());
	}
	
	/** 
	* @Title: getLastInputSource 
	* @Description: TODO(获取上次信号源) 
	* @param @return     
	* @return EnumInputSource    
	*/
	public EnumInputSource getLastInputSource() {
		int iInputSource = getItemIntVal(TVOS_LAST_INPUT_SOURCE_MAIN);
		// Out-of-range or missing values (-1) fall back to ATV rather than indexing values().
		if(iInputSource < EnumInputSource.E_INPUT_SOURCE_NONE.ordinal() && iInputSource > -1){
			return EnumInputSource.values()[iInputSource];
		}else{
			return EnumInputSource.E_INPUT_SOURCE_ATV;
		}
	}
	
	// chassis name len
	private static int CHTV_NAME_SIZE = 24;
	
	public static final String TV_CURRENT_CHANNEL = "TvCurChannelNum";
	public static final String SMART_SOURCE_ONOFF = "smartSourceOnOff";
	public static final String NOSIGNAL_POWEROFF = "NoSignalPoweroff";
	public static final String SOURCE_NAME_INDEX = "sourceName";
	public static final String SOURCE_WATCH_TIMES = "sourceTimes";
	public static final String SYSTEM_SLEEP_STATUS = "TVOSsystemSleepStatus"; //sleep status
	public static final String CHASSIS_5507 = "ZLM61Hi";
	private static final String TVOS_DATABASE_FLG = "tvos_database_flg";//db status
	public static final String TVOS_LAST_INPUT_SOURCE_MAIN = "tvos_last_input_source_main";//last input source main
	public static final String TV_HELP_ONOFF = "TvHelponoff";//help status
	public static final String SCREEN_PROTECT_MODE = "ScreenProtectMode";//screen protect mode
	public static final String ALI_SCREENSAVER_TIME = "ali_screensaver_time";//ali screensaver time
	public static final String AUTO_SLEEP_ONOFF = "autoSleepOnOff";//auto sleep status
	public static final String FACTORY_AM = "factoryam";
	public static final String PANELOPEN_MINTIME = "panelopenmintime";//panel min time
	public static final String PANEL_COMPENSATION_COUNT = "PanelCompensationCount";//compensation panel count
	
	public static final String ATV_FAVORITE = "ATVFavorite"; //favorite
	public static final String SCHEDULE_TASK_INFO = "ScheduleTaskInfo"; //schedule info
	public static final String SCHEDULE_TASK_TIME = "ScheduleTaskTime"; //schedule time
	public static final String SCHEDULE_TASK_TYPE = "ScheduleTaskType";	//schedule type
	public static final String SCHEDULE_TASK_NUM = "ScheduleTaskNum";	//schedule num
}
