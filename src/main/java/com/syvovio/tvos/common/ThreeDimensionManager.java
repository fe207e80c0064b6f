/*
 * Reads and writes 3D display settings by forwarding each one to ITVService.chtvCommonApi in the
 * THREED group. The setting is identified by an ENUMTV3dApi ordinal, with OUT and 0 for reads, and
 * IN plus a value for writes. The singleton and its service reference are static and are set
 * together on the first getInstance call. A remote failure is printed and replaced by a default
 * (0, false, or a range-check exception), so a zero or false result can come from either the
 * device or a failed call. Detected 3D modes arrive through the static onDetected3D, which
 * forwards them to the listener stored by add3DModeListener.
 */
package com.syvovio.tvos.common;

import android.os.RemoteException;

import com.syvovio.tvos.common.exception.IllegalValueException;
import com.syvovio.tvos.common.exception.TVCommonException;
import com.syvovio.tvos.model.ChOsType;
import com.syvovio.tvos.model.ENUMTVApiGrp;
import com.syvovio.tvos.model.ENUMTVApiType;
import com.syvovio.tvos.service.ITVService;
import com.syvovio.tvos.service.TVCallBackHandler;

import java.util.List;

/**
 * 处理3D信息的管理器
 */
public class ThreeDimensionManager {
	private static final String TAG = "[TVOS]ThreeDimensionManager";

	private static volatile ThreeDimensionManager _s3dManager = null;
	/**
	 * Set only on the first getInstance call; the service passed in later calls is ignored.
	 */
	private static ITVService mTVService = null;

	protected static ThreeDimensionManager getInstance(ITVService tvService) {
		// Double check
		if (null == _s3dManager) {
			synchronized (ThreeDimensionManager.class) {
				if (null == _s3dManager) {
					// The service is stored before the volatile write of _s3dManager. Any thread
					// that reads the instance through that field therefore also sees this service.
					mTVService = tvService;
					_s3dManager = new ThreeDimensionManager();
				}
			}
		}
		return _s3dManager;
	}

	private ThreeDimensionManager() {
	}

	/**
	 * Holds a single listener, shared with the static onDetected3D. Each add3DModeListener call
	 * replaces the previous one.
	 */
	private static CH3DModeListener mCh3DListener = null;

