package com.x.downloadmanager;

import java.io.File;

/**
 * One file to download: where it comes from, where it goes, and how far it has got.
 */
public class DownloadRequest {
	private final String mUrl;
	private final File mFile;
	/**
	 * Package-private so HttpDownloader sets them; stays -1 when the server sends no length.
	 */
	long mTotalSize = -1;
	long mDownloadedSize;

	public DownloadRequest(String url, File file) {
		mUrl = url;
		mFile = file;
	}

	public String getUrl() {
		return mUrl;
	}

	public File getFile() {
		return mFile;
	}

	/** The size the server announced, or -1 while it is unknown. */
	public long getTotalSize() {
		return mTotalSize;
	}

	public long getDownloadedSize() {
		return mDownloadedSize;
	}
}
