package com.syvovio.tvos.common;

import com.syvovio.tvos.impl.ImplProxy;
import com.syvovio.tvos.service.ITVService;

/**
 * Hands out the shared PlayerImpl as IResourceManager; PlayerImpl serves only this class name.
 */
public class ResourceManagerImplProxy extends ImplProxy {
	public IResourceManager getPlayerImplInstance(ITVService tvService) {
		// Passing this lets PlayerImpl see the caller's class and serve it.
		return getPlayerImplInstance(this, tvService);
	}
}
