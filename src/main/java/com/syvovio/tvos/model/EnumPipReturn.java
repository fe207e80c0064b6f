/*
 * Result of ITVService's PIP and POP enable calls.
 */
package com.syvovio.tvos.model;

public enum EnumPipReturn {
	E_PIP_SUCCESS,
	E_PIP_NOT_SUPPORT
}
