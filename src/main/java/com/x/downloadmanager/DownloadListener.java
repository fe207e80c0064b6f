/*
 * Callback contract for download lifecycle events; each method receives the DownloadRequest
 * concerned, so one listener can serve several requests.
 */
package com.x.downloadmanager;

public interface DownloadListener {
	public void onProgress(DownloadRequest downloadRequest);
	public void onComplete(DownloadRequest downloadRequest);
	public void onError(DownloadRequest downloadRequest);
	public void onPause(DownloadRequest downloadRequest);
	public void onStart(DownloadRequest downloadRequest);
	public void onDelete(DownloadRequest downloadRequest);
}
