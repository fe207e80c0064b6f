/*
 * Checks for and downloads an app update as a chain of asynchronous Ion requests started by
 * download(). A JSON array of models is fetched; the entry whose "m" equals the platform string
 * gives a URL whose JSON holds the server version code "vc", the APK URL "ap" and its "md5". If
 * the installed package is not older, a hint is shown and a Handler message launches that package
 * after five seconds; otherwise the APK is written to update.apk in the app files dir and its MD5
 * compared with the server's. Outcomes reach the listener through onCompleted, and md5OnServer
 * carries the expected hash from getUpdateApk into its download callback.
 */
package com.x.updatechecker;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.x.minitv.R;
import com.x.minitv.Utils;
import com.x.utils.XLog;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class UpdateChecker {

	/**
	 * Codes passed to OnUpdateCheckListener.OnComplete; this class produces RET_OK, RET_NO_MODEL,
	 * RET_NO_MODEL_PATH, RET_NO_APK_PATH and RET_NO_MD5.
	 */
	public enum Result {
		RET_OK, RET_OFFLINE, RET_CONTEXT, RET_BAD_VERCODE, RET_EXCEPTION, RET_NO_NEW, RET_OTHER, RET_NO_CHECK, RET_NO_MODEL, RET_NO_APK_PATH, RET_NO_MD5, RET_NO_MODEL_PATH, RET_NO_UPDATEINFO
	};

	private final String mCurrentPlatformInfo;
	private final Context mContext;
	/**
	 * Set only by the constructor; isOnline returns false when it is unset.
	 */
	private boolean haveValidContext = false;

	private final ProgressBar mProgressBar;
	private OnUpdateCheckListener mCheckListener;
	private String md5OnServer;

	/**
	 * Message code for mHandler, which launches the package named in msg.obj.
	 */
	private static final int START_BROWSER = 10001;
	private TextView mHintTextView = null;

	public UpdateChecker(Context ctx, String platformInfo, ProgressBar progressBar,
			TextView hintTxt) {
		mContext = ctx;
		mCurrentPlatformInfo = platformInfo;
		if (null != mContext) {
			haveValidContext = true;
		}
		mProgressBar = progressBar;
		mHintTextView = hintTxt;
	}

	protected void onInfo(int ret, String message) {
		XLog.d("ret " + ret);
		if (null != mCheckListener) {
			mCheckListener.OnInfo(ret, message);
		}
	}

	protected void onCompleted(Result ret) {
		XLog.d("ret " + ret);
		if (null != mCheckListener) {
			mCheckListener.OnComplete(ret);
		}
	}

	public void setCheckListener(OnUpdateCheckListener listener) {
		mCheckListener = listener;
	}

	/**
	 * True only with a context and an active network that is connected or connecting; any
	 * exception from the lookup is printed and yields false.
	 */
	public boolean isOnline() {
		boolean online = false;
		if (haveValidContext) {
			try {
				ConnectivityManager cm = (ConnectivityManager) mContext
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo netinfo = cm.getActiveNetworkInfo();
				if (null != netinfo) {
					online = netinfo.isConnectedOrConnecting();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return online;
	}

	/**
	 * Start of the check chain: a failed fetch ends with RET_NO_MODEL, a success passes the array
	 * to getUpdateInfo.
	 */
	protected void getModelList() {
		Ion.with(mContext)
				.load("https://www.updates.example/update/check.json")
				.asJsonArray()
				.setCallback(new FutureCallback<JsonArray>() {
					@Override
					public void onCompleted(Exception e, JsonArray result) {
						if (null == e) {
							getUpdateInfo(result);
						} else {
							UpdateChecker.this.onCompleted(Result.RET_NO_MODEL);
						}
					}
				});
	}

	/**
	 * Uses the first JSON object whose "m" equals mCurrentPlatformInfo, skipping nulls and
	 * non-objects, and returns once its request is queued, so the outcome arrives later in the
	 * callback.
	 */
	protected void getUpdateInfo(JsonArray modelList) {
		for (JsonElement item : modelList) {
			if (null == item) {
				continue;
			}

			if (item.isJsonObject()) {
				JsonObject json = item.getAsJsonObject();
				String model = json.get("m").getAsString();
				if (model.equals(mCurrentPlatformInfo)) {
					String check_url = json.get("p").getAsString();
					XLog.d("model " + model + ": " + check_url);
					Ion.with(mContext).load(check_url).asJsonObject()
							.setCallback(new FutureCallback<JsonObject>() {
								@Override
								public void onCompleted(Exception e,
										JsonObject result) {
									if (null == e) {
										// 获得了远程的更新信息
										onInfo(1, mCurrentPlatformInfo);
										// Flag 1 with the platform string reaches the listener
										// before the version comparison starts.
										getUpdateApk(result,
												mCurrentPlatformInfo);
									} else {
										e.printStackTrace();
										XLog.e(" exception "
												+ e.getMessage());
										UpdateChecker.this.onCompleted(Result.RET_NO_MODEL_PATH);
									}
								}
							});

					return;
				}
			}
		}
		// No entry matched: requests a file for this platform and writes it to model.txt without
		// waiting for it, then reports RET_NO_MODEL_PATH at once.
		String apkinfo = "https://www.updates.example/"
				+ mCurrentPlatformInfo;
		Ion.with(mContext).load(apkinfo)
				.write(new File(mContext.getFilesDir() + "/model.txt"));
		onCompleted(Result.RET_NO_MODEL_PATH);
	}

	/**
	 * Compares the server "vc" with the installed versionCode of "com.x.tv" for platform "tv",
	 * else the browser package. Example: server 12 against installed 11 downloads; against 12 or
	 * 13 it shows the already-newest hint and schedules a launch, with no onCompleted call.
	 */
	protected void getUpdateApk(JsonObject updateinfo, String curPlatform) {
		String versionCode = updateinfo.get("vc").getAsString();
		String packageName = "com.android.browser";
		if (curPlatform.equals("tv")) {
			packageName = "com.x.tv";
		}

		String curVersionCode = getVersionCode(mContext, packageName);
		// When the target package is not installed, getVersionCode returns null and the download
		// proceeds whatever the server version.
		if (null != curVersionCode && null != versionCode) {
			int versionCodeInt = Integer.parseInt(versionCode);
			int curVersionCodeInt = Integer.parseInt(curVersionCode);
			if (versionCodeInt > curVersionCodeInt) {
			} else {
				if (versionCodeInt == curVersionCodeInt) {
					if (null != mHintTextView) {
						mHintTextView
								.setText(mContext.getString(R.string.already_newest));
					}
					Message msg = Message.obtain();
					msg.what = START_BROWSER;
					msg.obj = packageName;
					// The 5000 ms delay lets the hint be read before START_BROWSER launches the
					// package and ends the process.
					mHandler.sendMessageDelayed(msg, 5000);
				} else {
					if (null != mHintTextView) {
						mHintTextView
								.setText(mContext.getString(R.string.already_newest));
					}
					Message msg = Message.obtain();
					msg.what = START_BROWSER;
					msg.obj = packageName;
					mHandler.sendMessageDelayed(msg, 5000);
				}
				return;
			}
		}

		String apk_url = updateinfo.get("ap").getAsString();
		md5OnServer = updateinfo.get("md5").getAsString();
		File file = new File(mContext.getFilesDir() + "/update.apk");
		// Ion drives the given ProgressBar during the download; each run writes to the same
		// update.apk path.
		Ion.with(mContext).load(apk_url).progressBar(mProgressBar)
				.write(file).setCallback(new FutureCallback<File>() {

					@Override
					public void onCompleted(Exception e, File file) {
						if (null == e) {
							XLog.d("file " + file.getAbsolutePath());

							String md5file = Utils.getMd5OfFile(file);
							// equals is case-sensitive and getMd5OfFile emits lowercase hex, so
							// only a lowercase server hash can give RET_OK.
							if (md5OnServer.equals(md5file)) {
								UpdateChecker.this.onCompleted(Result.RET_OK);
							} else {
								UpdateChecker.this.onCompleted(Result.RET_NO_MD5);
							}
						} else {
							XLog.d(" e " + e.getMessage());
							UpdateChecker.this.onCompleted(Result.RET_NO_APK_PATH);
						}
					}
				});
	}

	private void onProgress(int percent) {
		if (null != mCheckListener) {
			mCheckListener.OnProgress(percent);
		}
	}

	public void download() {
		getModelList();
	}

	/**
	 * Returns the installed versionCode of packname as a decimal string, stopping at the first
	 * installed package with that name; returns null when packname is null or nothing matches.
	 */
	public String getVersionCode(Context context, String packname) {
		PackageManager pckMan = context.getPackageManager();
		List<PackageInfo> packageInfo = pckMan.getInstalledPackages(0);

		for (PackageInfo pInfo : packageInfo) {
			HashMap<String, Object> appInfo = new HashMap<String, Object>();
			appInfo.put("appimage", pInfo.applicationInfo.loadIcon(pckMan));
			appInfo.put("packageName", pInfo.packageName);
			appInfo.put("versionCode", pInfo.versionCode);
			appInfo.put("versionName", pInfo.versionName);
			appInfo.put("appName",
					pInfo.applicationInfo.loadLabel(pckMan).toString());

			if (null != packname && packname.equals(pInfo.packageName)) {
				return new StringBuilder().append(pInfo.versionCode)
						.toString();
			}
		}
		return null;
	}

	/**
	 * Launches the first LAUNCHER activity of the package and then ends this process with
	 * System.exit(0), so a true result never reaches a caller; returns false for a null or empty
	 * name, an unknown package or one without a launcher activity.
	 */
	private boolean doStartApplicationWithPackageName(String packagename) {

		boolean ret = false;
		if (packagename == null || packagename.isEmpty()) {
			return ret;
		}

		// 通过包名获取此APP详细信息
		PackageInfo packageinfo = null;
		try {
			packageinfo = mContext.getPackageManager().getPackageInfo(
					packagename, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (packageinfo == null) {
			Log.v("JS", "openApp packageinfo is null");
			return ret;
		}

		// 创建一个类别为CATEGORY_LAUNCHER的该包名的Intent
		Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
		resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		resolveIntent.setPackage(packageinfo.packageName);

		// 通过getPackageManager()的queryIntentActivities方法遍历
		List<ResolveInfo> resolveinfoList = mContext.getPackageManager()
				.queryIntentActivities(resolveIntent, 0);

		ResolveInfo resolveinfo = resolveinfoList.isEmpty() ? null
				: resolveinfoList.iterator().next();
		if (resolveinfo != null) {
			// packagename = 参数packagename
			String packageName = resolveinfo.activityInfo.packageName;
			// 这个就是我们要找的该APP的LAUNCHER的Activity[组织形式：packagename.mainActivityname]
			String className = resolveinfo.activityInfo.name;
			// LAUNCHER Intent
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			Log.v("JS", "openApp packageinfo  " + packageName
					+ ";className " + className);
			// 设置ComponentName参数1:packagename参数2:MainActivity路径
			ComponentName cn = new ComponentName(packageName, className);

			intent.setComponent(cn);
			mContext.startActivity(intent);
			System.exit(0);
			ret = true;
		} else {
			Log.v("JS", "openApp resolve info is null");
		}
		return ret;
	}

	/**
	 * The no-argument Handler constructor binds to the Looper of the thread that builds
	 * UpdateChecker, so delayed START_BROWSER messages run on that thread.
	 */
	private final Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case START_BROWSER: {
				doStartApplicationWithPackageName((String) msg.obj);
			}
				break;
			}
		}
	};
}
