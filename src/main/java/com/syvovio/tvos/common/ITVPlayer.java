package com.syvovio.tvos.common;

import android.os.ParcelFileDescriptor;

import com.syvovio.tvos.common.exception.DTVNotSupportException;
import com.syvovio.tvos.common.exception.SourceNotFoundException;
import com.syvovio.tvos.dtv.for3rd.InterTimerInfo;
import com.syvovio.tvos.model.ChOsType;
import com.syvovio.tvos.model.DTVChannelInfo;
import com.syvovio.tvos.model.ENUMPlayerScenes;
import com.syvovio.tvos.model.EnumAudioSystem;
import com.syvovio.tvos.model.EnumInputSource;
import com.syvovio.tvos.model.VideoInfo;
import com.syvovio.tvos.model.VideoWindowInfo;

import java.util.List;

/**
 * 播放器类
 */
public interface ITVPlayer {

    /**
     * 播放状态监听器接口
     */
    public interface IPlayerStatusListener {

        /**
         * 信源插拔事件
         * @param plugOn 插拔
         * @param eInputsrc 输入源
         */
        void onSourcePlugOnOff(boolean plugOn, EnumInputSource eInputsrc);

        /**
         * 信号锁定事件
         */
        void onSignalLock();

        /**
         * 信号丢失事件
         */
        void onSignalLost();

        /**
         * 信号被锁
         */
        void onSignalBlocked();

        /**
         * 信号不被支持
         */
        void onSignalUnsupported();

        /**
         * 频道信息改变
         * @param type 音频格式
         */
        void onChannelInfoChange(EnumAudioSystem type);
    }

    /**
     * 注册播放器状态监听器
     * @param listener 播放器状态监听器
     * @return 成功 true，否则 false
     */
    boolean registerStatusListener(IPlayerStatusListener listener);

    /**
     * 注销播放器状态监听器
     * @param listener 播放器状态监听器
     * @return 成功 true，否则 false
     */
    boolean unRegisterStatusListener(IPlayerStatusListener listener);

    /**
     * 开启信源插拔侦测
     */
    void enableSourcePlugDetect();

    /**
     * 关闭信源插拔侦测
     */
    void disableSourcePlugDetect();

    /**
     * 信源侦测是否有效
     * @return 有效 true，否则 false
     */
    boolean isSourcePlugEnable();

    /**
     * 判断某个信源是否有效
     * @param eInputsrc 输入源枚举
     * @return 有效 true，否则 false
     */
    boolean isSourcePlugOn(EnumInputSource eInputsrc);

    /**
     * 播放器是否支持DTV
     */
    boolean isSupportDTV();

    /**
     * 是否在播放视频
     * @return 播放中 true，否则 false
     */
    boolean isVideoPlaying();

    /**
     * 获取与当前频道类型对应的信源
     * @return 返回频道类型
     */
    int isChannelDTVorSTB();

    /**
     * 启动信源
     * @param src 输入源枚举值
     * @return 成功为true，否则为false
     */
    boolean startInputSource(EnumInputSource src, int iStartFreqForCIFlow);

    /**
     * 获取当前播放场景
     * @return 返回当前播放场景
     */
	ENUMPlayerScenes getCurrentPlayerScenes() ;

    /**
     * 获取上一个主输入源
     * @return 返回上一个主输入源
     * @throws SourceNotFoundException 输入源操作异常
     */
    EnumInputSource getLastMainInputSource() throws SourceNotFoundException;

    /**
     * 停止播放
     * @return 成功为true，否则为false
     */
    boolean stop();

    /**
     * 全屏显示
     * @return 成功为true，否则为false
     */
    boolean resetDisplayWindow();

    /**
     * 设置临时全屏模式
     * @return 成功为true，否则为false
     */
    boolean setZoomModeFullTemporary(ChOsType.EnumScalerWindow win_type);

    /**
     * 打开覆盖扫描
     * @return 成功为true，否则为false
     */
    boolean setOverScanZoomFull(boolean en, boolean eCrop, boolean porc);

    /**
     * video是否全屏显示
     * @return true，否则 false
     */
    boolean isFullDisplayWindow();
    
    /**
     * 信号是否锁定
     * @return 锁频 true , 否则 false
     */
    boolean isSignalStable();

    /**
     * 正在搜台中
     * @return 搜索中 true ,否则 false
     */
    boolean isScanning();

    /**
     * 设置播放窗口
     * @param br 播放窗口范围
     */
    void setPlayWindow(VideoWindowInfo br);

    /**
     * 获取播放window
     * @return 播放window
     */
    VideoWindowInfo getPlayWindow();

    /**
     * 获取全屏显示的尺寸范围。
     * @return 返回window信息
     */
    VideoWindowInfo getVideoFullWindow();

