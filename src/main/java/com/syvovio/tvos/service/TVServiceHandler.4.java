package com.syvovio.tvos.service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.util.SparseArray;
import com.ch.stbctrlsdk.Exception.STBCtrlNotInstallException;
import com.ch.stbctrlsdk.STBManager;
import com.syvovio.tvos.DTVM;
import com.syvovio.tvos.common.TVOSLog;
import com.syvovio.tvos.model.ChOsType;
import com.syvovio.tvos.model.ENUMPlayerScenes;
import com.syvovio.tvos.model.ENUMTVApiGrp;
import com.syvovio.tvos.model.ENUMTVApiType;
import com.syvovio.tvos.model.EnumInputSource;
import com.syvovio.tvos.model.EnumResource;
import com.syvovio.tvos.model.EnumTVEventType;
import com.syvovio.tvos.model.InputSourceModel;
import com.syvovio.tvos.model.TvosTvAppConfigXmlInfo;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class TVServiceHandler extends ITVService.Stub
{
	static private TVEventHandler mTVEventHandler = null;
	static private List<EnumInputSource> mInputSourceList = null;
	static private EnumInputSource mCurMainInputSource = null;
	static private EnumInputSource mCurSubInputSource = null;
	static private EnumInputSource mLastMainInputSource = null;
	static private ENUMPlayerScenes mCurPlayerScenes;
	static private int mCurChannelNum;
	static private boolean bSelectSource = true;
	static private AtomicBoolean bFirstPlay = new AtomicBoolean(true);	
	static private SparseArray<ClientAttribute> mClients = new SparseArray<ClientAttribute>();

	private TVOSDatabase tvosDatabaseHandler = null;
	STBManager stbManager = null; 
	private HashMap<EnumInputSource, TvosTvAppConfigXmlInfo> mInputSourceAppInfoMap = new HashMap<EnumInputSource, TvosTvAppConfigXmlInfo>();
	private HashMap<EnumInputSource, ENUMPlayerScenes> mInputSourcePlayerScenesMap = new HashMap<EnumInputSource, ENUMPlayerScenes>();
	
	
	private TVCallBack tvCallback;
	private DTVM mDtvManager = null;
	private boolean bMirrorOn = false;
	private boolean bCollectPowerOnSource = true;
	private boolean bReleaseDtv = false;
	private boolean bHasDtvResource = false;
	private boolean bFastbootStandby = false;
	private boolean bSystemSleep = false;

    private Context mContext;

    @Override
    public void registerCallback(ITVCallBack cb, int iCallBackItem) throws RemoteException {
        TVOSLog.d("[TVOS]TVServiceHandler", "registerCallback cb = iCallBackItem" + iCallBackItem);
        // Out-of-range callback items are ignored silently, so a bad index can never reach
        // values().
        if (iCallBackItem < 0 || iCallBackItem >= ChOsType.ENUMCallBackItem.values().length) {
            return;
        }
        ClientAttribute client;
        // Clients are keyed by calling process id; a second registration from the same process
        // only sets another item flag, and the callback object is handed to tvCallback only on the
        // first one.
        synchronized (mClients) {
            int callingPid = Binder.getCallingPid();
            client = mClients.get(callingPid);
            if (client != null) {
                TVOSLog.d("[TVOS]TVServiceHandler", "containsKey" + callingPid);
                mClients.get(callingPid).setCallBackStatus(
                        ChOsType.ENUMCallBackItem.values()[iCallBackItem], true);
            } else {
                TVOSLog.d("[TVOS]TVServiceHandler", "mClients put" + callingPid);
                client = new ClientAttribute(callingPid);
                client.setCallBackStatus(ChOsType.ENUMCallBackItem.values()[iCallBackItem],
                        true);
                mClients.put(callingPid, client);

                if (tvCallback != null && cb != null) {
                    tvCallback.registerCallback(cb, client.getCallBackStatus());
                }
            }
        }
    }

    @Override
    public void unregisterCallback(ITVCallBack cb, int iCallBackItem) throws RemoteException {
        TVOSLog.d("[TVOS]TVServiceHandler", "unregisterCallback cb = " + cb);
        if (iCallBackItem < 0 || iCallBackItem >= ChOsType.ENUMCallBackItem.values().length) {
            return;
        }
        ClientAttribute client;
        int callingPid = Binder.getCallingPid();

        // Unregistering only clears the item flag; the client entry and its callback stay
        // registered.
        synchronized (mClients) {
            client = mClients.get(callingPid);
            if (client != null) {
                client.setCallBackStatus(ChOsType.ENUMCallBackItem.values()[iCallBackItem],
                        false);
            }
        }
    }

    @Override
    public void unregisterAll() throws RemoteException {
        Log.d("[TVOS]TVServiceHandler", "unregisterAll");
        if (tvCallback != null) {
            tvCallback.destroyCallBack();
        }
    }
    @Override
    public synchronized boolean play_proxy(int iChannelNum) throws RemoteException
    {
    	Log.d("[TVOS]TVServiceHandler", "play_proxy " + iChannelNum);
        boolean result = false;
        // ATV playback is allowed only on the ATV source in the ATV scene, outside fastboot
        // standby, and not while the system sleeps unless mirroring is on.
        if ((mCurMainInputSource == EnumInputSource.E_INPUT_SOURCE_ATV)
                && (mCurPlayerScenes == ENUMPlayerScenes.EN_PLAYER_SCENES_ATV)
                && (!bFastbootStandby) && !(bSystemSleep && !bMirrorOn)) {
            int resultTmp = chtvCommonApi(ENUMTVApiGrp.PLAYER,
                    ChOsType.ENUMTVPlayerApi.ATV_PLAY_CHANNEL.ordinal(), ENUMTVApiType.IN,
                    iChannelNum);
            // The player returns 1 on success, and only then is the current channel updated.
            if (resultTmp == 1) {
                result = true;
                mCurChannelNum = iChannelNum;
            }
        }
		return result;
    }

    @Override
    public boolean playNextChannel_proxy(boolean bUp) throws RemoteException {
        // The next channel is computed from the last channel that played successfully.
        return play_proxy(getNextChannelNum(mCurChannelNum, bUp));
    }

    @Override
    public int getChannelPlayTime_proxy(int iChannelNum) throws RemoteException {
        return 0;
    }

    @Override
    public void freezeVideo_proxy(boolean bEnable) throws RemoteException {
    }

    @Override
    public void muteVideo_proxy(boolean bEnable) throws RemoteException {
        // Only a client holding the resource may change video mute.
        if (checkClientResource(Binder.getCallingPid(), false) == true) {

            muteVideo(bEnable);
        }
    }

    @Override
    public void muteVideo(int muteMillis) {
        // A pending delayed unmute is cancelled first, so an earlier timer cannot undo this call.
        mTVEventHandler.removeMessages(EnumTVEventType.TV_EV_UNMUTE.ordinal());
        chtvCommonApi(ENUMTVApiGrp.PLAYER, ChOsType.ENUMTVPlayerApi.MUTE_VIDEO.ordinal(),
                ENUMTVApiType.IN, (muteMillis == 0 ? 0 : 1));
        // A positive duration mutes and schedules an unmute, so 3000 unmutes after 3 s; 0 unmutes
        // at once, and a negative value mutes with no timer.
        if (muteMillis > 0) {
            Message msg = mTVEventHandler.obtainMessage(
                    EnumTVEventType.TV_EV_UNMUTE.ordinal(), 0, 0);
            mTVEventHandler.sendMessageDelayed(msg, muteMillis);
        }
    }

    public void muteVideo(boolean bEnable) {
        mTVEventHandler.removeMessages(EnumTVEventType.TV_EV_UNMUTE.ordinal());
        chtvCommonApi(ENUMTVApiGrp.PLAYER, ChOsType.ENUMTVPlayerApi.MUTE_VIDEO.ordinal(),
                ENUMTVApiType.IN, (bEnable ? 1 : 0));
    }
    @Override
    public boolean isMuteVideo_proxy() {
        int result = chtvCommonApi(ENUMTVApiGrp.PLAYER,
                ChOsType.ENUMTVPlayerApi.MUTE_VIDEO.ordinal(), ENUMTVApiType.OUT, 0);
        // The player reports 1 when video is muted.
        return (result == 1);
    }

    @Override
    public synchronized boolean startInputSource_proxy(int iInputSource,
            int iChannelNum, boolean bStartAutoScan, boolean bCECReturnLastInputSource) {
        if (iInputSource < 0 || iInputSource >= EnumInputSource.values().length) {
            return false;
        }
        EnumInputSource eInputSource = EnumInputSource.values()[iInputSource];
        boolean result = false;
        if ((iChannelNum != -1) && ((iChannelNum & 0x40000000) == 0)
                && (eInputSource == EnumInputSource.E_INPUT_SOURCE_DTV)
                && isSTBIRPlugged() && stbManager.isSetting()) {
            // The low 31 bits carry a one-based STB channel index, so 5 plays STB index 4; the
            // 0x40000000 bit being set routes the request to the normal source path instead.
            int index = iChannelNum & 0x7fffffff;
            try {
                stbManager.play(index - 1);
                Log.d("[TVOS]TVServiceHandler", "play STB ChannelIndex :" + index);
            } catch (STBCtrlNotInstallException e) {
                e.printStackTrace();
            }
            return true;
        }
        // HDMI4 is accepted even when it is absent from the configured input source list, because
        // it is launched through the ATV activity below rather than through the per-source app
        // map.
        if ((mInputSourceList.contains(eInputSource))
                || (eInputSource == EnumInputSource.E_INPUT_SOURCE_HDMI4)) {
            Log.d("[TVOS]TVServiceHandler", "startInputSource_proxy, iInputSource:" + iInputSource
                    + "iChannelNum:" + iChannelNum + "by:" + Binder.getCallingPid());
            result = true;
        }
        if (!result) {
            return false;
        }
        // A source change is refused while scanning, so a running scan is not interrupted by an
        // activity launch.
        if (isScanning()) {
            return false;
        }
		
		boolean bSourceChanged = false;

		int collectSourceTime = 60000;
		// Until the first real source change, the collect message reports the power-on source and
		// waits three times longer, 180000 ms instead of 60000 ms; any pending collect message is
		// replaced, so only the latest one fires.
		if (bCollectPowerOnSource) {
            collectSourceTime = collectSourceTime * 3;
            Message msg = mTVEventHandler.obtainMessage(
                    EnumTVEventType.TV_EV_COLLECT_SOURCE.ordinal(),
                    mCurMainInputSource.ordinal(), 0);
            mTVEventHandler.removeMessages(EnumTVEventType.TV_EV_COLLECT_SOURCE
                    .ordinal());
            mTVEventHandler.sendMessageDelayed(msg, collectSourceTime);
        }
        if (!(eInputSource == mCurMainInputSource)) {
            // HDMI4 is never recorded as the last main source, so returning to the last source
            // cannot land on the HDMI4 path.
            if (mCurMainInputSource != EnumInputSource.E_INPUT_SOURCE_HDMI4) {
                mLastMainInputSource = mCurMainInputSource;
            }
            mCurMainInputSource = eInputSource;
            tvosDatabaseHandler.setLastInputSource(mCurMainInputSource);
            bSourceChanged = true;
            bCollectPowerOnSource = false;
            // This collect message replaces the power-on one and carries both the new and the
            // previous source ordinals; mLastMainInputSource must be non-null here or ordinal()
            // throws.
            Message msg = mTVEventHandler.obtainMessage(
                    EnumTVEventType.TV_EV_COLLECT_SOURCE.ordinal(),
                    mCurMainInputSource.ordinal(), mLastMainInputSource.ordinal());

            mTVEventHandler.removeMessages(EnumTVEventType.TV_EV_COLLECT_SOURCE
                    .ordinal());
            mTVEventHandler.sendMessageDelayed(msg, collectSourceTime);
        }

        if (eInputSource == EnumInputSource.E_INPUT_SOURCE_HDMI4) {
            Intent intent = new Intent();
            intent.setClassName("com.syvovio.tvap.atv.activity",
                    "com.syvovio.tvap.atv.activity.AtvMainActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("TargetSource", -1);
            intent.putExtra("ChannelNum", iChannelNum);
            intent.putExtra("bSourceChanged", bSourceChanged);
            intent.putExtra("bStartAutoScan", bStartAutoScan);
            intent.putExtra("bCECReturnLastInputSource", bCECReturnLastInputSource);

            Log.d("[TVOS]TVServiceHandler", "startActivity AtvMainActivity for cec：, iInputSource:"
                    + iInputSource + ", iChannelNum:" + iChannelNum);
            mContext.startActivity(intent);
        } else {
            Intent intent = new Intent();
            // Every non-HDMI4 source in mInputSourceList needs an entry in mInputSourceAppInfoMap,
            // otherwise this lookup throws NullPointerException.
            intent.setClassName(mInputSourceAppInfoMap.get(eInputSource).strPackageName,
                    mInputSourceAppInfoMap.get(eInputSource).strMainActivity);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("TargetSource", -1);
            intent.putExtra("ChannelNum", iChannelNum);
            intent.putExtra("bSourceChanged", bSourceChanged);
            intent.putExtra("bStartAutoScan", bStartAutoScan);
            intent.putExtra("bCECReturnLastInputSource", bCECReturnLastInputSource);

            Log.d("[TVOS]TVServiceHandler", "startActivity："
                    + mInputSourceAppInfoMap.get(eInputSource).strMainActivity
                    + ", iInputSource:" + iInputSource + ", iChannelNum:"
                    + iChannelNum);
            mContext.startActivity(intent);
        }
        return true;
    }
    @Override
    public synchronized boolean selectInputSource_proxy(int iInputSource) {
        if (iInputSource < 0 || iInputSource >= EnumInputSource.values().length) {
            return false;
        }
        EnumInputSource eInputSource = EnumInputSource.values()[iInputSource];
        boolean result = false;
        if ((mInputSourceList.contains(eInputSource))
                || (eInputSource == EnumInputSource.E_INPUT_SOURCE_HDMI4)) {
            Log.d("[TVOS]TVServiceHandler", "selectInputSource, iInputSource:" + iInputSource);
            if ((mCurPlayerScenes == ENUMPlayerScenes.EN_PLAYER_SCENES_ATV)
                    && (!isScanning())) {
                if (bFastbootStandby) {
                    // Blocks the binder thread, while holding this object's lock, until fastboot
                    // standby ends; the 50 ms poll is the only exit, so other synchronized calls
                    // wait as well.
                    do {
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } while (bFastbootStandby);
                }
                // Video is unmuted before switching so the new source is not left blank by an
                // earlier mute.
                if (isMuteVideo_proxy()) {
                    muteVideo(false);
                }
                if ((mInputSourcePlayerScenesMap.get(eInputSource) == ENUMPlayerScenes.EN_PLAYER_SCENES_ATV)
                        || (eInputSource == EnumInputSource.E_INPUT_SOURCE_HDMI4)) {
                    // The middleware is told to switch only when its reported source differs, or
                    // when bSelectSource forces it; selecting HDMI4 sets the flag so the next
                    // selection always switches again.
                    if ((eInputSource != getMwSource()) || bSelectSource) {
                        if (!(eInputSource == EnumInputSource.E_INPUT_SOURCE_HDMI4))
                            bSelectSource = false;
                        else
                            bSelectSource = true;
                        Log.d("[TVOS]TVServiceHandler", "apiMw apiMw selectInputSource_proxy");
                        chtvCommonApi(ENUMTVApiGrp.PLAYER,
                                ChOsType.ENUMTVPlayerApi.SOURCE.ordinal(),
                                ENUMTVApiType.IN, eInputSource.ordinal());
                        Log.d("[TVOS]TVServiceHandler", "apiMw apiMw selectInputSource_proxy end");
                        if (mTVEventHandler != null) {
                            Message msg = mTVEventHandler.obtainMessage(
                                    EnumTVEventType.TV_EV_SOURCE_CHANGE.ordinal(),
                                    getCurInputSourceAndScence(), 0);
                            mTVEventHandler.removeMessages(EnumTVEventType.TV_EV_SOURCE_CHANGE.ordinal());
                            mTVEventHandler.sendMessage(msg);
                        }
                        if (!(eInputSource == mCurMainInputSource)) {
                            mLastMainInputSource = mCurMainInputSource;
                            mCurMainInputSource = eInputSource;
                            tvosDatabaseHandler.setLastInputSource(mCurMainInputSource);
                            bCollectPowerOnSource = false;
                            Message msg = mTVEventHandler.obtainMessage(
                                    EnumTVEventType.TV_EV_COLLECT_SOURCE.ordinal(),
                                    mCurMainInputSource.ordinal(), mLastMainInputSource.ordinal());
                            mTVEventHandler.removeMessages(EnumTVEventType.TV_EV_COLLECT_SOURCE
                                    .ordinal());
                            // After a switch from this path the collect message fires after 6000
                            // ms, much sooner than from startInputSource_proxy.
                            mTVEventHandler.sendMessageDelayed(
                                    msg, 6000);
                        }
                    }
                }
                // Returns true whenever the source is known and the ATV scene is active without
                // scanning, even if no switch was needed.
                result = true;
            }
        }
        return result;
    }
    @Override
    public int getCurInputSource_proxy(boolean bPipInputSource) {

        return bPipInputSource ? mCurSubInputSource.ordinal()
                : mCurMainInputSource.ordinal();
    }

    @Override
    public int getCurInputSourceAndScence() {
        EnumInputSource retEnumInputSource;
        if (mCurPlayerScenes == ENUMPlayerScenes.EN_PLAYER_SCENES_MMP) {
            retEnumInputSource = EnumInputSource.E_INPUT_SOURCE_MEDIAPLAYER;
        } else if (mCurPlayerScenes == ENUMPlayerScenes.EN_PLAYER_SCENES_NET) {
            retEnumInputSource = EnumInputSource.E_INPUT_SOURCE_NETPLAYER;
        } else if (mCurPlayerScenes == ENUMPlayerScenes.EN_PLAYER_SCENES_OTHER) {
            retEnumInputSource = EnumInputSource.E_INPUT_SOURCE_OTHER;
        } else {
            retEnumInputSource = mCurMainInputSource;
        }
        Log.d("[TVOS]TVServiceHandler", "getCurInputSourceAndScence:" + retEnumInputSource);
        return retEnumInputSource.ordinal();
    }

    @Override
    public int getLastMainInputSource_proxy() {
        return mLastMainInputSource.ordinal();
    }
    public EnumInputSource getMwSource() {
        EnumInputSource mwSource = EnumInputSource.E_INPUT_SOURCE_NUM;
        int isource = chtvCommonApi(ENUMTVApiGrp.PLAYER,
                ChOsType.ENUMTVPlayerApi.SOURCE.ordinal(), ENUMTVApiType.OUT, 0);
        // The value 0 is treated as invalid along with out-of-range values; E_INPUT_SOURCE_NUM is
        // returned as the "unknown" marker.
        if ((isource > 0) && (isource < EnumInputSource.E_INPUT_SOURCE_NUM.ordinal())) {
            mwSource = EnumInputSource.values()[isource];
        }
        return mwSource;
    }
    @Override
    public boolean returnLastInputSource_proxy(boolean bPipInputSource) throws RemoteException {
        Log.d("[TVOS]TVServiceHandler", "returnLastInputSource_proxy from:" + mCurMainInputSource
                + "to:" + mLastMainInputSource);
        // Only the main window is supported, and HDMI4 is never a target; returning to the same
        // source is a no-op that returns false.
        if (!bPipInputSource
                && (mLastMainInputSource != mCurMainInputSource)
                && (mLastMainInputSource != EnumInputSource.E_INPUT_SOURCE_HDMI4)) {
            // Channel -1 skips the STB branch in startInputSource_proxy and lets the source app
            // pick its own channel.
            return startInputSource_proxy(mLastMainInputSource.ordinal(), -1,
                    false, false);
        }
        return false;
    }

    /**
     * Restores the player scenes: plays the current source in the background,
     * or otherwise starts the app of the current input source.
     */
    @Override
    public boolean restorePlayerScenes_proxy(ITVCallBack cb, boolean bBackgroudPlay) {

        Log.d("[TVOS]TVServiceHandler", "restorePoweroffPlayerScenes  " + bBackgroudPlay);

        boolean result = true;
        // The first-play setup runs once per process, however many clients call this;
        // compareAndSet keeps concurrent callers from running it twice.
        if (bFirstPlay.compareAndSet(true, false)) {
            // A channel number of -1 means none is known yet, so the ATV module's current channel
            // is used.
            if (mCurChannelNum == -1) {
                mCurChannelNum = chtvCommonApi(ENUMTVApiGrp.ATV,
                        ChOsType.ENUMTVAtvApi.CUR_CHANNELNUM.ordinal(),
                        ENUMTVApiType.OUT, 0);
            }
            if(isSupportDTV()){
                startDtvService();
            }
            // The TV status check is deferred by 10000 ms after the first restore.
            mTVEventHandler.postDelayed(new Runnable()
            {
                @Override
                public void run() {
                    chtvCommonApi(ENUMTVApiGrp.SYSTEM,
                            ChOsType.ENUMTVSystemApi.CHEACK_TVSTATUS.ordinal(),
                            ENUMTVApiType.NON, 0);
                }
            }, 10000);
        }
        if (bBackgroudPlay) {
            if (mCurMainInputSource == EnumInputSource.E_INPUT_SOURCE_DTV) {
                if (getDTVInstance()) {
                    if (mDtvManager.getChannelCount() > 0) {
                        // prepare, play and listener registration happen under the DTV manager's
                        // lock so another client cannot interleave with them.
                        synchronized (mDtvManager) {
							if (mDtvManager.prepare() == 0) {
                                registerClient(cb, true);
                                    Log.d("[TVOS]TVServiceHandler", "mDtvManager play");
                                    int lastChannel;
                                    lastChannel = mDtvManager
                                            .getDTVCurrentChannel();
                                    // -1 from getDTVCurrentChannel means no current channel, so
                                    // the last stored channel is played instead.
                                    if (lastChannel == -1) {
                                        lastChannel = mDtvManager
                                                .getDTVLastChannel();
                                    }
									mDtvManager.play(lastChannel);
									mDtvManager
											.registerStatusListener(dtvStatusListener);
									// Marks that this service now holds the DTV resource and it
									// has not been released.
									bReleaseDtv = false;
									bHasDtvResource = true;
								} else {
									Log.e("[TVOS]TVServiceHandler", "mDtvManager prepare failed");
								}
                        }
                    }
                }
            } else {
                Log.d("[TVOS]TVServiceHandler", "restorePlayerScenes_proxy E_INPUT_SOURCE_ATV");
                requestResource_proxy(cb, EnumResource.CH_RESOURCE_ATV, null);
                // When the current source is HDMI4, the previous source is restored instead,
                // matching startInputSource_proxy's HDMI4 handling.
                if (mCurMainInputSource != EnumInputSource.E_INPUT_SOURCE_HDMI4) {
                    selectInputSource_proxy(mCurMainInputSource.ordinal());
                } else {
                    selectInputSource_proxy(mLastMainInputSource.ordinal());
                }
                // An ATV channel is replayed only when ATV is, or sits behind HDMI4 as, the
                // effective source.
                if ((mCurMainInputSource == EnumInputSource.E_INPUT_SOURCE_ATV)
                        || ((mCurMainInputSource == EnumInputSource.E_INPUT_SOURCE_HDMI4) && (mLastMainInputSource == EnumInputSource.E_INPUT_SOURCE_ATV))) {
                    chtvCommonApi(ENUMTVApiGrp.PLAYER,
                            ChOsType.ENUMTVPlayerApi.ATV_PLAY_CHANNEL.ordinal(),
                            ENUMTVApiType.IN, mCurChannelNum);
                }
            }
            SetApStatus(true);
        } else {
			boolean bStartAPByDTV = false;
            if (!bStartAPByDTV) {
                // In the foreground case HDMI4 is again replaced by the last main source, and the
                // result is whatever startInputSource_proxy returns.
                result = (mCurMainInputSource != EnumInputSource.E_INPUT_SOURCE_HDMI4) ? startInputSource_proxy(
                        mCurMainInputSource.ordinal(), -1, false, false)
                        : startInputSource_proxy(mLastMainInputSource.ordinal(), -1, false, false);
            }
        }

        return result;
    }
	
	private void startDtvService(){
        TvosTvAppConfigXmlInfo tvappInfo = mInputSourceAppInfoMap.get(EnumInputSource.E_INPUT_SOURCE_DTV);
        // The DTV service is started only when the DTV app entry names a service; the DTV entry
        // itself must exist in the map or this throws.
        if (tvappInfo.strService != null) {
            int dtvtype = chtvCommonApi(ENUMTVApiGrp.MISC,
                    ChOsType.ENUMTVMiscApi.DTV_TYPE.ordinal(), ENUMTVApiType.OUT, 0);
            Log.d("[TVOS]TVServiceHandler", "Start DTV service first " + tvappInfo.strService
                    + " dtv type : " + dtvtype);
            Intent dtvTntent = new Intent();
            dtvTntent.setClassName("com.syvovio.tvos.dtv",
                    tvappInfo.strService);
            dtvTntent.putExtra("supportDTVType", dtvtype);
            dtvTntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startService(dtvTntent);
        }
    }
	
    @Override
    public boolean getInputSourceList_proxy(InputSourceModel inputSourceModel) throws RemoteException {
        inputSourceModel.setChannelList(mInputSourceList);
        return true;
    }

}
