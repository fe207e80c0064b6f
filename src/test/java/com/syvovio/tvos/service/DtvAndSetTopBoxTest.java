/*
 * Runs the service on a set whose device lists a DTV source, with the DTV app installed and its
 * service registered. It checks that DTV channel, timer, recording and middleware calls reach the
 * DTVM test double and come back through ITVPlayer and MiscManager. The last test takes the
 * set-top box manager from the running service handler. It then checks the box's broadcasts and
 * how its channel list and IR state change what the player reports.
 */
package com.syvovio.tvos.service;

import static com.syvovio.tvos.model.EnumInputSource.E_INPUT_SOURCE_ATV;
import static com.syvovio.tvos.model.EnumInputSource.E_INPUT_SOURCE_CVBS;
import static com.syvovio.tvos.model.EnumInputSource.E_INPUT_SOURCE_DTV;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Binder;
import android.os.IInterface;
import android.os.ServiceManager;

import com.ch.stbctrlapp.data.STBChannelData;
import com.ch.stbctrlsdk.STBManager;
import com.syvovio.tvos.DTVM;
import com.syvovio.tvos.TvosHost;
import com.syvovio.tvos.common.ITVPlayer;
import com.syvovio.tvos.common.MiscManager;
import com.syvovio.tvos.common.TVManager;
import com.syvovio.tvos.dtv.for3rd.InterTimerInfo;
import com.syvovio.tvos.jni.ShadowTVJniManager;
import com.syvovio.tvos.model.ChOsType;
import com.syvovio.tvos.model.ENUMTVApiGrp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** A set with DTV: the DTV middleware's channels, timers and recordings, and a set-top box. */
@RunWith(RobolectricTestRunner.class)
public class DtvAndSetTopBoxTest {
	TVManager tv;
	ITVPlayer player;
	/**
	 * DTVM.getInstance(null) is the middleware double that the tests fill and the service reads.
	 */
	DTVM dtvm = DTVM.getInstance(null);

	@Before
	public void setUp() throws Exception {
		// The device has a DTV source and the DTV app is installed, before the service first starts;
		// the DTV app's service is up.
		ShadowTVJniManager.set(ENUMTVApiGrp.PLAYER, ChOsType.ENUMTVPlayerApi.SOURCE_LIST.ordinal(), new int[] { 3,
				E_INPUT_SOURCE_ATV.ordinal(), E_INPUT_SOURCE_DTV.ordinal(), E_INPUT_SOURCE_CVBS.ordinal() });
		TvosHost.install("com.syvovio.tv", "com.syvovio.tvos.dtv");
		// Registered before TvosHost.start, like the source list and the installed packages.
		ShadowServiceManager.addBinderService("com.syvovio.tvos.dtv.DTVService", IInterface.class, () -> new Binder());
		tv = TvosHost.start();
		player = tv.getTVPlayer();
	}

	@Test
	public void dtvChannelsAndMiddlewareFactsReachTheApp() throws Exception {
		// One TV and one radio channel: the all-channel list holds 2, and the radio and program
		// lists hold 1 each.
		dtvm.addChannel(DTVM.EnumServiceType.DTV_PROGRAM_TYPE_TV, "http://logo/0.png");
		dtvm.addChannel(DTVM.EnumServiceType.DTV_PROGRAM_TYPE_RADIO, "http://logo/1.png");
		assertEquals(Arrays.asList(2, 1, 1), Arrays.asList(player.getDTVChannelList().size(),
				player.getDTVRadioList().size(), player.getDTVProgramList().size()));
		assertEquals(DTVM.EnumServiceType.DTV_PROGRAM_TYPE_RADIO, player.getDTVRadioList().get(0).meServiceType);
		// Playing channel 1, the radio one, makes it current and makes isRadio true.
		dtvm.play(1);
		assertEquals(1, player.getDTVCurrentChannel());
		assertTrue(player.isRadio());
		assertEquals("http://logo/1.png", player.getDtvChannelLogo(1));

		MiscManager misc = tv.getMiscManager();
		// Version 2 and 5 read back as "V2.5", the card number comes back as the card status, and
		// the UTC milliseconds come back unchanged.
		dtvm.setDTVSwVersion(2, 5);
		dtvm.setCardStatus(3, 1, "8000123");
		dtvm.setDTVUtcTime(1700000000000L);
		assertEquals(Arrays.asList("V2.5", "8000123", 1700000000000L),
				Arrays.asList(misc.getDTVMWVersion(), misc.getDTVCardStatus(), misc.getDTVTime()));
		// requestSpecResource and releaseSpecResource each return 0 here.
		assertEquals(0, tv.getResourceManager().requestSpecResource(1, 0));
		assertEquals(0, tv.getResourceManager().releaseSpecResource(1, 0));
	}

