package com.syvovio.tvos.common;

import com.syvovio.tvos.common.exception.SourceNotFoundException;
import com.syvovio.tvos.common.exception.SourcePipNotSupException;
import com.syvovio.tvos.common.exception.TVCommonException;
import com.syvovio.tvos.model.ChOsType;
import com.syvovio.tvos.model.EnumInputSource;
import com.syvovio.tvos.model.EnumPipMode;
import com.syvovio.tvos.model.EnumPipReturn;
import com.syvovio.tvos.model.VideoWindowInfo;

import java.util.List;

/**
 * 提供输入源相关操作的接口类
 */
public interface ISourceManager extends IResourceManager {

    /**
     * 获取输入源列表
     * @return 返回输入源列表
     * @throws SourceNotFoundException 输入源操作异常
     */
    List<EnumInputSource> getInputSourceList() throws SourceNotFoundException ;

    /**
     * 获取上电启动的时候的输入源
     * @return 返回上电启动的输入源
     */
    EnumInputSource getPowerOnInputSource() ;

    /**
     * 选择一个输入源
     * @param source 要选择的输入源
     * @return 选择成功返回true，否则false
     * @throws SourceNotFoundException 输入源操作异常
     */
    boolean selectInputSource(final EnumInputSource source) throws SourceNotFoundException ;

    /**
     * 选择一个输入源
     * @param source 要选择的输入源
     * @param videoStandard 视频制式
     * @param deviceType 设备类型
     * @return 选择成功返回true,否则false
     * @throws SourceNotFoundException 输入源操作异常
     */
    @Deprecated
    boolean selectInputSource(final EnumInputSource source,final int videoStandard ,final int deviceType) throws SourceNotFoundException ;

    /**
     * 获取当前输入源
     * @param source 主窗口或子窗口
     * @param bCheckCurInputSource 不再使用该参数
     * @return 返回当前输入源
     * @throws SourceNotFoundException 输入源操作异常
     */
    @Deprecated
    EnumInputSource getCurInputSource(ChOsType.EnumPipInputSource source, boolean bCheckCurInputSource) throws SourceNotFoundException ;

    /**
     * 获取当前输入源，带机顶盒情景模式输入源
     * @return 返回当前输入源
     * @throws SourceNotFoundException 输入源操作异常
     */
    EnumInputSource getCurInputSourceAndScence() throws SourceNotFoundException ;

    /**
     * 返回上一个主输入源
     * @return 返回上一个主输入源
     * @throws SourceNotFoundException 输入源操作异常
     */
    EnumInputSource getLastMainInputSource() throws SourceNotFoundException ;

    /**
     * 获取当前支持的画中画子输入源
     * @param mainSource 主输入源
     * @return 支持画中画子输入源列表
     * @throws SourcePipNotSupException 画中画操作异常
     */
    List<EnumInputSource> getPipSupportedSourceList(final EnumInputSource mainSource) throws SourcePipNotSupException ;

    /**
     * 开启画中画
     * @param mainSource 输入主画面的信号源
     * @param subSource 输入子画面的信号源
     * @param subWindowInfo 输入子画面的窗口参数
     * @return 返回开启画中画的结果
     * @throws SourcePipNotSupException 画中画操作异常
     */
    EnumPipReturn enablePip(final EnumInputSource mainSource,final EnumInputSource subSource,final VideoWindowInfo subWindowInfo) throws SourcePipNotSupException ;

    /**
     * 设置画中画的子窗口
     * @param subWindowInfo 输入子画面的窗口参数
     * @return 返回成功返回true，否则false
     * @throws TVCommonException 设置子窗口失败时抛出异常
     */
    boolean setPipSubWindow(final VideoWindowInfo subWindowInfo) throws TVCommonException ;

    /**
     * 获取PIPSubWindw的数据
     * @return PIPSubWindow的数据信息
     */
    VideoWindowInfo getPipSubWindow() ;

    /**
     * 获取当前PIP模式
     * @return 当前PIP模式
     */
    EnumPipMode getCurPipMode() ;
    
