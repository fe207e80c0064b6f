package com.syvovio.tvos.service;
import static com.syvovio.tvos.model.ENUMPlayerScenes.EN_PLAYER_SCENES_ATV;
import static com.syvovio.tvos.model.ENUMPlayerScenes.EN_PLAYER_SCENES_DTV;
import static com.syvovio.tvos.model.ENUMPlayerScenes.EN_PLAYER_SCENES_OTHER;

import android.os.Binder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import com.syvovio.tvos.DTVM;
import com.syvovio.tvos.DTVM.CardStatus;
import com.syvovio.tvos.DTVM.DTVVersionInfo;
import com.syvovio.tvos.common.TVOSLog;
import com.syvovio.tvos.jni.TVJniManager;
import com.syvovio.tvos.model.ChOsType;
import com.syvovio.tvos.model.ChOsType.ENUMTVMiscApi;
import com.syvovio.tvos.model.ChOsType.ENUMTVPlayerApi;
import com.syvovio.tvos.model.ChOsType.ENUMTVSoundApi;
import com.syvovio.tvos.model.ChOsType.ENUMTVSystemApi;
import com.syvovio.tvos.model.ChOsType.EnumColorSystem;
import com.syvovio.tvos.model.ChOsType.EnumPanel3DType;
import com.syvovio.tvos.model.ChOsType.EnumPanelScanFreqType;
import com.syvovio.tvos.model.ChOsType.EnumPanelType;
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
import com.syvovio.tvos.model.VideoInfo;
import com.syvovio.tvos.model.VideoWindowInfo;
import java.util.ArrayList;
import java.util.List;

public class TVServiceHandler extends ITVService.Stub {

	private TVOSConfig tvosConfigHandler = null;
	private static TVEventHandler mTVEventHandler = null;
	private static List<EnumInputSource> mInputSourceList = null;
	private static boolean bSelectSource = true;
	private static int mCurrClientPid = -1;
	private TVOSDatabase tvosDatabaseHandler = null;
	private DTVM mDtvManager = null;
	private static EnumInputSource mCurMainInputSource;
	private static EnumInputSource mPowerOnInputSource;
	private boolean isApAtHome = false;
	private boolean bReleaseDtv = false;
	private boolean bHasDtvResource = false;
	private boolean bSpecResource = false;

	private PanelInfo mPanelInfo = null;
	private static ENUMPlayerScenes mCurPlayerScenes;

	private boolean bFastbootStandby = false;
	private long bScreenSaverCallingPid = -1;
	private boolean bSystemSleep = false;

	private TVJniManager mTVJni;
	private boolean bRequestResourceing = false;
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
	@Override
	public boolean isSignalStable_proxy() {
		int val = chtvCommonApi(ENUMTVApiGrp.PLAYER, ENUMTVPlayerApi.SIGNALSTABLE.ordinal(),ENUMTVApiType.OUT,0);
		Log.d("[TVOS]TVServiceHandler", "isSignalStable_proxy :" + val);

		return (val == 1);
	}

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

	@Override
	public boolean resetDisplayWindow() {
		return chtvCommonApi(ENUMTVApiGrp.PLAYER, ENUMTVPlayerApi.RESET_DISPLAY_WINDOW.ordinal(),ENUMTVApiType.NON,0) == 0;
	}

