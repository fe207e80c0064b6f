package com.syvovio.tvos.atv;

import com.syvovio.tvos.common.ITVPlayer;
import com.syvovio.tvos.common.exception.ChannelNotFoundException;
import com.syvovio.tvos.common.exception.TVCommonException;
import com.syvovio.tvos.model.ChOsType;
import com.syvovio.tvos.model.EnumAudioSystem;

/**
 * Player contract for analog TV on top of the common player; scan progress and results arrive
 * through IATVScanListener rather than return values.
 */
public interface IATVPlayer extends ITVPlayer {
    /**
     * 获取节目播放时音声制式.
     * @throws TVCommonException
     */
    EnumAudioSystem getPlayAudioMode() throws TVCommonException;


    /**
     * 收看指定频道的节目.
     * @param index 频道索引.
     * @return  boolean： TRUE：设置请求正确 FALSE：设置请求错误
     */


    boolean play(int index) throws ChannelNotFoundException;
    
    /**
     * 播放下一个频道
     * @param optDir 选台方向
     * @return boolean 频道是否存在
     * @throws ChannelNotFoundException 未找到频道
     */
    boolean playNextChannel(boolean optDir) throws ChannelNotFoundException;

    /**
     * 手动调台.
     * @param u32Freq 频率.
     */
    void setPlayFreq(int u32Freq);

    /**
     * 校频(AFT)处理的开启、关闭与状态查询.
     */
    
    void enableAft();
    /**
     * Turning AFT off and on again goes through this pair; isAftEnabled reports the current state
     * rather than a cached request.
     */
    void disableAft();
    boolean isAftEnabled();

    /**
     * 获取频率微调值.
     * @return S32： 频率微调值
     */
    int getTunerPllStep();
    
    /**
     * 播放的节目方式
     */
    ChOsType.EnumATVPlayMode getPlaySt();
    
    /**
     * 获取当前频路播放时间
     */
    int getChannelPlayTime(int optDir) throws ChannelNotFoundException;
    
    /**
     * 启动搜台
     */
    void startScan(ChOsType.EnumATVScanMode mode, int freq, IATVScanListener listener) throws ChannelNotFoundException;
    /**
     * 停止搜台
     */
    void stopScan();
    /**
     * 暂停搜台
     */
    void pauseScan();
    /**
     * 继续搜台
     */
    void resumeScan();
    /**
     * 更新音频
     */
    void updateAudioMtsSel(int sel);
    
    /**
     * 回调接口
     */
    public interface IATVScanListener {
        /**
         * Called repeatedly during a scan with the frequency being tried and a progress value; the
         * parameter name is kept as declared.
         */
        void onScanFreq(int freq, int precent);
        /**
         * Reported once per channel found, with its program id, frequency and TV system code.
         */
        void onScanChannel(int progId, int freq, int tvSys);
        void onScanCompleted();
        /**
         * After an error, do not assume onScanCompleted or onScanStopped will also be called for
         * the same scan.
         */
        void onScanError(ChOsType.EnumScanErrType error);
        void onScanStopped();
    }
}
