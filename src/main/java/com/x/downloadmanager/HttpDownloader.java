/*
 * Downloads a request's URL into its file on the caller's thread. It accepts only status 200, and
 * it records the announced length and a running byte count on the request. Listeners hear onStart,
 * then one onProgress per chunk written, then onComplete, or onError on any IOException. The
 * result is RESULT_OK or RESULT_ERROR.
 */
package com.x.downloadmanager;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads a request's URL into its file over HTTP, on the calling thread.
 */
public class HttpDownloader {

	public static final int RESULT_OK = 0;
	public static final int RESULT_ERROR = -1;

	private final List<DownloadListener> mListeners = new ArrayList<DownloadListener>();

	public void addDownloadListener(DownloadListener listener) {
		mListeners.add(listener);
	}

	public int doDownload(DownloadRequest request) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
			// Any status other than 200, such as 206 or 404, becomes an IOException and takes the
			// error path.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			// getContentLength returns -1 when the length is unknown, which matches the request's
			// unknown marker.
			request.mTotalSize = conn.getContentLength();
			// Resets the counter so a reused request starts again from 0.
			request.mDownloadedSize = 0;
			for (DownloadListener l : mListeners) {
				l.onStart(request);
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(request.getFile());
			try {
				byte[] buf = new byte[8192];
				int n;
				// read returns -1 at end of stream, which ends the loop.
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
					request.mDownloadedSize += n;
					for (DownloadListener l : mListeners) {
						l.onProgress(request);
					}
				}
			} finally {
				out.close();
				in.close();
			}
			for (DownloadListener l : mListeners) {
				l.onComplete(request);
			}
			return RESULT_OK;
		} catch (IOException e) {
			for (DownloadListener l : mListeners) {
				l.onError(request);
			}
			return RESULT_ERROR;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
