/*
 * Bridges Java and the native chtv_jni library in both directions. Outgoing calls go through the
 * chtvCommonApi* wrappers, which turn the group and type enums into ordinals before calling native
 * code. Incoming callbacks enter at postEventFromNative, which resolves the weak reference back to
 * an instance. postEvent then either posts a Message, whose what is an EnumTVEventType ordinal, to
 * the static handler, or asks a registered listener synchronously and returns its int to native
 * code. The handler field is static, so all instances share it and the most recently constructed
 * instance's handler receives every event.
 */
package com.syvovio.tvos.jni;

import android.os.Message;
import android.util.Log;

import com.syvovio.tvos.model.ChOsType;
import com.syvovio.tvos.model.ENUMTVApiGrp;
import com.syvovio.tvos.model.ENUMTVApiType;
import com.syvovio.tvos.model.EnumAudioSystem;
import com.syvovio.tvos.model.EnumInputSource;
import com.syvovio.tvos.model.EnumTVEventType;
import com.syvovio.tvos.service.TVEventHandler;

import java.lang.ref.WeakReference;

/**
 * @ClassName: com.syvovio.tvos.jni.TVJniManager
 */
public class TVJniManager {
    // CH 3D MODE define
    public static final int CH_3D_MODE_OFF   = 0;
    /**
     * Numeric 3D modes native code reports in arg1 of a 3D-detect callback. postEvent maps only
     * OFF, SBS, TB and AUTO; every other value becomes OFF.
     */
    public static final int CH_3D_MODE_SBS   = 1;
    public static final int CH_3D_MODE_TB    = 2;
    public static final int CH_3D_MODE_HL    = 3;
    public static final int CH_3D_MODE_VL    = 4;
    public static final int CH_3D_MODE_CB    = 5;
    public static final int CH_3D_MODE_2DTO3D = 6;
    public static final int CH_3D_MODE_AUTO  = 7;
    public static final int CH_3D_MODE_NOTSUPORT  = 8;
    
    // Callback type
    private static final int TV_PLAYER_SIGNAL             = 1;
    /**
     * Callback codes native code passes as the what argument; postEvent switches on these values.
     */
    private static final int TV_PLAYER_THREED_DETECT      = 2;
    private static final int TV_PLAYER_SOURCE_PLUG_DETECT = 3;
    private static final int TV_PLAYER_PC_AUTO_TUNE_OVER  = 4;
    private static final int TV_PLAYER_SCAN_FREQ_CHANGE   = 6;
    private static final int TV_PLAYER_SCAN_CHANNEL_SAVE  = 7;
    private static final int TV_PLAYER_SCAN_COMPLETED     = 8;
    private static final int TV_PLAYER_SCAN_STOPPED       = 9;
    private static final int TV_PLAYER_SCAN_ERROR         = 10;
    private static final int TV_PLAYER_CAPTURE_LOGO_END   = 11;
    private static final int TV_PLAYER_UART_ACTION        = 12;
    private static final int TV_PLAYER_PLAYER_SCENES      = 13;
    private static final int TV_PLAYER_IS_TOPPID          = 15;
    private static final int TV_PLAYER_TTX_DATA           = 16;
    private static final int TV_PLAYER_NICAM_DATA         = 17;
    private static final int TV_PLAYER_IS_TVAP_RUNNING    = 18;
    private static final int TV_PLAYER_UART1_ACTION       = 19;
    private static final int TV_PLAYER_CEC                = 20;
    /**
     * Of the 0xfc to 0xff codes, only this one has a case in postEvent; signal lock, lost,
     * unsupported and blocked reach postEvent as arg1 of TV_PLAYER_SIGNAL instead.
     */
    private static final int TV_PLAYER_CHANNEL_INFO_CHANGE = 0xfc; // audio out system changed
    private static final int TV_PLAYER_SIGNAL_BLOCKED     = 0xfd; // signal blocked
    private static final int TV_PLAYER_SIGNAL_UNSUPPORTED = 0xfe; // signal unsupported
    private static final int TV_PLAYER_SIGNAL_LOST        = 0xff; // signal lost
    
    /**
     * 0x15 is 21, the code handled as the allow-PID query.
     */
    private static final int TV_PLAYER_ALLOW_PID          = 0x15;
    private static final  String TAG = "[TVOS]" + TVJniManager.class.getSimpleName();
    
    /**
     * Set by the register methods and consulted synchronously inside postEvent; while null, the
     * matching callbacks return the default 1.
     */
    protected TvosPlayerSceneListener mTVOSPlayerSceneListener;
    protected CHMWListener mCHMWListener;
    // used by native code
    private int mNativeContext;
    
