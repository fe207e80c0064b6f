/*
 * Looks up the system "TVService" binder through the Android ServiceManager and hands out
 * interfaces that all talk to it. getInstance builds one shared instance under a double-checked
 * lock, and the constructor stores the bound service in the static tvService. Each getter passes
 * that service on, either to a newly created player proxy or to a sub-manager's own static
 * getInstance. When the binder cannot be obtained, the new instance is thrown away and null is
 * returned, so a later call retries the lookup. The getters throw TVManagerNotInitException
 * instead of returning when tvService is null.
 */
package com.syvovio.tvos.common;

import android.content.Context;
import android.os.IBinder;
import android.os.ServiceManager;
import android.util.Log;

import com.syvovio.tvos.atv.ATVChannelManager;
import com.syvovio.tvos.atv.ATVPlayerImplProxy;
import com.syvovio.tvos.atv.IATVPlayer;
import com.syvovio.tvos.atv.TVTeleTextManager;
import com.syvovio.tvos.common.exception.TVManagerNotInitException;
import com.syvovio.tvos.service.ITVService;

/**
 * TVOS管理器之总管
 */
public class TVManager {

	private static final String TAG = "[TVOS]TVManager";

	/**
	 * TV OS 之总管实例，供应用程序调用的接口以及属性和方法，都在此类中
	 */
	private static volatile TVManager tvManager = null;

	/**
	 * TV OS 服务的代理实体类。
	 */
	private static ITVService tvService = null;

	/**
	 * 上下文对象
	 */
	private Context mContext;