	@Override
	public synchronized boolean requestResource_proxy(ITVCallBack cb, EnumResource eResource, String exInfo) {
		boolean ret = false;
		ENUMPlayerScenes eTargetPlayerScenes;
		
		bRequestResourceing = true;			
		eTargetPlayerScenes = tvosConfigHandler.getPlayerScenes(eResource);
		Log.d("[TVOS]TVServiceHandler", "requestResource_proxy " + eResource + " by:" + Binder.getCallingPid());

		if(isScanning()) {
			bRequestResourceing = false;			
			return ret;
		}
			
		if(exInfo != null)
			Log.d("[TVOS]TVServiceHandler", "URL = " + exInfo);

		// Blocks the binder thread, polling every 50 ms, until fast-boot standby ends.
		// Interruption is only logged and the loop keeps polling.
		if(bFastbootStandby) {
			do {
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} while(bFastbootStandby);
		}

		if(bSpecResource && eTargetPlayerScenes == ENUMPlayerScenes.EN_PLAYER_SCENES_DTV) {
			bRequestResourceing = false;			
			return ret;
		}

		// The current ATV/DTV owner is told synchronously, with a 1000 ms argument, that it lost
		// the resource, unless both the current and the target scene are DTV. So DTV to DTV keeps
		// the owner, while ATV to ATV still notifies.
		if((mCurPlayerScenes == EN_PLAYER_SCENES_DTV || mCurPlayerScenes == EN_PLAYER_SCENES_ATV) 
				&& (eTargetPlayerScenes != mCurPlayerScenes || eTargetPlayerScenes != EN_PLAYER_SCENES_DTV)){
			mTVEventHandler.processMessageSync(EnumTVEventType.TV_EV_RESOURCE_LOST, 1000L, Binder.getCallingPid());
		}

		// Restores the calling identity saved for the screensaver and clears the saved value, so
		// it is restored at most once.
		if(bScreenSaverCallingPid != -1) {
			Binder.restoreCallingIdentity(bScreenSaverCallingPid);
			bScreenSaverCallingPid = -1;
		}

		checkClientResource(mCurrClientPid, true);

		// SET_SCENES goes to the native layer only when the scene really changes. bSelectSource is
		// set again so the next source selection is not skipped.
		if(eTargetPlayerScenes != mCurPlayerScenes) {
			chtvCommonApi(ENUMTVApiGrp.PLAYER, ENUMTVPlayerApi.SET_SCENES.ordinal(),ENUMTVApiType.IN, eTargetPlayerScenes.ordinal());
			bSelectSource = true;
			mCurPlayerScenes = eTargetPlayerScenes;
		}

		registerClient(cb,true);
		Log.d("[TVOS]TVServiceHandler", "tvos reset !!!!!!!!!!!!!!!!!!!!!!!!!!");
		// Only resources ordered before CH_RESOURCE_MMP reset the display window. This relies on
		// the declaration order of EnumResource.
		if(eResource.ordinal() < EnumResource.CH_RESOURCE_MMP.ordinal()) {
			resetDisplayWindow();
		}
		if(isMuteVideo_proxy()) {
			muteVideo(false);
		}
		SetApStatus(false);
		enableUserMute(false);
		
		// The DTV release is deferred by 300 ms. Any pending release message is removed first, so
		// repeated requests leave a single pending one.
		if(bHasDtvResource && mCurPlayerScenes == EN_PLAYER_SCENES_DTV){
			bReleaseDtv = true;
			if(mTVEventHandler != null) {
				Message m = mTVEventHandler.obtainMessage(EnumTVEventType.TV_EV_RELEASE_DTV.ordinal(), 0, 0);
				mTVEventHandler.removeMessages(EnumTVEventType.TV_EV_RELEASE_DTV.ordinal());
				mTVEventHandler.sendMessageDelayed(m, 300);
			}		
		}
		
		// The ATV scene posts no source-change message here. Any older pending source-change is
		// replaced by this one.
		if(mCurPlayerScenes != ENUMPlayerScenes.EN_PLAYER_SCENES_ATV && mTVEventHandler != null) {
			Message m = mTVEventHandler.obtainMessage(EnumTVEventType.TV_EV_SOURCE_CHANGE.ordinal(), 
					getCurInputSourceAndScence(), 0);
			mTVEventHandler.removeMessages(EnumTVEventType.TV_EV_SOURCE_CHANGE.ordinal());
			mTVEventHandler.sendMessage(m);
		}

		// Unlike the uses above, mTVEventHandler is not null-checked here.
		mTVEventHandler.removeMessages(EnumTVEventType.TV_EV_ENTER_SCREENSAVER.ordinal());
		bRequestResourceing = false;
		Log.d("[TVOS]TVServiceHandler", "requestResource end");
		ret = true;
		return ret;
	}

