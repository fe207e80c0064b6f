package com.syvovio.tvos.model;

import com.syvovio.tvos.model.ChOsType.EnumPanel3DType;
import com.syvovio.tvos.model.ChOsType.EnumPanelScanFreqType;
import com.syvovio.tvos.model.ChOsType.EnumPanelType;

/**
 * The panel as the service decodes it from the middleware's panel record.
 */
public class PanelInfo {
	/** Built up a character at a time, so it starts empty. */
	public String mstrPanelName = "";
	/**
	 * The enum fields stay null until the service sets them, so check them before use.
	 */
	public EnumPanelType mePanelType;
	public EnumPanel3DType mePanel3DType;
	public EnumPanelScanFreqType meVerticalScanFreq;
	public int miPanelSize;
	public int miPanelWidth;
	public int miPanelHeight;

	public PanelInfo() {
	}
}
