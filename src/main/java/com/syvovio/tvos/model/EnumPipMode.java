/*
 * Display mode for a second picture, passed to getPipPopSupportedSourceList_proxy.
 */
package com.syvovio.tvos.model;

public enum EnumPipMode {
	E_NORMAL_MODE,
	E_PIP_MODE,
	E_POP_MODE
}
