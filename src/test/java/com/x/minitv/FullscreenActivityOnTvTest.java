/*
 * Checks that the update activity chooses its platform from the chassis name the device reports:
 * ZLS41 leads to the 5505 entry of check.json and ZLS00 to the tv entry. An UpdateServer serves
 * files from a temporary folder, is set as the proxy of Ion's default instance, and records every
 * path requested.
 */
package com.x.minitv;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.koushikdutta.ion.Ion;
import com.syvovio.tvos.TvosHost;
import com.syvovio.tvos.jni.ShadowTVJniManager;
import com.syvovio.tvos.model.ChOsType;
import com.syvovio.tvos.model.ENUMTVApiGrp;
import com.x.updateserver.UpdateServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FullscreenActivityOnTvTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Sets the chassis name, starts a new activity, then polls up to 200 times at 50 ms apart,
	 * about 10 seconds. The main looper is idled each round so replies posted back to it are
	 * handled. Returns whether the path was ever requested.
	 */
	private boolean asksFor(UpdateServer server, String chassis, String path) throws Exception {
		ShadowTVJniManager.set(ENUMTVApiGrp.MISC, ChOsType.ENUMTVMiscApi.PRODUCT_CHASSIS_NAME.ordinal(), chassis);
		Robolectric.buildActivity(FullscreenActivity.class).setup();
		for (int i = 0; i < 200 && !server.requests.contains(path); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return server.requests.contains(path);
	}

	@Test
	public void platformFollowsTheTvChassis() throws Exception {
		TvosHost.start();
		FullscreenActivityTest.write(folder.getRoot(), "update/check.json",
				"[{\"m\":\"5505\",\"p\":\"https://www.updates.example/update/5505.json\"},"
						+ "{\"m\":\"tv\",\"p\":\"https://www.updates.example/update/tv.json\"}]");
		UpdateServer server = new UpdateServer(folder.getRoot());
		try {
			server.proxyFor(Ion.getDefault(RuntimeEnvironment.getApplication()));
			assertTrue(asksFor(server, "ZLS41", "/update/5505.json"));
			assertTrue(asksFor(server, "ZLS00", "/update/tv.json"));
		} finally {
			server.stop();
		}
	}
}
