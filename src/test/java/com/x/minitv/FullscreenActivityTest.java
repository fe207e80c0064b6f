/*
 * Tests FullscreenActivity's update flow against an UpdateServer that is made the proxy of Ion's
 * default instance before each test and stopped after it. The activity fetches check.json, takes
 * its platform's entry, and reads the version, APK link and MD5 from it. It then downloads the APK
 * and either asks to install it, starts the installed app when it is already newest, or shows why
 * the update failed. The server records every request and which of them went over TLS. The work
 * completes off the main thread, so each check polls with short sleeps while idling the main
 * looper.
 */
package com.x.minitv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;
import com.x.updateserver.UpdateServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.Permission;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FullscreenActivityTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private UpdateServer server;
	/**
	 * The bytes served as the APK; their MD5, compared with the served md5 field, decides whether
	 * a download is accepted.
	 */
	private final byte[] apk = "not really an apk".getBytes(StandardCharsets.UTF_8);

	@Before
	public void startServer() throws Exception {
		server = new UpdateServer(folder.getRoot());
		server.proxyFor(Ion.getDefault(RuntimeEnvironment.getApplication()));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Creates parent directories first so nested paths such as update/check.json can be written
	 * under the server root.
	 */
	static void write(File root, String path, String text) throws Exception {
		File f = new File(root, path);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Lowercase hex MD5 with two digits per byte. For a Byte argument %x formats the unsigned
	 * value, so -1 becomes "ff" rather than a sign-extended string.
	 */
	static String md5(byte[] data) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}

	/** The server's files for platform {@code tv}: version 5 of an APK whose MD5 is {@code md5}. */
	private void serveTv(String md5) throws Exception {
		write(folder.getRoot(), "update/check.json",
				"[{\"m\":\"5505\",\"p\":\"https://www.updates.example/update/5505.json\"},"
						+ "{\"m\":\"tv\",\"p\":\"https://www.updates.example/update/tv.json\"}]");
		write(folder.getRoot(), "update/tv.json", "{\"vc\":\"5\",\"ap\":\"https://www.updates.example/update/tv.apk\",\"md5\":\"" + md5 + "\"}");
		// The APK is written as the raw apk bytes, so its MD5 equals md5(apk).
		Files.write(new File(folder.getRoot(), "update/tv.apk").toPath(), apk);
	}

	/** Starts the activity and lets the main looper run until the screen text stops saying nothing. */
	static TextView runUntilText(FullscreenActivity activity, String prefix) throws InterruptedException {
		TextView text = activity.findViewById(R.id.fullscreen_content);
		// Polls at most 200 times, 50 ms apart, and returns the view even if the prefix never
		// shows, leaving the caller's assertion to fail.
		for (int i = 0; i < 200 && !text.getText().toString().startsWith(prefix); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return text;
	}

	private String failureText() throws InterruptedException {
		FullscreenActivity activity = Robolectric.buildActivity(FullscreenActivity.class).setup().get();
		// Starts a fresh activity and waits for the failure prefix. The full text is returned,
		// including the bracketed platform and the result code after it.
		return runUntilText(activity, "下载安装包失败").getText().toString();
	}

	@Test
	public void downloadsCheckedApkAndAsksToInstallIt() throws Exception {
		serveTv(md5(apk));
		FullscreenActivity activity = Robolectric.buildActivity(FullscreenActivity.class).setup().get();
		Intent install = null;
		// The loop stops at the first recorded activity start, which is the install request.
		for (int i = 0; i < 200 && install == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		assertNotNull(install);
		TextView text = activity.findViewById(R.id.fullscreen_content);
		assertEquals(activity.getString(R.string.start_download) + "(tv)", text.getText().toString());
		// The APK is saved as update.apk in the app's files directory. The install intent points
		// at that path with the package-archive MIME type.
		File update = new File(activity.getFilesDir(), "update.apk");
		assertEquals(md5(apk), md5(Files.readAllBytes(update.toPath())));
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(update.getAbsolutePath(), install.getData().getPath());
		assertTrue(server.requests.contains("/update/tv.json"));
	}

	@Test
	public void fetchesUpdateOnlyOverTls() throws Exception {
		// A mismatched MD5 makes the flow fail after all three fetches, so the test can check that
		// every request went over TLS and none went outside it.
		serveTv(md5("another apk".getBytes(StandardCharsets.UTF_8)));
		failureText();
		assertEquals(Arrays.asList("/update/check.json", "/update/tv.json", "/update/tv.apk"), server.overTls);
		assertEquals(server.overTls, server.requests);
	}

	@Test
	public void startsInstalledAppWhenAlreadyNewest() throws Exception {
		serveTv(md5(apk));
		// An installed com.x.tv at version 5, equal to the served version, with a launcher
		// activity is expected to give the already_newest text and start nothing at first.
		PackageInfo tv = new PackageInfo();
		tv.packageName = "com.x.tv";
		tv.versionCode = 5;
		tv.applicationInfo = new ApplicationInfo();
		tv.applicationInfo.packageName = "com.x.tv";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(tv);
		ComponentName main = new ComponentName("com.x.tv", "com.x.tv.Main");
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, launcher);

		FullscreenActivity activity = Robolectric.buildActivity(FullscreenActivity.class).setup().get();
		TextView text = runUntilText(activity, activity.getString(R.string.already_newest));
		assertEquals(activity.getString(R.string.already_newest), text.getText().toString());
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		// The activity is expected to call System.exit(0) within five seconds. A SecurityManager
		// that allows every permission but throws on checkExit lets the test catch the status
		// instead of stopping the JVM. The earlier manager is restored in finally.
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		String exit = null;
		try {
			ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		} catch (SecurityException e) {
			exit = e.getMessage();
		} finally {
			System.setSecurityManager(before);
		}
		assertEquals("exit 0", exit);
		// The launcher activity of com.x.tv is the start recorded after the exit call.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(main, started.getComponent());
	}

	@Test
	public void showsWhyTheUpdateFailed() throws Exception {
		// Each step changes one input: first the server is stopped, then check.json lacks a tv
		// entry, then the MD5 does not match. The failure text ends in RET_NO_MODEL,
		// RET_NO_MODEL_PATH and RET_NO_MD5 in turn.
		server.stop();
		assertEquals("下载安装包失败[tvnull]RET_NO_MODEL", failureText());

		// The stopped server is replaced and set as Ion's proxy again; this new one is what the
		// @After stops.
		server = new UpdateServer(folder.getRoot());
		server.proxyFor(Ion.getDefault(RuntimeEnvironment.getApplication()));
		write(folder.getRoot(), "update/check.json", "[{\"m\":\"5505\",\"p\":\"https://www.updates.example/update/5505.json\"}]");
		assertEquals("下载安装包失败[tvnull]RET_NO_MODEL_PATH", failureText());

		serveTv(md5("another apk".getBytes(StandardCharsets.UTF_8)));
		assertEquals("下载安装包失败[tvnull]RET_NO_MD5", failureText());
	}
}
