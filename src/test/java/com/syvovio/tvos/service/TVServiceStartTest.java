package com.syvovio.tvos.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.provider.Settings;

import com.syvovio.tvos.TvosHost;
import com.syvovio.tvos.common.TVManager;
import com.syvovio.tvos.model.EnumInputSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TVServiceStartTest {
	@Test
	public void serviceComesUpWithTheDeviceSources() throws Exception {
		TVManager tv = TvosHost.start();
		assertNotNull(tv);
		assertEquals(Arrays.asList(EnumInputSource.E_INPUT_SOURCE_ATV, EnumInputSource.E_INPUT_SOURCE_CVBS,
				EnumInputSource.E_INPUT_SOURCE_HDMI), tv.getSourceManager().getInputSourceList());
		assertEquals(1, Settings.System.getInt(RuntimeEnvironment.getApplication().getContentResolver(), "NoSignalPoweroff"));
	}
}