	@Test
	public void dtvTimersAndRecordingsGoToTheMiddleware() throws Exception {
		InterTimerInfo timer = new InterTimerInfo(1000L, 2000L, 0, 1, 2, "dvb://1", 3, "News", "Evening news");
		String[] at = { "2025-01-01 20:00:00", "2025-01-01 21:00:00" };
		// Successful adds return 1 and then 2; a start time that is not in the date pattern,
		// "tonight", returns -1.
		assertEquals(1, player.addDTVTimer(timer));
		assertEquals(2, player.addDTVTimerOnSequence(at[0], at[1], 0, 1, 2, "dvb://1", 3, "News", "Film"));
		assertEquals(-1, player.addDTVTimerOnSequence("tonight", at[1], 0, 1, 2, "dvb://1", 3, "News", "Film"));
		List<InterTimerInfo> timers = player.getDTVTimerList(0);
		// The sequence timer's start is its string parsed with the same pattern in the default
		// time zone, in milliseconds.
		assertEquals(Arrays.asList(timer.mStartTime, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(at[0]).getTime()),
				Arrays.asList(timers.get(0).mStartTime, timers.get(1).mStartTime));
		assertEquals(1, player.deleteDTVTimerOnSequence(at[0], at[1], 0, 1, 2, "dvb://1", 3, "News", "Film"));
		assertEquals(1, player.deleteDTVTimer(timer));
		player.addDTVTimer(timer);
		assertEquals(1, player.deleteAllDTVTimer());
		assertEquals(Collections.emptyList(), player.getDTVTimerList(0));

		// Starting a recording returns 0 and sets the status to 1; stopping handle 7 a second time
		// gives -1.
		assertEquals(0, player.pvrRecStart(0, 7, "/mnt/usb/rec.ts", "CCTV-1", 0L, 3600L));
		assertEquals(1, player.getRecStatus());
		assertEquals(0, player.pvrRecStop(7));
		assertEquals(-1, player.pvrRecStop(7));
		player.pvrRecStart(0, 8, "/mnt/usb/rec.ts", "CCTV-2", 0L, 3600L);
		assertEquals(0, player.pvrRecStopAll());
		assertEquals(0, player.getRecStatus());
	}

	@Test
	public void setTopBoxServesTheDtvChannelsAndIsBroadcast() throws Exception {
		// Called in-process, asInterface returns the local service object, so the cast to
		// TVServiceHandler reaches its stbManager field.
		STBManager box = ((TVServiceHandler) ITVService.Stub.asInterface(
				ServiceManager.getService(TVService.SERVICE_NAME))).stbManager;
		box.setChannelList(new ArrayList<STBChannelData>(Arrays.asList(new STBChannelData(), new STBChannelData())));
		box.setSetting(true);
		box.setIRPlugged(true);
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		List<String> actions = new ArrayList<String>();
		for (Intent i : sent) {
			actions.add(i.getAction());
		}
		// The expected actions follow the call order: setChannelList and setSetting each send a
		// channel-list update, and setIRPlugged sends an IR state change that carries isPlugged.
		assertEquals(Arrays.asList("com.syvovio.tvos.update_DTV_channel_list", "com.syvovio.tvos.update_DTV_channel_list",
				"com.syvovio.tvos.STB_IRStateChanged"), actions);
		assertTrue(sent.get(2).getBooleanExtra("isPlugged", false));

		assertTrue(tv.getMiscManager().isSTBIRPlugged());
		assertEquals(2, player.getDTVChannelList().size());
		// With IR plugged in, isChannelDTVorSTB gives 1, and starting DTV channel 2 makes the box
		// play channel 1.
		assertEquals(1, player.isChannelDTVorSTB());
		assertTrue(player.startInputSource(E_INPUT_SOURCE_DTV, 2));
		assertEquals(1, box.getPlayedChannel());

		box.setIRPlugged(false);
		// After unplugging, the channel list is fetched again before the flag is read, and the
		// flag is then 0.
		player.getDTVChannelList();
		assertEquals(0, player.isChannelDTVorSTB());
	}
}
