package com.tornerel.ads.exchange.downloader.core;

/**
 * The connection settings that the downloader uses for a request.
 */
public class DownloadConfig {
    int connectTimeoutMillis = 15000;
    int readTimeoutMillis = 30000;
}