    /**
     * Static, so it is shared by all instances and by the static post methods; each constructor
     * call overwrites it.
     */
    protected static TVEventHandler mEventHandler = null;
    
    
    static {
        // Runs once per class load, so the library is loaded and the native init has run before
        // any constructor or native method.
        System.loadLibrary("chtv_jni");
        chtv_native_init();
    }
    
    public TVJniManager(TVEventHandler eventHandlerSysCall) {
        /* Native setup requires a weak reference to our object.
         * It's easier to create it here than in C++.
         */
        chtv_native_setup(new WeakReference<TVJniManager>(this));
        // Assigned after native setup; a later instance replaces this handler for every instance.
        mEventHandler = eventHandlerSysCall;
    }
    
    private final native void chtv_native_setup(Object tvjnimanager_this);
    private static final native void chtv_native_init();
    private final native void chtv_native_finalize();
    private final native void chtv_native_mtk_init();

    /**
     * @Title: initmtk
     * @Description: jni 初始化
     * @return void
     */
    public void initmtk() {
        // Kept separate from the constructor, so callers invoke it explicitly when they need it.
        chtv_native_mtk_init();
    }

    /**
     * @Title: chtvCommonApiInt
     * @Description: TVOS interface
     * @param enumTVApiGrp
     * @param apiId
     * @param enumTVApiType
     * @param Value
     * @return int
     */
    public int chtvCommonApiInt(ENUMTVApiGrp enumTVApiGrp,  int apiId, ENUMTVApiType enumTVApiType, int Value) {
        int iResult = 0;
        // Enums cross as ordinals, so reordering ENUMTVApiGrp or ENUMTVApiType changes the numbers
        // native sees; for example, the third group constant is sent as 2. The native return value
        // is passed back unchanged.
        iResult = chtvCommonNativeApi(enumTVApiGrp.ordinal(),  apiId, enumTVApiType.ordinal(), Value);
        return iResult;
    }
    
    /**
     * @Title: chtvCommonApiByteArray
     * @Description: TVOS interface
     * @param enumTVApiGrp
     * @param apiId
     * @param enumTVApiType
     * @param Value
     * @return int
     */
    public int chtvCommonApiByteArray(ENUMTVApiGrp enumTVApiGrp,  int apiId, ENUMTVApiType enumTVApiType, byte[] Value) {
        int iResult = 0;
        // Same ordinal encoding as chtvCommonApiInt, with the byte array handed to native as is.
        iResult = chtvCommonNativeApiByteArray(enumTVApiGrp.ordinal(),  apiId, enumTVApiType.ordinal(), Value);
        return iResult;
    }
    
    /**
     * @Title: chtvCommonApiIntArray
     * @Description: TVOS interface
     * @param enumTVApiGrp
     * @param apiId
     * @param enumTVApiType
     * @param Value
     * @return int
     */
    public int chtvCommonApiIntArray(ENUMTVApiGrp enumTVApiGrp,  int apiId, ENUMTVApiType enumTVApiType, int[] Value) {
        int iResult = 0;
        // Same ordinal encoding as chtvCommonApiInt, with the int array handed to native as is.
        iResult = chtvCommonNativeApiIntArray(enumTVApiGrp.ordinal(),  apiId, enumTVApiType.ordinal(), Value);
        return iResult;
    }
    
    /**
     * @Title: chtvCommonApiSetSting
     * @Description: TVOS interface
     * @param enumTVApiGrp
     * @param apiId
     * @param setString
     * @return int
     */
    
    public int chtvCommonApiSetSting(ENUMTVApiGrp enumTVApiGrp,  int apiId, String setString) {
        int iResult = 0;
        // Takes no API type; only the group ordinal and id go with the string.
        iResult = chtvCommonNativeApiSetSting(enumTVApiGrp.ordinal(),  apiId, setString);
        return iResult;
    }
    /**
     * @Title: chtvCommonApiGetSting
     * @Description: TVOS interface
     * @param enumTVApiGrp
     * @param apiId
     * @param arraySize
     * @return String
     */
    
    public String chtvCommonApiGetSting(ENUMTVApiGrp enumTVApiGrp,  int apiId, int arraySize) {
        String strResult = null;
        // arraySize is passed to native; the initial null is replaced by whatever native returns,
        // which may itself be null.
        strResult = chtvCommonNativeApiGetSting(enumTVApiGrp.ordinal(),  apiId, arraySize);
        return strResult;
    }
    
