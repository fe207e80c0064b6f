/*
 * Wraps a remote TV service to look up and edit analog channels, as a process-wide singleton whose
 * service reference is set once by getInstance. Most per-channel methods first check the index
 * against getChannelMax. They then pack a request into an int, a byte array or an int array and
 * send it through one of the service's generic chtvCommonApi calls, keyed by the ATV group and an
 * ENUMTVAtvApi ordinal: IN for writes, INOUT or OUT for reads. Reads decode the answer from the
 * return value or from the array the service fills in. A RemoteException is printed and turned
 * into a default result, not rethrown, and NICAM notifications reach a single static listener
 * slot.
 */
package com.syvovio.tvos.atv;

import android.os.RemoteException;
import android.util.Log;

import com.syvovio.tvos.common.exception.ChannelLogoNullException;
import com.syvovio.tvos.common.exception.ChannelNameNullException;
import com.syvovio.tvos.common.exception.ChannelNotFoundException;
import com.syvovio.tvos.model.ATVChannelInfo;
import com.syvovio.tvos.model.ChOsType.ENUMCallBackItem;
import com.syvovio.tvos.model.ChOsType.ENUMTVAtvApi;
import com.syvovio.tvos.model.ChOsType.EnumColorSystem;
import com.syvovio.tvos.model.ChOsType.EnumSoundSystem;
import com.syvovio.tvos.model.ENUMTVApiGrp;
import com.syvovio.tvos.model.ENUMTVApiType;
import com.syvovio.tvos.service.ITVService;
import com.syvovio.tvos.service.TVCallBackHandler;

/**
 * ATV频道管理类<br>
 * 主要提供ATV频道的查找及编辑等功能。
 *
 * */

public class ATVChannelManager {

	private static final String TAG = "[TVOS]ATVChannelManager";

	/** 模拟频道收藏 */
	private static final int mFavorite = 0;

	/** 模拟频道加锁 */
	private static final int mLock = 1;

	/** 模拟频道跳台 */
	private static final int mSkip = 2;

	/**
	 * ATV频道管理一览<br>
	 * 用于获取ATVChannelManager实例<br>
	 *
	 * @see #getInstance(ITVService)
	 */
	private static volatile ATVChannelManager _channelManager = null;

	/**
	 * Shared by every instance method; assigned only inside getInstance, before the instance is
	 * published.
	 */
	private static ITVService mtvService = null;

	/**
	 * Single listener slot: each registration replaces the previous listener, and onNicamNotify
	 * reads it without locking.
	 */
	private static NicamListener mNicamListener = null;

	/**
	 * 获取ATVChannelManager实例<br>
	 *
	 * @param TVService
	 *            获取的service服务.
	 * @return 实例
	 */
	public static ATVChannelManager getInstance(ITVService TVService) {
		// Double-checked initialization on a volatile instance. The first caller's service is kept,
		// and later arguments are ignored.
		if (_channelManager == null) {
			synchronized (ATVChannelManager.class) {
				if (_channelManager == null) {
					// mtvService is assigned before the instance is published, so another thread
					// that passes the outer null check sees the service set.
					mtvService = TVService;
					_channelManager = new ATVChannelManager();
				}
			}
		}

		return _channelManager;
	}

	/**
	 * Private so getInstance is the only way to build the object, which keeps the service
	 * reference assigned before any method can use it.
	 */
	private ATVChannelManager() {
	}

