package com.syvovio.tvos.impl;

import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.util.Log;

import com.syvovio.tvos.atv.IATVPlayer;
import com.syvovio.tvos.common.IResourceManager;
import com.syvovio.tvos.common.ISourceManager;
import com.syvovio.tvos.common.ITVPlayer;
import com.syvovio.tvos.common.exception.ChannelNotFoundException;
import com.syvovio.tvos.common.exception.DTVNotSupportException;
import com.syvovio.tvos.common.exception.SourceNotFoundException;
import com.syvovio.tvos.common.exception.SourcePipNotSupException;
import com.syvovio.tvos.common.exception.TVCommonException;
import com.syvovio.tvos.dtv.for3rd.InterTimerInfo;
import com.syvovio.tvos.model.ChOsType;
import com.syvovio.tvos.model.DTVChannelInfo;
import com.syvovio.tvos.model.ENUMPlayerScenes;
import com.syvovio.tvos.model.ENUMTVApiGrp;
import com.syvovio.tvos.model.ENUMTVApiType;
import com.syvovio.tvos.model.EnumAudioSystem;
import com.syvovio.tvos.model.EnumInputSource;
import com.syvovio.tvos.model.EnumPipMode;
import com.syvovio.tvos.model.EnumPipReturn;
import com.syvovio.tvos.model.EnumResource;
import com.syvovio.tvos.model.InputSourceModel;
import com.syvovio.tvos.model.VideoInfo;
import com.syvovio.tvos.model.VideoWindowInfo;
import com.syvovio.tvos.service.ITVService;
import com.syvovio.tvos.service.TVCallBackHandler;

import java.util.ArrayList;
import java.util.List;

public class PlayerImpl implements IATVPlayer,ISourceManager
{
	private static String TAG = "[TVOS]" + PlayerImpl.class.getSimpleName();
	
	/**
	 * _playerImpl is volatile, so the double-checked creation in getInstance publishes it to other
	 * threads only after the service handle is set.
	 */
	private static volatile PlayerImpl _playerImpl = null;
	/**
	 * Shared by every instance method; it is set once in getInstance and never replaced.
	 */
	private static ITVService mtvService = null;  
	
	/**
	 * The scan, player, resource and source listeners are static because the service callbacks
	 * arrive through static methods with no instance.
	 */
	private static IATVScanListener mATVScanListener = null;
	private static ChOsType.EnumATVPlayMode  mATVPlayMode;
	
	private static ITVPlayer.IPlayerStatusListener    mTVPlayListener    = null;   
	private static IResourceManager.IResourceListener        mResourceListener       = null;  
	private static ISourceListener          mSourceListener       = null;  
	
	
	/**
	 * Holds the channel number reported to the scan listener during a scan. It is reset to 0 for
	 * auto scan and to the current channel for manual scans.
	 */
	private static int mScanChannel = 0;
	private boolean mbFreezeVideo = false; 
	private boolean mbSourcePlugDetect = true; 
	private static EnumPipMode mTvPipPopMode;
	private ChOsType.EnumScalerWindow mScalerFocusWindow;
	private VideoWindowInfo mSubVideoWindowInfo;
	
	private final static int E_SEARCH_UP = 0; 
	private final static int E_SEARCH_DOWN = 1; 
	
	
	/**
	 * Private so that instances come only from getInstance. Starts in normal play, with no PIP or
	 * POP, focus on the main window, and an empty sub window.
	 */
	private PlayerImpl()	
	{	
		mATVPlayMode = ChOsType.EnumATVPlayMode.ATV_PLAY_NORMAL;
		mTvPipPopMode = EnumPipMode.E_NORMAL_MODE;
		mScalerFocusWindow = ChOsType.EnumScalerWindow.E_MAIN_WINDOW;
		mSubVideoWindowInfo = new VideoWindowInfo( 0, 0, 0, 0 );
	}

	
	/**
	 * Only the four listed proxy classes receive the shared instance. Any other caller gets
	 * whatever _playerImpl currently is, which is null until one of the proxies has asked first.
	 */
	protected static PlayerImpl getInstance(Object proxy,ITVService tvService)
	{	
		String strObjName = proxy.getClass().getName();
		if(strObjName.equals("com.syvovio.tvos.atv.ATVPlayerImplProxy")||
		   strObjName.equals("com.syvovio.tvos.common.TVPlayerImplProxy")||
		   strObjName.equals("com.syvovio.tvos.common.SourceManagerImplProxy")||
		   strObjName.equals("com.syvovio.tvos.common.ResourceManagerImplProxy"))
		{
			// Double-checked creation: the outer test skips the lock on the common path, and the
			// inner test stops two threads that both passed the outer test from each building an
			// instance.
			if(_playerImpl == null)
			{
				synchronized(PlayerImpl.class)
				{
					if(_playerImpl == null)
					{
						// The service handle is stored only the first time, before the instance is
						// published, so later calls with a different tvService keep the first one.
						mtvService = tvService;
						_playerImpl = new PlayerImpl();
					}
				}	
			}
		}
		
		return _playerImpl;		
	}


  /**@ingroup ATV模块API
	@brief ATV模块跳转到指定频道。
	
	@param[in] iChannelNum 跳到的频道号,参考ChannelInfo.iChannelNum及getChannelList()函数定义,取值范围依当前制式上次自动搜索频道数目而定。
	@exception exception IATVPlayer.ChannelNotFoundException 将发生参数错误的异常	<br>
	@return TRUE		跳转成功<br>
            FALSE		跳转失败
 	
	@note  
	<b> 调用该函数之前必须先设置制式,否则失败 </b>
	*/  
	@Override
	public boolean play(int iChannelNum)throws ChannelNotFoundException 
	{
		// A service reply of false and a RemoteException both surface as ChannelNotFoundException,
		// so this method either returns true or throws.
		try{
			if(!mtvService.play_proxy(iChannelNum))
			{
				throw new ChannelNotFoundException();
			}
		} catch (RemoteException e) {
			throw new ChannelNotFoundException();
		}
		
		return true;
	}