    public Object chtvCommonApiEX(ENUMTVApiGrp funcGrp,  int apiId, ENUMTVApiType ApiType, Object arg0, Object arg1, Object arg2) {
        Object objResult = null;
        // Untyped variant: three object arguments go to native, and its object result is returned
        // without casting.
        objResult = chtvCommonNativeApiEX(funcGrp.ordinal(), apiId, ApiType.ordinal(), arg0, arg1, arg2);
        return objResult;
    }
    
    /**
     * Its int result becomes postEvent's return value for a scene callback and goes back to native
     * code.
     */
    public interface TvosPlayerSceneListener {
        int sceneChangeNotify(int oldScene, String str);
    }
    
    /**
     * Queries answered synchronously during a native callback; each int result is returned to
     * native code.
     */
    public interface CHMWListener {
        int isTOPPID(int nPid);
        int isTVAPRunning();
        int isAllowPID(int nPid);
    }
    
    public void registerPlayerSceneListener(TvosPlayerSceneListener l) {
        // Holds one listener; a new call replaces the old one, and null disables scene answers.
        mTVOSPlayerSceneListener = l;
    }
    
    public void registerCHMWListener(CHMWListener l) {
        mCHMWListener = l;
    }
    
    private final native int chtvCommonNativeApi(int apiGrp, int apiId, int apiType, int pValue);
    private final native Object chtvCommonNativeApiEX(int funcGrp, int apiId, int ApiType, Object arg0, Object arg1, Object arg2);
    
    private final native int chtvCommonNativeApiByteArray(int apiGrp, int apiId, int apiType, byte[] pValue);
    private final native int chtvCommonNativeApiIntArray(int apiGrp, int apiId, int apiType, int[] pValue);
    
    private final native int chtvCommonNativeApiSetSting(int apiGrp, int apiId, String pValue); 
    private final native String chtvCommonNativeApiGetSting(int apiGrp, int apiId, int arraySize); 

