package com.syvovio.tvos.common;

import com.syvovio.tvos.impl.ImplProxy;
import com.syvovio.tvos.service.ITVService;

/**
 * Hands out the shared PlayerImpl as ITVPlayer; PlayerImpl serves only this class name.
 */
public class TVPlayerImplProxy extends ImplProxy {
	public ITVPlayer getPlayerImplInstance(ITVService tvService) {
		// Hands over this proxy so PlayerImpl sees its class name.
		return getPlayerImplInstance(this, tvService);
	}
}
