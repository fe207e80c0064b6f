/*
 * Wraps the teletext controls of the TV service in one process-wide object. Every request goes to
 * mtvService under the Ttx API group, with the operation chosen by the ordinal of a
 * ChOsType.ENUMTVTtxApi constant. The argument is passed as NON (a 0 placeholder), IN (one int) or
 * an int array. Boolean methods report true only when the service answers 1, while the int methods
 * pass the raw answer through and use -1 when the remote call throws. getInstance must run before
 * any other method, because it sets the static service reference. Teletext refresh events reach
 * the app through one static listener, stored by registerNotifyLisenter and called by onTtxNotify.
 */
package com.syvovio.tvos.atv;

import android.os.RemoteException;

import com.syvovio.tvos.model.ChOsType;
import com.syvovio.tvos.model.ENUMTVApiGrp;
import com.syvovio.tvos.model.ENUMTVApiType;
import com.syvovio.tvos.service.ITVService;
import com.syvovio.tvos.service.TVCallBackHandler;

public class TVTeleTextManager {
    /**
     * Log日志tag标签
     */
    private static final String TAG = "[TVOS]TVTeleTextManager";

    /**
     * Single shared instance; volatile so the double-checked test in getInstance never observes a
     * partly constructed object.
     */
    private static volatile TVTeleTextManager _tvTeleTextManager = null;

    /**
     * TV system service instance.
     */
    private static ITVService mtvService = null;

    /**
     * Double-checked locking: the unsynchronized test skips the lock once the instance exists, and
     * the second test inside the lock stops two threads that both saw null from each creating an
     * instance. Only the first call's tvService is kept.
     */
    public static TVTeleTextManager getInstance(ITVService tvService) {
        if (_tvTeleTextManager == null) {
            synchronized (TVTeleTextManager.class) {
                if (_tvTeleTextManager == null) {
                    // The service is stored before the volatile instance is published, so a
                    // second caller cannot see the instance before the service is set.
                    mtvService = tvService;
                    _tvTeleTextManager = new TVTeleTextManager();
                }
            }
        }

        return _tvTeleTextManager;
    }

    private TVTeleTextManager() {

    }

