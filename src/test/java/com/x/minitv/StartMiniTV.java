package com.x.minitv;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;
import com.x.updateserver.UpdateServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.io.File;

/**
 * Starts MiniTV as a user meets it: the update-server stand-in serves the folder named by
 * -Dupdates (default stubs/updates), Ion goes through it, and FullscreenActivity runs until it
 * has a result. Run with: mvn -B test -Dtest=StartMiniTV [-Dupdates=folder]
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class StartMiniTV {
	@Test
	public void run() throws Exception {
		UpdateServer server = new UpdateServer(new File(System.getProperty("updates", "stubs/updates")));
		// Set before the activity is built, so requests it makes while starting already go through
		// the server.
		server.proxyFor(Ion.getDefault(RuntimeEnvironment.getApplication()));
		FullscreenActivity activity = Robolectric.buildActivity(FullscreenActivity.class).setup().get();
		TextView text = activity.findViewById(R.id.fullscreen_content);
		Intent started = null;
		String shown = "";
		// Polls at most 200 times with a 50 ms sleep, about 10 seconds, and stops as soon as an
		// activity start is seen.
		for (int i = 0; i < 200 && started == null; i++) {
			Thread.sleep(50);
			// Runs the main-looper tasks posted since the last pass, so callbacks sent to the main
			// thread can change the screen.
			shadowOf(Looper.getMainLooper()).idle();
			started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			// Prints the text only when it changes, so each screen shows once.
			if (!shown.equals(text.getText().toString())) {
				shown = text.getText().toString();
				System.out.println("screen: " + shown);
			}
		}
		System.out.println("requests: " + server.requests);
		System.out.println("started: " + started);
		server.stop();
	}
}