	/**
	 * 获取最大的atv频道数量<br>
	 * 主要用于预编程查找.
	 *
	 * @return int 最大atv频道数量
	 */
	public int getChannelMax() {

		// Stays 0 when the service call throws, so a range check made while the service is failing
		// accepts only index 0.
		int chMax = 0;

		try {
			// The channel count comes back as the return value of this OUT query.
			chMax = mtvService.chtvCommonApi(ENUMTVApiGrp.ATV,
					ENUMTVAtvApi.CHANNEL_COUNT.ordinal(), ENUMTVApiType.OUT, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return chMax;
	}

	/**
	 * 获取有效频道数量<br>
	 *
	 * @return int 有效频道数量
	 */
	public int getValidChannelCount() {

		int channelCnt = 0;

		try {
			channelCnt = mtvService.chtvCommonApi(ENUMTVApiGrp.ATV,
					ENUMTVAtvApi.VALID_CHANNEL_COUNT.ordinal(),
					ENUMTVApiType.OUT, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return channelCnt;
	}

	/**
	 * 获取当前频道序号.<br>
	 *
	 * @return int 模拟频道序号
	 */
	public int getCurChannelNum() {

		// -1 marks failure, since it is returned unchanged if the service call throws.
		int channelNum = -1;

		try {
			channelNum = mtvService.getCurChannelNum();
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return channelNum;
	}

	/**
	 * 获取指定ATV频道的频道信息<br>
	 *
	 * @param iChannelNum
	 *            频道序号.
	 * @return ATVChannelInfo 频道信息
	 */
	public ATVChannelInfo getChannelInfo(int iChannelNum)
			throws ChannelNotFoundException {
		ATVChannelInfo channelInfo = new ATVChannelInfo();

		// Indices from 0 up to and including getChannelMax() pass, and each check costs one extra
		// service round trip. The same check guards most per-channel methods below.
		if (iChannelNum > getChannelMax() || iChannelNum < 0) {
			throw new ChannelNotFoundException();
		}

		// Byte 0 carries the channel index in, and the service fills bytes 1 to 9 with the channel
		// record. setChannelInfo writes the same layout.
		byte[] byteArry = new byte[10];
		byteArry[0] = (byte) iChannelNum;

		try {
			mtvService.chtvCommonApiByteArr(ENUMTVApiGrp.ATV,
					ENUMTVAtvApi.CHANNEL_INFO.ordinal(), ENUMTVApiType.INOUT,
					byteArry);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// If the call threw, the buffer is still zero past byte 0, so the record decodes as
		// frequency 0, the first color and sound constants, and all flags false.
		channelInfo.miChannelIndex = iChannelNum;
		// Frequency is little-endian across bytes 1 to 4, and each byte is masked to stop sign
		// extension. For example 0x10, 0x27, 0x00, 0x00 gives 0x2710, which is 10000.
		channelInfo.miFreqz = (byteArry[1] & 0x000000ff)
				| ((byteArry[2] & 0x000000ff) << 8)
				| ((byteArry[3] & 0x000000ff) << 16)
				| ((byteArry[4] & 0x000000ff) << 24);
		// Bytes 5 and 6 are enum ordinals used directly as indexes into values().
		channelInfo.meColorSystem = EnumColorSystem.values()[byteArry[5]];
		channelInfo.meSoundSystem = EnumSoundSystem.values()[byteArry[6]];
		channelInfo.miMtsSel = byteArry[7];
		channelInfo.miVolComp = byteArry[8];

		// Byte 9 is a bit field: 0x01 favorite, 0x02 lock, 0x04 skip, 0x08 AFT. For example 0x05
		// sets favorite and skip and leaves lock and AFT false.
		channelInfo.mbFavorite = (byteArry[9] & 0x01) == 0x01 ? true : false;
		channelInfo.mbLock = (byteArry[9] & 0x02) == 0x02 ? true : false;
		channelInfo.mbSkip = (byteArry[9] & 0x04) == 0x04 ? true : false;
		channelInfo.mbAFT = (byteArry[9] & 0x08) == 0x08 ? true : false;

		return channelInfo;
	}

	/**
	 * 保存频道信息<br>
	 *
	 * @param iChannelNum
	 *            频道序号.
	 * @param channelInfo
	 *            频道信息
	 */
	public boolean setChannelInfo(int iChannelNum, ATVChannelInfo channelInfo)
			throws ChannelNotFoundException {
		// The method returns false when the service call fails or does not answer 1.
		boolean bResult = true;

		if (iChannelNum > getChannelMax() || iChannelNum < 0) {
			throw new ChannelNotFoundException();
		}

		byte[] byteArry = new byte[10];
		byteArry[0] = (byte) iChannelNum;

		// Mirrors the layout getChannelInfo decodes. The frequency is split little-endian by
		// shifting 8 more bits per byte, and each cast keeps the low 8 bits, so 10000 becomes
		// 0x10, 0x27, 0x00, 0x00.
		byteArry[1] = (byte) channelInfo.miFreqz;
		byteArry[2] = (byte) (channelInfo.miFreqz >> 8);
		byteArry[3] = (byte) (channelInfo.miFreqz >> 16);
		byteArry[4] = (byte) (channelInfo.miFreqz >> 24);
		byteArry[5] = (byte) channelInfo.meColorSystem.ordinal();
		byteArry[6] = (byte) channelInfo.meSoundSystem.ordinal();
		byteArry[7] = (byte) channelInfo.miMtsSel;
		byteArry[8] = (byte) channelInfo.miVolComp;

		// Flags are ORed into byte 9 at the same bit positions getChannelInfo reads back.
		byteArry[9] = (byte) (channelInfo.mbFavorite ? 0x01 : 0x00);
		byteArry[9] |= (byte) (channelInfo.mbLock ? 0x02 : 0x00);
		byteArry[9] |= (byte) (channelInfo.mbSkip ? 0x04 : 0x00);
		byteArry[9] |= (byte) (channelInfo.mbAFT ? 0x08 : 0x00);

		try {
			// The write uses IN, and only a return value of 1 counts as success.
			bResult = mtvService.chtvCommonApiByteArr(ENUMTVApiGrp.ATV,
					ENUMTVAtvApi.CHANNEL_INFO.ordinal(), ENUMTVApiType.IN,
					byteArry) == 1;
		} catch (RemoteException e) {
			e.printStackTrace();
			bResult = false;
		}
		return bResult;
	}

	/**
	 * 获取下一个序号的atv频道序号<br>
	 *
	 * @param bUp
	 *            是否向上
	 * @return int 频道序号
	 */
	public int getNextChannelNum(boolean bUp) {

		int nextChannelNum = -1;

		try {
			// Starts from the current channel. If getCurChannelNum failed, -1 is passed to the
			// service as the start index.
			nextChannelNum = mtvService.getNextChannelNum(getCurChannelNum(),
					bUp);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return nextChannelNum;
	}

	/**
	 * 获取指定序号的atv频道的下一个频道序号<br>
	 *
	 * @param iChannelNum
	 *            频道序号.
	 * @param bUp
	 *            是否向上
	 * @return int 频道序号
	 */
	public int getNextChannelNum(int iChannelNum, boolean bUp) {

		// -1 is returned when the service call throws.
		int nextChannelNum = -1;

		try {
			Log.d(TAG,
					"getNextChannelNum " + iChannelNum + "  "
							+ mtvService.getNextChannelNum(iChannelNum, bUp));
			nextChannelNum = mtvService.getNextChannelNum(iChannelNum, bUp);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return nextChannelNum;
	}

	/**
	 * 交换指定atv频道序号的频道信息<br>
	 *
	 * @param iSourceChannelNum
	 *            频道序号1.
	 * @param iDestChannelNum
	 *            频道序号2.
	 * @return true 交换成功
	 */
	public boolean swapChannel(int iSourceChannelNum, int iDestChannelNum)
			throws ChannelNotFoundException {

		boolean bResult = true;

		// Both indices travel in one int array, source first, then destination.
		int[] vale = { iSourceChannelNum, iDestChannelNum };

		// Each side is checked against getChannelMax, so up to two service calls run before the
		// swap. Either index out of range throws before anything is sent.
		if (iSourceChannelNum > getChannelMax() || iSourceChannelNum < 0
				|| iDestChannelNum > getChannelMax() || iDestChannelNum < 0) {
			throw new ChannelNotFoundException();
		}

		try {
			// Only an answer of 1 counts as success; any other answer, or a RemoteException,
			// yields false.
			if (mtvService.chtvCommonApiIntArr(ENUMTVApiGrp.ATV,
					ENUMTVAtvApi.SWAP_CHANNEL.ordinal(), ENUMTVApiType.IN, vale) != 1) {
				bResult = false;
			} else {
				bResult = true;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			bResult = false;
		}

		return bResult;
	}

	/**
	 * 获取指定频道的音量补偿值<br>
	 *
	 * @param iChannelNum
	 *            频道序号.
	 */
	public int getChannelVolComp(int iChannelNum)
			throws ChannelNotFoundException {
		int volumeComp = 0;

		if (iChannelNum > getChannelMax() || iChannelNum < 0) {
			throw new ChannelNotFoundException();
		}

		try {
			// The channel index is the scalar input of an INOUT call, and the compensation comes
			// back as the return value. 0 is returned if the call throws.
			volumeComp = mtvService.chtvCommonApi(ENUMTVApiGrp.ATV,
					ENUMTVAtvApi.CHANNEL_VOL_COMP.ordinal(),
					ENUMTVApiType.INOUT, iChannelNum);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return volumeComp;
	}

	/**
	 * 设置指定频道的音量补偿值<br>
	 *
	 * @param iChannelNum
	 *            频道序号.
	 * @param iChannelVolComp
	 *            音量补偿值.
	 */
	public boolean setChannelVolComp(int iChannelNum, int iChannelVolComp)
			throws ChannelNotFoundException {

		boolean bResult = true;

		if (iChannelNum > getChannelMax() || iChannelNum < 0) {
			throw new ChannelNotFoundException();
		}

		// The write sends channel, value, then a constant 1, while the read sends only the
		// channel.
		int[] vale = { iChannelNum, iChannelVolComp, 1 };

		try {
			if (mtvService.chtvCommonApiIntArr(ENUMTVApiGrp.ATV,
					ENUMTVAtvApi.CHANNEL_VOL_COMP.ordinal(),
					ENUMTVApiType.IN, vale) != 1) {
				bResult = false;
			} else {
				bResult = true;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			bResult = false;
		}

		return bResult;
	}

	/**
	 * 判断指定频道编号是否跳过<br>
	 *
	 * @param iChannelNum
	 *            频道序号.
	 * @return true 频道跳过.
	 */
	public boolean getChannelSkip(int iChannelNum)
			throws ChannelNotFoundException {
		boolean bChSkip = true;

		if (iChannelNum > getChannelMax() || iChannelNum < 0) {
			throw new ChannelNotFoundException();
		}

		// CHANNEL_ATTR requests put the attribute code (mFavorite, mLock or mSkip) in slot 0 and
		// the channel in slot 1. A read sends two elements, and the service writes its answer back
		// into slot 0.
		int[] vale = { mSkip, iChannelNum };

		try {
			mtvService.chtvCommonApiIntArr(ENUMTVApiGrp.ATV,
					ENUMTVAtvApi.CHANNEL_ATTR.ordinal(), ENUMTVApiType.INOUT,
					vale);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// If the call threw, slot 0 still holds mSkip, which is 2, so the result is false.
		bChSkip = vale[0] == 1;

		return bChSkip;
	}

	/**
	 * 指定atv频道序号跳台<br>
	 *
	 * @param iChannelNum
	 *            频道编号.
	 */

	public void skipChannel(int iChannelNum) throws ChannelNotFoundException {

		if (iChannelNum > getChannelMax() || iChannelNum < 0) {
			throw new ChannelNotFoundException();
		}

		// A write adds a third element: 1 sets the attribute and 0 clears it. The service's answer
		// is not read here, unlike lockChannel.
		int[] vale = { mSkip, iChannelNum, 1 };

		try {
			mtvService.chtvCommonApiIntArr(ENUMTVApiGrp.ATV,
					ENUMTVAtvApi.CHANNEL_ATTR.ordinal(), ENUMTVApiType.IN, vale);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 指定atv频道序号取消跳台<br>
	 *
	 * @param iChannelNum
	 *            频道编号.
	 */
	public void unSkipChannel(int iChannelNum) throws ChannelNotFoundException {

		if (iChannelNum > getChannelMax() || iChannelNum < 0) {
			throw new ChannelNotFoundException();
		}

		// Same request as skipChannel, with 0 in the last slot to clear the flag.
		int[] vale = { mSkip, iChannelNum, 0 };

		try {
			mtvService.chtvCommonApiIntArr(ENUMTVApiGrp.ATV,
					ENUMTVAtvApi.CHANNEL_ATTR.ordinal(), ENUMTVApiType.IN, vale);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 判断指定频道编号是否已经加锁<br>
	 *
	 * @param iChannelNum
	 *            频道序号.
	 * @return true 频道加锁.
	 */
	public boolean getChannelLock(int iChannelNum)
			throws ChannelNotFoundException {
		boolean bChLock = true;

		if (iChannelNum > getChannelMax() || iChannelNum < 0) {
			throw new ChannelNotFoundException();
		}

		int[] vale = { mLock, iChannelNum };

		try {
			mtvService.chtvCommonApiIntArr(ENUMTVApiGrp.ATV,
					ENUMTVAtvApi.CHANNEL_ATTR.ordinal(), ENUMTVApiType.INOUT,
					vale);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// If the call threw, slot 0 still holds mLock, which is 1, so the method reports the
		// channel as locked.
		bChLock = vale[0] == 1;

		return bChLock;
	}

	/**
	 * 指定atv频道序号加锁<br>
	 *
	 * @param iChannelNum
	 *            频道编号.
	 */
	public boolean lockChannel(int iChannelNum) throws ChannelNotFoundException {
		boolean bResult = true;

		if (iChannelNum > getChannelMax() || iChannelNum < 0) {
			throw new ChannelNotFoundException();
		}

		int[] vale = { mLock, iChannelNum, 1 };

		try {
			// lockChannel and unLockChannel pass on the service's answer: true only when it
			// returns 1.
			if (mtvService.chtvCommonApiIntArr(ENUMTVApiGrp.ATV,
					ENUMTVAtvApi.CHANNEL_ATTR.ordinal(), ENUMTVApiType.IN, vale) != 1) {
				bResult = false;
			} else {
				bResult = true;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			bResult = false;
		}
		return bResult;
	}

	/**
	 * 指定atv频道序号解锁<br>
	 *
	 * @param iChannelNum
	 *            频道编号.
	 */
	public boolean unLockChannel(int iChannelNum)
			throws ChannelNotFoundException {
		boolean bResult = true;

		if (iChannelNum > getChannelMax() || iChannelNum < 0) {
			throw new ChannelNotFoundException();
		}

		// 0 in the last slot clears the lock.
		int[] vale = { mLock, iChannelNum, 0 };

		try {
			if (mtvService.chtvCommonApiIntArr(ENUMTVApiGrp.ATV,
					ENUMTVAtvApi.CHANNEL_ATTR.ordinal(), ENUMTVApiType.IN, vale) != 1) {
				bResult = false;
			} else {
				bResult = true;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			bResult = false;
		}
		return bResult;
	}

	/**
	 * 判断频道编号是否已被收藏<br>
	 *
	 * @param iChannelNum
	 *            频道编号
	 * @return true 频道已被收藏
	 */
	public boolean getChannelFavorite(int iChannelNum)
			throws ChannelNotFoundException {
		boolean bChFavorite = true;

		if (iChannelNum > getChannelMax() || iChannelNum < 0) {
			throw new ChannelNotFoundException();
		}

		int[] vale = { mFavorite, iChannelNum };

		try {
			mtvService.chtvCommonApiIntArr(ENUMTVApiGrp.ATV,
					ENUMTVAtvApi.CHANNEL_ATTR.ordinal(), ENUMTVApiType.INOUT,
					vale);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// If the call threw, slot 0 still holds mFavorite, which is 0, so the result is false.
		bChFavorite = vale[0] == 1;

		return bChFavorite;
	}

	/**
	 * 收藏指定atv频道编号<br>
	 *
	 * @param iChannelNum
	 *            频道编号
	 */
	public void setChannelFavorite(int iChannelNum)
			throws ChannelNotFoundException {

		if (iChannelNum > getChannelMax() || iChannelNum < 0) {
			throw new ChannelNotFoundException();
		}

		// The service's answer is discarded. A RemoteException is only printed.
		int[] vale = { mFavorite, iChannelNum, 1 };

		try {
			mtvService.chtvCommonApiIntArr(ENUMTVApiGrp.ATV,
					ENUMTVAtvApi.CHANNEL_ATTR.ordinal(), ENUMTVApiType.IN, vale);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 取消收藏指定atv频道编号<br>
	 *
	 * @param iChannelNum
	 *            频道编号
	 */
	public void unSetChannelFavorite(int iChannelNum) throws ChannelNotFoundException {

		if (iChannelNum > getChannelMax() || iChannelNum < 0) {
			throw new ChannelNotFoundException();
		}

		int[] vale = { mFavorite, iChannelNum, 0 };

		try {
			mtvService.chtvCommonApiIntArr(ENUMTVApiGrp.ATV,
					ENUMTVAtvApi.CHANNEL_ATTR.ordinal(), ENUMTVApiType.IN, vale);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取指定atv频道序号的频道名称<br>
	 *
	 * @param iChannelNum
	 *            频道序号
	 * @return String atv频道名称
	 */
	public String getChannelName(int iChannelNum)
			throws ChannelNotFoundException, ChannelNameNullException {
		if (iChannelNum > getChannelMax() || iChannelNum < 0) {
			throw new ChannelNotFoundException();
		}

		// An empty string is returned when the service leaves byte 1 at zero or the call throws.
		String strChName = "";
		// Byte 0 is the channel index, and bytes 1 to 20 hold up to 20 name characters,
		// zero-terminated when shorter.
		byte[] byteArray = new byte[21];
		byteArray[0] = (byte) iChannelNum;

		try {
			mtvService.chtvCommonApiByteArr(ENUMTVApiGrp.ATV,
					ENUMTVAtvApi.CHANNEL_NAME.ordinal(), ENUMTVApiType.INOUT,
					byteArray);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// Stops at the first zero byte or after 20 characters; for example the bytes
		// 'N','E','W','S',0 give "NEWS".
		for (int index = 1; index < 21; index++) {
			if ((char) byteArray[index] == '\0')
				break;
			// Each byte becomes one char, masked so bytes above 127 keep their value, as
			// setChannelName stores the low 8 bits of each char.
			strChName = strChName + (char) (byteArray[index] & 0xff);
		}

		return strChName;
	}

	/**
	 * 设置指定atv频道序号的频道名称<br>
	 *
	 * @param iChannelNum
	 *            频道序号
	 * @param strChannelName
	 *            频道名称
	 */
	public void setChannelName(int iChannelNum, String strChannelName)
			throws ChannelNotFoundException {
		if (iChannelNum > getChannelMax() || iChannelNum < 0) {
			throw new ChannelNotFoundException();
		}

		byte[] byteArray = new byte[21];

		byteArray[0] = (byte) iChannelNum;

		// Copies at most the first 20 chars and zero-fills the rest, so a longer name is cut to 20
		// and a shorter one is always terminated. A null name throws NullPointerException at
		// length().
		for (int index = 1; index < 21; index++) {
			if (index <= strChannelName.length()) {
				byteArray[index] = (byte) strChannelName.charAt(index - 1);
			} else {
				byteArray[index] = 0;
			}
		}

		try {
			mtvService.chtvCommonApiByteArr(ENUMTVApiGrp.ATV,
					ENUMTVAtvApi.CHANNEL_NAME.ordinal(), ENUMTVApiType.IN,
					byteArray);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取指定频道的频道Logo url<br>
	 *
	 * @return String 频道Logo url
	 */

	public String getChannelLogoURL(int iChannelNum)
			throws ChannelNotFoundException, ChannelLogoNullException {

		if (iChannelNum > getChannelMax() || iChannelNum < 0) {
			Log.d(TAG, "getChannelMax :" + getChannelMax());
		}

		String strLogoURL = "";
		// Same scheme as the name buffer, with room for 100 characters after the index byte.
		byte[] byteArray = new byte[101];

		byteArray[0] = (byte) iChannelNum;

		try {
			mtvService.chtvCommonApiByteArr(ENUMTVApiGrp.ATV,
					ENUMTVAtvApi.LOGO_URL.ordinal(), ENUMTVApiType.INOUT,
					byteArray);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		// Reads until the first zero byte or 100 characters, masking each byte so values above 127
		// map to chars 128 to 255.
		for (int index = 1; index < 101; index++) {
			if ((char) byteArray[index] == '\0')
				break;
			strLogoURL = strLogoURL + (char) (byteArray[index] & 0xff);
		}

		return strLogoURL;
	}

	/**
	 * 设置频道的频道Logo url<br>
	 * 未实现, 始终返回false.
	 *
	 * @param strChannelLogoURL
	 *            频道Logo url
	 * @return false
	 */
	public boolean setChannelLogoURL(int iChannelNum, String strChannelLogoURL)
			throws ChannelNotFoundException {
		return false;
	}

	/**
	 * 更新atv频道列表<br>
	 *
	 * @return true 更新成功
	 */
	public boolean updateChannelinfo() {
		boolean bResult = true;

		try {
			// Success only when the service returns 1; a RemoteException also yields false.
			if (mtvService.chtvCommonApi(ENUMTVApiGrp.ATV,
					ENUMTVAtvApi.UPDATE_CHANNEL_INFO.ordinal(),
					ENUMTVApiType.OUT, 0) != 1) {
				bResult = false;
			} else {
				bResult = true;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			bResult = false;
		}
		return bResult;
	}

	/**
	 * 重置(清空)所有atv频道信息<br>
	 *
	 * @return true 重置成功
	 */
	public boolean resetAllChannel() {
		boolean bResult = true;

		try {
			// Same success rule as updateChannelinfo, but sent as an IN request.
			if (mtvService.chtvCommonApi(ENUMTVApiGrp.ATV,
					ENUMTVAtvApi.RESET_ALL_CHANNEL.ordinal(),
					ENUMTVApiType.IN, 0) != 1) {
				bResult = false;
			} else {
				bResult = true;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			bResult = false;
		}
		return bResult;
	}

	/**
	 * 获取指定atv频道编号的mts order<br>
	 *
	 * @param iChannelNum
	 *            频道编号
	 * @return int mts order
	 */

	public int getChannelMtsSel(int iChannelNum)
			throws ChannelNotFoundException {
		int iChannelMtsSel = 0;

		if (iChannelNum > getChannelMax() || iChannelNum < 0) {
			throw new ChannelNotFoundException();
		}

		try {
			// The channel index goes in as the scalar argument, and the stored MTS selection is
			// the return value. 0 is returned if the call throws.
			iChannelMtsSel = mtvService.chtvCommonApi(ENUMTVApiGrp.ATV,
					ENUMTVAtvApi.CHANNEL_MTSSEL.ordinal(), ENUMTVApiType.INOUT,
					iChannelNum);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return iChannelMtsSel;
	}

	/**
	 * 设置指定atv频道编号的mts order<br>
	 *
	 * @param iChannelNum
	 *            频道编号
	 * @param iMtsSel
	 *            getChannelMtsSel()返回的mts order
	 */

	public void setChannelMtsSel(int iChannelNum, int iMtsSel)
			throws ChannelNotFoundException {
		if (iChannelNum > getChannelMax() || iChannelNum < 0) {
			throw new ChannelNotFoundException();
		}

		// Sent as channel, then selection; iMtsSel is passed through unchanged.
		int[] vale = { iChannelNum, iMtsSel };

		try {
			mtvService.chtvCommonApiIntArr(ENUMTVApiGrp.ATV,
					ENUMTVAtvApi.CHANNEL_MTSSEL.ordinal(), ENUMTVApiType.IN,
					vale);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 判断当前tv服务是否为atv收藏服务<br>
	 * 即判断是否为收藏频道调换序号或是否进行收藏频道预编程查找the tv service is a
	 * favorite ATV TV service for atv favorite channel swap or atv favorite
	 * channel pre-scan.
	 *
	 * @return true 是atv收藏服务
	 */
	public boolean isATVFavorite() {
		boolean bATVFavorite = false;

		try {
			// false is returned if the service call throws.
			bATVFavorite = mtvService.isATVFavorite();
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return bATVFavorite;
	}

	/**
	 * 设置当前tv服务是否为atv收藏服务<br>
	 * 主要用于atv收藏频道调换序号或atv收藏频道预编程查找.
	 *
	 * @param bFavorite
	 *            true 为收藏
	 */
	public void setATVFavorite(boolean bFavorite) {

		try {
			mtvService.setATVFavorite(bFavorite);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 设置频道的颜色制式<br>
	 *
	 * @param channel
	 *            频道序号.
	 * @param eColorSystem
	 *            颜色制式.
	 *
	 * */
	public void setChannelColorSystem(int channel, EnumColorSystem eColorSystem) {
		// This method and the other color, sound and NICAM methods below do not check the channel
		// index against getChannelMax. A null eColorSystem throws NullPointerException at
		// ordinal().
		int[] vale = { channel, eColorSystem.ordinal() };
		try {
			mtvService.chtvCommonApiIntArr(ENUMTVApiGrp.ATV,
					ENUMTVAtvApi.CHANNEL_COLORSYS.ordinal(), ENUMTVApiType.IN, vale);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取频道的颜色制式<br>
	 *
	 * @param channel
	 *            频道序号.
	 *
	 * */
	public EnumColorSystem getChannelColorSystem(int channel) {
		try {
			int icolorSys = mtvService.chtvCommonApi(ENUMTVApiGrp.ATV,
					ENUMTVAtvApi.CHANNEL_COLORSYS.ordinal(), ENUMTVApiType.INOUT,
					channel);

			// Answers outside 0 through the ordinal of COLOR_SYSTEM_PAL_60 are never used to index
			// values(). Like a RemoteException, they fall back to COLOR_SYSTEM_AUTO.
			if (icolorSys <= EnumColorSystem.COLOR_SYSTEM_PAL_60.ordinal()
					&& icolorSys >= 0) {
				return EnumColorSystem.values()[icolorSys];
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return EnumColorSystem.COLOR_SYSTEM_AUTO;
	}

	/**
	 * 设置频道的声音制式<br>
	 *
	 * @param channel
	 *            频道序号.
	 * @param eSoundSystem
	 *            设置声音制式.
	 * */
	public void setChannelSounSystem(int channel, EnumSoundSystem eSoundSystem) {
		// Same two-element layout as setChannelColorSystem: channel, then the enum ordinal.
		int[] vale = { channel, eSoundSystem.ordinal() };
		try {
			mtvService.chtvCommonApiIntArr(ENUMTVApiGrp.ATV,
					ENUMTVAtvApi.CHANNEL_SOUNDSYS.ordinal(), ENUMTVApiType.IN,
					vale);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取频道的声音制式<br>
	 *
	 * @param channel
	 *            频道序号.
	 *
	 * */
	public EnumSoundSystem getChannelSoundSystem(int channel) {
		try {
			int isoundSys = mtvService.chtvCommonApi(ENUMTVApiGrp.ATV,
					ENUMTVAtvApi.CHANNEL_SOUNDSYS.ordinal(), ENUMTVApiType.INOUT,
					channel);

			// Same fallback as getChannelColorSystem, with the ordinal of SOUND_SYSTEM_LL as the
			// upper bound. Out-of-range answers and failures give SOUND_SYSTEM_AUTO.
			if (isoundSys <= EnumSoundSystem.SOUND_SYSTEM_LL.ordinal()
					&& isoundSys >= 0) {
				return EnumSoundSystem.values()[isoundSys];
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return EnumSoundSystem.SOUND_SYSTEM_AUTO;
	}

	/**
	 * 设置频道的Nicam MTS<br>
	 *
	 * @param u8ChNum
	 *            频道序号.
	 *
	 * @param u8MtsSel
	 *            Nicam mts.
	 * */
	public void setNIcamMts(int u8ChNum, int u8MtsSel) {
		// Channel, then selection, sent through the NICAM_MTS item; the service's answer is not
		// read.
		int[] intArry = { u8ChNum, u8MtsSel };
		try {
			mtvService.chtvCommonApiIntArr(ENUMTVApiGrp.ATV,
					ENUMTVAtvApi.NICAM_MTS.ordinal(), ENUMTVApiType.IN,
					intArry);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取Nicam MTS<br>
	 *
	 * @param u8ChNum
	 *            频道序号.
	 */
	public int getNIcamMts(int u8ChNum) {
		int nicamMts = 0;
		try {
			// 0 is returned if the call throws.
			nicamMts = mtvService.chtvCommonApi(ENUMTVApiGrp.ATV,
					ENUMTVAtvApi.NICAM_MTS.ordinal(), ENUMTVApiType.INOUT,
					u8ChNum);

		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return nicamMts;
	}

	/**
	 * 获取Nicam status<br>
	 *
	 * @param u8ChNum
	 *            频道序号.
	 */
	public int getNIcamstatus(int u8ChNum) {
		int nicamStatus = 0;
		try {
			// Same INOUT pattern as getNIcamMts, but on the NICAM_STATUS item; 0 on failure.
			nicamStatus = mtvService.chtvCommonApi(ENUMTVApiGrp.ATV,
					ENUMTVAtvApi.NICAM_STATUS.ordinal(), ENUMTVApiType.INOUT,
					u8ChNum);

		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return nicamStatus;
	}
	
	/**
	 * Stores the listener in the single static slot, replacing any earlier one, then registers the
	 * shared TVCallBackHandler for the NICAM data callback item. The slot is set before the
	 * service call, so it stays set even if registration throws.
	 */
	public void registerNicamNotifyLisenter(NicamListener notifyListener) {
		mNicamListener = notifyListener;
		try {
			mtvService.registerCallback(TVCallBackHandler
					.getInstance(), ENUMCallBackItem.CH_CALLBACK_NICAM_DATA.ordinal());
		}catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The argument is not used; mNicamListener is cleared and the service callback is
	 * unregistered.
	 */
	public void removeNicamNotifyLisenter(NicamListener notifyListener) {
		// Cleared before unregistering, so onNicamNotify stops delivering even if the unregister
		// call fails.
		mNicamListener = null;
		try {
			mtvService.unregisterCallback(TVCallBackHandler.getInstance(),
					ENUMCallBackItem.CH_CALLBACK_NICAM_DATA.ordinal());
		}catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Receives the integer value passed to onNicamNotify.
	 */
	public interface NicamListener {
		void NicamNotifyInfo(int value);
	}
	
	/**
	 * Static, so it can be called without the instance. The field is copied to a local first, so a
	 * removal between the null check and the call cannot cause a NullPointerException.
	 */
	public static void onNicamNotify(int value) {
		NicamListener listener = mNicamListener;
		if(listener != null) {
			listener.NicamNotifyInfo(value);
		}
	}
}