	/**
	 * 
	 * 用于注册侦听器，订阅3D信号检测状态，信号源中检测到3D时将调用对应
	 * 的回调方法。
	 * 
	 * @param ch3DListener
	 *            3D模式侦听器。
	 * @return 始终返回true。
	 */
	public boolean add3DModeListener(CH3DModeListener ch3DListener) {

		// 注册3D回调listener
		mCh3DListener = ch3DListener;
		
		// Registers the shared TVCallBackHandler for the 3D callback item on every call. The
		// listener is kept even if this throws RemoteException, and true is returned either way.
		try {
			mTVService.registerCallback(TVCallBackHandler.getInstance(), 
					ChOsType.ENUMCallBackItem.CH_CALLBACK_3D.ordinal());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		
		return true;
	}
	
	/**
	 * Receives the raw mode number and uses it directly as an index into ENUM3DMode.values(). A
	 * value outside the array throws ArrayIndexOutOfBoundsException.
	 */
	public static void onDetected3D(int i3DMode) {
		
		// With no listener registered, the detection event is dropped.
		if(mCh3DListener != null)
		{
			mCh3DListener.onDetected3D(ChOsType.ENUM3DMode.values()[i3DMode]);
		}
		
	}
	
	/**
	 * 查询支持的3D显示模式
	 * 
	 * @return 目前始终返回null
	 */
	public List<ChOsType.ENUM3DMode> getSupport3DMode() {
		List<ChOsType.ENUM3DMode> sup3Dlist = null;
		try {
			mTVService.chtvCommonApi(ENUMTVApiGrp.THREED, ChOsType.ENUMTV3dApi.SUPPORT_3D_MODE.ordinal(),
					ENUMTVApiType.OUT, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return sup3Dlist;
	}
	
	/**
	 * 获取当前3D类型
	 * 
	 * @return 是否为真3D片源， true/false
	 */
	public boolean getReal3DFlag() {
		boolean bResult = false;
		try {
			int iRet = mTVService.chtvCommonApi(ENUMTVApiGrp.THREED, ChOsType.ENUMTV3dApi.REAL_3D_FLAG.ordinal(),
					ENUMTVApiType.OUT, 0);
			// Only a reply of exactly 1 means real 3D; any other value, or a failed call, gives
			// false.
			bResult = (iRet == 1);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return bResult;
	}

	/**
	 * 获取当前3D显示模式
	 * 
	 * @return 当前的3D显示模式
	 * @exception TVCommonException
	 *                获取的值不在枚举类型<ENUM3DMode>内时，调用会抛此异常。
	 */
	public ChOsType.ENUM3DMode get3DMode() throws TVCommonException {
		int i3DMode = -1;
		try {
			// If the remote call fails, i3DMode stays -1 and the range check throws.
			i3DMode = mTVService.chtvCommonApi(ENUMTVApiGrp.THREED, ChOsType.ENUMTV3dApi.THREED_MODE.ordinal(),
					ENUMTVApiType.OUT, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		// The accepted range runs from the ordinal of CH_3D_MODE_OFF to that of
		// CH_3D_MODE_NOTSUPORT inclusive. Anything outside it throws IllegalValueException before
		// the array is indexed.
		if (i3DMode < ChOsType.ENUM3DMode.CH_3D_MODE_OFF.ordinal() || 
		    i3DMode > ChOsType.ENUM3DMode.CH_3D_MODE_NOTSUPORT.ordinal()) {
			throw new IllegalValueException();
		}

		// 交换2dTo3d 和 Auto的值
		if (i3DMode == ChOsType.ENUM3DMode.CH_3D_MODE_2DTO3D.ordinal()) {
			// Only these two ordinals are exchanged; every other mode passes through as is. The
			// swap is its own inverse, and select3DMode applies it before sending. So if the
			// service answers with the AUTO ordinal, the caller gets CH_3D_MODE_2DTO3D, and
			// writing that mode back sends AUTO again.
			i3DMode = ChOsType.ENUM3DMode.CH_3D_MODE_AUTO.ordinal();
		} else if (i3DMode == ChOsType.ENUM3DMode.CH_3D_MODE_AUTO.ordinal()) {
			i3DMode = ChOsType.ENUM3DMode.CH_3D_MODE_2DTO3D.ordinal();
		}

		// Safe to index here, because the range check above has already rejected values outside
		// the enum bounds.
		return ChOsType.ENUM3DMode.values()[i3DMode];
	}

	/**
	 * 设置3D显示模式
	 * 
	 * @param en3DMode
	 *            3D显示模式
	 * @return 是否设置成功。
	 * @exception IllegalValueException
	 *                当参数初值不合法时，调用会抛此异常。
	 */
	public boolean select3DMode(ChOsType.ENUM3DMode en3DMode) throws IllegalValueException {
		// 判断模式
		int i3DMode = en3DMode.ordinal();
		// A null en3DMode throws NullPointerException at ordinal() before this check. The check
		// only rejects constants declared outside the OFF to NOTSUPORT span.
		if (i3DMode < ChOsType.ENUM3DMode.CH_3D_MODE_OFF.ordinal() || 
			i3DMode > ChOsType.ENUM3DMode.CH_3D_MODE_NOTSUPORT.ordinal()) {
			throw new IllegalValueException();
		}

		// 交换2dTo3d 和 Auto的值下发
		if (i3DMode == ChOsType.ENUM3DMode.CH_3D_MODE_2DTO3D.ordinal()) {
			// Same swap as in get3DMode, so values written here and read back there match.
			i3DMode = ChOsType.ENUM3DMode.CH_3D_MODE_AUTO.ordinal();
		} else if (i3DMode == ChOsType.ENUM3DMode.CH_3D_MODE_AUTO.ordinal()) {
			i3DMode = ChOsType.ENUM3DMode.CH_3D_MODE_2DTO3D.ordinal();
		}
		
		int iRet = 0;
		try {
			iRet = mTVService.chtvCommonApi(ENUMTVApiGrp.THREED, ChOsType.ENUMTV3dApi.THREED_MODE.ordinal(),
					ENUMTVApiType.IN, i3DMode);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		// Any nonzero reply counts as success here, whereas the other setters in this class
		// require exactly 1. A RemoteException leaves 0, so the result is false.
		return (0 != iRet);
	}

	/**
	 * 获取3D转2D标志位
	 * 
	 * @return 开关的相应值
	 */
	public int get3Dto2DFlag() {
		int to2DFlag = 0;
		try {
			to2DFlag = mTVService.chtvCommonApi(ENUMTVApiGrp.THREED, ChOsType.ENUMTV3dApi.THREED_TO_2D_FLAG.ordinal(),
					ENUMTVApiType.OUT, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return to2DFlag;
	}

	/**
	 * 设置3D转2D标志位
	 * 
	 * @param flag
	 *            3D转2D标志位
	 * @return 是否设置成功。
	 */
	public boolean select3Dto2DFlag(boolean flag) {
		// The boolean goes to the service as 1 or 0; the same encoding is used for every flag
		// setter below.
		int vale = 0;
		if(flag)
			vale = 1;	
		
	    boolean bResult = false;
	    try {
				int iRet = mTVService.chtvCommonApi(ENUMTVApiGrp.THREED, ChOsType.ENUMTV3dApi.THREED_TO_2D_FLAG.ordinal(),
		    		    ENUMTVApiType.IN, vale);
		    // Success only when the service replies 1; a RemoteException leaves false.
		    bResult = (iRet == 1);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	    
		return bResult;
	}

	/**
	 * 获取左右视转换标志位
	 * 
	 * @return 开关的相应值
	 */
	public int getLRSwitchFlag() {
		int lrSwitchFlag = 0;
		try {
			// The raw flag value is returned unchanged, and a failed call also returns 0.
			lrSwitchFlag = mTVService.chtvCommonApi(ENUMTVApiGrp.THREED, ChOsType.ENUMTV3dApi.LR_SWITCH_FLAG.ordinal(),
					ENUMTVApiType.OUT, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return lrSwitchFlag;
	}
	/**
	 * 设置左右视转换标志位
	 * 
	 * @param flag
	 *            左右视转换标志位
	 * @return 是否设置成功。
	 */
	public boolean selectLRSwitchFlag(boolean flag) {
		int vale = 0;
		if(flag)
			vale = 1;	
		
	    boolean bResult = false;
	    try {
				int iRet = mTVService.chtvCommonApi(ENUMTVApiGrp.THREED, ChOsType.ENUMTV3dApi.LR_SWITCH_FLAG.ordinal(),
		    		    ENUMTVApiType.IN, vale);
		    bResult = (iRet == 1);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	    
		return bResult;
	}
	
	public int getWatchDistance()
	{
		int distance = 0;
		try {
			// The distance is passed through without scaling or range checks, and 0 is returned on
			// failure.
			distance = mTVService.chtvCommonApi(ENUMTVApiGrp.THREED, ChOsType.ENUMTV3dApi.WATCH_DISTANCE.ordinal(),
					ENUMTVApiType.OUT, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		
		return distance;
	}
	
	public boolean setWatchDistance(int distance) {
	    boolean bResult = false;
	    try {
				// The distance is sent unchecked, and a reply of 1 is the only success.
				int iRet = mTVService.chtvCommonApi(ENUMTVApiGrp.THREED, ChOsType.ENUMTV3dApi.WATCH_DISTANCE.ordinal(),
		    		    ENUMTVApiType.IN, distance);
		    bResult = (iRet == 1);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	    
		return bResult;
	}
	
	/**
	 * 获取3D舒适度
	 * 
	 * @return 当前3D舒适度
	 * @exception IllegalValueException
	 *                获取的值不在枚举类型<ENUM3DComfortable>内时，调用会抛此异常。
	 */
	public ChOsType.ENUM3DComfortable getComfortable() throws IllegalValueException {
		int iComfortable = -1;
		try {
			// If this call throws, iComfortable stays -1, which fails the range check below and
			// surfaces as IllegalValueException.
			iComfortable = mTVService.chtvCommonApi(ENUMTVApiGrp.THREED, ChOsType.ENUMTV3dApi.COMFORTABLE.ordinal(),
					ENUMTVApiType.OUT, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		// Valid values run from the ordinal of CH_3D_COMFORTABLE_MANUAL through
		// CH_3D_COMFORTABLE_HIGH. No swap applies, so the ordinal indexes the enum directly.
		if (iComfortable < ChOsType.ENUM3DComfortable.CH_3D_COMFORTABLE_MANUAL.ordinal() || 
		    iComfortable > ChOsType.ENUM3DComfortable.CH_3D_COMFORTABLE_HIGH.ordinal()) {
			throw new IllegalValueException();
		}
		
		return ChOsType.ENUM3DComfortable.values()[iComfortable];
	}

	/**
	 * 设置3D舒适度
	 * 
	 * @param enComfortable
	 *            3D舒适度
	 * @return true or false
	 * @exception IllegalValueException
	 *                当参数初值不合法时，调用会抛此异常。
	 */
	public boolean setComfortable(ChOsType.ENUM3DComfortable enComfortable) throws IllegalValueException {
		boolean bResult = false;
		// A null argument throws NullPointerException here, before the range check.
		int iComfortable = enComfortable.ordinal();
		
		if (iComfortable < ChOsType.ENUM3DComfortable.CH_3D_COMFORTABLE_MANUAL.ordinal() || 
			iComfortable > ChOsType.ENUM3DComfortable.CH_3D_COMFORTABLE_HIGH.ordinal()) {
			throw new IllegalValueException();
		}
		
		try {
			int iRet = mTVService.chtvCommonApi(ENUMTVApiGrp.THREED, ChOsType.ENUMTV3dApi.COMFORTABLE.ordinal(),
					ENUMTVApiType.IN, iComfortable);
			bResult = (iRet == 1);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		
		return bResult;
	}

	/**
	 * 获取3D深度
	 * 
	 * @return 当前3D深度
	 */
	public int get3Ddepth() {
		int depth = 0;
		try {
			// The depth is returned raw; 0 is also the result of a failed call.
			depth = mTVService.chtvCommonApi(ENUMTVApiGrp.THREED, ChOsType.ENUMTV3dApi.THREED_DEPTH.ordinal(),
					ENUMTVApiType.OUT, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		
		return depth;
	}

	/**
	 * 设置3D深度
	 * 
	 * @param depth
	 *            3D深度
	 * @return true or false
	 */
	public boolean select3Ddepth(int depth) {
		boolean bResult = false;
		try {
			// The depth is sent without range checks, and a reply of 1 is the only success.
			int iRet = mTVService.chtvCommonApi(ENUMTVApiGrp.THREED, ChOsType.ENUMTV3dApi.THREED_DEPTH.ordinal(),
					ENUMTVApiType.IN, depth);
			bResult = (iRet == 1);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		
		return bResult;
	}

	/**
	 * 获取OSD3D深度
	 * 
	 * @return 当前OSD3D深度
	 */
	public int getOSD3Ddepth() {
		int depth = 0;
		try {
			// Same read pattern as the 3D depth, but using the OSD_3D_DEPTH item.
			depth = mTVService.chtvCommonApi(ENUMTVApiGrp.THREED, ChOsType.ENUMTV3dApi.OSD_3D_DEPTH.ordinal(),
					ENUMTVApiType.OUT, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		
		return depth;
	}

	/**
	 * 设置OSD3D深度
	 * 
	 * @param depth
	 *            OSD3D 深度
	 * @return true or false
	 */
	public boolean selectOSD3Ddepth(int depth) {
		boolean bResult = false;
		try {
			// Same write pattern as select3Ddepth, but using the OSD_3D_DEPTH item.
			int iRet = mTVService.chtvCommonApi(ENUMTVApiGrp.THREED, ChOsType.ENUMTV3dApi.OSD_3D_DEPTH.ordinal(),
					ENUMTVApiType.IN, depth);
			bResult = (iRet == 1);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		
		return bResult;
	}

	/**
	 * 获取3D信号自动检测标志
	 * 
	 * @return true:已启用3D信号自动检测，false:未启用3D信号自动检测
	 */
	public boolean getAutoDetectFlag() {
		boolean bResult = false;
		try {
			int iRet = mTVService.chtvCommonApi(ENUMTVApiGrp.THREED, ChOsType.ENUMTV3dApi.AUTO_DETECT_FLAG.ordinal(),
					ENUMTVApiType.OUT, 0);
			// Detection counts as enabled only on a reply of exactly 1.
			bResult = (iRet == 1);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		
		return bResult;
	}

	/**
	 * 设置3D信号自动检测标志
	 * 
	 * @param autoDetectFlag
	 *            true:启用3D信号自动检测，false:不启用3D信号自动检测
	 * @return true or false
	 */
	public boolean selectAutoDetectFlag(boolean autoDetectFlag) {
		int vale = 0;
		if(autoDetectFlag)
			vale = 1;		
		boolean bResult = false;
		try {
			// Sends 1 or 0, and returns true only on a reply of 1.
			int iRet = mTVService.chtvCommonApi(ENUMTVApiGrp.THREED, ChOsType.ENUMTV3dApi.AUTO_DETECT_FLAG.ordinal(),
					ENUMTVApiType.IN, vale);
			bResult = (iRet == 1);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		
		return bResult;
	}

	/**
	 * Implemented by callers of add3DModeListener. Only the most recently registered listener
	 * receives onDetected3D.
	 */
	public interface CH3DModeListener {
		/**
		 * 3D检测
		 * 
		 * 信号源3D回调方法
		 * @param enum3DMode 3D类型 
		 */
		public abstract void onDetected3D(ChOsType.ENUM3DMode enum3DMode);
	}

}