	/**
	 * 类构造函数
	 */
	private TVManager(Context context) {
		// Any exception during lookup or binding is printed and swallowed. tvService then stays
		// null, which getInstance reads as the service being unavailable.
		try {
			IBinder iBinder = ServiceManager.getService("TVService");
			if (iBinder != null) {
				Log.d(TAG, iBinder.toString());
				// asInterface wraps the raw binder in an ITVService proxy. It is stored in the
				// static field that every getter reads, and getInstance checks it right after
				// construction.
				tvService = ITVService.Stub.asInterface(iBinder);

				if (tvService == null) {
					Log.e(TAG, "Can not get TV Service!");
				} else {
					// TVOSLog is given the same service reference, but only when binding produced
					// a non-null proxy.
					TVOSLog.setTvService(tvService);
				}
			} else {
				Log.e(TAG, "Can not get TV Service!");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The context comes from whichever call first created a published instance. Contexts
		// passed to later getInstance calls are ignored.
		mContext = context;
	}

	/**
	 * 获取总管实例
	 * 
	 * @return 一个TVManager实体对象，TVService不可用时为null
	 */
	public static TVManager getInstance(Context context) {
		// Double check
		if (null == tvManager) {
			// Locking on the class means two threads that both saw null build only one instance.
			// The volatile field makes the published instance visible to the unsynchronized first
			// check.
			synchronized (TVManager.class) {
				if (null == tvManager) {
					Log.d(TAG, "Create TVManager");
					TVManager manager = new TVManager(context);
					// TVService为空时直接返回null
					if (tvService == null) {
						// Dropping the manager leaves tvManager null, so the failure is not
						// cached. The next getInstance call constructs again and repeats the
						// service lookup.
						manager = null;
					}
					tvManager = manager;
				}
			}
		}

		// Callers must check for null, because a missing service produces no instance and no
		// exception.
		return tvManager;
	}

	/**
	 * 获取上下文
	 * 
	 * @return 上下文
	 */
	public Context getContext() {
		return mContext;
	}

	/**
	 * 获取ITVPlayer接口，用于调用视频播放的接口。<BR>
	 * 类ITVPlayer中提供所有操作接口的方法；<BR>
	 * 先引用此接口，再根据所需的操作调用接口中的方法。
	 * 
	 * @return ITVPlayer接口引用
	 * @throws TVManagerNotInitException 由于总管不可用导致此操作不可用时，抛出。
	 */
	public ITVPlayer getTVPlayer() throws TVManagerNotInitException {
		// This guard repeats in every getter. getInstance only publishes an instance after
		// tvService has been set.
		if (tvService == null) {
			throw new TVManagerNotInitException();
		}

		// A new proxy object is made on each call, and the interface returned comes from
		// getPlayerImplInstance with the shared service.
		return new TVPlayerImplProxy().getPlayerImplInstance(tvService);
	}

	/**
	 * 获取IATVPlayer接口，用于调用ATV视频播放的接口。<BR>
	 * 类IATVPlayer中提供所有操作接口的方法；<BR>
	 * 先引用此接口，再根据所需的操作调用接口中的方法。
	 * 
	 * @return IATVPlayer接口引用
	 * @throws TVManagerNotInitException 由于总管不可用导致此操作不可用时，抛出。
	 */
	public IATVPlayer getATVPlayer() throws TVManagerNotInitException {
		if (tvService == null) {
			throw new TVManagerNotInitException();
		}

		return new ATVPlayerImplProxy().getPlayerImplInstance(tvService);
	}

	/**
	 * 获取IResourceManager接口，用于视频资源使用方面的操作。<BR>
	 * 类IResourceManager中提供所有操作接口的方法；<BR>
	 * 先引用此接口，再根据所需的操作调用接口中的方法。
	 * 
	 * @return IResourceManager接口引用
	 * @throws TVManagerNotInitException 由于总管不可用导致此操作不可用时，抛出
	 */
	public IResourceManager getResourceManager() throws TVManagerNotInitException {
		if (tvService == null) {
			throw new TVManagerNotInitException();
		}

		// The same proxy pattern as the players: a fresh ResourceManagerImplProxy per call, bound
		// to the shared service.
		return new ResourceManagerImplProxy().getPlayerImplInstance(tvService);
	}

	/**
	 * 获取ISourceManager接口，用于信号源相关的操作。<BR>
	 * 类ISourceManager中提供所有操作接口的方法；<BR>
	 * 先引用此接口，再根据所需的操作调用接口中的方法。
	 * 
	 * @return ISourceManager接口引用
	 * @throws TVManagerNotInitException 由于总管不可用导致此操作不可用时，抛出。
	 */
	public ISourceManager getSourceManager() throws TVManagerNotInitException {
		if (tvService == null) {
			throw new TVManagerNotInitException();
		}

		return new SourceManagerImplProxy().getPlayerImplInstance(tvService);
	}

	/**
	 * 获取ATV通道管理器，调用method中ATV的操作方法。
	 * 
	 * @return 一个ATVChannelManager实体对象
	 * @throws TVManagerNotInitException 由于总管不可用导致此操作不可用时，抛出。
	 */
	public ATVChannelManager getATVChannelManager() throws TVManagerNotInitException {
		if (tvService == null) {
			throw new TVManagerNotInitException();
		}

		// From here on, the getters delegate to each manager's static getInstance and pass the
		// same service reference.
		return ATVChannelManager.getInstance(tvService);
	}

	/**
	 * 获取声音管理器，调用method中声音的各种操作方法。
	 * 
	 * @return 一个SoundManager实体对象
	 * @throws TVManagerNotInitException 由于总管不可用导致此操作不可用时，抛出。
	 */
	public SoundManager getSoundManager() throws TVManagerNotInitException {
		if (tvService == null) {
			throw new TVManagerNotInitException();
		}

		return SoundManager.getInstance(tvService);
	}

	/**
	 * 获取画面管理器，调用method中画面的各种操作方法。
	 * 
	 * @return 一个PictureManager实体对象
	 * @throws TVManagerNotInitException 由于总管不可用导致此操作不可用时，抛出。
	 */
	public PictureManager getPictureManager() throws TVManagerNotInitException {
		if (tvService == null) {
			throw new TVManagerNotInitException();
		}

		return PictureManager.getInstance(tvService);
	}

	/**
	 * 获取3D管理器，调用此类的特定方法操作3D相关设置。
	 * 
	 * @return 一个ThreeDimensionManager实体对象
	 * @throws TVManagerNotInitException 由于总管不可用导致此操作不可用时，抛出。
	 */
	public ThreeDimensionManager getThreeDimensionManager() throws TVManagerNotInitException {
		if (tvService == null) {
			throw new TVManagerNotInitException();
		}

		// ThreeDimensionManager.getInstance keeps only the service passed on its first call and
		// returns that same instance afterwards.
		return ThreeDimensionManager.getInstance(tvService);
	}

	/**
	 * 获取其它管理器，调用此类的特定方法操作其它相关设置。
	 * 
	 * @return 一个MiscManager实体对象
	 * @throws TVManagerNotInitException 由于总管不可用导致此操作不可用时，抛出。
	 */
	public MiscManager getMiscManager() throws TVManagerNotInitException {
		if (tvService == null) {
			throw new TVManagerNotInitException();
		}

		return MiscManager.getInstance(tvService);
	}

	/**
	 * 获取SystemManager管理器，调用此类的特定方法操作系统相关设置。
	 * 
	 * @return 一个SystemManager实体对象。
	 * @throws TVManagerNotInitException 由于总管不可用导致此操作不可用时，抛出。
	 */
	public SystemManager getSystemManager() throws TVManagerNotInitException {
		if (tvService == null) {
			throw new TVManagerNotInitException();
		}

		return SystemManager.getInstance(tvService);
	}

	/**
	 * 获取HotelManager管理器，调用此类的特定方法操作Hotel相关设置。
	 * 
	 * @return 一个HotelManager实体对象。
	 * @throws TVManagerNotInitException 由于总管不可用导致此操作不可用时，抛出。
	 */
	public HotelManager getHotelManager() throws TVManagerNotInitException {
		if (tvService == null) {
			throw new TVManagerNotInitException();
		}

		return HotelManager.getInstance(tvService);
	}

	/**
	 * 获取CECManager管理器，调用此类的特定方法操作HDMI-CEC相关设置。
	 * 
	 * @return 一个CECManager实体对象。
	 * @throws TVManagerNotInitException 由于总管不可用导致此操作不可用时，抛出。
	 */
	public CECManager getCECManager() throws TVManagerNotInitException {
		if (tvService == null) {
			throw new TVManagerNotInitException();
		}

		return CECManager.getInstance(tvService);
	}

	/**
	 * 获取TVTeleTextManager管理器，调用此类的特定方法操作TeleText相关设置。
	 * 
	 * @return 一个TVTeleTextManager实体对象。
	 * @throws TVManagerNotInitException 由于总管不可用导致此操作不可用时，抛出。
	 */
	public TVTeleTextManager getTVTeleTextManager() throws TVManagerNotInitException {
		if (tvService == null) {
			throw new TVManagerNotInitException();
		}

		// Same guard-then-delegate shape as the other manager getters; the TeleText manager gets
		// the shared service.
		return TVTeleTextManager.getInstance(tvService);
	}
}
