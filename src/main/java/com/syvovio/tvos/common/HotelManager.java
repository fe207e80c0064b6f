/*
 * Wraps the TV service handle in a process-wide singleton and exposes hotel-mode settings as typed
 * getters and setters. Most accessors call the service's generic chtvCommonApi with the HOTEL
 * group, the ordinal of an ENUMTVHotelApi entry as the item id, and OUT to read or IN to write;
 * some call dedicated service methods instead, and the ATV preset flag uses the MISC group.
 * Booleans travel as 1 or 0, and two-value writes send an int array through chtvCommonApiIntArr.
 * Every call catches RemoteException, prints it, and returns a default instead of throwing.
 * getInstance must run first, because only it sets the shared service field.
 */
package com.syvovio.tvos.common;

import android.os.RemoteException;

import com.syvovio.tvos.model.ChOsType.ENUMTVHotelApi;
import com.syvovio.tvos.model.ChOsType.ENUMTVMiscApi;
import com.syvovio.tvos.model.ENUMTVApiGrp;
import com.syvovio.tvos.model.ENUMTVApiType;
import com.syvovio.tvos.service.ITVService;

/**
 * Holds no per-instance state; every method reads the static service field, so every instance
 * returned by getInstance talks to the same handle, and that handle must be non-null because no
 * method checks it before dereferencing.
 */
public class HotelManager {

    private static final String TAG = "[TVOS]HotelManager";

    /**
     * Volatile so that a thread passing the unsynchronized first check in getInstance sees a fully
     * constructed instance.
     */
    private static volatile HotelManager _hotelManager = null;

    /**
     * @Description : Service接口信息
     */
    private static ITVService mTVService = null;

    /**
     * Double-checked creation under the class lock; the service handle is stored only on the first
     * call, so a different ITVService passed later is ignored. The service is stored before the
     * volatile instance is published.
     */
    protected static HotelManager getInstance(ITVService iService) {
        if (_hotelManager == null) {
            synchronized (HotelManager.class) {
                if (_hotelManager == null) {
                    mTVService = iService;
                    _hotelManager = new HotelManager();
                }
            }
        }
        return _hotelManager;
    }

    /**
     * Private so getInstance is the only way to obtain an instance, which guarantees the service
     * field was assigned before any accessor can run.
     */
    private HotelManager() {
    }