    /**
    * 初始化Ttext
    *
    * @return 成功 或者 失败
    *
    */
    public boolean CHTTXInit() {
        // Starts as true and is cleared when the service answers anything but 1 or the binder call
        // throws RemoteException. Other exceptions, such as a NullPointerException when
        // getInstance was never called, are not caught and reach the caller. Each boolean method
        // below follows the same pattern.
        boolean result = true;
        try {
            if (mtvService.chtvCommonApi(ENUMTVApiGrp.Ttx,
                        ChOsType.ENUMTVTtxApi.INIT.ordinal(),
                        ENUMTVApiType.NON, 0) != 1) {
                result = false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    /**
    * 获取是否有ttx可用
    *
    * @return YES or NO
    *
    */
    public boolean getTtxIsAvail() {
        boolean result = true;
        try {
            // Queried as OUT with a 0 placeholder; the answer itself is the availability flag, so
            // 1 means available and, for example, 0 or -1 both give false.
            if (mtvService.chtvCommonApi(ENUMTVApiGrp.Ttx,
                        ChOsType.ENUMTVTtxApi.ISAVAIL.ordinal(), ENUMTVApiType.OUT, 0) != 1) {
                result = false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    /**
    * 设置ttx激活，激活后才能显示
    *
    * @param bOnOff
    *
    */
    public boolean setTtxActivate(int bOnOff) {
        boolean result = true;
        try {
            // bOnOff goes to the service unchanged; this method does no range check, so only the
            // service decides which values mean on and off.
            if (mtvService.chtvCommonApi(ENUMTVApiGrp.Ttx,
                        ChOsType.ENUMTVTtxApi.ACTIVATE.ordinal(),
                        ENUMTVApiType.IN, bOnOff) != 1) {
                result = false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    /**
    * 设置停止ttx
    *
    * @return 成功 或者 失败
    *
    */
    public boolean setTtxStop() {
        boolean result = true;
        try {
            if (mtvService.chtvCommonApi(ENUMTVApiGrp.Ttx,
                        ChOsType.ENUMTVTtxApi.STOP.ordinal(),
                        ENUMTVApiType.NON, 0) != 1) {
                result = false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    /**
    * 重置ttx
    *
    * @return 成功 或者 失败
    *
    */
    public boolean setTtxReset() {
        boolean result = true;
        try {
            if (mtvService.chtvCommonApi(ENUMTVApiGrp.Ttx,
                        ChOsType.ENUMTVTtxApi.RESET.ordinal(),
                        ENUMTVApiType.NON, 0) != 1) {
                result = false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    /**
    * 通过key来发送消息
    *
    * @param eKeyEvent
    *            [in] 按键码
    * @return 成功 或者 失败
    *
    */
    public boolean setTtxSendkeyevent(int eKeyEvent) {
        boolean result = true;
        try {
            if (mtvService.chtvCommonApi(ENUMTVApiGrp.Ttx,
                        ChOsType.ENUMTVTtxApi.SEND_KEYEVENT.ordinal(),
                        ENUMTVApiType.IN, eKeyEvent) != 1) {
                result = false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    /**
    * 通过国家来选择语言所在的bank
    *
    * @param u8CountryIndex
    *            [in] 国家码
    * @return 成功 或者 失败
    *
    */
    public boolean setTtxSetCountry(int u8CountryIndex) {
        boolean result = true;
        try {
            if (mtvService.chtvCommonApi(ENUMTVApiGrp.Ttx,
                        ChOsType.ENUMTVTtxApi.SET_COUNTRY.ordinal(),
                        ENUMTVApiType.IN, u8CountryIndex) != 1) {
                result = false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    /**
    * 显示ttx的区域
    *
    * @param u16Width
    *            [in]宽
    * @param u16Height
    *            [in]高
    * @param u16Top
    *            [in]上
    * @param u16Left
    *            [in]左
    * @return 成功 或者 失败
    *
    */
    public boolean setTtxSetdisplayregion(int u16Width, int u16Height, int u16Top,
            int u16Left) {
        boolean result = true;
        // The service receives the four values as one int array in parameter order, width first;
        // for a 720x576 region at the top-left corner that is {720, 576, 0, 0}.
        int[] intArry = { u16Width, u16Height, u16Top, u16Left };
        try {
            if (mtvService.chtvCommonApiIntArr(ENUMTVApiGrp.Ttx,
                        ChOsType.ENUMTVTtxApi.SET_DISPLAY_REGION.ordinal(),
                        ENUMTVApiType.IN, intArry) != 1) {
                result = false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }


    /**
    * 设置ttx的揭示隐藏模式
    *
    * @param value
    *            [in]揭示隐藏模式
    * @return 成功 或者 失败
    *
    */
    public boolean setTtxSetRevealMode(int value) {
        boolean result = true;
        try {
            if (mtvService.chtvCommonApi(ENUMTVApiGrp.Ttx,
                        ChOsType.ENUMTVTtxApi.SET_REVEAL_MODE.ordinal(),
                        ENUMTVApiType.IN, value) != 1) {
                result = false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    /**
    * 设置ttx的字幕模式
    *
    * @param value
    *            [in]字幕模式
    * @return 成功 或者 失败
    *
    */
    public boolean setTtxSetSubtileMode(int value) {
        boolean result = true;
        try {
            if (mtvService.chtvCommonApi(ENUMTVApiGrp.Ttx,
                        ChOsType.ENUMTVTtxApi.SET_SUBTILE_MODE.ordinal(),
                        ENUMTVApiType.IN, value) != 1) {
                result = false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }


    /**
    * 设置ttx的holdMode
    *
    * @param value
    *            [in]holdMode
    * @return 成功 或者 失败
    *
    */
    public boolean setTtxSetHoldMode(int value) {
        boolean result = true;
        try {
            if (mtvService.chtvCommonApi(ENUMTVApiGrp.Ttx,
                        ChOsType.ENUMTVTtxApi.SET_HOLD_MODE.ordinal(),
                        ENUMTVApiType.IN, value) != 1) {
                result = false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    /**
    * ttx相关的设置
    *
    * @param id1
    * @param id2
    * @param id3
    *
    *
    * @return 成功 或者 失败
    *
    */
    public boolean CHTTXset(int id1, int id2, int id3) {
        boolean result = true;
        // The three ids go out as one array in call order {id1, id2, id3}; this method attaches no
        // meaning to them.
        int[] intArry = { id1, id2, id3 };
        try {
            if (mtvService.chtvCommonApiIntArr(ENUMTVApiGrp.Ttx,
                        ChOsType.ENUMTVTtxApi.CH_TTX_SET.ordinal(),
                        ENUMTVApiType.IN, intArry) != 1) {
                result = false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    /**
    * 设置ttx的显示级别
    *
    * @return 服务返回值，调用失败时为-1
    *
    */
    public int setTtxPresentationLevel(int flag) {
        // Unlike the boolean setters, this returns the service's answer as is. -1 marks a
        // RemoteException, and a service answer of -1 looks the same.
        int u8Err = -1;
        try {
            u8Err = mtvService.chtvCommonApi(ENUMTVApiGrp.Ttx,
                        ChOsType.ENUMTVTtxApi.PRESENTATION_LEVEL.ordinal(),
                        ENUMTVApiType.IN, flag);
        } catch (RemoteException e) {
            e.printStackTrace();
            u8Err = -1;
        }

        return u8Err;
    }

    /**
     * 选择语言
     */
    public int setTtxSetUiLang(int flag) {
        int u8Err = -1;
        try {
            u8Err = mtvService.chtvCommonApi(ENUMTVApiGrp.Ttx,
                        ChOsType.ENUMTVTtxApi.SET_UI_LANG.ordinal(),
                        ENUMTVApiType.IN, flag);
        } catch (RemoteException e) {
            e.printStackTrace();
            u8Err = -1;
        }

        return u8Err;
    }

    /**
    * 获取ttx的激活状态
    *
    *
    * @return 激活状态，调用失败时为-1
    *
    */
    public int getTtxIsActivate() {
        int ret = -1;

        try {
            // Uses a dedicated service method rather than chtvCommonApi, so its result is not
            // bound to the 1-means-success convention.
            ret = mtvService.getTtxIsActivate();
        } catch (RemoteException e) {
            e.printStackTrace();
            ret = -1;
        }

        return ret;
    }

    /**
    * ttx 刷新事件监听者
    */
    private static TtxListener mTtxListener = null;

    /**
    *注册ttx 刷新事件监听
    */
    public void registerNotifyLisenter(TtxListener notifyListener) {
        // The listener is stored before the callback is registered and stays stored even if
        // registration throws RemoteException. Only one listener is kept, so a second call
        // replaces the first.
        mTtxListener = notifyListener;

        try {
            // Registers the shared TVCallBackHandler for the teletext-data callback item;
            // unregisterCallback is given the same handler and item ordinal, so the two calls pair
            // up.
            mtvService.registerCallback(TVCallBackHandler.getInstance(),
                    ChOsType.ENUMCallBackItem.CH_CALLBACK_TTX_DATA.ordinal());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
    * 去掉注册ttx 刷新事件
    */
    public void removeNotifyLisenter(TtxListener notifyListener) {
        // Clears mTtxListener and unregisters the service callback. The argument is not used.
        mTtxListener = null;
        try {
            mtvService.unregisterCallback(TVCallBackHandler.getInstance(),
                    ChOsType.ENUMCallBackItem.CH_CALLBACK_TTX_DATA.ordinal());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
    * call the listener of the onTtxNotify
    *
    *
    */
    public static void onTtxNotify(int value) {
        // Reads the static field once into a local, so the null check and the call use the same
        // reference even if removeNotifyLisenter clears it in between. With no listener set, the
        // value is dropped.
        TtxListener listener = mTtxListener;
        if (listener != null) {
            listener.TtxNotifyInfo(value);
        }
    }

    /**
     * Public key-event codes 0, 1 and 2; nothing in this class reads them.
     */
    public static final int KEY_EVENT_DOWN = 0;
    public static final int KEY_EVENT_UP = 1;
    public static final int KEY_EVENT_REPEAT = 2;

    public interface TtxListener {
        void TtxNotifyInfo(int value);
    }
}
