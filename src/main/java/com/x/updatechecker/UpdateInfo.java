/*
 * Parses an underscore-separated record into version code, version name, MD5, APK, type and hint,
 * at the positions given by the COL_ constants.
 */
package com.x.updatechecker;

public class UpdateInfo {

	public final static int COL_VERCODE = 0;
	public final static int COL_VERNAME = 1;
	public final static int COL_MD5 = 2;
	public final static int COL_APK = 3;
	public final static int COL_TYPE = 4;
	public final static int COL_HINT = 5;
	
	public int vercode;
	public String vername;
	public String md5;
	public String apk;
	public String type;
	public String hint;
	
	/**
	 * Returns null for null input or fewer than six fields, and ignores fields past the sixth.
	 * Example: "12_1.2_abc_app.apk_full_new" gives vercode 12 and hint "new"; a non-numeric first
	 * field makes parseInt throw NumberFormatException.
	 */
	public static UpdateInfo getUpdateInfoFrom(String format){
		if(null == format){
			return null;
		}
		
		UpdateInfo updateinfo = new UpdateInfo();
		String[] strs = format.split("_");
		if(null!= strs && strs.length>=6){
			updateinfo.vercode = Integer.parseInt(strs[COL_VERCODE]);
			updateinfo.vername = strs[COL_VERNAME];
			updateinfo.md5 = strs[COL_MD5];
			updateinfo.apk = strs[COL_APK];
			updateinfo.type = strs[COL_TYPE];
			updateinfo.hint = strs[COL_HINT];
		}else{
			return null;
		}
		return updateinfo;
	}
}