    /**
     * @return boolean
     * @Description 得到当前模式
     */
    public boolean getHotelMode() {
        // A failed remote call also yields false, the same value as a genuine "off" answer, so
        // callers cannot tell the two apart.
        boolean bHotelMode = false;
        try {
            // Dedicated service method; isHotelMode asks through a different entry point,
            // chtvCommonApi with the IS_HOTEL_MODE item.
            bHotelMode = mTVService.getHotelMode();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return bHotelMode;
    }

    /*
     * @Description 设置进入酒店模式
     *
     * @return void
     */
    public void setHotelMode(boolean isHotel) {
        try {
            // The exception is printed and swallowed, so the caller gets no signal that the mode
            // was not changed.
            mTVService.setHotelMode(isHotel);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /*
     * @Description获取开机模式
     */
    public int getHotelPowerOnMode() {
        // Returned unchanged when the call throws, so 0 doubles as the failure value.
        int iPowerOnMode = 0;
        try {
            // The item id is the enum ordinal, so reordering or inserting entries in
            // ENUMTVHotelApi changes which item every call in this class addresses. OUT reads pass
            // 0 as the last argument; only IN and INOUT calls put data there.
            iPowerOnMode = mTVService.chtvCommonApi(ENUMTVApiGrp.HOTEL, ENUMTVHotelApi.POWERON_MODE
                    .ordinal(), ENUMTVApiType.OUT, 0);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return iPowerOnMode;
    }

    /*
     * @Description设置开机模式
     */
    public void setHotelPowerOnMode(int powerOnMode) {
        try {
            // IN writes powerOnMode as the item's value; the int the service returns is discarded,
            // so no acknowledgement or range check reaches the caller.
            mTVService.chtvCommonApi(ENUMTVApiGrp.HOTEL, ENUMTVHotelApi.POWERON_MODE.ordinal(),
                    ENUMTVApiType.IN, powerOnMode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return intHotelPowerOnMusicVolume
     * @Description 得到酒店模式开机音量值
     */
    public int getHotelPowerOnMusicVolume() {
        int iHotelPowerOnMusicVolume = 0;
        try {
            // Same OUT read as getHotelPowerOnMode, on the POWERON_MUSIC_VOLUME item, with 0 on
            // failure.
            iHotelPowerOnMusicVolume = mTVService.chtvCommonApi(ENUMTVApiGrp.HOTEL,
                    ENUMTVHotelApi.POWERON_MUSIC_VOLUME.ordinal(), ENUMTVApiType.OUT,
                    0);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return iHotelPowerOnMusicVolume;
    }

    /**
     * Passes the value unchanged; any bounds on the volume are left to the service.
     */
    public void setHotelPowerOnMusicVolume(int HotelPowerOnMusicVolume) {
        try {
            mTVService.chtvCommonApi(ENUMTVApiGrp.HOTEL,
                    ENUMTVHotelApi.POWERON_MUSIC_VOLUME.ordinal(), ENUMTVApiType.IN,
                    HotelPowerOnMusicVolume);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return intHotelPowerOnLogo
     * @Description 得到开机子画面
     */
    public int getHotelPowerOnLogoMode() {
        int iHotelPowerOnLogo = 0;
        try {
            // Returns the raw int from the service without mapping it to any named mode.
            iHotelPowerOnLogo = mTVService.chtvCommonApi(ENUMTVApiGrp.HOTEL,
                    ENUMTVHotelApi.POWERON_LOGO_MODE.ordinal(), ENUMTVApiType.OUT,
                    0);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return iHotelPowerOnLogo;
    }

    /**
     * @return void
     * @Description 设置开机子画面
     */
    public void setHotelPowerOnLogoMode(int iHotelPowerOnLogo) {
        try {
            // Writes to the same POWERON_LOGO_MODE item that getHotelPowerOnLogoMode reads.
            mTVService.chtvCommonApi(ENUMTVApiGrp.HOTEL,
                    ENUMTVHotelApi.POWERON_LOGO_MODE.ordinal(), ENUMTVApiType.IN,
                    iHotelPowerOnLogo);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return intHotelLogoNum
     * @Description 得到开机子画面数
     */
    public int getHotelLogoNum() {
        int iHotelLogoNum = 0;
        try {
            // A failed call reports 0 logos, indistinguishable from a real count of zero.
            iHotelLogoNum = mTVService.chtvCommonApi(ENUMTVApiGrp.HOTEL, ENUMTVHotelApi.LOGO_NUM
                    .ordinal(), ENUMTVApiType.OUT, 0);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return iHotelLogoNum;
    }

    /**
     * @return void
     * @Description 设置开机子画面数
     */
    public void setHotelLogoNum(int iHotelLogoNum) {
        try {
            // Same write pattern on LOGO_NUM; no check ties this count to the logo mode.
            mTVService.chtvCommonApi(ENUMTVApiGrp.HOTEL, ENUMTVHotelApi.LOGO_NUM.ordinal(),
                    ENUMTVApiType.IN, iHotelLogoNum);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * @Description #分别获取、设置开机子画面显示时间
     */
    public int getHotelLogoDisplayTime() {
        int iHotelLogoDisplayTime = 0;
        try {
            // Read and write of the display time share the LOGO_DISPLAY_TIME item; the unit is
            // whatever the service uses.
            iHotelLogoDisplayTime = mTVService.chtvCommonApi(ENUMTVApiGrp.HOTEL,
                    ENUMTVHotelApi.LOGO_DISPLAY_TIME.ordinal(), ENUMTVApiType.OUT,
                    0);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return iHotelLogoDisplayTime;
    }

    public void setHotelLogoDisplayTime(int iHotelLogoDisplayTime) {
        try {
            // Value is sent as given, negative or zero included.
            mTVService.chtvCommonApi(ENUMTVApiGrp.HOTEL,
                    ENUMTVHotelApi.LOGO_DISPLAY_TIME.ordinal(), ENUMTVApiType.IN,
                    iHotelLogoDisplayTime);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * @Description #分别获取、设置克隆模式
     */
    public int getHotelCloneMode() {
        int iHotelCloneMode = 0;
        try {
            // Read side of CLONE_MODE; the paired setter writes the same item.
            iHotelCloneMode = mTVService.chtvCommonApi(ENUMTVApiGrp.HOTEL, ENUMTVHotelApi.CLONE_MODE
                    .ordinal(), ENUMTVApiType.OUT, 0);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return iHotelCloneMode;
    }

    public void setHotelCloneMode(int iHotelCloneMode) {
        try {
            // Result of the write is ignored, as with the other setters.
            mTVService.chtvCommonApi(ENUMTVApiGrp.HOTEL, ENUMTVHotelApi.CLONE_MODE.ordinal(),
                    ENUMTVApiType.IN, iHotelCloneMode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return bool
     * @Description #克隆参数入口
     */
    public boolean hotelClone() {
        boolean bCloneMode = false;
        try {
            // Reads the HOTEL_CLONE item with OUT and sends no data, so this entry point takes no
            // arguments from the caller.
            int iCloneMode = mTVService.chtvCommonApi(ENUMTVApiGrp.HOTEL,
                    ENUMTVHotelApi.HOTEL_CLONE.ordinal(), ENUMTVApiType.OUT, 0);
            // Only an exact 1 maps to true; a result of 0, 2 or -1 gives false, as does a
            // RemoteException.
            if (1 == iCloneMode) {
                bCloneMode = true;
            } else {
                bCloneMode = false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return bCloneMode;

    }

    /**
     * @return intHotelPowerOnVolume
     * @Description 得到开机音量
     */
    public int getHotelPowerOnVolume() {
        int iHotelPowerOnVolume = 0;
        try {
            // Power-on volume is read and written through dedicated service methods rather than
            // chtvCommonApi.
            iHotelPowerOnVolume = mTVService.getHotelPowerOnVolume();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return iHotelPowerOnVolume;
    }

    /**
     * @return void
     * @Description 设置开机音量
     */
    public void setHotelPowerOnVolume(int iHotelPowerOnVolume) {
        try {
            // Pairs with getHotelPowerOnVolume through the same dedicated service path.
            mTVService.setHotelPowerOnVolume(iHotelPowerOnVolume);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return intHotelPowerOnSource
     * @Description 得到开机信号源
     */
    public int getHotelPowerOnSource() {
        int iHotelPowerOnSource = 0;
        try {
            // Read goes through a dedicated service method while setHotelPowerOnSource writes via
            // chtvCommonApi with POWERON_SOURCE, so the two directions use different service entry
            // points.
            iHotelPowerOnSource = mTVService.getHotelPowerOnSource();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return iHotelPowerOnSource;
    }

    /**
     * @return void
     * @Description 设置开机信号源
     */
    public void setHotelPowerOnSource(int iHotelPowerOnSource) {
        try {
            // Write path for the power-on source; see getHotelPowerOnSource for the read path.
            mTVService.chtvCommonApi(ENUMTVApiGrp.HOTEL, ENUMTVHotelApi.POWERON_SOURCE.ordinal(),
                    ENUMTVApiType.IN, iHotelPowerOnSource);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return intHotelPowerOnChannel
     * @Description 得到开机频道
     */
    public int getHotelPowerOnChannel() {
        int iHotelPowerOnChannel = 0;
        try {
            // Like the power-on source, the channel is read through a dedicated method but written
            // through chtvCommonApi with POWERON_CHANNEL.
            iHotelPowerOnChannel = mTVService.getHotelPowerOnChannel();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return iHotelPowerOnChannel;
    }

    /**
     * @return void
     * @Description 设置开机频道
     */
    public void setHotelPowerOnChannel(int iHotelPowerOnChannel) {
        try {
            // Write half of the split described on getHotelPowerOnChannel.
            mTVService.chtvCommonApi(ENUMTVApiGrp.HOTEL, ENUMTVHotelApi.POWERON_CHANNEL.ordinal(),
                    ENUMTVApiType.IN, iHotelPowerOnChannel);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * @Description #分别获取、设置是否允许用户手动植
     */
    public boolean getHotelAutoPresetFlag() {
        boolean bHotelAutoPresetFlag = false;
        try {
            // Read through a dedicated service method; the setter writes the AUTO_PRESET_FLAG item
            // instead.
            bHotelAutoPresetFlag = mTVService.getHotelAutoPresetFlag();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return bHotelAutoPresetFlag;
    }

    /**
     * @return void
     * @Description 是否允许用户手动植
     */
    public void setHotelAutoPresetFlag(boolean bHotelAutoPresetFlag) {
        int vale;
        // Converts the boolean to 1 or 0 because chtvCommonApi carries only an int value.
        if (bHotelAutoPresetFlag) {
            vale = 1;
        } else {
            vale = 0;
        }

        try {
            mTVService.chtvCommonApi(ENUMTVApiGrp.HOTEL, ENUMTVHotelApi.AUTO_PRESET_FLAG.ordinal(),
                    ENUMTVApiType.IN, vale);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return intHotelMaxVolume
     * @Description 得到最大限制音量
     */
    public int getHotelMaxVolume() {
        int iHotelMaxVolume = 0;
        try {
            // Maximum volume uses dedicated service methods in both directions.
            iHotelMaxVolume = mTVService.getHotelMaxVolume();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return iHotelMaxVolume;
    }

    /**
     * @return void
     * @Description 设置最大限制音量
     */
    public void setHotelMaxVolume(int iHotelMaxVolume) {
        try {
            // No comparison with the power-on volume is made here; each value is sent on its own.
            mTVService.setHotelMaxVolume(iHotelMaxVolume);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return bool
     * @Description 得到遥控器是否可用标志
     */
    public boolean getHotelLocalKeyLockFlag() {
        boolean bHotelLocalKeyLockFlag = false;
        try {
            // Dedicated getter; isLocalKeyLock reads through chtvCommonApi with IS_LOCAL_KEY_LOCK
            // instead.
            bHotelLocalKeyLockFlag = mTVService.getHotelLocalKeyLockFlag();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return bHotelLocalKeyLockFlag;
    }

    /**
     * @return void
     * @Description 设置遥控器是否可用标志
     */
    public void setHotelLocalKeyLockFlag(boolean bHotelLocalKeyLockFlag) {
        try {
            // Boolean is passed directly, since the dedicated method takes a boolean rather than
            // the 1/0 int used by chtvCommonApi.
            mTVService.setHotelLocalKeyLockFlag(bHotelLocalKeyLockFlag);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * @Description # 获取是否允许用户手动选台标志
     */
    public boolean getHotelTuneLockFlag() {
        boolean bHotelTuneLockFlag = false;
        try {
            // Reads TUNE_LOCK_FLAG; isProgramTuneLock reads a separate item, IS_PROGRAM_TUNE_LOCK.
            int iHotelTuneLockFlag = mTVService.chtvCommonApi(ENUMTVApiGrp.HOTEL,
                    ENUMTVHotelApi.TUNE_LOCK_FLAG.ordinal(), ENUMTVApiType.OUT, 0);
            // Only an exact 1 maps to true, so any other value, or a thrown call, reads as
            // unlocked.
            if (1 == iHotelTuneLockFlag) {
                bHotelTuneLockFlag = true;
            } else {
                bHotelTuneLockFlag = false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return bHotelTuneLockFlag;
    }

    /**
     * @Description # 设置是否允许用户手动选台标志
     */
    public void setHotelTuneLockFlag(boolean bTuneLockFlag) {
        int vale;
        // set(true) writes 1, which getHotelTuneLockFlag maps back to true; set(false) writes 0,
        // which reads back as false.
        if (bTuneLockFlag) {
            vale = 1;
        } else {
            vale = 0;
        }
        try {
            mTVService.chtvCommonApi(ENUMTVApiGrp.HOTEL, ENUMTVHotelApi.TUNE_LOCK_FLAG.ordinal(),
                    ENUMTVApiType.IN, vale);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /*
     * @Description获取声音模式
     */
    public int getHotelMusicMode() {
        int iMusicMode = 0;
        try {
            // Raw int mode from the service; 0 on failure.
            iMusicMode = mTVService.chtvCommonApi(ENUMTVApiGrp.HOTEL, ENUMTVHotelApi.MUSIC_MODE
                    .ordinal(), ENUMTVApiType.OUT, 0);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return iMusicMode;
    }

    /*
     * @Description设置声音模式
     */
    public void setHotelMusicMode(int musicMode) {
        try {
            // Writes the MUSIC_MODE item read by getHotelMusicMode.
            mTVService.chtvCommonApi(ENUMTVApiGrp.HOTEL, ENUMTVHotelApi.MUSIC_MODE.ordinal(),
                    ENUMTVApiType.IN, musicMode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /*
     * @Description获取音乐频点1
     */
    public int getHotelMusicChannel1(boolean isATVMusicChannel1) {
        // -1 is returned when the call throws; otherwise whatever the service answers.
        int vale = -1;
        int iIsATV;
        // The flag travels as the single INOUT int, 1 for true and 0 for false, and the service's
        // return value carries the channel.
        if (isATVMusicChannel1) {
            iIsATV = 1;
        } else {
            iIsATV = 0;
        }
        try {
            vale = mTVService.chtvCommonApi(ENUMTVApiGrp.HOTEL,
                    ENUMTVHotelApi.MUSIC_CHANNEL1.ordinal(), ENUMTVApiType.INOUT,
                    iIsATV);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return vale;
    }

    /*
     * @Description设置音乐频点1
     */
    public void setHotelMusicChannel1(int musicChannel1, boolean isATVMusicChannel1) {
        // Packs [channel, flag] into a two-int array because chtvCommonApi carries only one int;
        // setHotelMusicChannel1(42, true) sends {42, 1} and setHotelMusicChannel1(42, false) sends
        // {42, 0}.
        int[] iMusicChannel1 = new int[2];
        iMusicChannel1[0] = musicChannel1;
        if (isATVMusicChannel1) {
            iMusicChannel1[1] = 1;
        } else {
            iMusicChannel1[1] = 0;
        }
        try {
            // Uses the array entry point with IN; the getter uses the single-int entry point with
            // INOUT on the same item.
            mTVService.chtvCommonApiIntArr(ENUMTVApiGrp.HOTEL,
                    ENUMTVHotelApi.MUSIC_CHANNEL1.ordinal(),
                    ENUMTVApiType.IN, iMusicChannel1);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /*
     * @Description获取音乐频点2
     */
    public int getHotelMusicChannel2(boolean isATVMusicChannel2) {
        int vale = -1;
        int iIsATV;
        if (isATVMusicChannel2) {
            iIsATV = 1;
        } else {
            iIsATV = 0;
        }
        try {
            // Same encoding and -1 failure default as getHotelMusicChannel1, on MUSIC_CHANNEL2.
            vale = mTVService.chtvCommonApi(ENUMTVApiGrp.HOTEL,
                    ENUMTVHotelApi.MUSIC_CHANNEL2.ordinal(), ENUMTVApiType.INOUT,
                    iIsATV);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return vale;
    }

    /*
     * @Description设置音乐频点2
     */
    public void setHotelMusicChannel2(int musicChannel2, boolean isATVMusicChannel2) {
        // Same {channel, flag} layout as setHotelMusicChannel1.
        int[] iMusicChannel2 = new int[2];
        iMusicChannel2[0] = musicChannel2;
        if (isATVMusicChannel2) {
            iMusicChannel2[1] = 1;
        } else {
            iMusicChannel2[1] = 0;
        }
        try {
            mTVService.chtvCommonApiIntArr(ENUMTVApiGrp.HOTEL,
                    ENUMTVHotelApi.MUSIC_CHANNEL2.ordinal(),
                    ENUMTVApiType.IN, iMusicChannel2);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /*
     * @Description获取音乐频点3
     */
    public int getHotelMusicChannel3(boolean isATVMusicChannel3) {
        int vale = -1;
        int iIsATV;
        if (isATVMusicChannel3) {
            iIsATV = 1;
        } else {
            iIsATV = 0;
        }
        try {
            // Same encoding and -1 failure default as the other channel getters, on
            // MUSIC_CHANNEL3.
            vale = mTVService.chtvCommonApi(ENUMTVApiGrp.HOTEL,
                    ENUMTVHotelApi.MUSIC_CHANNEL3.ordinal(), ENUMTVApiType.INOUT,
                    iIsATV);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return vale;
    }

    /*
     * @Description设置音乐频点3
     */
    public void setHotelMusicChannel3(int musicChannel3, boolean isATVMusicChannel3) {
        // Same {channel, flag} layout; index 0 is the value, index 1 the flag.
        int[] iMusicChannel3 = new int[2];
        iMusicChannel3[0] = musicChannel3;
        if (isATVMusicChannel3) {
            iMusicChannel3[1] = 1;
        } else {
            iMusicChannel3[1] = 0;
        }
        try {
            mTVService.chtvCommonApiIntArr(ENUMTVApiGrp.HOTEL,
                    ENUMTVHotelApi.MUSIC_CHANNEL3.ordinal(),
                    ENUMTVApiType.IN, iMusicChannel3);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /*
     * @Description获取提示音起始频率
     */
    public int getHotelMusicChannelStart(boolean isATVMusicChannelStart) {
        // Unlike the three music-channel getters, the failure default here is 0, not -1.
        int vale = 0;
        int iIsATV;
        if (isATVMusicChannelStart) {
            iIsATV = 1;
        } else {
            iIsATV = 0;
        }
        try {
            vale = mTVService.chtvCommonApi(ENUMTVApiGrp.HOTEL,
                    ENUMTVHotelApi.MUSIC_CHANNEL_START.ordinal(), ENUMTVApiType.INOUT,
                    iIsATV);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return vale;
    }

    /*
     * @Description 设置提示音起始频率
     */
    public void setHotelMusicChannelStart(int musicChannelStart, boolean isATVMusicChannelStart) {
        int[] iMusicChannelStart = new int[2];
        // Same {value, flag} layout as the music-channel setters, on MUSIC_CHANNEL_START.
        iMusicChannelStart[0] = musicChannelStart;
        if (isATVMusicChannelStart) {
            iMusicChannelStart[1] = 1;
        } else {
            iMusicChannelStart[1] = 0;
        }
        try {
            mTVService.chtvCommonApiIntArr(ENUMTVApiGrp.HOTEL,
                    ENUMTVHotelApi.MUSIC_CHANNEL_START.ordinal(),
                    ENUMTVApiType.IN, iMusicChannelStart);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /*
     * @Description获取提示音终止频点
     */
    public int getHotelMusicChannelEnd(boolean isATVMusicChannelEnd) {
        // Failure default is 0, as in getHotelMusicChannelStart.
        int vale = 0;
        int iIsATV;
        if (isATVMusicChannelEnd) {
            iIsATV = 1;
        } else {
            iIsATV = 0;
        }
        try {
            vale = mTVService.chtvCommonApi(ENUMTVApiGrp.HOTEL,
                    ENUMTVHotelApi.MUSIC_CHANNEL_END.ordinal(), ENUMTVApiType.INOUT,
                    iIsATV);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return vale;
    }

    /*
     * @Description 设置提示音终止频点
     */
    public void setHotelMusicChannelEnd(int musicChannelEnd, boolean isATVMusicChannelEnd) {
        // Same {value, flag} layout, on MUSIC_CHANNEL_END; no check that it is not below the start
        // value.
        int[] iMusicChannelEnd = new int[2];
        iMusicChannelEnd[0] = musicChannelEnd;
        if (isATVMusicChannelEnd) {
            iMusicChannelEnd[1] = 1;
        } else {
            iMusicChannelEnd[1] = 0;
        }

        try {
            mTVService.chtvCommonApiIntArr(ENUMTVApiGrp.HOTEL,
                    ENUMTVHotelApi.MUSIC_CHANNEL_END.ordinal(),
                    ENUMTVApiType.IN, iMusicChannelEnd);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /*
     * @Description判断频道是不是提示音频道
     * @iMusicChannel:频道号
     * @iATVScan: 0:数字; 1:模拟
     */
    public boolean isMusicChannel(int iMusicChannel, boolean isATVScan) {
        boolean vale = false;
        try {
            // Dedicated method that takes the boolean directly; sysIsMusicChannel asks through
            // chtvCommonApiIntArr with SYS_IS_MUSIC_CHANNEL instead.
            vale = mTVService.isMusicChannel(iMusicChannel, isATVScan);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return vale;
    }

    /**
     * @return intLanguage
     * @Description 得到OSD语言
     */
    public int getOsdLanguage() {
        int iOsdLanguage = 0;
        try {
            // The OSD language lives in the HOTEL group here, read as a raw int code.
            iOsdLanguage = mTVService.chtvCommonApi(ENUMTVApiGrp.HOTEL,
                    ENUMTVHotelApi.OSD_LANGUAGE.ordinal(), ENUMTVApiType.OUT, 0);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return iOsdLanguage;
    }

    /**
     * @return void
     * @Description 保存OSD语言
     */
    public void saveOsdLanguage(int lang) {
        try {
            // Writes the same OSD_LANGUAGE item that getOsdLanguage reads.
            mTVService.chtvCommonApi(ENUMTVApiGrp.HOTEL, ENUMTVHotelApi.OSD_LANGUAGE.ordinal(),
                    ENUMTVApiType.IN, lang);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return bool
     * @Description #获取ATV自动搜台标志
     */
    public boolean getATVPresetFlag() {
        boolean bATVPresetFlag = false;
        try {
            // Uses the MISC group with an ENUMTVMiscApi ordinal; this getter and setATVPresetFlag
            // are the only calls here that leave the HOTEL group.
            int iATVPresetFlag = mTVService.chtvCommonApi(ENUMTVApiGrp.MISC,
                    ENUMTVMiscApi.ATV_PRESET_FLAG.ordinal(), ENUMTVApiType.OUT, 0);
            // Only an exact 1 maps to true.
            if (1 == iATVPresetFlag) {
                bATVPresetFlag = true;
            } else {
                bATVPresetFlag = false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return bATVPresetFlag;
    }

    /**
     * @return void
     * @Description #设置ATV自动搜台标志
     */
    public void setATVPresetFlag(boolean atvPresetFlag) {
        int vale;
        // Encoded as 1 or 0 so the getter's 1 check reads it back correctly.
        if (atvPresetFlag) {
            vale = 1;
        } else {
            vale = 0;
        }
        try {
            mTVService.chtvCommonApi(ENUMTVApiGrp.MISC, ENUMTVMiscApi.ATV_PRESET_FLAG.ordinal(),
                    ENUMTVApiType.IN, vale);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * @Description # is bHotelMode?
     * @return
     */
    public boolean isHotelMode() {
        int iHotelMode = 0;
        boolean bHotelMode = false;
        try {
            iHotelMode = mTVService.chtvCommonApi(ENUMTVApiGrp.HOTEL,
                    ENUMTVHotelApi.IS_HOTEL_MODE.ordinal(), ENUMTVApiType.OUT, 0);
            // Any value other than 1 leaves bHotelMode at its false start value.
            if (iHotelMode == 1) {
                bHotelMode = true;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return bHotelMode;
    }

    /**
     * @Description #获取设置是否允许用户手动选台标志
     * @return
     */
    public boolean isProgramTuneLock() {
        int iProgramTuneLock = 0;
        boolean bProgramTuneLock = false;
        try {
            iProgramTuneLock = mTVService.chtvCommonApi(ENUMTVApiGrp.HOTEL,
                    ENUMTVHotelApi.IS_PROGRAM_TUNE_LOCK.ordinal(), ENUMTVApiType.OUT, 0);
            // Only an exact 1 means locked; a thrown call also gives false.
            if (iProgramTuneLock == 1) {
                bProgramTuneLock = true;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return bProgramTuneLock;
    }

    /**
     * @Description #获取设置遥控器是否可用标志
     * @return
     */
    public boolean isLocalKeyLock() {
        int iLocalKeyLock = 0;
        boolean bLocalKeyLock = false;
        try {
            iLocalKeyLock = mTVService.chtvCommonApi(ENUMTVApiGrp.HOTEL,
                    ENUMTVHotelApi.IS_LOCAL_KEY_LOCK.ordinal(), ENUMTVApiType.OUT, 0);
            // Same 1-only rule as isProgramTuneLock, on the IS_LOCAL_KEY_LOCK item.
            if (iLocalKeyLock == 1) {
                bLocalKeyLock = true;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return bLocalKeyLock;
    }

    /*
     * @Description判断频道是不是提示音频道
     * @iMusicChannel:频道号
     * @iATVScan: 0:数字; 1:模拟
     */
    public boolean sysIsMusicChannel(int iMusicChannel, boolean isATVScan) {
        int[] vale = new int[2];
        // vale[0] carries the channel number in; vale[1] is 1 when isATVScan is true and 0
        // otherwise.
        vale[0] = iMusicChannel;
        if (isATVScan) {
            vale[1] = 1;
        } else {
            vale[1] = 0;
        }
        try {
            mTVService.chtvCommonApiIntArr(ENUMTVApiGrp.HOTEL,
                    ENUMTVHotelApi.SYS_IS_MUSIC_CHANNEL.
                            ordinal(),
                    ENUMTVApiType.INOUT, vale);
        } catch (RemoteException e) {
            e.printStackTrace();
            // Returns early so a failed call is not read from vale[0], which still holds the
            // channel number; with channel 1 that leftover value would otherwise read as true.
            return false;
        }
        // Reads vale[0] after the call, so the answer depends on the service writing its result
        // back into the array passed as INOUT; a failed call answers false.
        if (vale[0] == 1) {
            return true;
        } else {
            return false;
        }
    }

}
