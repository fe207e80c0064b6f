package com.syvovio.tvos.service;

import android.os.RemoteException;
import android.util.Log;

import com.syvovio.tvos.model.ChOsType;

import java.util.ArrayList;
import java.util.List;

/**
 * The service's list of client callbacks. An event reaches a client only while the client has
 * the event's callback item on; a client whose callback is dead is dropped and handed to
 * TVServiceHandler.onClientDied.
 */
public class TVCallBack {
	private static final String TAG = "[TVOS]TVCallBack";
	/**
	 * Created eagerly, so the whole service shares one client list.
	 */
	private static final TVCallBack sInstance = new TVCallBack();

	private static class Client {
		final ITVCallBack cb;
		final ClientAttribute status;

		Client(ITVCallBack cb, ClientAttribute status) {
			this.cb = cb;
			this.status = status;
		}
	}

	/**
	 * Guarded by itself. A callback registered twice appears twice and gets each event twice.
	 */
	private final List<Client> mClients = new ArrayList<Client>();

	public static TVCallBack getInstance() {
		return sInstance;
	}

	public void registerCallback(ITVCallBack cb, ClientAttribute status) {
		synchronized (mClients) {
			mClients.add(new Client(cb, status));
		}
	}

	public void destroyCallBack() {
		synchronized (mClients) {
			mClients.clear();
		}
	}

	/**
	 * Sends the event to every client whose item is on, except the process exceptPid.
	 */
	void notifyClients(ChOsType.ENUMCallBackItem item, int event, int arg1, int arg2, int[] data, int exceptPid) {
		List<Client> clients;
		synchronized (mClients) {
			// Copy under the lock, then call out without it. A callback can then register, or a
			// dead client can be removed, without deadlock or ConcurrentModificationException
			// during the loop.
			clients = new ArrayList<Client>(mClients);
		}
		for (Client client : clients) {
			int pid = client.status.getPid();
			// toClients passes an exceptPid of -1, which matches no process, so no listening
			// client is skipped.
			if (pid == exceptPid || !TVServiceHandler.isCallBackItemSt(pid, item)) {
				continue;
			}
			try {
				client.cb.onEvent(event, arg1, arg2, data);
			} catch (RemoteException e) {
				Log.e(TAG, "client " + pid + " died");
				synchronized (mClients) {
					mClients.remove(client);
				}
				TVServiceHandler.onClientDied(pid);
			}
		}
	}
}