	@Override
	public boolean releaseResource() throws RemoteException {
		ENUMPlayerScenes targetPlayerScenes = ENUMPlayerScenes.EN_PLAYER_SCENES_OTHER;

		// Waits a single 100 ms, not until the flag clears, when a request is in progress. The
		// ownership check is then done outside the lock and repeated inside it, so the outcome is
		// decided under the lock.
		if(bRequestResourceing) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		if(!checkClientResource(Binder.getCallingPid(), false)) {
			return false;
		}

		synchronized(this) {
			if(!checkClientResource(Binder.getCallingPid(), true)){
				return false;
			}
			if(mCurPlayerScenes != targetPlayerScenes){
				// With a DTV resource the release is handed to the event handler and the method
				// returns at once. The scene switch and the unmute below are skipped.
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
				// A running ATV scan is stopped before the scene is switched away from ATV.
				if(mCurPlayerScenes == EN_PLAYER_SCENES_ATV && isScanning())
					chtvCommonApi(ENUMTVApiGrp.PLAYER, ENUMTVPlayerApi.STOP_SCAN.ordinal(),ENUMTVApiType.NON,0);
				chtvCommonApi(ENUMTVApiGrp.PLAYER, ENUMTVPlayerApi.SET_SCENES.ordinal(),ENUMTVApiType.IN, targetPlayerScenes.ordinal());
				mCurPlayerScenes = targetPlayerScenes;
				// mPanelInfo must already be filled by getPanelInfo, otherwise this dereference
				// throws.
				if(mPanelInfo.mePanelType == ChOsType.EnumPanelType.PANEL_PDP && mTVEventHandler != null) {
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

	@Override
	public boolean setSourceNameIndex(EnumInputSource inputSource,int index) throws RemoteException 
	{
		// Each source is stored under the key "sourceName" plus the enum ordinal. Reordering
		// EnumInputSource would remap the stored values.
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
		List<String> soutceNames = new ArrayList<String>();
		for (int i = 0; i < mInputSourceNameList.length; i++) {
			soutceNames.add(mInputSourceNameList[i]);
		}
		return soutceNames;
	}

	@Override
	public String getCurrSourceName() throws RemoteException 
	{
		int nameIndex = getSourceNameIndex(mCurMainInputSource);
		// A stored index is used only when it is in 1..length-1, so index 0 and negative values
		// fall through to the defaults. Sources without a fixed label use the text after the last
		// '_' of the enum name, for example E_INPUT_SOURCE_YPBPR gives "YPBPR".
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

	@Override
	public int getSourceWatchedTimes(EnumInputSource inputSource) 
	{
		int times = tvosDatabaseHandler.getItemIntVal("sourceTimes" + inputSource.ordinal());
		// Negative stored values, such as the value for a missing key, are reported as 0.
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
	 * Counts the watch of inputSource and decays every other known source by 5% with integer
	 * division. For example 10 becomes 9, and 19 becomes 18. A count below 20 never stays put: 1
	 * becomes 0.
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

	@Override
	public void setSourceWatchedTimes(EnumInputSource inputSource, int times) {
		// Sources not in mInputSourceList are silently ignored.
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

	@Override
	public boolean enableUserMute(boolean enable) {
		// Applies only if the caller passes the resource check. Success means the native call
		// returned 1.
		return checkClientResource(Binder.getCallingPid(), false) && chtvCommonApi(ENUMTVApiGrp.SOUND, ENUMTVSoundApi.USER_MUTE.ordinal(), ENUMTVApiType.IN, (enable ? 1 : 0)) == 1;
	}

	@Override
	public boolean SetApStatus(boolean bApAtHomeFlag){
		// While the system sleeps, the call is ignored and reports true.
		if(!bSystemSleep){
			isApAtHome = bApAtHomeFlag;
			return chtvCommonApi(ENUMTVApiGrp.SYSTEM, ENUMTVSystemApi.AP_STATUS.ordinal(), ENUMTVApiType.IN, (bApAtHomeFlag ? 1 : 0)) == 1;
		}
		return true;
	}

	@Override
	public PanelInfo getPanelInfo(PanelInfo panelinfo) {
		int i = 0;

		if(mPanelInfo == null) {
			mPanelInfo = new PanelInfo();
			byte[] paneldata = new byte[34];
			chtvCommonApiByteArr(ENUMTVApiGrp.MISC, ENUMTVMiscApi.PANNEL_INFO.ordinal(), ENUMTVApiType.OUT, paneldata);	
			for(i = 0; i < 24; i++) {
				if(paneldata[i] != 0) {
					mPanelInfo.mstrPanelName += (char)paneldata[i];
				} else {
					break;
				}
			}
			// Type values other than 0..3 leave the panel type and 3D type unset. Likewise, scan
			// values other than 1..3 leave the scan frequency unset.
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
				// Value 3 selects OLED, and values 1 and 2 select LCD. All three share the LCD 3D
				// mapping.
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

			// paneldata[29] is a signed byte, so sizes above 127 would come out negative.
			mPanelInfo.miPanelSize = paneldata[29];
			// width and height are little-endian 16-bit values
			mPanelInfo.miPanelWidth = (paneldata[30] & 0xFF) | ((paneldata[31] & 0xFF) << 8);
			mPanelInfo.miPanelHeight= (paneldata[32] & 0xFF) | ((paneldata[33] & 0xFF) << 8);
		}

		return mPanelInfo;
	}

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

	@Override
	public String getDTVCardStatus() throws RemoteException {
		String status = "NO Card";

		if(getDTVInstance()) {
			CardStatus DTVCardStatus = mDtvManager.getCardStatus();
			// Only card status 3 is reported. Type 0 gives "ci Card", type 1 gives the card ID,
			// and any other case stays "NO Card".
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
}
