package com.tornerel.ads.exchange.inner.download;

/**
 * The steps of one download and install that DownloadUtils reports.
 */
public interface DownloadCallback {

    void onDownloadStart();

    void onDownloading();

    void onDownloadComplete();

    void onDownloadFailed(String message);

    void onInstallStart(String from);

    void onInstallFailed(String error);

    void onAppOpened(String from);

    void onInstalled();

    // the package that the downloaded APK installs
    String getPackageName();
}