	/**@ingroup ATV模块API
	@brief ATV模块播放下一个或者上一个频道。
	
	@param[in] bUp true-下一个频道;false-上一个频道;
	@exception exception IATVPlayer.ChannelNotFoundException 将发生参数错误的异常	<br>
	@return 
	TRUE		跳转成功<br>
	FALSE		跳转失败
 	
	*/  
	@Override
	public boolean playNextChannel(boolean bUp)throws ChannelNotFoundException 
	{
		// The direction is passed straight to the service. A remote failure is logged and returns
		// false.
		try
		{
			mtvService.playNextChannel_proxy(bUp);
		}
		catch(RemoteException  e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	
    /**@ingroup ATV模块API
	@brief 取当前ATV播放状态。
	@return 
	--ATV_PLAY_NORMAL		正常播放，只能执行非扫描类接口<br>
	--ATV_PLAY_AUTOSCAN		自动搜台中，只能执行取得扫描结果类的接口及pauseScan和resumeScan及停止或取消扫描抽象类接口<br>
	--ATV_PLAY_MANUALSCAN	手动搜台中，只能执行取得扫描结果类的接口及pauseScan和resumeScan及停止或取消扫描抽象类接口<br>
	*/  
	@Override
	public ChOsType.EnumATVPlayMode getPlaySt() 
	{		
		return mATVPlayMode;
	}


	
	/**@ingroup ATV模块API
	@brief 播放指定频道的时间，单位为秒。
	@param[in] iChannelNum	频道号
	@return 频道播放时间
	@note 播放时间超过IChannelChangeListener的onChannelChanged函数的iTime参数则播放时间为超时前时间，如果是播放时间不超过40分钟则是播放时间+超时时间。 
	*/  
	@Override
	public int getChannelPlayTime(int iChannelNum) 
	{
		return 0;
	}
	


    /**@ingroup ATV模块API
	@brief 查询自动微调是否打开。
	@return  值  
				--TRUE，打开<br>
				--FALSE，关闭
	@note AFT 全称是(Auto Fine Tune) 
	*/  
	@Override
	public boolean isAftEnabled() 
	{
		boolean bRet = false;
		try 
		{
			// The current channel number is the input; a reply of exactly 1 means enabled. Any
			// other value, or a remote failure, reads as disabled.
			int iRet = mtvService.chtvCommonApi(ENUMTVApiGrp.PLAYER, ChOsType.ENUMTVPlayerApi.AFTENABLE.ordinal(),ENUMTVApiType.INOUT, mtvService.getCurChannelNum());
			if(iRet == 1)
				bRet = true;
		} catch (RemoteException e) {

			e.printStackTrace();
		}
		return bRet;
	}
    /**@ingroup ATV模块API
	@brief 微调开启自动微调功能。
	@note AFT 全称是(Auto Fine Tune) 
	*/  
	@Override
	public void enableAft() 
	{
		try {
			// Three values are sent: the current channel, the enable flag 1, and 1 as the third
			// value. disableAft sends the same layout with 0 as the flag.
			int vale[] = new int[3];
			vale[0] = mtvService.getCurChannelNum();
			vale[1] = 1;
			vale[2] = 1;
			mtvService.chtvCommonApiIntArr(ENUMTVApiGrp.PLAYER, ChOsType.ENUMTVPlayerApi.AFTENABLE.ordinal(), 
					ENUMTVApiType.IN, vale);
		} catch (RemoteException e) 
		{
			e.printStackTrace();
		}
	}
    /**@ingroup ATV模块API
	@brief 微调关闭自动微调功能。
	@note AFT 全称是(Auto Fine Tune) 
	*/     
	@Override
	public void disableAft() 
	{
		try {
			// Same layout as enableAft, with the enable flag set to 0.
			int vale[] = new int[3];
			vale[0] = mtvService.getCurChannelNum();
			vale[1] = 0;
			vale[2] = 1;
			mtvService.chtvCommonApiIntArr(ENUMTVApiGrp.PLAYER, ChOsType.ENUMTVPlayerApi.AFTENABLE.ordinal(), 
					ENUMTVApiType.IN, vale);
		} catch (RemoteException e) 
		{
			e.printStackTrace();
		}
	}
   
    /**@ingroup ATV模块API
	@brief 微调	获取频率微调大小。
	@return 频率微调大小
	@note AFT 全称是(Auto Fine Tune) 
	*/  
	@Override
	public int getTunerPllStep() 
	{
		int iPllStep = 0;
		try 
		{
			// A remote failure leaves the step at 0, which the caller cannot tell apart from a
			// real zero step.
			iPllStep = mtvService.chtvCommonApi(ENUMTVApiGrp.PLAYER, ChOsType.ENUMTVPlayerApi.TUNER_PLL_STEP.ordinal(),ENUMTVApiType.OUT, 0);
		} catch (RemoteException e) 
		{
			e.printStackTrace();
		}
		Log.d("getTunerPllStep","  :"+iPllStep);
		return iPllStep;
	}    

	
    /**@ingroup ATV模块API
	@brief 微调	设置当前频点。
	@param[in] iFreqz 频点
	@note 仅对ATV制式有效 
	*/  
	@Override
	public void setPlayFreq(int iFreqz) 
	{
		try 
		{
			
			// The same three-value layout as the AFT calls: the current channel, the new
			// frequency, and 1 as the third value.
			int vale[] = {mtvService.getCurChannelNum(),iFreqz,1};
			mtvService.chtvCommonApiIntArr(ENUMTVApiGrp.PLAYER, ChOsType.ENUMTVPlayerApi.CHANNEL_FREQ.ordinal(), 
					ENUMTVApiType.IN, vale);
		} catch (RemoteException e) 
		{
			e.printStackTrace();
		}
		
	}
 
    /**@ingroup ATV模块API
	@brief 开始搜索频道，当依次收到onScanFreq、onScanChannel和onScanCompleted回调时，搜台完成。
	@param[in] eScanMode 自动搜台("scan=auto")、向上搜台("scan=manual_up")或者向下搜台("scan=manual_dn")
	@param[in] iStartChannel  搜索起始频点 <br>
	@param[in] scanListener 回调监听接口
	@exception exception IATVPlayer.ChannelNotFoundException 搜索起始频点不存在。<br>
    @note 当正在搜台时，再次调用则立即停止当前搜台而Listener回调onScanStoped和开始新的搜台,且新的搜台结果将覆盖原搜台结果<br>
    <b>向下搜索编号减，向上搜索编号加.当搜索超过当前制式应有编号时停止</b>
	*/  
	@Override
	public void startScan(ChOsType.EnumATVScanMode eScanMode, int iStartChannel,IATVScanListener scanListener) throws ChannelNotFoundException
	{
		mATVScanListener = scanListener;
		try
		{
			// The scan callback is registered before the scan is started, so that early progress
			// events are not missed.
			mtvService.registerCallback(TVCallBackHandler.getInstance(),  ChOsType.ENUMCallBackItem.CH_CALLBACK_SCAN.ordinal());
		}
		catch(RemoteException  e)
		{
			e.printStackTrace();
		}
		
		// The play mode is set before the scan command is sent, so getPlaySt already reports
		// scanning while the request is in flight. An unrecognised mode leaves it at normal and
		// sends nothing.
		switch (eScanMode) 
		{
			case ATV_SCAN_AUTOSCAN:
				mATVPlayMode = ChOsType.EnumATVPlayMode.ATV_PLAY_AUTOSCAN;
				break;
			case ATV_SCAN_MANUALSCAN_UP:
				mATVPlayMode = ChOsType.EnumATVPlayMode.ATV_PLAY_MANUALSCAN_UP;
				break;
			case ATV_SCAN_MANUALSCAN_DN:
				mATVPlayMode = ChOsType.EnumATVPlayMode.ATV_PLAY_MANUALSCAN_DN;
				break;
			default:
				mATVPlayMode = ChOsType.EnumATVPlayMode.ATV_PLAY_NORMAL;
				break;
		}

		// Manual scans send two values: the start frequency and a direction flag, where 0 means up
		// and 1 means down.
		int vale[] = new int[2];
		Log.d(TAG,"syvovio ATV start");
		switch (eScanMode) 
		{
			case ATV_SCAN_AUTOSCAN:
				// An auto scan starts from channel 0 for reporting purposes.
				mScanChannel = 0;
				try {
					mtvService.chtvCommonApi(ENUMTVApiGrp.PLAYER, ChOsType.ENUMTVPlayerApi.AUTO_SCAN.ordinal(), ENUMTVApiType.NON, 0);
				} catch (RemoteException e) {
					e.printStackTrace();
				}	
				break;

			case ATV_SCAN_MANUALSCAN_UP:			
                try {
					// The current channel becomes the number reported to the listener until the
					// first start event of the scan replaces it.
					mScanChannel = mtvService.getCurChannelNum();
				} catch (RemoteException e) {
					e.printStackTrace();
				};
				try {
					 // The start frequency is looked up from iStartChannel. If that lookup fails,
					 // vale[0] stays 0 and the scan is still requested from that value.
					 vale[0] = mtvService.chtvCommonApi(ENUMTVApiGrp.PLAYER,  ChOsType.ENUMTVPlayerApi.CHANNEL_FREQ.ordinal(),ENUMTVApiType.INOUT, iStartChannel);
					
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				// A direction flag of 0 means scan up.
				vale[1] = E_SEARCH_UP;
				try {
					mtvService.chtvCommonApiIntArr(ENUMTVApiGrp.PLAYER, ChOsType.ENUMTVPlayerApi.MANUAL_SCAN.ordinal(),
							ENUMTVApiType.IN, vale);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
	             break;

			case ATV_SCAN_MANUALSCAN_DN:
				try {
					mScanChannel = mtvService.getCurChannelNum();
				} catch (RemoteException e) {
					e.printStackTrace();
				};
				try {
					 vale[0] = mtvService.chtvCommonApi(ENUMTVApiGrp.PLAYER, ChOsType.ENUMTVPlayerApi.CHANNEL_FREQ.ordinal(),ENUMTVApiType.INOUT, iStartChannel);
					
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				// A direction flag of 1 means scan down.
				vale[1] = E_SEARCH_DOWN;
				try {
					mtvService.chtvCommonApiIntArr(ENUMTVApiGrp.PLAYER, ChOsType.ENUMTVPlayerApi.MANUAL_SCAN.ordinal(),
							ENUMTVApiType.IN, vale);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
		}	

	}
		
	  /**@ingroup ATV模块API
		@brief 暂停搜索频道。
	    @note 暂停后,调用resumeScan继续搜台,Listener和搜台结果相关api不能响应,其他抽象api可以响应 	
		*/  
	@Override
	public void pauseScan() 
	{
		try {
			mtvService.chtvCommonApi(ENUMTVApiGrp.PLAYER, ChOsType.ENUMTVPlayerApi.PAUSE_SCAN.ordinal(), ENUMTVApiType.IN, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}	

	}

	  /**@ingroup ATV模块API
		@brief 继续搜索频道。
	    @note 搜台完成或停止搜台后,恢复搜台会抛异常<br>
	    <b>向下搜索编号减，向上搜索编号加.当搜索超过当前制式应有编号时停止,恢复搜台时seek失败视为完成，不提示onScanError</b>
		*/  
	@Override
	public void resumeScan()
	{
		try {
			mtvService.chtvCommonApi(ENUMTVApiGrp.PLAYER, ChOsType.ENUMTVPlayerApi.RESUME_SCAN.ordinal(), ENUMTVApiType.NON, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

	}

	  /**@ingroup ATV模块API
		@brief 停止搜索频道。
	    @note 该操作会向Listener发出onScanStoped通知 
		*/ 
	@Override
	public void stopScan() 
	{
		try {
			mtvService.chtvCommonApi(ENUMTVApiGrp.PLAYER, ChOsType.ENUMTVPlayerApi.STOP_SCAN.ordinal(), ENUMTVApiType.NON, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		

	}

    /**@ingroup 系统API
     *  @remark 供内部使用，AP不要直接调用
     */
    public static void onScanFreq(int iFreq, int iPercent)
    {
        if(mATVScanListener != null)
        {
            mATVScanListener.onScanFreq(iFreq, iPercent) ;
        }
    }

    /**@ingroup 系统API
     *  @remark 供内部使用，AP不要直接调用
     */
    public static void onScanChannel(int iFreq, int iPercent, int iChannelNum)
    {
        if(mATVScanListener != null)
        {
        	// A frequency of -1 marks the start of a scan step, so the channel number it carries is
        	// remembered; every later progress report is rewritten to carry that remembered number
        	// instead of its own.
        	if (iFreq == -1)
        	{//启动
        		mScanChannel = iChannelNum;
        	}
        	else
        	{//扫描中
        		iChannelNum = mScanChannel;
        	}
            mATVScanListener.onScanChannel(iFreq, iPercent, iChannelNum) ;
        }
    }

    /**@ingroup 系统API
    *  @remark 供内部使用，AP不要直接调用
    */  
    public static void onScanCompleted()
    {
        // A scan that ends on its own also puts the play mode back to normal.
        mATVPlayMode = ChOsType.EnumATVPlayMode.ATV_PLAY_NORMAL;
        if(mATVScanListener != null)
        {
        	mATVScanListener.onScanCompleted() ;
        }
    }

    /**@ingroup 系统API
    *  @remark 供内部使用，AP不要直接调用
    */  
    public static void onScanStopped()
    {
        if(mATVScanListener != null)
        {
        	// The listener is copied and the static field cleared before the callback runs, so a
        	// listener that starts a new scan from inside onScanStopped installs its own listener
        	// and it is not wiped out afterwards.
        	IATVScanListener listener = mATVScanListener;
        	// After this, further scan callbacks are dropped until startScan sets a new listener.
        	mATVScanListener = null;
        	// Stopping always puts the play mode back to normal, which is what getPlaySt reports
        	// once the scan has ended.
        	mATVPlayMode = ChOsType.EnumATVPlayMode.ATV_PLAY_NORMAL;
        	listener.onScanStopped() ;
          
        }
    }

    /**@ingroup 系统API
    *  @remark 供内部使用，AP不要直接调用
    */  
    public static void onScanError(ChOsType.EnumScanErrType eErrorType)
    {
        if(mATVScanListener != null)
        {
        	mATVScanListener.onScanError(eErrorType);
        }
    }
    
    
    /**@ingroup ATV模块API 
    @brief 获取当前频道的伴音制式。
    @return 音频制式 
    @exception exception TVCommonException 
    */  
	@Override
	public EnumAudioSystem getPlayAudioMode() throws TVCommonException 
	{
		int iPlayAudioMode = 0;
		try {
			iPlayAudioMode = mtvService.chtvCommonApi(ENUMTVApiGrp.PLAYER, ChOsType.ENUMTVPlayerApi.AUDIO_MODE.ordinal(),
					ENUMTVApiType.INOUT, mtvService.getCurChannelNum());
		}catch(RemoteException e) {
			e.printStackTrace();
		}
		
		// Any value above the last listed audio system is rejected before it is used as an index
		// into values(). A negative value is not checked here.
		if(iPlayAudioMode > EnumAudioSystem.AUDIO_IGR_BILINGAL.ordinal())
		{
			throw new TVCommonException("AudioMode illegal");
		}
		
		// The service returns the enum ordinal, so the order of EnumAudioSystem must match the
		// service's numbering.
		return EnumAudioSystem.values()[iPlayAudioMode];
	}
	

    /**@ingroup ATV模块API
	@brief ATV模块更新立体声模式选择。
	@param[in] iMtsSel 立体声模式
	*/  
	@Override
	public void updateAudioMtsSel(int iMtsSel)
	{
		
		// The current channel comes first so the sound mode is applied to that channel.
		int vale[] = new int[2];
		try {
			vale[0] = mtvService.getCurChannelNum();
			vale[1] = iMtsSel;
			mtvService.chtvCommonApiIntArr(ENUMTVApiGrp.PLAYER, ChOsType.ENUMTVPlayerApi.AUDIO_MTSSEL.ordinal(),
					ENUMTVApiType.IN, vale);
		}catch(RemoteException e)
		{
			e.printStackTrace();
		}

	
	}

	
	

	
	/**@ingroup 视频播放API 
	@brief 冻结图像。
	视频窗口会冻结为当前状态显示的画面
	*/  
	@Override
	public void freezeVideo() 
	{
		
		
	}


	/**@ingroup 视频播放API
	@brief 解冻图像。
	*/  
	@Override
	public void unFreezeVideo() 
	{
		
	}

	/**@ingroup 视频播放API
	@brief 查询显示冻结状态。
	@return 值  TRUE冻结，FALSE 不冻结
	*/  
	@Override
	public boolean isFreezeVideo() 
	{
		return mbFreezeVideo;
	}


	/**@ingroup 视频播放API
	@brief 视频静音。
	@note  本接口只对IPTV,CMMB,DMB模块有效
	*/  
	@Override
	public void muteVideo() 
	{
		Log.d("muteVideo","AP mute !!!!!!!!!!!!!!!!!!!!!!!!!!");
	}


	/**@ingroup 视频播放API
	@brief 取消视频静音。
	@note  本接口只对IPTV,CMMB,DMB模块有效
	*/  
	@Override
	public void unmuteVideo() 
	{
		Log.d("unmuteVideo","AP unmute !!!!!!!!!!!!!!!!!!!!!!!!!!");
	}


	/**@ingroup 视频播放API
	@brief 开启并设置静音消隐时间。
	@param[in] muteMillis  消隐时间,毫秒为单位
	@note  本接口只对IPTV,CMMB,DMB模块有效
	*/  
	@Override
	public void muteVideo(int muteMillis) 
	{
		Log.d("muteVideo","AP unmute "+ muteMillis );
		try 
		{
			mtvService.muteVideo(muteMillis);
		} 
		catch (RemoteException e) 
		{
			e.printStackTrace();
		}
	}
	
	/**@ingroup 视频播放API
	@brief 判断是否开启视频静音功能。
	@return TRUE-开启,FALSE关闭
	*/  
	@Override
	public boolean isMuteVideo() 
	{
		boolean bRet = false;
		try {
			bRet = mtvService.isMuteVideo_proxy();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return bRet;
	}
	
	
	/**@ingroup 信号源API
	@brief 禁用信号源检测。
	*/  
	@Override
	public void disableSourcePlugDetect() 
	{
		try {
			mtvService.chtvCommonApi(ENUMTVApiGrp.PLAYER, ChOsType.ENUMTVPlayerApi.SOURCE_PLUG_DETECT.ordinal(), ENUMTVApiType.IN, 0);
		}catch(RemoteException e) {
			e.printStackTrace();
		}

		// The local flag is updated even when the remote call fails, so isSourcePlugEnable reports
		// what was asked for, not what the service confirmed.
		mbSourcePlugDetect = false;
		

	}


	/**@ingroup 信号源API
	@brief 使能信号源检测。
	*/  
	@Override
	public void enableSourcePlugDetect() 
	{

		try {
			mtvService.chtvCommonApi(ENUMTVApiGrp.PLAYER, ChOsType.ENUMTVPlayerApi.SOURCE_PLUG_DETECT.ordinal(), ENUMTVApiType.IN, 1);
		}catch(RemoteException e) {
			e.printStackTrace();
		}
		// As in disableSourcePlugDetect, the flag follows the request whatever the service did.
		mbSourcePlugDetect = true;

	}


	/**@ingroup 信号源API
	@brief 查询信号源检测使能状态。
	@return 值  TRUE-信号源检测使能，FALSE-信号源检测禁用
	*/  
	@Override
	public boolean isSourcePlugEnable() 
	{
		return mbSourcePlugDetect;
	}


	/**@ingroup 信号源API
	@brief 查询各输入信号源是否插入。
	@param[in] eInputSource 信号源
	@return 值  
			TRUE-信号源已经插入<br>
			FALSE-信号源未插入
	*/  
	@Override
	public boolean isSourcePlugOn(EnumInputSource eInputSource) 
	{
		boolean bRet = false;
		try {
			// The source is sent by ordinal; only a reply of 1 counts as plugged in.
			int iRet = mtvService.chtvCommonApi(ENUMTVApiGrp.PLAYER, ChOsType.ENUMTVPlayerApi.SOURCE_PLUG_ON.ordinal(),ENUMTVApiType.INOUT, eInputSource.ordinal());
			if(iRet == 1 )
				bRet = true;
		}catch(RemoteException e){
			e.printStackTrace();
		}
		return bRet;
	}


	/**@ingroup 信号源API
	@brief 查询当前已经接入的信号源列表。
	@return 当前已经接入的信号源列表。
	@exception exception ISourceManager.SourceNotFoundException 在系统中未设置合法列表。
	*/  
	@Override
	public List<EnumInputSource> getInputSourceList() throws SourceNotFoundException 
	{
		List<EnumInputSource> inputSrcLst = new ArrayList<EnumInputSource>();
		// The model wraps the list that is returned, so the service fills inputSrcLst through
		// srcModel. A remote failure returns the list empty, not an exception.
		InputSourceModel srcModel = new InputSourceModel(inputSrcLst);
		try {
			if(!mtvService.getInputSourceList_proxy(srcModel))
			{
				throw new SourceNotFoundException();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		
		return inputSrcLst;
	}


	/**@ingroup 信号源API
	@brief 选择信号源，如果信号源未接入抛出ISourceManager.SourceNotFoundException
	@param[in] eInputSource 信号源。
	@return 值  TRUE-选择成功，FALSE-选择失败
	@exception exception ISourceManager.SourceNotFoundException 所选信号源未接入。 <br>
	*/ 
	@Override
	public boolean selectInputSource(EnumInputSource eInputSource)throws SourceNotFoundException 
	{
		try {
			// A false reply throws SourceNotFoundException; only a remote failure returns false.
			if(!mtvService.selectInputSource_proxy(eInputSource.ordinal()))
			{
				throw new SourceNotFoundException();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			return false;
		}
		
		return true;
	}

  /**@ingroup 信号源API
	@hide
	@deprecated 歧义太大，不提供，可以自行替换方案子窗口输入源离开推台。
	@brief 选择信号源，如果信号源未接入抛出ISourceManager.SourceNotFoundException, bBackgroudPlay作用为PIP小窗口切出不掉台还是停止播放
	@param[in] eInputSource 信号源。
	@param[in] iChannelNum 频道号
	@param[in] bBackgroudPlay 对PIP小窗口前一个源应用为是否停止播放，对于PIP大窗口源应用为前一个源是否不掉台赋值，iChannelNum是小窗口切射频道
	@return 值  TRUE-选择成功，FALSE-选择失败
	@exception exception ISourceManager.SourceNotFoundException 所选信号源未接入。 <br>
	*/ 
	@Override
	@Deprecated
	public boolean selectInputSource(EnumInputSource eInputSource,int iChannelNum,int bBackgroudPlay) throws SourceNotFoundException 
	{
		try
		{
			Log.d(TAG,"selectInputSource "+eInputSource.toString()+"iChannelNum"+iChannelNum+"bBGPlay"+bBackgroudPlay);
			// iChannelNum and bBackgroudPlay are only logged. The switch itself is the same as the
			// one-argument overload.
			if(!mtvService.selectInputSource_proxy(eInputSource.ordinal()))
			{
				throw new SourceNotFoundException();
			}	
		}
		catch(RemoteException  e)
		{
			e.printStackTrace();
			return false;
		}
		
		
		return true;
	}

	
	/**@ingroup 信号源API
	@brief 查询当前信号源和对应场景模式。
	@return 当前信号源和对应场景模式
	@exception exception ISourceManager.SourceNotFoundException 当前没有信号源。
	*/  
	@Override
	public EnumInputSource getCurInputSourceAndScence() throws SourceNotFoundException
	{
		int iCurInputSourceForDTVRecord = 0;
		try {
			iCurInputSourceForDTVRecord = mtvService.getCurInputSourceAndScence();
		}catch(RemoteException e)
		{
			e.printStackTrace();
			throw new SourceNotFoundException();
		}
		
		// Values at or past E_INPUT_SOURCE_NONE mean there is no usable source, and so does a
		// failed remote call.
		if(iCurInputSourceForDTVRecord >= EnumInputSource.E_INPUT_SOURCE_NONE.ordinal())
		{
			throw new SourceNotFoundException();
		}
		// The service reports the source as an ordinal, so EnumInputSource must keep the same
		// order on both sides.
		return EnumInputSource.values()[iCurInputSourceForDTVRecord];
	}
	
	/**@ingroup 信号源API
	@brief 查询当前信号源。
	@return 当前信号源。
	@exception exception ISourceManager.SourceNotFoundException 当前没有信号源。
	*/  
	@Override
	public EnumInputSource getCurInputSource(ChOsType.EnumPipInputSource ePipInputSource) throws SourceNotFoundException 
	{ 
	    int iCurInputSource = 0;
	    boolean bPipInputSource = false;
		try {
            // Anything other than the main source is treated as the PIP source.
            if (ePipInputSource == ChOsType.EnumPipInputSource.E_MAIN_INPUT_SOURCE)
            {
                bPipInputSource = false;
            }
            else
            {
                bPipInputSource = true;
            }
		    
			iCurInputSource = mtvService.getCurInputSource_proxy(bPipInputSource);
		}catch(RemoteException e)
		{
			e.printStackTrace();
			throw new SourceNotFoundException();
		}
		
		// Same range check as above; a RemoteException also gives SourceNotFoundException.
		if(iCurInputSource >= EnumInputSource.E_INPUT_SOURCE_NONE.ordinal())
		{
			throw new SourceNotFoundException();
		}
		return EnumInputSource.values()[iCurInputSource];
	}

	
	/**@ingroup 信号源API
	@brief 查询上一个主信号源。
	@return 上一个信号源
	@exception exception ISourceManager.SourceNotFoundException 当前没有信号源。
	*/  
	@Override
	public EnumInputSource getLastMainInputSource()  throws SourceNotFoundException
	{
        int iCurInputSource = 0;
        try {
            iCurInputSource = mtvService.getLastMainInputSource_proxy();
        }catch(RemoteException e)
        {
            e.printStackTrace();
            throw new SourceNotFoundException();
        }
        
        // Values at or past E_INPUT_SOURCE_NONE, or a failed remote call, are reported as no
        // previous main source.
        if(iCurInputSource >= EnumInputSource.E_INPUT_SOURCE_NONE.ordinal())
        {
            throw new SourceNotFoundException();
        }
        return EnumInputSource.values()[iCurInputSource];
	}
	
	/**@ingroup 信号源API
	@brief 查询当前信号源。
	@return 当前信号源。
	@exception exception ISourceManager.SourceNotFoundException 当前没有信号源。
	*/  
	@Override
	@Deprecated
	public EnumInputSource getCurInputSource(ChOsType.EnumPipInputSource ePipInputSource,boolean bBackgroudPlay) throws SourceNotFoundException 
	{
	    EnumInputSource eRet = null;
		try 
		{
		    int iCurInputSource = 0;
		    boolean bPipInputSource = false;
		    if (ePipInputSource == ChOsType.EnumPipInputSource.E_MAIN_INPUT_SOURCE)
		    {
		        bPipInputSource = false;
		    }
		    else
		    {
		        bPipInputSource = true;
		    }

		    iCurInputSource = mtvService.getCurInputSource_proxy(bPipInputSource);
			// The SourceNotFoundException is thrown inside the try, but only RemoteException is
			// caught, so it still reaches the caller. A remote failure returns null instead.
			if(iCurInputSource >= EnumInputSource.E_INPUT_SOURCE_NONE.ordinal())
			{
				throw new SourceNotFoundException();
			}
			eRet = EnumInputSource.values()[iCurInputSource];
		}
		catch(RemoteException  e)
		{
			e.printStackTrace();
		}
		
		
		return eRet;
	}

	/**@ingroup 信号源API
	@brief 切换至上一个信号源。
    @return 值  TRUE-切换成功，FALSE-切换失败
    @exception exception ISourceManager.SourceNotFoundException 不存在上一个信号源。
	*/  
	@Override
	public boolean returnLastInputSource(ChOsType.EnumPipInputSource ePipInputSource)throws SourceNotFoundException 
	{
		try {
		    boolean bPipInputSource = false;
		    if (ePipInputSource == ChOsType.EnumPipInputSource.E_MAIN_INPUT_SOURCE)
		    {
		        bPipInputSource = false;
		    }
		    else
		    {
		        bPipInputSource = true;
		    }
            // A false answer from the service becomes SourceNotFoundException. A remote failure
            // falls through and returns false.
            if (mtvService.returnLastInputSource_proxy(bPipInputSource))
			{
				return true;
			}
			else
			{
				throw new SourceNotFoundException();
			}
	
		}catch(RemoteException e){
			e.printStackTrace();
		}
		
		return false;
	}

	/**@ingroup 信号源API
	@brief 查询当前PIP画面模式状态。
	@return 当前PIP模式状态(E_NORMAL_MODE,E_PIP_MODE,E_POP_MODE,参考EnumPipMode定义)
	*/ 
	@Override
	public EnumPipMode getCurPipMode() 
	{
		return mTvPipPopMode;
	}
	
	/**@ingroup 信号源API
	@brief 关闭当前画中画(画中画关闭时，默认信号不变)。
	 */	
	@Override
	public void disablePipPopMode() 
	{
		
		mTvPipPopMode = EnumPipMode.E_NORMAL_MODE;
		
	} 
	
	/**@ingroup 信号源API
	@brief 查询当前主信号源下可支持的画中画组合列表。
	@param[in] eMainInputSource  主信号源
	@return 画中画信号源组合数组
	@exception 抛出ISourceManager.SourcePipNotSupException 不支持画中画信号源组合
	*/  
	@Override
	public final List<EnumInputSource> getPipSupportedSourceList(EnumInputSource eMainInputSource) 
	throws SourcePipNotSupException 
	{
		List<EnumInputSource> inputSrcLst = new ArrayList<EnumInputSource>();
		// The service fills the list through srcModel. A false reply throws; a remote failure
		// returns the list empty.
		InputSourceModel srcModel = new InputSourceModel(inputSrcLst);
		try {
			if(!mtvService.getPipPopSupportedSourceList_proxy(EnumPipMode.E_PIP_MODE, 
					eMainInputSource, srcModel))
			{
				throw new SourcePipNotSupException();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return inputSrcLst;
	}
	
   /**@ingroup 信号源API
   @brief 启用画中画模式。画中画小窗口位置和大小，由dispWinInfo指定。屏左上角始终为0,0点
   @param[in] eMainInputSrc  主信号源
   @param[in] eSubInputSrc  子信号源
   @param[in] dispWinInfo	小窗口位置和大小
   @return 具体返回操作信息参考EnumPipReturn定义<br>
	   	--E_PIP_SUCCESS				画中画模式启用成功<br>
	   	--E_PIP_NOT_SUPPORT         画中画模式不支持，主信号源下不支持对应子信号源<br>
	   	--E_PIP_ALREADY_ENABLE		画中画模式已启用
	   	
	@note 当对ATV/DTV/AVIN信号源,HDMI等数字信号源做画中画操作时,请先禁止自动搜索和定时搜索.
   */  
  @SuppressWarnings("null")
@Override
  public final EnumPipReturn enablePip(EnumInputSource eMainInputSrc, EnumInputSource eSubInputSrc, VideoWindowInfo dispWinInfo) 
  {
  	EnumPipReturn epr = EnumPipReturn.E_PIP_NOT_SUPPORT;
  	EnumPipReturn ePipOpReturn = null;
  	if(ePipOpReturn == EnumPipReturn.E_PIP_SUCCESS)
  	{
		mTvPipPopMode = EnumPipMode.E_PIP_MODE;
		mSubVideoWindowInfo = dispWinInfo;
  	}
  	return ePipOpReturn;
  }
	
	/**@ingroup 信号源API
	@brief 查询当前主信号源下可支持的弹出式画中画组合列表。 
	@param[in] eMainInputSource  主信号源
	@return 画中画信号源组合数组
	@exception 抛出ISourceManager.SourcePipNotSupException 不支持弹出式画中画信号源组合
   
	*/  
	@Override
	public final List<EnumInputSource> getPopSupportedSourceList(EnumInputSource eMainInputSource) 
	throws SourcePipNotSupException 
	{
		List<EnumInputSource> inputSrcLst = new ArrayList<EnumInputSource>();
		InputSourceModel srcModel = new InputSourceModel(inputSrcLst);
		try {
			if(!mtvService.getPipPopSupportedSourceList_proxy(EnumPipMode.E_POP_MODE, 
					eMainInputSource, srcModel))
			{
			throw new SourcePipNotSupException();
			}
		} catch (RemoteException e) {
			// Unlike the PIP variant, a remote failure here returns null instead of an empty list.
			inputSrcLst = null;
			e.printStackTrace();
		}
		
		return inputSrcLst;

	}
	
	
   /**@ingroup 信号源API
   @brief 启用弹出式画中画模式。弹出式窗口的大小和位置不由该函数指定。弹出式画中画窗口大小和位置请查询函数getPopDisplayWindow()，然后AP画窗口<br>
   @param[in] eMainInputSrc  主信号源
   @param[in] eSubInputSrc  子信号源
   @return 具体返回操作信息参考EnumPipReturn定义<br>
	   	--E_PIP_SUCCESS				画中画模式启用成功<br>
	   	--E_PIP_NOT_SUPPORT         画中画模式不支持，主信号源下不支持对应子信号源<br>
	   	--E_PIP_ALREADY_ENABLE		画中画模式已启用
	   	
	@note 
	-- <b>在DTV模块启用弹出式画中画前需要使能PopupVideoPlaneEnable()。</b><br>
	-- <b>可覆盖整个屏幕。</b><br>
   */  
  @SuppressWarnings("null")
	@Override
  public final EnumPipReturn enablePop(EnumInputSource eMainInputSrc,EnumInputSource eSubInputSrc) 
  {
	EnumPipReturn epr = EnumPipReturn.E_PIP_NOT_SUPPORT;
	EnumPipReturn ePipOpReturn = null;
	if( ePipOpReturn == EnumPipReturn.E_PIP_SUCCESS )
	{
		mTvPipPopMode = EnumPipMode.E_POP_MODE;
	}
	
	return ePipOpReturn;
  }
  
	/**@ingroup 信号源API
	@brief 设置PIP模式副窗口显示位置和大小
	@param[in] dispWinInfo 窗口显示位置和大小
	@return 值 
		TRUE-设置成功 <br>
		FALSE-设置失败
	@exception TVCommonException
	*/  
	@Override
	public final boolean setPipSubWindow(VideoWindowInfo dispWinInfo) throws TVCommonException 
	{
		try 
		{
			// The window is cached only after the service accepts it, so getPipSubWindow keeps the
			// last accepted window. A rejection throws; a remote failure returns false.
			if (mtvService.setPipSubWindow_proxy(dispWinInfo) == false)
			{
				throw new TVCommonException( "Pip window set fail");
			}
	          
			mSubVideoWindowInfo = dispWinInfo;
		} catch (RemoteException e) 
		{
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
  
  
  /**@ingroup 信号源API
	@brief 根据类型，设置画中画引擎显示焦点窗口（主窗口，子窗口）,用于AN操作控制对象
	@param[in] enScalerWindow 窗口类型。
	@return 
		TRUE-设置成功<br>
		FALSE-设置失败<br>
	*/  
	@Override
	public final boolean setPipDisplayFocusWindow(ChOsType.EnumScalerWindow enScalerWindow) 
	{
		// The main window maps to false and every other window to true. The focus is cached only
		// when the service confirms it.
		boolean rlt = false;
		if( enScalerWindow == ChOsType.EnumScalerWindow.E_MAIN_WINDOW )
		{
			try {
				if( mtvService.switchFocusWindow_proxy(false) )
				{
					mScalerFocusWindow = ChOsType.EnumScalerWindow.E_MAIN_WINDOW;
					rlt = true;
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		else
		{
			try {
				if( mtvService.switchFocusWindow_proxy(true) )
				{
					mScalerFocusWindow = enScalerWindow;
					rlt = true;
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}			
		}
		
		return rlt;
	}

  /**@ingroup 信号源API
	@brief 获取画中画引擎当前已经存在的显示焦点窗口。
	@return enScalerWindow 窗口类型。
	*/  
	@Override
	public final ChOsType.EnumScalerWindow getPipDisplayFocusWindow() 
	{
		return mScalerFocusWindow;
	}
	
	/**@ingroup 信号源API
	@brief 设置指定信号源的名称索引。
	@param[in] inputSource  需要设置的输入源。
	@param[in] index  名称索引，对应strings.xml定义的资源索引。
	@return 
		TRUE-设置成功<br>
		FALSE-设置失败<br>	
	*/  
	@Override
	public boolean setSourceNameIndex(EnumInputSource inputSource, int index)
	{
		boolean result=false;
		try {
			result = mtvService.setSourceNameIndex(inputSource, index);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**@ingroup 信号源API
	@brief 获取指定信号源的名称索引。
	@param[in] inputSource  获取名称的输入源。  
	@return 指定信号的名称索引，对应strings.xml定义的资源索引。
	*/  
	@Override
	public int getSourceNameIndex(EnumInputSource inputSource)
	{
		int ret=0;
		try {
			ret = mtvService.getSourceNameIndex(inputSource);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// Negative indexes from the service are clamped to 0, which is also what a remote failure
		// yields.
		if(ret<0){
			return 0;
		}else{
			return ret;
		}	
	}
	
	/**@ingroup 信号源API
	@brief 获取所有输入信号的名称索引。
	@return 输入信号的名称索引列表，对应strings.xml定义的资源索引。
	*/  
	@Override
	public List<String> getSourceNames()
	{
		// Null is returned when the remote call fails.
		List<String> ret=null;
		try {
			ret = mtvService.getSourceNames();
		} catch (RemoteException e) {
			e.printStackTrace();
		}	
		return ret;		
	}
	
	/**@ingroup 信号源API
	@brief 获取当前显示源的名称索引。
	*/  
	@Override
	public String getCurrSourceName()
	{
		try
		{
			return mtvService.getCurrSourceName();
		}
		catch(RemoteException  e)
		{
			e.printStackTrace();
			return "";
		}
	}
	
	/**@ingroup 信号源API
	@brief 获取某一输入源的累计信号侦测时间（单位为分次数）。
	@param[in] inputSource  获取输入源。
	@return 累计信号侦测时间。
	*/  
	@Override
	public int getSourceWatchedTimes(EnumInputSource inputSource)
	{
		int times=0;
		try {
			times=mtvService.getSourceWatchedTimes(inputSource);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return times;
	}
	
	/**@ingroup 信号源API
	@brief 设置给定输入源的累计信号侦测时间（单位为分钟）。
	@param[in] inputSource  设置的输入源。
	@param[in] times 累计信号侦测时间。
	*/  
	@Override
	public void  setSourceWatchedTimes(EnumInputSource inputSource, int times)
	{
		try {
			mtvService.setSourceWatchedTimes(inputSource, times);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	
	}	
	
	/**@ingroup 信号源API
	@brief 获取开机源。
	@return 开机源，调用失败则返回隐藏的E_INPUT_SOURCE_ATV源。
	*/  
	@Override
	public EnumInputSource getPowerOnInputSource()
	{
		// ATV is the fallback when the remote call fails.
		EnumInputSource inputSrc=EnumInputSource.E_INPUT_SOURCE_ATV;
		try {
			inputSrc=mtvService.getPowerOnInputSource();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return inputSrc;		
	}	
	
	/**@ingroup 信号源API
	@brief 设置智能切源开关。
	@param[in] smartOnOff  开关：ture 打开，false 关闭。
	*/  
	@Override
	public void  setSmartSourceOnOff(boolean smartOnOff)
	{	
		try {
			mtvService.setSmartSourceOnOff(smartOnOff);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}	
	
	/**@ingroup 信号源API
	@brief 获取智能切源开关状态。
	@return 获取智能切源开关状态， true 标识打开，false 标识关闭。
	*/ 
	@Override
	public boolean getSmartSourceOnOff()
	{	
		// On a remote failure this reports on, not off.
		boolean bOnOff=true;
		try {
			bOnOff=mtvService.getSmartSourceOnOff();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return bOnOff;
	}	
		
	
	/**@ingroup 视频播放API
		@brief 注册状态监听器。
		@param[in] IPlayerStatusListener 状改变监听器。 
		@return 值  
				TRUE-监听器注册成功<br>
				FALSE-监听器注册失败
	*/  
	@Override
	public boolean registerStatusListener(ITVPlayer.IPlayerStatusListener ilistener)
	{
		// Only one player listener is kept; registering again replaces the previous one. The
		// method returns true even if callback registration fails.
		mTVPlayListener = ilistener;
		try
		{
			mtvService.registerCallback(TVCallBackHandler.getInstance(),  ChOsType.ENUMCallBackItem.CH_CALLBACK_PLAYER.ordinal());
		}
		catch(RemoteException  e)
		{
			e.printStackTrace();
		}
		
		return true;
	}


	/**@ingroup 视频播放API
		@brief 释放状态监听器
		@param[in] IPlayerStatusListener 状改变监听器。 
		@return 值  
				TRUE-监听器释放成功<br>
				FALSE-监听器释放失败
		*/ 
	
	@Override
	public boolean unRegisterStatusListener(ITVPlayer.IPlayerStatusListener ilistener) 
	{
		// The listener argument is ignored; whichever listener is current is cleared.
		mTVPlayListener = null;
		try
		{
			mtvService.unregisterCallback(TVCallBackHandler.getInstance(),  ChOsType.ENUMCallBackItem.CH_CALLBACK_PLAYER.ordinal());
		}
		catch(RemoteException  e)
		{
			e.printStackTrace();
		}

		return true;
	}

    /**@ingroup 系统API
     *  @remark 供内部使用，AP不要直接调用
     */
    public static void onSignalLock()
    {
    	if(mTVPlayListener != null)
        {
    		mTVPlayListener.onSignalLock();
        }
    }

    /**@ingroup 系统API
     *  @remark 供内部使用，AP不要直接调用
     */
    public static void onSignalLost()
    {
    	if(mTVPlayListener != null)
        {
    		mTVPlayListener.onSignalLost();
        }
    }

    /**@ingroup 系统API
     *  @remark 供内部使用，AP不要直接调用
     */
    public static void onSignalUnsupported()
    {
    	if(mTVPlayListener != null)
        {
    		mTVPlayListener.onSignalUnsupported();
        }
    }

    /**@ingroup 系统API
     *  @remark 供内部使用，AP不要直接调用
     */
    public static void onSignalBlocked()
    {
    	if(mTVPlayListener != null)
        {
    		mTVPlayListener.onSignalBlocked();
        }
    }
    
    /**@ingroup 系统API
     *  @remark 供内部使用，AP不要直接调用
     */
    public static void onChannelInfoChange(EnumAudioSystem eAudioSys)
    {
    	if(mTVPlayListener != null)
        {
    		mTVPlayListener.onChannelInfoChange(eAudioSys);
        }
    }


    /**@ingroup 系统API
     *  @remark 供内部使用，AP不要直接调用
     */
     public static void onSourcePlugOnOff(boolean bPlugOn, EnumInputSource eInputSource)
     {
    	 if(mTVPlayListener != null)
         {
    		 mTVPlayListener.onSourcePlugOnOff(bPlugOn, eInputSource);
         }
     }

	
    /**@ingroup 视频播放API
		@brief 查询当前模式是否为HDMI模式。
		@return 值  TRUE-HDMI模式<br>FALSE-非HDMI模式
		@note 该API与getCurInputSource无法等价时，以该API查询结果为准
	*/ 
	@Override
	public boolean isHdmiMode() 
	{
		boolean bHdmi = false;
		int ret = 0;
		try {
			ret = mtvService.chtvCommonApi(ENUMTVApiGrp.PLAYER, ChOsType.ENUMTVPlayerApi.HDMI_MODE.ordinal(), ENUMTVApiType.OUT, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// Any non-zero reply counts as HDMI.
		bHdmi = ret!=0 ? true : false;
		return bHdmi;
	}


	/**@ingroup 视频播放API
		@brief 查询当前信号是否已经稳定。
		@return <br>
				--信号稳定。<br> 
				--信号不稳定
	*/  
	@Override
	public boolean isSignalStable() 
	{
		boolean bIsSignalStable = false;
		try {
			bIsSignalStable = mtvService.isSignalStable_proxy();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return bIsSignalStable;
	} 


	/**@ingroup 视频播放API
		@brief 查询当前信号状态。
		@return <br>
				--T_STABLE,稳定。<br> 
				--T_UNSTABLE,不稳定<br>
				--T_NOSIGNAL,无信号<br>
				--T_NOTSUPPORT，不支持<br>
				--T_VGA_OSD,VGA信号OSD状态<br>
	*/  
	@Override
	public int getSignalStatus() 
	{
		int ret = 0;
		try {
			ret = mtvService.chtvCommonApi(ENUMTVApiGrp.PLAYER, ChOsType.ENUMTVPlayerApi.SIGNAL_STATUS.ordinal(), ENUMTVApiType.OUT, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ret;
	} 
	
	/**@ingroup 视频播放API
		@brief 查询当前视频基本信息，用于应用层播放时，获取视频信息后按当前配置进行播放。
		@return 视频基本信息
	*/  
	@Override
	public VideoInfo getVideoInfo() 
	{
		VideoInfo videoInfo = new VideoInfo();
		try {
			mtvService.getVideoInfo_proxy(videoInfo);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return videoInfo;
	}
	
	/**@ingroup 视频播放API
		@brief 查询当前是否播放视频，不区分流畅、标清、高清大小窗口。
		@return 值  TRUE-视频播放中获已播放图片，FALSE-视频未播放
	*/  
	@Override
	public boolean isVideoPlaying() 
	{
		boolean bRet = false;
		try {
			int iRet = mtvService.chtvCommonApi(ENUMTVApiGrp.PLAYER, ChOsType.ENUMTVPlayerApi.IS_VIDEO_PLAYING.ordinal(),ENUMTVApiType.OUT, 0);
			if(iRet == 1)
				bRet = true;
		} catch (RemoteException e) {

			e.printStackTrace();
		}
		return bRet;
	}

    /**@ingroup 视频播放API
		@brief 查询当前是否播放中。
		@return 值  
				TRUE-播放中<br>
				FALSE-停止播放
	*/  
	@Override
	public boolean isPlaying() 
	{
		boolean bIsPlaying = false;
		try {
			bIsPlaying = mtvService.isPlaying_proxy();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return bIsPlaying;
	}
	
	
	/**@ingroup 视频播放API
		@brief 设置视频播放窗口的位置和尺寸大小。
		@param[in] videoWinInfo  视频窗口尺寸。
	*/  
	@Override
	public void setPlayWindow(VideoWindowInfo videoWinInfo) 
	{
		
		int vale[] = new int[4];
		// Order sent to the service: left, top, width, height. getPlayWindow reads the same order
		// back.
		vale[0] = videoWinInfo.miLeft;		//X
		vale[1] = videoWinInfo.miTop;	//Y
		vale[2] = videoWinInfo.miWidth;	//W
		vale[3] = videoWinInfo.miHeight;	//H

		try 
		{
			mtvService.chtvCommonApiIntArr(ENUMTVApiGrp.PLAYER, ChOsType.ENUMTVPlayerApi.PLAY_WINDOW.ordinal(), 
					ENUMTVApiType.IN, vale);
		}catch(RemoteException e) {
			e.printStackTrace();
		}
	}

	
	/**@ingroup 视频播放API
		@brief 获取视频播放窗口的起始坐标及尺寸大小。
		@return 播放窗口size <br>
				{0,0,1920,1080}，全屏<br>
				{0,0,0,0},无效<br>
	*/  
	@Override
	public VideoWindowInfo getPlayWindow() 
	{
		VideoWindowInfo videoWinInfo  = new VideoWindowInfo();

		int vale[] = new int[4];
		try {
			// The service fills vale in place. On failure the fields keep whatever the default
			// constructor gave them.
			mtvService.chtvCommonApiIntArr(ENUMTVApiGrp.PLAYER, ChOsType.ENUMTVPlayerApi.PLAY_WINDOW.ordinal(), ENUMTVApiType.OUT, vale);		
			videoWinInfo.miLeft = vale[0];//X
			videoWinInfo.miTop = vale[1];//Y
			videoWinInfo.miWidth = vale[2];//W
			videoWinInfo.miHeight =vale[3];//H

		}
		catch(RemoteException e) 
		{
			e.printStackTrace();
		}
		return videoWinInfo;
	}
	
	
	/**@ingroup 视频播放API
		@brief 获取视频窗口全屏。
		@return 视频窗口坐标及大小
	*/  
	@Override
	public VideoWindowInfo getVideoFullWindow() 
	{
		return new VideoWindowInfo();
	}	


	/**@ingroup 视频播放API
		@brief 获取PIP副窗口位置和大小
		@return videoWinInfo 副窗口位置和大小
	*/  
	@Override
	public VideoWindowInfo getPipSubWindow()
	{
		return mSubVideoWindowInfo;
	}
	
	
	/**@ingroup 视频播放API
		@brief 查询当前是否是全屏显示。
		@return 值  
				TRUE-全屏<br>
				FALSE-非全屏
	*/  
	@Override
	public boolean isFullDisplayWindow() 
	{
		boolean bRet = false;
		try {
			int iRet = mtvService.chtvCommonApi(ENUMTVApiGrp.PLAYER, ChOsType.ENUMTVPlayerApi.WINDOW_STATUE.ordinal(),ENUMTVApiType.OUT, 0);
			// A window status of 0 means full screen; anything else, or a remote failure, reads as
			// not full.
			if(iRet == 0 )
				bRet = true;
		}catch(RemoteException e) {
			e.printStackTrace();
		}
		return bRet;
	}
	
	/**@ingroup 视频播放API
		@brief 将播放窗口恢复到原始大小。
		@return 值  
				TRUE-恢复成功<br>
				FALSE-恢复失败
	*/  
	@Override
	public boolean resetDisplayWindow() 
	{
		boolean bFlag = false;
		try {
			bFlag = mtvService.resetDisplayWindow();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return bFlag;
	}
	
	
	/**@ingroup 视频播放API
		@brief 是否拉伸显示OSD。根据视频是否3D或者是否FULL屏分别是水平或者垂直向拉伸百分比来拉伸OSD，再显示到屏上。
		@param[in] b3D_OS100 是否拉伸显示OSD。
		@param[in] bZoomFull 是否带高清小窗影响，false有影响，true无影响。
		@param[in] bUpdateNow 是否马上更新显示。
		@return 值  
				TRUE-设置成功<br>
				FALSE-设置失败
	*/  
	@Override
	public boolean setOverScanZoomFull(boolean b3D_OS100, boolean bZoomFull,boolean bUpdateNow) 
	{
		boolean bFlag = false;
		int iTV3D_OS100 = 0;
		int iZoomFull = 0;
		int iUpdateNow = 0;
		int vale[] = new int[3];
		
		// The three booleans are sent as 0/1 ints in the order 3D/OS100, zoom-full, update-now.
		// Only a reply of 1 counts as success.
		if(b3D_OS100)iTV3D_OS100 = 1;
		if(bZoomFull)iZoomFull = 1;
		if(bUpdateNow)iUpdateNow = 1;
		
		vale[0] = iTV3D_OS100;
		vale[1] = iZoomFull;
		vale[2] = iUpdateNow;
		
		int iRet = 0;
		try {
			iRet = mtvService.chtvCommonApiIntArr(ENUMTVApiGrp.PLAYER, ChOsType.ENUMTVPlayerApi.OVERSCAN_ROOM_FULL.ordinal(), ENUMTVApiType.IN, vale);
			if(iRet == 1 )
				bFlag = true;
		}catch(RemoteException e) {
			e.printStackTrace();
		}

		return bFlag;
	}
	
	
	/**@ingroup 系统API
		@brief 请求资源，视频播放资源和MP播放资源互斥。<br>
    	该资源为设备资源，不区分本地和DLNA，即在DLNA插入或拔出的时候也是需要用同一个，
    	只是上层需要去区分
		@param[in] eResource 申请的资源类型。
		@param[in] exInfo 增强信息。
		@return 值  
				TRUE-申请成功<br>
				FALSE-申请失败
	 */  
	@Override
	public boolean requestResource(EnumResource eResource ,String exInfo) 
	{
		boolean bFlag = false;
		try 
		{
			Log.d(TAG,"requestResource by ap!!!");
			// The callback handler is passed so the service can report a lost resource through
			// onResourceLose.
			bFlag = mtvService.requestResource_proxy(TVCallBackHandler.getInstance(),eResource,exInfo);
		} catch (RemoteException e) {

			e.printStackTrace();
		}
		
		return bFlag;
	}

    /**@ingroup 系统API
		@brief 释放资源。
		@return 值  
				TRUE-释放成功<br>
				FALSE-释放失败
		*/ 
	@Override
	public boolean releaseResource() 
	{
		Log.d(TAG,"ap releaseResource");
		boolean bFlag = false;
		try {
			bFlag = mtvService.releaseResource();
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return bFlag;
	}
	
	
	/**@ingroup 系统API
		@brief requestSpecResource 申请指定类型资源
		@param[in] dwResourceID 资源类型
		@param[in] dwExtraParam 保留参数
		@return 值  
		-- 1 资源申请失败
		-- 0 资源申请成功
		*/ 
	@Override
	public int requestSpecResource(int dwResourceID, int dwExtraParam) 
	{
		// Starts at 1, which the contract defines as failure, so a remote failure reports failure.
		int iRet = 1;
		try 
		{
			iRet = mtvService.requestSpecResource(dwResourceID, dwExtraParam);
		} catch (RemoteException e) 
		{
			e.printStackTrace();
		}
		return iRet;
	}
	
	/**@ingroup 系统API
		@brief releaseSpecResource 释放指定类型资源，指定资源与申请资源为一对一关系。
		@param[in] dwResourceID 资源类型
		@param[in] dwExtraParam 保留参数
		@return 值  
		-- 1 资源释放失败
		-- 0 资源释放成功 
		*/ 
	@Override
	public int releaseSpecResource(int dwResourceID, int dwExtraParam) 
	{
		// Starts at 1, meaning failure, for the same reason as requestSpecResource.
		int iRet = 1;
		try 
		{
			iRet = mtvService.releaseSpecResource(dwResourceID, dwExtraParam);
		} catch (RemoteException e) 
		{
			e.printStackTrace();
		}
		return iRet;
	}


    /**@ingroup 系统API
     * @brief ap注册资源监听器
     @param[in] IResourceListener 资源监听器。 
     @return 值  
     		TRUE-监听器注册成功<br>
     		FALSE-监听器注册失败
    */  
	@Override
	public boolean registerResourceListener(IResourceManager.IResourceListener Ilistener) 
	{
		Log.d(TAG,"registerResourceListener!!!!!!!");
		// Only one resource listener is kept; a new registration replaces the old one.
		mResourceListener = Ilistener;
		try
		{
			mtvService.registerCallback(TVCallBackHandler.getInstance(),  ChOsType.ENUMCallBackItem.CH_CALLBACK_RESOURCE.ordinal());
		}
		catch(RemoteException  e)
		{
			e.printStackTrace();
		}

		return true;
	}
	

	/**@ingroup 系统API
    	@brief ap注销资源监听器
    	@param[in] IResourceListener 资源监听器。 
    	@return 值  
    		TRUE-监听器释放成功<br>
    		FALSE-监听器释放失败
    */ 
	@Override
	public boolean unRegisterResourceListener(IResourceManager.IResourceListener Ilistener) 
	{
		Log.d(TAG,"unRegisterResourceListener!!!!!!!");
		// The argument is ignored and the current listener is cleared.
		mResourceListener = null;
		try
		{
			mtvService.unregisterCallback(TVCallBackHandler.getInstance(),  ChOsType.ENUMCallBackItem.CH_CALLBACK_RESOURCE.ordinal());
		}
		catch(RemoteException  e)
		{
			e.printStackTrace();
		}

		return true;
	}


    /**@ingroup 系统API
     *  @remark 供内部使用，AP不要直接调用
     */
    public static void onResourceLose()
    {
    	if(mResourceListener != null)
        {
    		Log.d(TAG,"onResourceLose");
    		mResourceListener.onResourceLose();
        }
    }


	/**@ingroup ATV模块API
		@brief 查询搜索频道状态。
		@return 
				true-正在搜索<br>
				false-未搜索
	*/  
	@Override
	public boolean isScanning() 
	{
		boolean bIsScanning = false;
		try 
		{
			bIsScanning = mtvService.isScanning();
		} catch(RemoteException e) {
			e.printStackTrace();
		}
		return bIsScanning;
	}


	/**@ingroup 信号源API
		@brief 外部模块启动指定信号源。<br>
	    @param[in] eInputSource 信号源
	    @param[in] iChannelNum 频道号
	    @return 
			true-启动成功<br>
			false-启动失败
		@note 由于应用层多开模块，如DTV播放到DTV录制，因AN集中管理信号源流程，导致切换过程过长而卡顿<br>
			<b>该API为导致切换到新模块，并完成音视频解码及模块播放，完全结束后返回</b>
	*/  
	@Override
	public boolean startInputSource(EnumInputSource eInputSource, int iChannelNum) 
	{
		boolean bFlag = false;
		try {
			// The two trailing flags are always false from this entry point.
			bFlag = mtvService.startInputSource_proxy(eInputSource.ordinal(), iChannelNum,false,false);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return bFlag;
	}
	
    /**@ingroup DTV模块API
		
		@brief 查询是否支持数字电视模式
		@return TRUE -支持<br>
				FALSE -不支持
	*/  
	@Override
	public boolean isSupportDTV()
	{
		boolean bIsSupportDTV = false;
		try {
			bIsSupportDTV = mtvService.isSupportDTV();
		}catch(RemoteException e)
		{
			e.printStackTrace();
		}
		return bIsSupportDTV;
	}
	
    /**@ingroup DTV模块API
		@brief 查询是否是当前频道为广播
		@return TRUE -当前频道为广播<br>
				FALSE -当前频道不是广播
	*/  
	@Override
	public boolean isRadio()  
	{
		boolean bIsCurServiceRadio = false;
		try {
			bIsCurServiceRadio = mtvService.isRadio();
		}catch(RemoteException e)
		{
			e.printStackTrace();
		}
		return bIsCurServiceRadio;
	}
	
	
    /**@ingroup DTV模块API
		@brief 查询数字频道列表
		@return 数字频道列表
		@exception DTVNotSupportException
	*/  
	@Override
	public List<DTVChannelInfo> getDTVChannelList() throws DTVNotSupportException
	{
		List<DTVChannelInfo> db = null;
		try
		{
			
			// Without DTV support this throws instead of asking for the list. A remote failure
			// returns null.
			if(!mtvService.isSupportDTV())
			{
				throw new DTVNotSupportException();
			}
			db = mtvService.getDTVChannelList();
		}catch(RemoteException e)
		{
			e.printStackTrace();
		}
		

		return db;
	}
	
	  /**@ingroup DTV频道信息
		@brief getDtvChannelLogo 读取数字电视频道的LOGO
		@param[in]	int channelindex	指定频道索引index
		@return	String	数字电视频道的LOGO地址
		*/  
	@Override
	public String getDtvChannelLogo(int channelindex)
	{
		String LogoAddress = null;
		try
		{
			// Without DTV support, or on a remote failure, the logo is null.
			if(mtvService.isSupportDTV())
			{
				LogoAddress = mtvService.getDtvChannelLogo(channelindex);
			}	
		}catch(RemoteException e)
		{
			e.printStackTrace();
		}
		
		return LogoAddress;
	}
	

    /**@ingroup DTV模块API
		@brief 查询数字广播列表
		@return 数字广播列表
		@exception DTVNotSupportException
	*/  
	@Override
	public List<DTVChannelInfo> getDTVRadioList() throws DTVNotSupportException
	{
		List<DTVChannelInfo> dr = null;
		try
		{
			
			if(!mtvService.isSupportDTV())
			{
				throw new DTVNotSupportException();
			}
			dr = mtvService.getDTVRadioList();
		}catch(RemoteException e)
		{
			e.printStackTrace();
		}
		
		return dr;
	}
	
    /**@ingroup DTV模块API
		@brief 查询数字频道广播列表
		@return 数字频道广播列表
		@exception DTVNotSupportException
	*/  
	@Override
	public List<DTVChannelInfo> getDTVProgramList() throws DTVNotSupportException
	{
		List<DTVChannelInfo> dp = null;
		try
		{
			if(!mtvService.isSupportDTV())
			{
				throw new DTVNotSupportException();
			}
			dp = mtvService.getDTVProgramList();
		}catch(RemoteException e)
		{
			e.printStackTrace();
		}
		
		return dp;
	}
	
    /**@ingroup DTV模块API
		@brief 查询指定数字频道
		@return 数字频道信息
		@exception DTVNotSupportException
	*/  
	@Override
	public int getDTVCurrentChannel() throws DTVNotSupportException
	{
		// -1 is returned when the remote call fails; a missing DTV throws instead.
		int iCurChannel = -1;
		try
		{
			if(!mtvService.isSupportDTV())
			{
				throw new DTVNotSupportException();
			}
			iCurChannel =  mtvService.getDTVCurrentChannel();		
		}catch(RemoteException e)
		{
			e.printStackTrace();
		}
		
		return iCurChannel;
	}
	
	/**@ingroup DTV模块API
		@brief 添加数字电视节目的定时录制或者定时播放<br>
	    @param[in] timer 定时录制或播放结构体
	    @return
			-- -1 失败<br>
			-- 其他 添加Timer的个数(播放和预约录制共用)
	    @note DTV模块的所有Timer通过底层进行管理
	*/  
	@Override
	public int addDTVTimer(InterTimerInfo timer) 
	{
		// -1 is the documented failure value and stays when the remote call fails.
		int iRet = -1;
		try {
			iRet = mtvService.addDTVTimer(timer);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return iRet;
	}
	
	/**@ingroup DTV模块API
		@brief 删除数字电视节目的定时录制或者定时播放<br>
	    @param[in] timer 定时录制或播放结构体 
	    @return
			-- -1 失败  
			-- 其他 删除Timer的个数(播放和预约录制共用)
	    @note DTV模块的所有Timer通过底层进行管理
	*/  
	@Override
	public int deleteDTVTimer(InterTimerInfo timer)
	{
		int iRet = -1;
		try {
			iRet = mtvService.deleteDTVTimer(timer);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return iRet;
	}
 
	
	
    /**@ingroup DTV模块API
		@brief 查询特定类型的Timer
		@param[in] type 定时录制或者定时播放
		@return InterTimerInfo
	*/ 
	@Override
	public  List<InterTimerInfo> getDTVTimerList(int type)
	{
		// Null is returned when the remote call fails.
		List<InterTimerInfo> ti = null;
		try {
			ti = mtvService.getDTVTimerList(type);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return ti;
	}
	
	/**@ingroup DTV模块API
		@brief 删除数字电视节目的全部定时录制或者定时播放<br>
	    @return
			-- -1  删除失败  
			-- 其他 Timer总共的个数(播放和预约录制共用)
	    @note DTV模块的所有Timer通过底层进行管理<br>
	*/  
	@Override
	public int deleteAllDTVTimer()
	{
		int iRet = -1;
		try {
			iRet = mtvService.deleteAllDTVTimer();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return iRet;
	}
	
	
	/**@ingroup DTV模块API
		@brief 获取当前DTV模块的SourceID<br>
	    @return
			-- -1  调用失败  
			-- 其他: 当前DTV模块的SourceID
	    @note Source ID用以设置Timer的频道切换<br>
	*/  
	@Override
	public int getDTVCurSourceID()
	{
		int iRet = -1;
		try {
			iRet = mtvService.getDTVCurSourceID();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return iRet;
	}


    /**@ingroup ATV模块API
		@brief 查询当前播放场景。
		@return 当前播放场景
	*/  
	   @Override
	   public ENUMPlayerScenes getCurrentPlayerScenes()
	   {
		   int iPlayerScenes = 0;
		   
		   try {
			iPlayerScenes = mtvService.getCurrentPlayerScenes();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		   
		// The scene ordinal is used as an index with no range check, so a value outside
		// ENUMPlayerScenes throws ArrayIndexOutOfBoundsException. A remote failure yields the
		// first scene.
		return ENUMPlayerScenes.values()[iPlayerScenes];
	   }
	   
	   
	   @Override
	   public boolean stop()
	   {
		return false;
		   
	   }
	   
	   @Override
	   public boolean restorePlay()
	   {
		return false;
		   
	   }
	   
	   @Override
	   public boolean setDACPowerEnable(int u8DAC, int u8Enable)
	   {
		// The DAC index and enable value are passed through unchanged; only a reply of 1 counts as
		// success.
		int vale[]= new int[2];
		boolean bRet = false;
		vale[0]= u8DAC;
		vale[1]=u8Enable;
		try {
			int iRet = mtvService.chtvCommonApiIntArr(ENUMTVApiGrp.PLAYER, ChOsType.ENUMTVPlayerApi.DAC_POWER.ordinal(),
					ENUMTVApiType.IN, vale);
			if(iRet ==1)
				bRet = true;
		}catch(RemoteException e) {
			e.printStackTrace();
		}
		return bRet;	   
	   }
		/**@ingroup ATV模块API
		@brief 返回当前频道是数字频道还是STB<br>
			@return 0: ATV
					1: DTV
					2: STB
		*/  
		@Override
		public int isChannelDTVorSTB()
		{
			int iRetValue= 0;
			try {
				 iRetValue=mtvService.isChannelDTVorSTB();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			return iRetValue;
		}
		
		
		
	    /**@ingroup ap注册数字电视信号源变化监听器
	    @brief registerSourceListener
	    @param[in] ISourceListener 信号源状态监听器。 
	    @return 值  
	    		TRUE-监听器注册成功<br>
	    		FALSE-监听器注册失败
	   */  
		@Override
		public boolean registerSourceListener(ISourceListener Ilistener) 
		{
			Log.d(TAG,"registerSourceListener!!!!!!!");
			// Only one source listener is kept; registering again replaces the earlier one.
			mSourceListener = Ilistener;
			try
			{
				mtvService.registerCallback(TVCallBackHandler.getInstance(),  ChOsType.ENUMCallBackItem.CH_CALLBACK_SOURCE.ordinal());
			}
			catch(RemoteException  e)
			{
				e.printStackTrace();
			}

			return true;
		}
		

		/**@ingroup ap注销数字电视信号源变化监听器
    	@brief unRegisterSourceListener
    	@param[in] ISourceListener 信号源状态监听器。 
    	@return 值  
    		TRUE-监听器释放成功<br>
    		FALSE-监听器释放失败
    	*/  
		@Override
		public boolean unRegisterSourceListener(ISourceListener Ilistener) 
		{
			Log.d(TAG,"unRegisterSourceListener!!!!!!!");
			// The argument is ignored; the current source listener is cleared.
			mSourceListener = null;
			try
			{
				mtvService.unregisterCallback(TVCallBackHandler.getInstance(),  ChOsType.ENUMCallBackItem.CH_CALLBACK_SOURCE.ordinal());
			}
			catch(RemoteException  e)
			{
				e.printStackTrace();
			}
			return true;
		}

	   
	    /**@ingroup 系统API
	     *  @remark 供内部使用，AP不要直接调用
	     */
	    public static void onSourceChange(EnumInputSource curSource)
	    {
	    	if(mSourceListener != null)
	        {
	    		Log.d(TAG,"onSourceChange :"+curSource);
	    		mSourceListener.onSourceChange(curSource);
	        }
	    }
	 

	    /**@ingroup 系统API
	    * @brief ap获取录制进行的文件描述符
		@return  视频流文件描述符
    */  
		@Override
		public ParcelFileDescriptor getFileDescriptor()
		{
			// Null is returned when the remote call fails; the caller owns any descriptor that is
			// returned.
			ParcelFileDescriptor parcel = null;
			try {
				 parcel = mtvService.getFileDescriptor();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			return parcel;
		}
		
	    /**@ingroup 系统API
	    * @brief ap获取录制进行的TS数据长度
		@return  视频流TS数据长度
	*/ 
		@Override
		public int getBaseLength()
		{
			// -1 marks a failed call; callers should check for it before using it as a length.
			int iBaseLength = -1;
			try {
				iBaseLength = mtvService.getBaseLength();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			return iBaseLength;
		}
		
	  /**@ingroup 系统API
	  * @brief refreshRecBuffer
	 	@param[in] int channelId 频道号
	  */ 
		@Override
		public void refreshRecBuffer(int channelId)
		{
			try {
				mtvService.refreshRecBuffer(channelId);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		
	  /**@ingroup 系统API
		  * @brief pvrRecStart
		 	@param[in] int hID 索引号
			@param[in] int ChannelID 当前频道号
			@param[in] String url 媒体文件地址
			@param[in] String ChannelName 频道名称 
			@param[in] long sTime 录制开始时间
			@param[in] long eTime 录制结束时间
		*/ 
		@Override
		public int pvrRecStart(int hID, int ChannelID, String url, String ChannelName, long sTime, long eTime)
		{
			// -1 marks a failed remote call.
			int iRecStart = -1;
			try {
				iRecStart = mtvService.pvrRecStart(hID, ChannelID, url, ChannelName, sTime, eTime);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			return iRecStart;
		}
		
		
	   /**@ingroup 系统API
			 * @brief pvrRecStop
			@param[in] int ChannelID 频道号
		  */ 
		@Override
		public int pvrRecStop(int ChannelID)
		{
			int iRecStop = -1;
			try {
				iRecStop = mtvService.pvrRecStop(ChannelID);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			return iRecStop;
		}
		
		
		/**@ingroup 系统API
		 * @brief pvrRecStopAll
		*/ 
		@Override
		public int pvrRecStopAll()
		{
			int iRecStopAll = -1;
			try {
				iRecStopAll = mtvService.pvrRecStopAll();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			return iRecStopAll;
		}
		
		
		/**@ingroup 系统API
		 * @brief getRecStatus
		*/ 
		@Override
		public int getRecStatus()
		{
			int iRecStatus = -1;
			try {
				iRecStatus = mtvService.getRecStatus();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			return iRecStatus;
		}
		
		
		/**@ingroup 系统API
		 * @brief addDTVTimerOnSequence
		 * @param[in] starttime 开始时间
		 * @param[in] endtime 结束时间
		 * @param[in] original 是否使用标准时间
		 * @param[in] sourceID 要切换的源标志
		 * @param[in] serviceIndex 切台源
		 * @param[in] url 媒体文件地址
		 * @param[in] programNum 节目号
		 * @param[in] programName 节目名称
		 * @param[in] eventName 事件名称
		 * @return 设置成功返回类型对应的定时器个数，否则返回-1。
		  */ 
		@Override
		public int addDTVTimerOnSequence(String starttime, String endtime, int original, int sourceID, int serviceIndex,String url,int programNum,String programName,String eventName)
		{
			// -1 is returned when the remote call fails, matching the documented failure value.
			int iRecStatus = -1;
			try {
				iRecStatus = mtvService.addDTVTimer_proxy(starttime, endtime, original, sourceID, serviceIndex,url,programNum,programName,eventName);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			return iRecStatus;
		}
		
		
		/**@ingroup 系统API
		 * @brief deleteDTVTimerOnSequence
		 * @param[in] starttime 开始时间
		 * @param[in] endtime 结束时间
		 * @param[in] original 是否使用标准时间
		 * @param[in] sourceID 要切换的源标志
		 * @param[in] serviceIndex 切台源
		 * @param[in] url 媒体文件地址
		 * @param[in] programNum 节目号
		 * @param[in] programName 节目名称
		 * @param[in] eventName 事件名称
		 * @return 设置成功返回类型对应的定时器个数，否则返回-1。
		  */ 
		@Override
		public int deleteDTVTimerOnSequence(String starttime, String endtime, int original, int sourceID, int serviceIndex,String url,int programNum,String programName,String eventName)
		{
			// -1 is returned when the remote call fails.
			int iRecStatus = -1;
			try {
				iRecStatus = mtvService.deleteDTVTimer_proxy(starttime, endtime, original, sourceID, serviceIndex,url,programNum,programName,eventName);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			return iRecStatus;
		} 

		@Override
		public boolean setZoomModeFullTemporary(ChOsType.EnumScalerWindow window) {
			// Starts true, and is cleared on any failure path.
			boolean res = true;
			try {
				// The window is sent by ordinal. Any reply other than 1, or a remote failure,
				// returns false.
				int iRet = mtvService.chtvCommonApi(ENUMTVApiGrp.PLAYER, ChOsType.ENUMTVPlayerApi.ZOOMMODE_FULL_TEMPORARY.ordinal(), ENUMTVApiType.IN, window.ordinal());
				if(iRet != 1)
					res = false;
			} catch (RemoteException e) {

				e.printStackTrace();
				res = false;
			}
			return res;
		}
}
