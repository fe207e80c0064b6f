/*
 * Works out which TV platform the device is and downloads and installs the matching update.
 * onCreate binds the text and progress views. startCheck then fills currentPlatformInfo from a
 * chassis code read by reflection, hands it and both views to an UpdateChecker, and starts the
 * download. The listener logs progress and shows the download message. It launches installation of
 * the fetched APK on success, or shows the platform, chassis and result on failure.
 */
package com.x.minitv;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.x.updatechecker.OnUpdateCheckListener;
import com.x.updatechecker.UpdateChecker;
import com.x.utils.XLog;

import java.lang.reflect.Method;

public class FullscreenActivity extends Activity {

	private TextView fullscreen_content;
	ProgressBar progressBar;

	/**
	 * Stays null until initPlatformInfo runs, and that method always assigns a non-null name. So
	 * the null test in startCheck lets the check start only once per activity instance.
	 */
	String currentPlatformInfo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fullscreen);
		fullscreen_content = (TextView) findViewById(R.id.fullscreen_content);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		startCheck();
	}

	private void startCheck() {
		if (currentPlatformInfo == null) {
			initPlatformInfo();
			UpdateChecker updateChecker = new UpdateChecker(this,
					currentPlatformInfo, progressBar, fullscreen_content);
			updateChecker.setCheckListener(new OnUpdateCheckListener() {
				@Override
				public void OnProgress(int percent) {
					XLog.d(" progress " + percent);
				}

				@Override
				public void OnInfo(int flag, String info) {
					XLog.d(" code " + flag + " " + info);
					// Only flag 1 changes the screen; other flags are just logged. The info text
					// is appended in parentheses to the start_download string.
					if (flag == 1) {
						fullscreen_content.setText(getString(R.string.start_download) + "(" + info + ")");
					}
				}

				@Override
				public void OnComplete(UpdateChecker.Result result) {
					XLog.d(" result " + result);
					if (result == UpdateChecker.Result.RET_OK) {
						Utils.installApk(FullscreenActivity.this ,getFilesDir() + "/update.apk");
					} else {
						// getTvChassis is called again here rather than reused, so the message
						// shows what the vendor API returns now, or "null" if the call fails.
						fullscreen_content.setText("下载安装包失败["
								+ currentPlatformInfo + getTvChassis() + "]" + result);
					}
				}
			});
			updateChecker.download();
		}
	}

	// Maps the chassis code reported by the TV to the platform name used for the update
	private void initPlatformInfo() {
		String chassis=getTvChassis();
		// Checks run in order and the first contained code wins, so a chassis such as "3841"
		// matches PLATFORM_5502 before PLATFORM_5505. An unmatched chassis gives "5502" below API
		// 17 and "tv" otherwise.
		if(chassis==null||chassis.isEmpty())currentPlatformInfo="tv";
		else
		if(chassis.contains(PLATFORM_5502))
		{
			currentPlatformInfo="5502";
		}
		else if(chassis.contains(PLATFORM_5505))
		{
			currentPlatformInfo="5505";
		}
		else if(chassis.contains(PLATFORM_5326))
		{
			currentPlatformInfo="5326";
		}
		else if(chassis.contains(PLATFORM_5327))
		{
			currentPlatformInfo="5327";
		}
		else if(chassis.contains(PLATFORM_818))
		{
			currentPlatformInfo="818";
		}
		else if(chassis.contains(PLATFORM_901))
		{
			currentPlatformInfo="901";
		}
		else if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN_MR1)
		{
			currentPlatformInfo="5502";
		}		
		else currentPlatformInfo="tv";
	}
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

	}

	public final static String PLATFORM_5502="38";
	public final static String PLATFORM_5505="41";
	public final static String PLATFORM_5326="37";
	public final static String PLATFORM_5327="50";
	public final static String PLATFORM_818="47";
    public final static String PLATFORM_901="45";
	
	// Reads the chassis prefix of the software version through the vendor TV API; null if unavailable
	private String getTvChassis() {
		String swVersion = null;
		try{
			Class clazz_TVManager = null;
			clazz_TVManager = Class.forName("com.syvovio.tvos.common.TVManager");
			Method method_getInstance = clazz_TVManager.getDeclaredMethod("getInstance", new Class[] { Context.class });
			Object tvManager = null;
			tvManager = method_getInstance.invoke(null, new Object[] { null });
			Method method_getMiscManager = clazz_TVManager.getDeclaredMethod("getMiscManager", new Class[] {});
			Object miscObj = method_getMiscManager.invoke(tvManager);
			Class cls_MiscManager = Class.forName("com.syvovio.tvos.common.MiscManager");
			Method method = cls_MiscManager.getDeclaredMethod("getSWVersion");
			swVersion = (String) method.invoke(miscObj);
			// A version string without "-" makes indexOf return -1 and substring throw. The catch
			// below turns that, or any missing class or method, into a null result.
			int index=swVersion.indexOf("-");
			swVersion=swVersion.substring(0,index);
			XLog.d("api returns chassis　" +swVersion);
		} catch(Throwable t){
			swVersion = null;
		}
		return swVersion;

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
