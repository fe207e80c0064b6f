/*
 * Checks the update download against a local update server serving a temporary folder. A
 * 20000-byte file is served and fetched into a target file, and the test checks the result code,
 * the order of listener events and the file length. A request for a file that is not served must
 * report only an error. The server is stopped whatever the outcome.
 */
package com.x.updatechecker;

import static org.junit.Assert.assertEquals;

import com.x.downloadmanager.DownloadListener;
import com.x.downloadmanager.DownloadRequest;
import com.x.downloadmanager.HttpDownloader;
import com.x.updateserver.UpdateServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UpdateDownloadTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static class Recorder implements DownloadListener {
		final List<String> events = new ArrayList<String>();
		/**
		 * Progress is recorded only once, so the expected list does not depend on how many
		 * progress callbacks a download makes.
		 */
		public void onProgress(DownloadRequest r) { if (!events.contains("progress")) events.add("progress"); }
		public void onComplete(DownloadRequest r) { events.add("complete " + r.getDownloadedSize() + "/" + r.getTotalSize()); }
		public void onError(DownloadRequest r) { events.add("error"); }
		public void onPause(DownloadRequest r) { events.add("pause"); }
		public void onStart(DownloadRequest r) { events.add("start"); }
		public void onDelete(DownloadRequest r) { events.add("delete"); }
	}

	@Test
	public void downloadsIntoTheRequestFileOrReportsError() throws Exception {
		File served = folder.newFolder("served");
		byte[] data = new byte[20000];
		for (int i = 0; i < data.length; i++) data[i] = (byte) i;
		Files.write(new File(served, "pkg.bin").toPath(), data);
		UpdateServer server = new UpdateServer(served);
		try {
			String base = "http://127.0.0.1:" + server.getPort() + "/";
			File target = new File(folder.getRoot(), "got.bin");
			Recorder ok = new Recorder();
			// The 10-second bound on get makes a stalled download fail the test instead of
			// blocking it.
			int ret = new UpdateDownload(new DownloadRequest(base + "pkg.bin", target), ok).execute().get(10, TimeUnit.SECONDS);
			assertEquals(HttpDownloader.RESULT_OK, ret);
			// The complete event prints downloaded/total size, so both must equal the 20000 bytes
			// served.
			assertEquals("[start, progress, complete 20000/20000]", ok.events.toString());
			assertEquals(data.length, Files.readAllBytes(target.toPath()).length);

			Recorder missing = new Recorder();
			// This second download uses the class from com.x.minitv, not the one from this
			// package.
			new com.x.minitv.UpdateDownload(new DownloadRequest(base + "none.bin", new File(folder.getRoot(), "none")), missing)
					.execute().get(10, TimeUnit.SECONDS);
			assertEquals("[error]", missing.events.toString());
		} finally {
			server.stop();
		}
	}
}
