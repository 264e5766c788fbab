/*
 * Holds one process-wide Downloader and a shared DownloadConfig with 15 s connect and 30 s read
 * timeouts. getInstance creates the holder lazily under a class lock. getDownloader returns null
 * until init runs, and only the first init builds the Downloader, on the Context's main looper.
 */
package com.tornerel.ads.exchange.downloader;

import android.content.Context;

import com.tornerel.ads.exchange.downloader.core.DownloadConfig;
import com.tornerel.ads.exchange.downloader.core.Downloader;

public class DownloadManager {
    private static DownloadManager instance = null;
    private final DownloadConfig config = new DownloadConfig();
    private Downloader downloader;

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    public synchronized void init(Context context) {
        if (downloader == null) {
            downloader = new Downloader(context.getMainLooper());
        }
    }

    public DownloadConfig getConfig() {
        return config;
    }

    public Downloader getDownloader() {
        return downloader;
    }
}
