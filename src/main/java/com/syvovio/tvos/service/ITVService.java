/*
 * Declares the calls clients make on the TV service, plus the Stub base that the service object
 * extends. A client turns the service's IBinder into this interface with Stub.asInterface and then
 * calls methods as plain Java calls on its own thread. Every object argument (lists, models,
 * arrays, callbacks) is therefore the caller's own object, not a copy. That sharing is what lets
 * calls such as getInputSourceList_proxy and getVideoInfo_proxy return their results by filling an
 * object the caller passed.
 */
package com.syvovio.tvos.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.syvovio.tvos.dtv.for3rd.InterTimerInfo;
import com.syvovio.tvos.model.CHMWVersion;
import com.syvovio.tvos.model.DTVChannelInfo;
import com.syvovio.tvos.model.ENUMTVApiGrp;
import com.syvovio.tvos.model.ENUMTVApiType;
import com.syvovio.tvos.model.EnumInputSource;
import com.syvovio.tvos.model.EnumPipMode;
import com.syvovio.tvos.model.EnumPipReturn;
import com.syvovio.tvos.model.EnumResource;
import com.syvovio.tvos.model.InputSourceModel;
import com.syvovio.tvos.model.PanelInfo;
import com.syvovio.tvos.model.ScheduleTask;
import com.syvovio.tvos.model.TVOSVersion;
import com.syvovio.tvos.model.VideoInfo;
import com.syvovio.tvos.model.VideoWindowInfo;

import java.util.List;

/**
 * The TV service's interface, in the shape of an AIDL interface. Clients and service share one
 * process, so calls are not marshalled: asInterface hands out the service object itself.
 */
public interface ITVService extends IInterface {

	/**
	 * The service object is both the Binder handed out and the ITVService itself, so asBinder and
	 * the local-interface lookup both lead back to that one object.
	 */
	public static abstract class Stub extends Binder implements ITVService {
		private static final String DESCRIPTOR = "com.syvovio.tvos.service.ITVService";

		/**
		 * Registering this object under DESCRIPTOR is what lets queryLocalInterface find it;
		 * without this, asInterface would return null for the service's own binder.
		 */
		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Returns null for a null binder and for any binder whose queryLocalInterface yields
		 * nothing, which includes a binder from another process, since this method builds no
		 * proxy.
		 */
		public static ITVService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			// The instanceof test also gives null when a local interface under this descriptor is
			// not an ITVService.
			return (iin instanceof ITVService) ? (ITVService) iin : null;
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}

