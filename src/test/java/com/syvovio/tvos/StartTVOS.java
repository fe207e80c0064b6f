package com.syvovio.tvos;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syvovio.tvos.common.ISourceManager;
import com.syvovio.tvos.common.TVManager;
import com.syvovio.tvos.jni.ShadowTVJniManager;
import com.syvovio.tvos.model.ChOsType.EnumPipInputSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts TVOS as Android does, on the TV chip stand-in, then uses it as a TV app does and prints
 * what it gets back. Run with: mvn -B test -Dtest=StartTVOS
 */
@RunWith(RobolectricTestRunner.class)
public class StartTVOS {
	static final int TV_PLAYER_SIGNAL = 1;

	@Test
	public void run() throws Exception {
		TVManager tv = TvosHost.start();
		ISourceManager sources = tv.getSourceManager();
		System.out.println("sources: " + sources.getInputSourceList());
		System.out.println("current: " + sources.getCurInputSource(EnumPipInputSource.E_MAIN_INPUT_SOURCE) + " " + sources.getCurrSourceName());
		System.out.println("software: " + tv.getMiscManager().getSWVersion());
		TvosHost.PlayerEvents app = new TvosHost.PlayerEvents();
		tv.getTVPlayer().registerStatusListener(app);
		// Raises the signal event with no arguments; the service passes it to the listener through
		// the main looper.
		ShadowTVJniManager.raise(TV_PLAYER_SIGNAL, 0, 0, null);
		// Runs the queued delivery, so heard is filled before it is printed.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("listener heard: " + app.heard);
	}
}