    @Override
    protected void finalize() {
        // Native teardown runs only when the garbage collector finalizes this object.
        chtv_native_finalize();
    }
    
    
    /**
     * Dispatches one native callback. The result is 1 unless a listener answers, and for codes
     * with no case nothing is posted and 1 is still returned.
     */
    private int postEvent(int what, int arg1, int arg2, Object obj) {
        int retCode = 1;

        switch (what) {
        case TVJniManager.TV_PLAYER_SIGNAL:
            // arg1 selects the signal state: 0 lock, 1 lost, 2 unsupported, 3 blocked. Any other
            // value posts nothing.
            if (arg1 == 0) {
                postEventSignalLock();
            }
            if (arg1 == 1) {
                postEventSignalLost();
            }
            if (arg1 == 2) {
                postEventSignalUnsupported();
            }
            if (arg1 == 3) {
                postEventSignalBlocked();
            }
            break;
            
        case TVJniManager.TV_PLAYER_THREED_DETECT:
            // Starts at OFF so unmapped modes (HL, VL, CB, 2DTO3D, NOTSUPORT, unknown) are
            // reported as OFF. Native TB is reported as CH_3D_MODE_TP.
            ChOsType.ENUM3DMode enThreedMode = ChOsType.ENUM3DMode.CH_3D_MODE_OFF;
            switch (arg1) {
            case CH_3D_MODE_OFF:
                enThreedMode = ChOsType.ENUM3DMode.CH_3D_MODE_OFF;
                break;
            case CH_3D_MODE_SBS:
                enThreedMode = ChOsType.ENUM3DMode.CH_3D_MODE_SBS;
                break;
            case CH_3D_MODE_TB:
                enThreedMode = ChOsType.ENUM3DMode.CH_3D_MODE_TP;
                 break;
            case CH_3D_MODE_AUTO:
                enThreedMode = ChOsType.ENUM3DMode.CH_3D_MODE_AUTO;
                 break;
             default:

                 break;
             }

            postEventDetected3D(enThreedMode);
            break;
        case TVJniManager.TV_PLAYER_SOURCE_PLUG_DETECT:
            // arg1 indexes EnumInputSource.values(), so a value outside its range throws
            // ArrayIndexOutOfBoundsException; arg2 equal to 1 means plugged in.
            postEventSourcePlugOnOff(arg2 == 1 ? true : false, EnumInputSource.values()[arg1]);
            break;

        case TVJniManager.TV_PLAYER_PC_AUTO_TUNE_OVER:
            // arg1 of 1 marks the start of PC auto-tune. Any other value marks its end, with arg2
            // of 1 meaning success.
            if (arg1 == 1) {
                postEventPcAutoTuneStrat();
            } else {
                postEventPcAutoTuneOver(arg2 == 1 ? true : false);
            }
            break;

        case TVJniManager.TV_PLAYER_SCAN_FREQ_CHANGE:
            // Posts both a frequency change and a channel-save event with service id 0. For
            // example, percent 30 becomes 30<<8 = 7680 in the save message's arg2.
            postEventScanFreqChg(arg2, arg1); // arg2=freq, arg1=percent
            postEventScanChannelSave(arg2, arg1, 0); // arg2=freq, arg1=percent
            break;

        case TVJniManager.TV_PLAYER_SCAN_CHANNEL_SAVE:
            // A frequency of -1 marks a save with no frequency. For example, percent 50 with
            // service id 12 packs to (50<<8)|12 = 12812.
            postEventScanChannelSave(-1, arg2, arg1); // arg2:percent, arg1:service_id
            break;

        case TVJniManager.TV_PLAYER_SCAN_COMPLETED:
            postEventScanCompleted();
            break;
             
        case TVJniManager.TV_PLAYER_SCAN_STOPPED:
            postEventScanStopped();
            break;
             
        case TVJniManager.TV_PLAYER_SCAN_ERROR:
            // Reported as a lock timeout whatever arg1 and arg2 hold.
            postEventScanError(ChOsType.EnumScanErrType.E_SCAN_ERR_LOCK_TIMEOUT);
            break;

        case TVJniManager.TV_PLAYER_CAPTURE_LOGO_END:
            postEventCaptureLogoEnd(arg1 == 1 ? true : false);
            break;

        case TVJniManager.TV_PLAYER_UART_ACTION:
            // obj must be an int[], or the cast throws ClassCastException; arg2 carries the size.
            postEventUartData(arg2, (int[]) obj);
            break;

        case TVJniManager.TV_PLAYER_CHANNEL_INFO_CHANGE:
            // arg1 indexes EnumAudioSystem.values(), so an out-of-range value throws.
            postEventChannelInfoChange(EnumAudioSystem.values()[arg1]);
            break;

        case TVJniManager.TV_PLAYER_PLAYER_SCENES:
            // arg1 is passed as the scene and the string is always null; the listener's answer
            // goes back to native.
            if (mTVOSPlayerSceneListener != null) {
                retCode = mTVOSPlayerSceneListener.sceneChangeNotify(arg1, null);
            }
            break;

        case TVJniManager.TV_PLAYER_IS_TOPPID:
            if (mCHMWListener != null) {
                retCode = mCHMWListener.isTOPPID(arg1);
            }
            break;
            
        case TVJniManager.TV_PLAYER_TTX_DATA:
            postEventTtxData(arg1);
            break;
        case TVJniManager.TV_PLAYER_NICAM_DATA:
            postEventNicamData(arg1);
            break;
            
        case TVJniManager.TV_PLAYER_IS_TVAP_RUNNING: {
            if (mCHMWListener != null) {
                retCode = mCHMWListener.isTVAPRunning();
            }
            break;
        }
            
        case TVJniManager.TV_PLAYER_UART1_ACTION:
            postEventUart1Data(arg2, (int[]) obj);
            break;
        case TVJniManager.TV_PLAYER_CEC:
            postEventCEC(arg2, (int[]) obj);
            break;
            
        // Answers 0x15 with the listener's verdict on the PID in arg1.
        case TVJniManager.TV_PLAYER_ALLOW_PID:
            if (mCHMWListener != null) {
                retCode = mCHMWListener.isAllowPID(arg1);
            }
            break;
        // Unknown codes post nothing and return 1.
        default:
            break;
        }

        return retCode;
     }

    /**
     * Called from native code to deliver an event; returns 0 if the manager is gone.
     */
    public static int postEventFromNative(Object p_ref_TVJniManager, int what, int arg1, int arg2, Object obj) {
        Log.d(TAG, "postEventFromNative what :" + what + "arg1 \uff1a" + arg1 + "arg2 :" + arg2);
        // The object is assumed to be a WeakReference; anything else throws ClassCastException
        // here.
        TVJniManager mTvJniManager = (TVJniManager) ((WeakReference) p_ref_TVJniManager).get();

        // Returns 0 once the manager has been collected, distinguishing this from the default 1 of
        // a live dispatch.
        if (mTvJniManager == null) {
            return 0;
        }       
        return mTvJniManager.postEvent(what, arg1, arg2, obj);
    }
    
    
    /*------------------------------------------------------------------------
     * PostEvents Zone 
     ----------------------------------------------------------------------*/
    
