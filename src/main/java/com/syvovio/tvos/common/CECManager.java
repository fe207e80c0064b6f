/*
 * Exposes HDMI-CEC operations of the TV service as one process-wide object. Each method sends a
 * request under the CEC API group, chosen by a ChOsType.ENUMTVCECApi ordinal, either as one int or
 * as a byte array that starts with the HDMI port. Setters and checks map a service answer of 1 to
 * true; status getters return the raw int; string getters fill a fixed-size buffer and decode it.
 * getInstance must be called first, because it sets the static service reference. Incoming events
 * enter through the static onCECReceive, which may switch the input source before notifying the
 * single CECListener.
 */
package com.syvovio.tvos.common;

import android.os.RemoteException;
import android.util.Log;

import com.syvovio.tvos.model.ChOsType;
import com.syvovio.tvos.model.ENUMTVApiGrp;
import com.syvovio.tvos.model.ENUMTVApiType;
import com.syvovio.tvos.model.EnumCECCallbackType;
import com.syvovio.tvos.service.ITVService;
import com.syvovio.tvos.service.TVCallBackHandler;

import java.util.Arrays;

public class CECManager {
    /**
    *Log日志tag标签
    */
    private static final String TAG = "[TVOS]CECManager";

    /**
    *定义信号接受的ip长度
    */
    private static final int CECDEVICE_IP = 64;
    /**
     *定义信号接受的WIFI端口号长度
    */
    private static final int CECWIFI_PORT = 64;

    /**
    *定义信号接受的DeviceName长度
    */
    private static final int CECDEVICE_SIZE = 14;

    /**
     * Single shared instance; volatile so the double-checked test in getInstance never observes a
     * partly constructed object.
     */
    private static volatile CECManager _CECManager = null;

    /**
     * TV system service instance.
     */
    private static ITVService mtvService = null;

    /**
     * Same double-checked locking as TVTeleTextManager: only the first call's tvService is stored
     * in the static field, and every later call returns the existing instance.
     */
    public static CECManager getInstance(ITVService tvService) {
        if (_CECManager == null) {
            synchronized (CECManager.class) {
                if (_CECManager == null) {
                    mtvService = tvService;
                    _CECManager = new CECManager();
                }
            }
        }

        return _CECManager;
    }

    private CECManager() {
    }

