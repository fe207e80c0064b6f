/*
 * Gives the impl package and its subclasses a static route to PlayerImpl.getInstance, passing
 * proxy and service unchanged.
 */
package com.syvovio.tvos.impl;

import com.syvovio.tvos.service.ITVService;

/**
 * @ClassName: com.syvovio.tvos.impl.ImplProxy
 */
public class ImplProxy {
    protected static PlayerImpl getPlayerImplInstance(Object proxy, ITVService tvService) {
        return PlayerImpl.getInstance(proxy, tvService);
    }

}
