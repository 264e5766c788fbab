package com.tornerel.ads.exchange.downloader.core;

public interface DownloadListener {

    // on the download thread, as bytes arrive; progress is -1 while the length is unknown
    void onProgress(DownloadRequest downloadRequest, long total, long downloaded, int progress);

    // on the main thread
    void onComplete(DownloadRequest downloadRequest);

    // on the main thread; error is the HTTP status, or 0 when no answer came
    void onFailed(DownloadRequest downloadRequest, int error, String message);
}