    /**
     * 获取连接HDMI状态，判断指定端口是否连接外部设备.
     *
     * @param u8HdmiPort
     *            输入端口号
     * @return 连接状态，调用失败时为-1
     */
    public int getCECConnectStatus(int u8HdmiPort) {
        // Starts at -1 and keeps that value when the binder call throws, so -1 means failure
        // unless the service itself answers -1. getCECStatus and getDeviceWifiDriverStatus follow
        // the same pattern.
        int val = -1;
        try {
            val = mtvService.chtvCommonApi(ENUMTVApiGrp.CEC,
                    ChOsType.ENUMTVCECApi.CONNECT_STATUS.ordinal(), ENUMTVApiType.IN,
                    u8HdmiPort);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return val;
    }

    /**
     * 获取支持WIFI,并判断连接的终端是否支持wifi.
     *
     * @param u8HdmiPort
     *            输入端口号
     * @return true 支持wifi . false 不支持wifi .
     */
    public boolean getCECWifiStatus(int u8HdmiPort) {
        // Only an answer of exactly 1 counts as Wi-Fi support; 0, 2 or -1 all give false. A
        // RemoteException also gives false, because val keeps its initial false.
        boolean val = false;
        try {
            if (mtvService.chtvCommonApi(ENUMTVApiGrp.CEC,
                    ChOsType.ENUMTVCECApi.WIFI_STATUS.ordinal(),
                    ENUMTVApiType.IN, u8HdmiPort) == 1) {
                val = true;
            } else {
                val = false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return val;
    }

     /**
     * 获取device 的名字.
     *
     * @param u8HdmiPort
     *            输入端口号
     * @return 设备名字，获取失败时为空字符串.
     */
    public String getCECDeviceName(int u8HdmiPort) {
        // Request and reply share one 14-byte INOUT array: byte 0 carries the port in, and the
        // name is then read back from the same array. The port is narrowed to a byte, so port 257
        // is sent as 1.
        byte[] val = new byte[CECDEVICE_SIZE];
        val[0] = (byte) u8HdmiPort;
        String name = "";
        try {
            // The int result of this call is ignored; the string is decoded from the buffer
            // contents either way.
            mtvService.chtvCommonApiByteArr(ENUMTVApiGrp.CEC,
                    ChOsType.ENUMTVCECApi.DEVICENAME.ordinal(),
                    ENUMTVApiType.INOUT, val);

            // Decodes all 14 bytes with the platform default charset. The later trim() strips
            // leading and trailing characters up to U+0020, which removes zero-byte padding, so
            // "TV" followed by twelve 0 bytes returns "TV". On RemoteException the empty default
            // is returned.
            name = new String(val);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        Log.d(TAG, "getCECDeviceName" + name);

        return name.trim();
    }

     /**
     * 获取终端设备IP地址.
     *
     * @param u8HdmiPort
     *            输入端口号
     * @return 终端设备IP地址.
     */
    public String getCECDeviceIP(int u8HdmiPort) {
        // Uses the same buffer, decode and trim steps as getCECDeviceName, with the 64-byte IP
        // buffer.
        byte[] val = new byte[CECDEVICE_IP];
        val[0] = (byte) u8HdmiPort;
        String ip = "";
        try {
            mtvService.chtvCommonApiByteArr(ENUMTVApiGrp.CEC,
                    ChOsType.ENUMTVCECApi.DEVICE_IP.ordinal(),
                    ENUMTVApiType.INOUT, val);
            ip = new String(val);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "getCECDeviceIP" + ip);

        return ip.trim();
    }

    /**
     * 启动心跳检测程序.
     *
     * @param u8HdmiPort
     *            输入端口号
     * @return true 成功 false 失败.
     */
    public boolean setCECHeartBeatStart(int u8HdmiPort) {
        boolean result = true;
        try {
            if (mtvService.chtvCommonApi(ENUMTVApiGrp.CEC,
                    ChOsType.ENUMTVCECApi.HEARTBEAT_START.ordinal(),
                    ENUMTVApiType.IN, u8HdmiPort) != 1) {
                result = false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    /**
     * 打开终端设备app.
     *
     * @param u8HdmiPort 输入端口号
     * @param u8AppIDNum app 标号
     * @return true 成功 false 失败.
     */
    public boolean setCECDeviceAppStart(int u8HdmiPort, int u8AppIDNum) {
        boolean result = true;
        // Two-byte request {port, app id}; both ints are narrowed to bytes, so values above 255
        // wrap, for example app 256 becomes 0.
        byte[] vale = { (byte) u8HdmiPort, (byte) u8AppIDNum };
        try {
            if (mtvService.chtvCommonApiByteArr(ENUMTVApiGrp.CEC,
                    ChOsType.ENUMTVCECApi.DEVICEAPP_START.ordinal(),
                    ENUMTVApiType.IN, vale) != 1) {
                result = false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    /**
     * 给链接设备发送按键按下消息.
     *
     * @param key
     *            key值
     * @return true 成功 false 失败.
     */
    public boolean sendKeyDown(int key) {
        boolean result = true;
        try {
            if (mtvService.chtvCommonApi(ENUMTVApiGrp.CEC,
                    ChOsType.ENUMTVCECApi.SEND_KEY_DOWN.ordinal(),
                    ENUMTVApiType.IN, key) != 1) {
                result = false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    /**
     * 给链接设备发送按键抬起消息.
     *
     * @param key
     *            key值
     * @return true 成功 false失败.
     */
    public boolean sendKeyUp(int key) {
        boolean result = true;
        try {
            if (mtvService.chtvCommonApi(ENUMTVApiGrp.CEC,
                    ChOsType.ENUMTVCECApi.SEND_KEY_UP.ordinal(),
                    ENUMTVApiType.IN, key) != 1) {
                result = false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

     /**
     * 给链接设备发送wifi名字.
     *
     * @param u8HdmiPort
     *            输入端口号
     * @param size wifi名字的大小
     * @param ssidName wifi名字
     * @return 发送成功wifi名字返回 true 发送失败 false.
     */
    public boolean sendWifiSSID(int u8HdmiPort, int size, byte[] ssidName) {
        boolean result = true;
        // The frame layout is [port, size, payload...], so size 5 gives a 7-byte array. size must
        // lie between 0 and ssidName.length: a negative size, or a short or null array, makes
        // allocation, indexing or arraycopy throw before the service is called.
        byte[] vale = new byte[size + 2];
        vale[0] = (byte) u8HdmiPort;
        // The length byte is a narrowed copy of size, so sizes above 127 arrive as negative bytes
        // (200 becomes -56), while the payload still holds all 200 bytes.
        vale[1] = (byte) size;
        System.arraycopy(ssidName, 0, vale, 2, size);
        Log.d(TAG, "sendWifiSSID:" + Arrays.toString(vale));
        try {
            if (mtvService.chtvCommonApiByteArr(ENUMTVApiGrp.CEC,
                    ChOsType.ENUMTVCECApi.SEND_WIFISSID.ordinal(),
                    ENUMTVApiType.IN, vale) != 1) {
                result = false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

     /**
     * 给链接设备发送wifi密码.
     *
     * @param u8HdmiPort
     *            输入端口号
     * @param size wifi密码的大小
     * @param password wifi密码
     * @return 密码发送成功返回 true 密码发送失败 false.
     */
    public boolean sendWifiPassword(int u8HdmiPort, int size, byte[] password) {
        boolean result = true;
        // Uses the same [port, size, payload] frame and size limits as sendWifiSSID, but this
        // frame is not logged.
        byte[] vale = new byte[size + 2];
        vale[0] = (byte) u8HdmiPort;
        vale[1] = (byte) size;
        System.arraycopy(password, 0, vale, 2, size);
        try {
            if (mtvService.chtvCommonApiByteArr(ENUMTVApiGrp.CEC,
                    ChOsType.ENUMTVCECApi.SEND_WIFIPASSWORD.ordinal(),
                    ENUMTVApiType.IN, vale) != 1) {
                result = false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    /**
     * 给链接设备发送app数据帧.
     *
     * @param u8HdmiPort
     *            输入端口号
     * @param size 数据大小
     * @param appFrames 数据
     * @return true 成功 false 失败.
     */
    public boolean sendAppFrames(int u8HdmiPort, int size, byte[] appFrames) {
        boolean result = true;
        // Same [port, size, payload] framing as sendWifiSSID; the payload is copied into a new
        // array, so later changes to appFrames do not affect what is sent.
        byte[] vale = new byte[size + 2];
        vale[0] = (byte) u8HdmiPort;
        vale[1] = (byte) size;
        System.arraycopy(appFrames, 0, vale, 2, size);
        try {
            if (mtvService.chtvCommonApiByteArr(ENUMTVApiGrp.CEC,
                    ChOsType.ENUMTVCECApi.SEND_APPFRAMES.ordinal(),
                    ENUMTVApiType.IN, vale) != 1) {
                result = false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    /**
     * 给链接设备发送wifi加密类型.
     *
     * @param u8HdmiPort 输入端口号
     * @param u8WifiPwEncodeType wifi加密类型
     * @return true 成功 false 失败.
     */
    public boolean sendWifiPwType(int u8HdmiPort, int u8WifiPwEncodeType) {
        boolean result = true;
        // Two-byte request {port, encoding type}, each narrowed to a byte.
        byte[] vale = { (byte) u8HdmiPort, (byte) u8WifiPwEncodeType };
        try {
            if (mtvService.chtvCommonApiByteArr(ENUMTVApiGrp.CEC,
                    ChOsType.ENUMTVCECApi.SEND_WIFI_PW_TYPE.ordinal(),
                    ENUMTVApiType.IN, vale) != 1) {
                result = false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    /**
     * 判断是否需要发送cecKey.
     *
     * @return true/false
     */
    public boolean isCurSrcNeedSendKey() {
        boolean val = false;
        try {
            // Asked with no input argument (NON, placeholder 0); only an answer of 1 gives true.
            if (mtvService.chtvCommonApi(ENUMTVApiGrp.CEC,
                    ChOsType.ENUMTVCECApi.IS_CURSRC_NEED_SENDKEY.ordinal(),
                    ENUMTVApiType.NON, 0) == 1) {
                val = true;
            } else {
                val = false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return val;
    }

     /**
     * 获取链接设备IP端口.
     *
     * @param u8HdmiPort
     *            输入端口号
     * @return ip端口 返回 为空不支持wifi.
     */
    public String getDeviceWIFIPort(int u8HdmiPort) {
        // The port query reuses the INOUT buffer pattern with 64 bytes; the empty trimmed result
        // is the no-Wi-Fi case described above.
        byte[] val = new byte[CECWIFI_PORT];
        val[0] = (byte) u8HdmiPort;
        String ret = "";
        try {
            mtvService.chtvCommonApiByteArr(ENUMTVApiGrp.CEC,
                    ChOsType.ENUMTVCECApi.DEVICE_WIFI_PORT.ordinal(),
                    ENUMTVApiType.INOUT, val);

            ret = new String(val);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        Log.d(TAG, "getDeviceWIFIPort" + ret);

        return ret.trim();
    }

    public boolean setDevicePower(int deviceType) {
        boolean val = false;
        try {
            if (mtvService.chtvCommonApi(ENUMTVApiGrp.CEC,
                    ChOsType.ENUMTVCECApi.DEVICE_POWER.ordinal(),
                    ENUMTVApiType.IN, deviceType) == 1) {
                val = true;
            } else {
                val = false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return val;
    }

    public boolean setHostNetType(int u8Port, int u8Type) {
        boolean ret = false;
        // Two-byte request {port, type}; a failed call and a service answer other than 1 both give
        // false.
        byte[] val = { (byte) u8Port, (byte) u8Type };

        try {
            if (mtvService.chtvCommonApiByteArr(ENUMTVApiGrp.CEC,
                    ChOsType.ENUMTVCECApi.HOST_NETTYPE.ordinal(),
                    ENUMTVApiType.IN, val) == 1) {
                ret = true;
            } else {
                ret = false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * The boolean is sent as 1 for true and 0 for false, because the service call takes only an
     * int.
     */
    public boolean setMenuTopActivityStatus(boolean bTopActivity) {
        boolean val = false;
        try {
            if (mtvService.chtvCommonApi(ENUMTVApiGrp.CEC,
                    ChOsType.ENUMTVCECApi.MENU_TOPACTIVITY_STATUS.ordinal(),
                    ENUMTVApiType.IN, bTopActivity ? 1 : 0) == 1) {
                val = true;
            } else {
                val = false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return val;
    }

    /**
     * bSleep is encoded as 1 or 0; the result is true only for a service answer of 1.
     */
    public boolean setDevicePowerOff(boolean bSleep) {
        boolean val = false;
        try {
            if (mtvService.chtvCommonApi(ENUMTVApiGrp.CEC,
                    ChOsType.ENUMTVCECApi.DEVICE_POWEROFF.ordinal(),
                    ENUMTVApiType.IN, bSleep ? 1 : 0) == 1) {
                val = true;
            } else {
                val = false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return val;
    }

    /**
     * 获取wifi信息是否接收完整.
     *
     * @param u8Port
     *            输入端口号
     * @return true WiFi信息接收完毕 . false wifi信息没有接收完毕.
     */
    public boolean getWifiInfoReceiveComplete(int u8Port) {
        boolean val = false;
        try {
            if (mtvService.chtvCommonApi(ENUMTVApiGrp.CEC,
                    ChOsType.ENUMTVCECApi.WIFIINFO_RECEIVECOMPLETE.ordinal(),
                    ENUMTVApiType.IN, u8Port) == 1) {
                val = true;
            } else {
                val = false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return val;
    }

    /**
     * 获取CEC开关状态.
     *
     * @return CEC开关状态，调用失败时为-1.
     */

    public int getCECStatus() {
        int val = -1;
        try {
            val = mtvService.chtvCommonApi(ENUMTVApiGrp.CEC,
                    ChOsType.ENUMTVCECApi.GET_CECSTATUS.ordinal(),
                    ENUMTVApiType.NON, 0);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return val;
    }

    /**
     * 获取链接设备是否支持WIFI驱动板.
     *
     * @param u8Port 输入端口号
     * @return 驱动板状态，调用失败时为-1.
     */

    public int getDeviceWifiDriverStatus(int u8Port) {
        int val = -1;
        try {
            val = mtvService.chtvCommonApi(ENUMTVApiGrp.CEC,
                    ChOsType.ENUMTVCECApi.DEVICE_WIFIDRIVER_STATUS.ordinal(),
                    ENUMTVApiType.IN, u8Port);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return val;
    }

    /**
     * CEC 事件监听者.
     */
    private static CECListener mCECListener = null;

    public void registerNotifyLisenter(CECListener notifyListener) {
        // Keeps one listener at a time: registering replaces any previous one, and the field stays
        // set even if callback registration throws.
        mCECListener = notifyListener;
        try {
            mtvService.registerCallback(TVCallBackHandler.getInstance(),
                    ChOsType.ENUMCallBackItem.CH_CALLBACK_CEC.ordinal());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

     /**
     * 注销CEC监听.
     *
     * @param notifyListener CEC监听者
     */
    public void removeNotifyLisenter(CECListener notifyListener) {
        // Clears the listener no matter which one is passed, then unregisters the shared handler
        // for the CEC callback item.
        mCECListener = null;
        try {
            mtvService.unregisterCallback(TVCallBackHandler.getInstance(),
                    ChOsType.ENUMCallBackItem.CH_CALLBACK_CEC.ordinal());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point for CEC events: adVal[0] is the event type, compared against EnumCECCallbackType
     * ordinals. For a source-change event adVal[3] holds the target source, so the array then
     * needs at least 4 entries, and at least 1 otherwise. length is only logged and forwarded,
     * never used for indexing.
     */
    public static void onCECReceive(int length, int[] adVal) {
        if (adVal[0] == EnumCECCallbackType.CHTV_CEC_CB_TYPE_SOURCE_CHANGE.ordinal()) {
            boolean ret = false;

            Log.d(TAG, "onCECReceive SOURCE_CHANGE:" + adVal[3]);

            try {
                // Asks the service to switch source before any listener runs. A RemoteException is
                // only printed, and the listener is still notified. For example, adVal = {type, a,
                // b, 5} requests source 5.
                ret = mtvService.setSourceForCEC(adVal[3]);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            Log.d(TAG, "onCECReceive SOURCE_CHANGE end, ret is:" + ret);
        }

        // Reads the static field once, so a concurrent removeNotifyLisenter cannot clear it
        // between the check and the call. The listener receives the caller's array itself, not a
        // copy.
        CECListener listener = mCECListener;
        if (listener != null) {
            Log.d(TAG, "onCECReceive:" + length + ":" + adVal[0]);
            listener.CECNotifyInfo(length, adVal);
        }
    }

    public interface CECListener {
        void CECNotifyInfo(int length, int[] adVal);
    }
}
