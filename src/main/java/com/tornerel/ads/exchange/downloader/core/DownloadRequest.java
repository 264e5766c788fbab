/*
 * Describes one download: source URI, destination, priority, config, tag and listener, with
 * setters that return the request so calls can be chained. Downloader reads the URI, destination
 * path, config and listener without null checks, so all four must be set before enqueue.
 */
package com.tornerel.ads.exchange.downloader.core;

import android.net.Uri;

public class DownloadRequest {

    // waiting requests are started highest priority first
    public enum Priority {
        /**
         * Declaration order makes LOW < NORMAL < HIGH, which Task.compareTo relies on.
         */
        LOW, NORMAL, HIGH
    }

    private final Uri uri;
    private Uri destinationUri;
    /**
     * A request whose priority is never set runs as NORMAL.
     */
    private Priority priority = Priority.NORMAL;
    private DownloadConfig config;
    private Object tag;
    private DownloadListener listener;

    public DownloadRequest(Uri uri) {
        this.uri = uri;
    }

    public DownloadRequest setDestinationUri(Uri destinationUri) {
        this.destinationUri = destinationUri;
        return this;
    }

    public DownloadRequest setPriority(Priority priority) {
        this.priority = priority;
        return this;
    }

    public DownloadRequest setConfig(DownloadConfig config) {
        this.config = config;
        return this;
    }

    public DownloadRequest setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public DownloadRequest setListener(DownloadListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Downloader never reads the tag; it is only the caller's own marker.
     */
    public Object getTag() {
        return tag;
    }

    Uri getUri() {
        return uri;
    }

    Uri getDestinationUri() {
        return destinationUri;
    }

    Priority getPriority() {
        return priority;
    }

    DownloadConfig getConfig() {
        return config;
    }

    DownloadListener getListener() {
        return listener;
    }
}
