package com.syvovio.tvos;

import com.syvovio.tvos.common.TVManager;
import com.syvovio.tvos.service.ITVService;
import com.syvovio.tvos.service.TVService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

/**
 * The host's part of starting TVOS: Android creates the service once, and its ServiceManager
 * hands the binder to whoever asks for it by name.
 */
public final class TvosHost {
	private static TVService service;

	public static TVManager start() throws Exception {
		if (service == null) {
			service = Robolectric.buildService(TVService.class).create().get();
		}
		ShadowServiceManager.addBinderService(TVService.SERVICE_NAME, ITVService.class, service.getBinder());
		TVManager tv = TVManager.getInstance(RuntimeEnvironment.getApplication());
		tv.getSystemManager().systemReady();
		return tv;
	}
}
