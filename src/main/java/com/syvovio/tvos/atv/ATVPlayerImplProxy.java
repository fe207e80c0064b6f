package com.syvovio.tvos.atv;

import com.syvovio.tvos.impl.ImplProxy;
import com.syvovio.tvos.service.ITVService;

/**
 * Hands out the shared PlayerImpl as IATVPlayer; PlayerImpl serves only this class name.
 */
public class ATVPlayerImplProxy extends ImplProxy {
	public IATVPlayer getPlayerImplInstance(ITVService tvService) {
		// Passes itself, since PlayerImpl serves only this proxy's class name.
		return getPlayerImplInstance(this, tvService);
	}
}
