/*
 * Runs one HTTP download of the request given to the constructor on an AsyncTask background thread
 * and returns the downloader's integer result.
 */
package com.x.minitv;

import android.os.AsyncTask;

import com.x.downloadmanager.DownloadListener;
import com.x.downloadmanager.DownloadRequest;
import com.x.downloadmanager.HttpDownloader;

/**
 * 线程下载更新文件
 */
public class UpdateDownload extends AsyncTask<String, Integer, Integer> {

    private final DownloadRequest mDownloadRequest;
    private final DownloadListener mDownloadListener;
    public UpdateDownload(DownloadRequest request,DownloadListener downloadListener) {
        this.mDownloadRequest=request;
        this.mDownloadListener=downloadListener;
    }

    @Override
    protected Integer doInBackground(String... params) {

        HttpDownloader downloader=new HttpDownloader();
        downloader.addDownloadListener(mDownloadListener);
        return downloader.doDownload(mDownloadRequest);
    }
}