    /**
     * 获取当前正在播放节目的音视频信息
     * @return VideoInfo
     */
    VideoInfo getVideoInfo();
    
    /**
     * 当前视频是否被冻结
     * @return 冻结 true ，否则 false
     */
    boolean isFreezeVideo();

    /**
     * 冻结当前视频,即冻结正在显示的画面。
     */
    void freezeVideo();

    /**
     * 解冻当前视频,与freezeVideo对应，解冻正在显示的画面。
     */
    void unFreezeVideo();

    /**
     * 视频静音
     */
    void muteVideo();
    /**
     * Overload of muteVideo that also carries an event code. Use unmuteVideo to undo it and
     * isMuteVideo to read the current state.
     */
    void muteVideo(int iEventCode);

    /**
     * 解除视频静音
     */
    void unmuteVideo();

    /**
     * 获取视频静音状态
     */
    boolean isMuteVideo();

    /**
     * 是否为hdmi模式
     */
    boolean isHdmiMode();
    
    /**
     * 是否为广播节目
     * @return 广播 true ，否则 false
     */
    boolean isRadio();

    /**
     * 是否正在播放
     * @return 正常 true，否则false
     */
    boolean isPlaying();

    /**
     * 设置DAC电源
     * @param dacIndex DAC序号
     * @param enablePower 电源开关
     */
    boolean setDACPowerEnable(int dacIndex, int enablePower);

    /**
     * 恢复播放
     * @return 成功 true，否则 false
     */
    boolean restorePlay();

    /**
     * 获取DTV当前的信源ID
     * @return  DTV当前信源ID
     */
    int getDTVCurSourceID();

    /**
     * 开始录制
     * @param eScheParmActionMode 录制模式
     * @param uPVRId 录制ID
     * @return 录制结果
     */
    int pvrRecStart(int eScheParmActionMode, int uPVRId, String szFileName, String szFileDirectory, long uLockedDate, long uLockedDuration);

    /**
     * 停止录制
     * @return 停止结果
     */
    int pvrRecStop(int uPVRId);

    /**
     * 停止全部录制
     * @return 停止结果
     */
    int pvrRecStopAll();

    /**
     * 刷新录制buffer
     * @param uPVRId 录制ID
     */
    void refreshRecBuffer(int uPVRId);

    /**
     * 获取录制状态
     * @return 录制状态
     */
    int getRecStatus();

    /**
     * 获取当前频道的信号状态
     * @return 信号状态
     */
    int getSignalStatus();
    
    /**
     * FileDescriptor
     * @return ParcelFileDescriptor
     */
    ParcelFileDescriptor getFileDescriptor();
    
    /**
     * 获取基础长度
     * @return 基础长度
     */
    int getBaseLength() ;

    /**
     * 获取DTV当前频道
     * @return 当前频道
     */
    int getDTVCurrentChannel()throws DTVNotSupportException;

    /**
     * 获取DTV电视节目列表
     * @return 节目列表
     */
    List<DTVChannelInfo> getDTVProgramList() throws DTVNotSupportException;
    
    /**
     * 获取DTV广播节目列表
     * @return 广播列表
     */
    List<DTVChannelInfo> getDTVRadioList() throws DTVNotSupportException;

    /**
     * 获取DTV频道列表
     * @return 频道列表
     */
    List<DTVChannelInfo> getDTVChannelList() throws DTVNotSupportException;

    /**
     * 获取频道台标
     * @param iChannel 频道
     * @return 台标
     */
    String getDtvChannelLogo(int iChannel);

    /**
     * 获取预约列表
     * @param iTimerType 预约类型
     * @return 预约列表
     */
    public List<InterTimerInfo> getDTVTimerList(final int iTimerType);

    /**
     * 添加预约
     */
    public int addDTVTimer(InterTimerInfo tiNew) ;
    
    /**
     * Adds a timer from loose fields instead of an InterTimerInfo object. The start hour is an int
     * but the start minute is a String, so callers must pass the minute in the format the player
     * expects.
     */
    public int addDTVTimerOnSequence(String iChannelName,String iEventName,int iTimerType,int iProgID,int iStartTimeHour,String iStartTimeMin,int iStatus,String iTimerEventTime,String iTimerTime);

    /**
     * 删除预约
     */
    public int deleteDTVTimer(InterTimerInfo tiCur);
    /**
     * Deletes a timer using the same field list as addDTVTimerOnSequence, so the arguments should
     * match the ones the timer was added with.
     */
    public int deleteDTVTimerOnSequence(String iChannelName,String iEventName,int iTimerType,int iProgID,int iStartTimeHour,String iStartTimeMin,int iStatus,String iTimerEventTime,String iTimerTime);

    /**
     * 删除全部预约
     */
    public int deleteAllDTVTimer();
}
