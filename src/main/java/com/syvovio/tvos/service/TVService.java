/*
 * Hosts the TV control binder as an Android service: it pairs an STBManager with a
 * TVServiceHandler that shares one event handler and the TVCallBack instance, registers that
 * binder with ServiceManager under SERVICE_NAME on create, returns the same binder to bound
 * clients, and on destroy calls unregisterAll on it before releasing the STBManager.
 */
package com.syvovio.tvos.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import com.ch.stbctrlsdk.STBManager;

public class TVService extends Service {
	private static final String TAG = "[TVOS]TVService";
	public static final String SERVICE_NAME = "TVService";
	private Context mContext;

	/**
	 * Created during field initialisation, before build runs, so the handler built in build always
	 * receives this same event handler.
	 */
	protected TVEventHandler tvEventHandler = new TVEventHandler(TVCallBack.getInstance());
	STBManager stbManager = null;
	private ITVService.Stub mBinder;

	/**
	 * Android creates the service through this constructor; onCreate then builds the handler with
	 * the service itself as the context.
	 */
	public TVService() {
	}
	
	/**
	 * If onCreate runs later, it finds mBinder already set and keeps this context instead of
	 * rebuilding.
	 */
	public TVService(Context context) {
		build(context);
	}

	private void build(Context context) {
		this.mContext = context;
		this.stbManager = new STBManager(this.mContext);
		mBinder = new TVServiceHandler(this.mContext, this.tvEventHandler,TVCallBack.getInstance(), this.stbManager);
	}

	@Override
	public void onCreate() {
		Log.i(TAG, "onCreate");
		super.onCreate();
		if (mBinder == null) {
			build(this);
		}
		// Registering by name makes the binder reachable through ServiceManager as well as through
		// onBind.
		ServiceManager.addService(SERVICE_NAME, mBinder);
	};

	@Override
	public void onStart(Intent intent, int startId) {
		Log.i(TAG, "onStart service start id=" + startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.i(TAG, "onbind " + intent);
		return mBinder;
	}

	@Override
	public void onDestroy() {
		Log.i(TAG, "onDestroy");
		try {
			mBinder.unregisterAll();
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		// Runs after unregisterAll even when that throws RemoteException, because the catch only
		// prints the trace.
		stbManager.release();
		super.onDestroy();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		Log.i(TAG, "onUnbind");
		return super.onUnbind(intent);
	}

	@Override
	public void onRebind(Intent intent) {
		Log.i(TAG, "onRebind");
		super.onRebind(intent);
	}

	public Context getContext() {
		return mContext;
	}
	
	public ITVService.Stub getBinder() {
		return mBinder;
	}
}