    public void postEventTtxData(int valueFromNative) {
        // Message what is the event ordinal, with the value in arg1. When no handler is set,
        // nothing is sent, but the log line still runs.
        if (mEventHandler != null) {
            Message m = mEventHandler.obtainMessage(EnumTVEventType.TV_EV_TTX_DATA.ordinal(), valueFromNative, 0);
            mEventHandler.sendMessage(m);
        }
        Log.d(TAG, "postEventTtx");
    }
    
    public void postEventNicamData(int valueFromNative) {
        if (mEventHandler != null) {
            Message m = mEventHandler.obtainMessage(EnumTVEventType.TV_EV_NICAM_DATA.ordinal(), valueFromNative, 0);
            mEventHandler.sendMessage(m);
        }
        Log.d(TAG, "postEventNicam");
    }
    
    public void postEventScanFreqChg(int freq, int percent) {
        Message m;
        if (mEventHandler != null) {
            // Frequency goes in arg1 and percent in arg2.
            m = mEventHandler.obtainMessage(EnumTVEventType.TV_EV_SCAN_FREQ_CHG.ordinal(), freq, percent);
            mEventHandler.sendMessage(m);
        }
    }
        
    public void postEventScanChannelSave(int freq, int percent, int service_id) {
        Message m;
        if (mEventHandler != null) {
            Log.d(TAG, "chTvOnChannelSave arg1 \uff1a" + freq + "arg2 :" + percent);
            // Packs percent above the low 8 bits and service_id into them, so a receiver decodes
            // with >>8 and &0xff. A service_id of 256 or more overlaps the percent bits, for
            // example (1<<8)|256 = 512, which decodes as percent 2 and service 0.
            m = mEventHandler.obtainMessage(EnumTVEventType.TV_EV_SCAN_CHANNEL_SAVE.ordinal(), freq, ((percent << 8) | service_id));
            mEventHandler.sendMessage(m);
        }
    }
    
    public void postEventScanCompleted() {
        Message m;
        if (mEventHandler != null) {
            m = mEventHandler.obtainMessage(EnumTVEventType.TV_EV_SCAN_COMPLETED.ordinal(), 0, 0);
            mEventHandler.sendMessage(m);
        }
        Log.d(TAG, "postEventScanCompleted");
    }
    
    public void postEventScanStopped() {
        Message m;
        if (mEventHandler != null) {
            m = mEventHandler.obtainMessage(EnumTVEventType.TV_EV_SCAN_STOPPED.ordinal(), 0, 0);
            mEventHandler.sendMessage(m);
        }
        Log.d(TAG, "postEventScanStopped");
    }
    
    public void postEventScanError(ChOsType.EnumScanErrType err) {
        Message m;
        if (mEventHandler != null) {
            // The error type is sent as its ordinal in arg1.
            m = mEventHandler.obtainMessage(EnumTVEventType.TV_EV_SCAN_ERROR.ordinal(), err.ordinal(), 0);
            mEventHandler.sendMessage(m);
        }
        Log.d(TAG, "postEventScanError, error = " + err);
    }
    
    public void postEventSignalBlocked() {
        Message m;
        if (mEventHandler != null) {
            m = mEventHandler.obtainMessage(EnumTVEventType.TV_EV_PLAY_SIG_BLOCK.ordinal(), 0, 0);
            mEventHandler.sendMessage(m);
        }
        Log.d(TAG, "postEventSignalBlocked");
    }

    // audio out system changed
    public void postEventChannelInfoChange(EnumAudioSystem eAudioSys) {
        Message m;
        if (mEventHandler != null) {
            // The audio system is sent as its ordinal in arg1.
            m = mEventHandler.obtainMessage(EnumTVEventType.TV_EV_PLAY_CHINFO_CHG.ordinal(), eAudioSys
                    .ordinal(), 0);
            mEventHandler.sendMessage(m);
        }
        Log.d(TAG, "postEventChannelInfoChange");
    }

    public void postEventSignalLock() {
        Message m;
        if (mEventHandler != null) {
            m = mEventHandler.obtainMessage(EnumTVEventType.TV_EV_PLAY_SIG_LOCK.ordinal(), 0, 0);
            mEventHandler.sendMessage(m);
        }
        Log.d(TAG, "postEventSignalLock");
    }
    