	/**
	 * Every method declares RemoteException to keep the AIDL shape; because calls are direct Java
	 * calls, one is thrown only if the service's own code throws it.
	 */
	void addAnScheduleTask(ScheduleTask task) throws RemoteException;
	int addDTVTimer(InterTimerInfo timer) throws RemoteException;
	int addDTVTimer_proxy(String starttime, String endtime, int original, int sourceID, int serviceIndex, String url, int programNum, String programName, String eventName) throws RemoteException;
	/**
	 * Both enums reach the middleware as ordinals, so apiGrp SOUND with apiType OUT arrives as
	 * group 3, direction 1.
	 */
	int chtvCommonApi(ENUMTVApiGrp apiGrp, int apiId, ENUMTVApiType apiType, int vale) throws RemoteException;
	/**
	 * Array forms of chtvCommonApi; because the call is direct, the service works on the caller's
	 * own array, so any values it writes for OUT or INOUT land in that array.
	 */
	int chtvCommonApiByteArr(ENUMTVApiGrp apiGrp, int apiId, ENUMTVApiType apiType, byte[] vale) throws RemoteException;
	String chtvCommonApiGetString(ENUMTVApiGrp apiGrp, int apiId, int size) throws RemoteException;
	int chtvCommonApiIntArr(ENUMTVApiGrp apiGrp, int apiId, ENUMTVApiType apiType, int[] vale) throws RemoteException;
	int chtvCommonApiSetString(ENUMTVApiGrp apiGrp, int apiId, String vale) throws RemoteException;
	void delAnScheduleTask(ScheduleTask task) throws RemoteException;
	int deleteAllDTVTimer() throws RemoteException;
	int deleteDTVTimer(InterTimerInfo timer) throws RemoteException;
	int deleteDTVTimer_proxy(String starttime, String endtime, int original, int sourceID, int serviceIndex, String url, int programNum, String programName, String eventName) throws RemoteException;
	/**
	 * The result is one of EnumPipReturn's two values; enablePop_proxy takes the same two sources
	 * but no window.
	 */
	EnumPipReturn enablePip_proxy(EnumInputSource eMainInputSrc, EnumInputSource eSubInputSrc, VideoWindowInfo videoInfo) throws RemoteException;
	EnumPipReturn enablePop_proxy(EnumInputSource eMainInputSrc, EnumInputSource eSubInputSrc) throws RemoteException;
	boolean enableUserMute(boolean enable) throws RemoteException;
	void enterAutoSleep() throws RemoteException;
	void enterCommonSetting() throws RemoteException;
	boolean enterFactoryMode_proxy() throws RemoteException;
	void enterInfo() throws RemoteException;
	void enterPCSleep() throws RemoteException;
	boolean enterScreenSaver() throws RemoteException;
	void enterSetting() throws RemoteException;
	boolean fastBootInit() throws RemoteException;
	boolean fastBootStandby() throws RemoteException;
	void freezeVideo_proxy(boolean bEnable) throws RemoteException;
	int getBaseLength() throws RemoteException;
	int getChannelPlayTime_proxy(int iChannelNum) throws RemoteException;
	CHMWVersion getCHMWSVersion() throws RemoteException;
	int getCurChannelNum() throws RemoteException;
	/**
	 * Returns a source number rather than an enum; EnumInputSource's ordinal is the number it
	 * shares with the middleware, so 1 stands for E_INPUT_SOURCE_DTV.
	 */
	int getCurInputSource_proxy(boolean bPipInputSource) throws RemoteException;
	int getCurInputSourceAndScence() throws RemoteException;
	/**
	 * Reports the scene as an ENUMPlayerScenes ordinal, for example 2 for EN_PLAYER_SCENES_MMP.
	 */
	int getCurrentPlayerScenes() throws RemoteException;
	String getCurrSourceName() throws RemoteException;
	/**
	 * TVOSLog.d calls this only while its cached level is below 0 and keeps the answer, so the
	 * service is asked once unless the call throws or the answer is itself negative, as -1 would
	 * be.
	 */
	int getDebugLevel() throws RemoteException;
	String getDTVCardStatus() throws RemoteException;
	List<DTVChannelInfo> getDTVChannelList() throws RemoteException;
	String getDtvChannelLogo(int channelindex) throws RemoteException;
	int getDTVCurrentChannel() throws RemoteException;
	int getDTVCurSourceID() throws RemoteException;
	String getDTVMWVersion() throws RemoteException;
	List<DTVChannelInfo> getDTVProgramList() throws RemoteException;
	List<DTVChannelInfo> getDTVRadioList() throws RemoteException;
	long getDTVTime() throws RemoteException;
	List<InterTimerInfo> getDTVTimerList(int timernum) throws RemoteException;
	int getEnergySaveMode() throws RemoteException;
	int getFactoryAm() throws RemoteException;
	String[] getFactoryUnResetPackages() throws RemoteException;
	ParcelFileDescriptor getFileDescriptor() throws RemoteException;
	boolean getHotelAutoPresetFlag() throws RemoteException;
	boolean getHotelLocalKeyLockFlag() throws RemoteException;
	int getHotelMaxVolume() throws RemoteException;
	boolean getHotelMode() throws RemoteException;
	int getHotelPowerOnChannel() throws RemoteException;
	int getHotelPowerOnSource() throws RemoteException;
	int getHotelPowerOnVolume() throws RemoteException;
	/**
	 * Fills the caller's InputSourceModel through setChannelList, which copies into the list the
	 * caller wrapped, so the caller reads the sources from its own list after the call; if the
	 * service hands setChannelList null, that list ends empty.
	 */
	boolean getInputSourceList_proxy(InputSourceModel inputSourceModel) throws RemoteException;
	long getLastKeyTime() throws RemoteException;
	int getLastMainInputSource_proxy() throws RemoteException;
	int getNextChannelNum(int iChannelNum, boolean bUp) throws RemoteException;
	int getNonePanelCompensationTime() throws RemoteException;
	boolean getNoSignalPowerOffMode() throws RemoteException;
	int getPanelCompensationCount() throws RemoteException;
	/**
	 * With direct calls, any field the service sets on panelinfo is visible to the caller, apart
	 * from whatever object is returned.
	 */
	PanelInfo getPanelInfo(PanelInfo panelinfo) throws RemoteException;
	/**
	 * Same in-place filling as getInputSourceList_proxy, with the mode and the source as the
	 * query.
	 */
	boolean getPipPopSupportedSourceList_proxy(EnumPipMode ePipPopMode, EnumInputSource eInputSrc, InputSourceModel inputSourceModel) throws RemoteException;
	EnumInputSource getPowerOnInputSource() throws RemoteException;
	int getRecStatus() throws RemoteException;
	int getScreenProtectMode() throws RemoteException;
	String[] getSettingUnResetPackages() throws RemoteException;
	boolean getSmartSourceOnOff() throws RemoteException;
	int getSourceNameIndex(EnumInputSource inputSource) throws RemoteException;
	List<String> getSourceNames() throws RemoteException;
	int getSourceWatchedTimes(EnumInputSource inputSource) throws RemoteException;
	boolean getSystemFactoryMode() throws RemoteException;
	List<ScheduleTask> getTaskList(int iTaskType) throws RemoteException;
	int getTtxIsActivate() throws RemoteException;
	TVOSVersion getTVOSVersion() throws RemoteException;
	/**
	 * Returns nothing: the answer is only in the fields of the VideoInfo the caller passed, filled
	 * in place.
	 */
	void getVideoInfo_proxy(VideoInfo videoInfo) throws RemoteException;
	boolean isAtvDtvApkRunning() throws RemoteException;
	boolean isAtvDtvMainActivityRunning() throws RemoteException;
	boolean isATVFavorite() throws RemoteException;
	boolean isAutoSleep() throws RemoteException;
	int isChannelDTVorSTB() throws RemoteException;
	boolean isHelpOn() throws RemoteException;
	boolean isKeyboardKey(int keyCode, int scanCode) throws RemoteException;
	boolean isMusicChannel(int iMusicChannel, boolean isATVMusicChannel) throws RemoteException;
	boolean isMuteVideo_proxy() throws RemoteException;
	boolean isPanelCompensation(boolean bStandby) throws RemoteException;
	boolean isPlaying_proxy() throws RemoteException;
	boolean isRadio() throws RemoteException;
	boolean isScanning() throws RemoteException;
	boolean isSignalStable_proxy() throws RemoteException;
	boolean isSTBIRPlugged() throws RemoteException;
	boolean isSupportDTV() throws RemoteException;
	boolean isVideoPlaying() throws RemoteException;
	boolean leaveScreenSaver() throws RemoteException;
	boolean lockScreenSaver(ITVCallBack cb) throws RemoteException;
	void muteVideo(int muteMillis) throws RemoteException;
	void muteVideo_proxy(boolean bEnable) throws RemoteException;
	boolean play_proxy(int iChannelNum) throws RemoteException;
	boolean playNextChannel_proxy(boolean bUp) throws RemoteException;
	boolean postSystemKeyEvent_proxy(int keyCode) throws RemoteException;
	int pvrRecStart(int hID, int ChannelID, String url, String ChannelName, long sTime, long eTime) throws RemoteException;
	int pvrRecStop(int ChannelID) throws RemoteException;
	int pvrRecStopAll() throws RemoteException;
	void refreshRecBuffer(int channelId) throws RemoteException;
	/**
	 * TVCallBack sends an event only to clients whose item is on, so a client hears nothing of an
	 * item it has not registered; each client process passes TVCallBackHandler's single instance
	 * as cb.
	 */
	void registerCallback(ITVCallBack cb, int iCallBackItem) throws RemoteException;
	boolean releaseResource() throws RemoteException;
	int releaseSpecResource(int type, int id) throws RemoteException;
	/**
	 * Loss of the resource reaches others as TV_EV_RESOURCE_LOST under CH_CALLBACK_RESOURCE:
	 * TVEventHandler skips the process that caused it, and TVCallBackHandler turns it into
	 * PlayerImpl.onResourceLose in the rest.
	 */
	boolean requestResource_proxy(ITVCallBack cb, EnumResource eResource, String exInfo) throws RemoteException;
	int requestSpecResource(int type, int id) throws RemoteException;
	boolean resetDisplayWindow() throws RemoteException;
	boolean resetTVOSIntSettings_proxy(int iMask) throws RemoteException;
	boolean restorePlay() throws RemoteException;
	boolean restorePlayerScenes_proxy(ITVCallBack cb, boolean bBackgroudPlay) throws RemoteException;
	boolean returnLastInputSource_proxy(boolean bPipInputSource) throws RemoteException;
	void savePanelName(String PanelName) throws RemoteException;
	/**
	 * Takes the source as its EnumInputSource ordinal, the same numbering getCurInputSource_proxy
	 * returns.
	 */
	boolean selectInputSource_proxy(int iInputSource) throws RemoteException;
	boolean SetApStatus(boolean bApAtHomeFlag) throws RemoteException;
	void setATVFavorite(boolean bFavorite) throws RemoteException;
	void setAutoSleep(boolean bSleep) throws RemoteException;
	void setDebugLevel(int level) throws RemoteException;
	void setDTVPlayingInfo(String strChannelName, String strProgramName) throws RemoteException;
	boolean setEnergySaveMode(int iEnergySaveMode) throws RemoteException;
	boolean setFactoryAm(int value) throws RemoteException;
	void setFactoryShow(boolean isFactoryShow) throws RemoteException;
	void setHelpOnOff(boolean bHelp) throws RemoteException;
	void setHotelLocalKeyLockFlag(boolean bLocalKeyLockFlag) throws RemoteException;
	void setHotelMaxVolume(int iMaxVolume) throws RemoteException;
	void setHotelMode(boolean bHotelMode) throws RemoteException;
	void setHotelPowerOnVolume(int iPowerOnVolume) throws RemoteException;
	boolean setNoSignalPowerOffMode(boolean value) throws RemoteException;
	void setPanelStateOnSequence(boolean bopen) throws RemoteException;
	boolean setPipSubWindow_proxy(VideoWindowInfo dispWinInfo) throws RemoteException;
	boolean setScreenProtectMode(int iScrPrt) throws RemoteException;
	void setSmartSourceOnOff(boolean smartSourceOnOff) throws RemoteException;
	boolean setSourceForCEC(int source) throws RemoteException;
	boolean setSourceNameIndex(EnumInputSource inputSource, int index) throws RemoteException;
	void setSourceWatchedTimes(EnumInputSource inputSource, int times) throws RemoteException;
	boolean setSpeaker(int enSpecker) throws RemoteException;
	void sleep(boolean bMirrorOn) throws RemoteException;
	void startApplicationlist() throws RemoteException;
	void startFileManager() throws RemoteException;
	void startHotel() throws RemoteException;
	boolean startInputSource_proxy(int iInputSource, int iChannelNum, boolean bStartAutoScan, boolean bCECReturnLastInputSource) throws RemoteException;
	void startPanelCompensation() throws RemoteException;
	void startPanelCompensationWhenStandby() throws RemoteException;
	void startSearch() throws RemoteException;
	boolean stop() throws RemoteException;
	boolean switchFocusWindow_proxy(boolean bMainWindow) throws RemoteException;
	void systemReady() throws RemoteException;
	void systemStandby(boolean bSleep) throws RemoteException;
	boolean unlockScreenSaver(ITVCallBack cb) throws RemoteException;
	void unregisterAll() throws RemoteException;
	/**
	 * TVCallBack checks each client's item when an event is delivered, not when it was queued, so
	 * turning an item off also stops events already waiting.
	 */
	void unregisterCallback(ITVCallBack cb, int iCallBackItem) throws RemoteException;
	void updateKeyboardConvertFlag(boolean enable) throws RemoteException;
	void wakeup() throws RemoteException;
}
