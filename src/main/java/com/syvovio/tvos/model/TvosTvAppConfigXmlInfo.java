package com.syvovio.tvos.model;

/**
 * One TV app of the TVOS configuration: how the service starts it and which input source and
 * player scene it serves.
 */
public class TvosTvAppConfigXmlInfo {
	/** The app kind, such as Atv_app or Settings_app. */
	public String strAppName;
	public String strPackageName;
	public String strMainActivity;
	/** May be null: the app has no service. */
	public String strService;
	public boolean bStartByActivity;
	public EnumInputSource eInputSource;
	public ENUMPlayerScenes ePlayerSense;
	/** The key that starts the app, or 0 for none. */
	public int iKeyCode;
}