    /**
     * 获取当前画中画显示的焦点是主窗口还是子窗口
     * @return 当前焦点窗口
     */
    ChOsType.EnumScalerWindow getPipDisplayFocusWindow() ;
    
    /**
     * 设置画中画显示的焦点:主窗口或子窗口
     * @param displaywindow 焦点窗口
     * @return 成功返回true，否则false
     */
    boolean setPipDisplayFocusWindow(ChOsType.EnumScalerWindow displaywindow) ;
    
    /**
     * 关闭画中画或场景模式并返回之前的输入源
     * @param source 要返回的输入源
     * @return 如果返回成功返回true，否则false
     * @throws SourceNotFoundException 输入源操作异常
     */
    boolean returnLastInputSource(ChOsType.EnumPipInputSource source) throws SourceNotFoundException ;

    /**
     * 获取POP支持的子选项列表
     * @param mainSource 主输入源
     * @return 支持pop功能的子源列表
     * @throws SourcePipNotSupException  画中画操作异常
     */
    List<EnumInputSource> getPopSupportedSourceList(final EnumInputSource mainSource) throws SourcePipNotSupException;

    /**
     * 开启POP
     * @param mainSource 输入主画面的信号源
     * @param subSource 输入子画面的信号源
     * @return 返回开启Pop的结果
     */
    EnumPipReturn enablePop(final EnumInputSource mainSource,final EnumInputSource subSource) throws SourcePipNotSupException ;

    /**
     * 禁用PIP和POP
     */
    void disablePipPopMode() ;

    /**
     * 设置智能源切换功能开关
     * @param bVal true 开启，false 关闭
     */
    void setSmartSourceOnOff(boolean bVal) ;

    /**
     * 获取智能源切换功能的状态，该功能与上面有关
     * @return 返回智能源切换功能的状态
     */
    boolean getSmartSourceOnOff() ;

    /**
     * 获取当前信号源，精确到哪个输入口，比如ATV DTV USB AV1 AV2 YPBPR1 HDMI2等
     * @param source 主窗口或子窗口
     * @return 返回当前输入源
     */
    EnumInputSource getCurInputSource(ChOsType.EnumPipInputSource source) throws SourceNotFoundException;

    /**
     * 返回当前播放源的名字
     * @return 返回当前播放源的名字
     */
    String getCurrSourceName() ;

    /**
     * 注册信号源监听器
     * @param listener 信号源监听器
     * @return 注册结果，成功返回true，失败返回false
     */
    boolean registerSourceListener(final ISourceListener listener);

    /**
     * 注销信号源监听器
     * @param listener 信号源监听器
     * @return 注销结果，成功返回true，失败返回false
     */
    boolean unRegisterSourceListener(final ISourceListener listener);

    /**
     * 获取输入源的观看次数
     * @param source 输入源
     * @return 观看次数
     */
    int getSourceWatchedTimes(EnumInputSource source) ;
    /**
     * Stores the watch count for a source. It pairs with getSourceWatchedTimes, so a value written
     * here is what that getter is expected to report for the same source.
     */
    void 	setSourceWatchedTimes(EnumInputSource source, int times);

    /**
     * 设置输入源名字的序号
     * @param source 输入源
     * @param index  名字序号
     * @return 成功返回true，否则false
     */
    boolean setSourceNameIndex(EnumInputSource source, int index) ;
    /**
     * Reads the name index for a source. It pairs with setSourceNameIndex, which takes the same
     * source and index and reports success as a boolean.
     */
    int getSourceNameIndex(EnumInputSource source) ;
    /**
     * Returns the list of source names. The index from getSourceNameIndex is meant to pick a
     * position in a list of this kind, so a caller should check the index against the list size
     * before using it.
     */
    List<String> getSourceNames() ;

    /**
     * 输入源变化监听器
     */
    public interface ISourceListener{
        /**
         * Called with the new input source each time the source changes. Listeners are added and
         * removed through registerSourceListener and unRegisterSourceListener.
         */
        void onSourceChange(EnumInputSource source) ;
    }

}
