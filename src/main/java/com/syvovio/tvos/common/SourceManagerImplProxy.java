package com.syvovio.tvos.common;

import com.syvovio.tvos.impl.ImplProxy;
import com.syvovio.tvos.service.ITVService;

/**
 * Hands out the shared PlayerImpl as ISourceManager; PlayerImpl serves only this class name.
 */
public class SourceManagerImplProxy extends ImplProxy {
	public ISourceManager getPlayerImplInstance(ITVService tvService) {
		// The proxy's own class name is what PlayerImpl answers to here.
		return getPlayerImplInstance(this, tvService);
	}
}
