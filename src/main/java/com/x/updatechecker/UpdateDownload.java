/*
 * Runs one HttpDownloader download of the given request on a background thread, attaching the
 * listener before the download starts; the execute parameters are ignored and the task's result is
 * the downloader's integer return value.
 */
package com.x.updatechecker;

import android.os.AsyncTask;

import com.x.downloadmanager.DownloadListener;
import com.x.downloadmanager.DownloadRequest;
import com.x.downloadmanager.HttpDownloader;

public class UpdateDownload extends AsyncTask<String, Integer, Integer> {

	private final DownloadRequest mDownloadRequest;
	private final DownloadListener mDownloadListener;

	public UpdateDownload(DownloadRequest downloadrequest,
			DownloadListener downloadlistener) {
		mDownloadRequest = downloadrequest;
		mDownloadListener = downloadlistener;
	}

	@Override
	protected Integer doInBackground(String... params) {
		HttpDownloader downloader = new HttpDownloader();
		downloader.addDownloadListener(mDownloadListener);
		return downloader.doDownload(mDownloadRequest);
	}

}
