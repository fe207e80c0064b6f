package com.syvovio.tvos.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The callback that the service calls on each client, in the shape of an AIDL interface.
 * One method carries every client event: the EnumTVEventType ordinal, its two arguments and,
 * for the data events (UART, CEC), the data.
 */
public interface ITVCallBack extends IInterface {

	public static abstract class Stub extends Binder implements ITVCallBack {
		private static final String DESCRIPTOR = "com.syvovio.tvos.service.ITVCallBack";

		public Stub() {
			// Registers this object under DESCRIPTOR, so a queryLocalInterface lookup in this
			// process finds it.
			attachInterface(this, DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}

	/**
	 * data is null when the event carried no int array.
	 */
	void onEvent(int event, int arg1, int arg2, int[] data) throws RemoteException;
}