    public void postEventSignalLost() {
        Message m;
        if (mEventHandler != null) {
            m = mEventHandler.obtainMessage(EnumTVEventType.TV_EV_PLAY_SIG_LOST.ordinal(), 0, 0);
            mEventHandler.sendMessage(m);
        }
        Log.d(TAG, "postEventSignalLost");
    }
    
    public void postEventSignalUnsupported() {
        Message m;
        if (mEventHandler != null) {
            m = mEventHandler.obtainMessage(EnumTVEventType.TV_EV_PLAY_SIG_UNSUP.ordinal(), 0, 0);
            mEventHandler.sendMessage(m);
        }
        Log.d(TAG, "postEventSignalUnsupported");
    }
    
    public void postEventSourcePlugOnOff(boolean bPlugOn, EnumInputSource eInputSource) {
        Message m;
        if (mEventHandler != null) {
            // arg1 carries the plug flag (1 on, 0 off) and arg2 carries the input source ordinal.
            m = mEventHandler.obtainMessage(EnumTVEventType.TV_EV_PLAY_SOURCE_PLUG.ordinal(), bPlugOn ? 1 : 0, eInputSource.ordinal());
            mEventHandler.sendMessage(m);
        }
        Log.d(TAG, "postEventSourcePlugOnOff");
    }
    
    public static void postEventPcAutoTuneStrat() {
        Message m;
        if (mEventHandler != null) {
            // Start and end share TV_EV_PC_AUTO_TUNE; arg1 0 here means start.
            m = mEventHandler.obtainMessage(EnumTVEventType.TV_EV_PC_AUTO_TUNE.ordinal(), 0, 0);
            mEventHandler.sendMessage(m);
        }
        Log.d(TAG, "postEventPcAutoTuneStrat");
    }
    
    public static void postEventPcAutoTuneOver(boolean bResult) {
        Message m;
        if (mEventHandler != null) {
            // arg1 1 marks the end, and arg2 carries the result, 1 for success.
            m = mEventHandler.obtainMessage(EnumTVEventType.TV_EV_PC_AUTO_TUNE.ordinal(), 1, bResult ? 1 : 0);
            mEventHandler.sendMessage(m);
        }
        Log.d(TAG, "postEventPcAutoTuneOver");
    }
    
    public static void postEventDetected3D(ChOsType.ENUM3DMode en3DMode) {
        Message m;
        if (mEventHandler != null) {
            // Sends the ChOsType enum ordinal, not the native 3D code, so the receiver decodes
            // with ENUM3DMode.
            m = mEventHandler.obtainMessage(EnumTVEventType.TV_EV_3D_DETECT.ordinal(), en3DMode.ordinal(), 0);
            mEventHandler.sendMessage(m);
        }
        Log.d(TAG, "postEventDetected3D");
    }
    
    public void postEventCaptureLogoEnd(boolean bResult) {
        Message m;
        if (mEventHandler != null) {
            // Result is carried as 1 or 0 in arg1.
            m = mEventHandler.obtainMessage(EnumTVEventType.TV_EV_CAPTURE_LOGO.ordinal(), bResult ? 1 : 0, 0);
            mEventHandler.sendMessage(m);
        }
        Log.d(TAG, "postEventCaptureLogoEnd");
    }
    
    public static void postEventUartData(int size, int[] data) {
        Message m;
        if (mEventHandler != null) {
            // The size goes in arg2 and the array is attached as Message.obj.
            m = mEventHandler.obtainMessage(EnumTVEventType.TV_EV_UART_DATA.ordinal(), 0, size, data);
            mEventHandler.sendMessage(m);
        }
        Log.d(TAG, "postEventUartData");
    }
    
    public static void postEventUart1Data(int size, int[] data) {
        Message m;
        if (mEventHandler != null) {
            // Same layout as the UART event: size in arg2, array as obj.
            m = mEventHandler.obtainMessage(EnumTVEventType.TV_EV_UART1_DATA.ordinal(), 0, size, data);
            mEventHandler.sendMessage(m);
        }
        Log.d(TAG, "postEventUart1Data");
    }
    
    public static void postEventCEC(int size, int[] data) {
        Message m;
        if (mEventHandler != null) {
            // Same layout as the UART events: size in arg2, array as obj.
            m = mEventHandler.obtainMessage(EnumTVEventType.TV_EV_CEC.ordinal(), 0, size, data);
            mEventHandler.sendMessage(m);
        }
        Log.d(TAG, "postEventCEC");
    }
}
