/*
 * Runs each enqueued request on one of two pool threads: it streams the HTTP body into the
 * destination file and reports progress on that thread. Completion or failure is then posted
 * through a Handler on the main looper passed in. enqueue wraps the request in a Task with a
 * rising id, and tasks waiting for a thread sit in a queue ordered by priority, then id. A non-2xx
 * status is reported with that status as the error, and an I/O exception with 0.
 */
package com.tornerel.ads.exchange.downloader.core;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Downloads each request on a background thread into its destination file; waiting requests go in priority order.
 */
public class Downloader {
    private static final int THREADS = 2;

    private final Handler mainHandler;
    private final AtomicInteger lastId = new AtomicInteger();
    /**
     * With core and maximum both two, the first two tasks get threads directly, so the queue only
     * orders tasks that arrive while both threads are busy. PriorityBlockingQueue needs Comparable
     * elements, so only Task objects may be executed here.
     */
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(THREADS, THREADS, 0, TimeUnit.MILLISECONDS,
            new PriorityBlockingQueue<Runnable>());

    public Downloader(Looper mainLooper) {
        mainHandler = new Handler(mainLooper);
    }

    public int enqueue(DownloadRequest request) {
        // Ids start at 1 and rise with each call; they break priority ties so that equal requests
        // run in enqueue order.
        Task task = new Task(request, lastId.incrementAndGet());
        executor.execute(task);
        return task.id;
    }

    private void download(final DownloadRequest request) {
        DownloadConfig config = request.getConfig();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.getUri().toString()).openConnection();
            connection.setConnectTimeout(config.connectTimeoutMillis);
            connection.setReadTimeout(config.readTimeoutMillis);
            // The connection follows redirects itself, so the status checked below is that of the
            // final answer.
            connection.setInstanceFollowRedirects(true);
            int status = connection.getResponseCode();
            // A 500, for example, fails with "HTTP 500 Internal Server Error" before any file is
            // opened.
            if (status < 200 || status >= 300) {
                fail(request, status, "HTTP " + status + " " + connection.getResponseMessage());
                return;
            }
            // This is -1 when the server sends no length; the total > 0 test below then reports -1
            // instead of dividing.
            long total = connection.getContentLengthLong();
            File file = new File(request.getDestinationUri().getPath());
            // Creates any missing folders; the destination path must have a parent.
            file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long downloaded = 0;
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                    downloaded += count;
                    // Progress is computed in long arithmetic so large files don't overflow: 4096
                    // of 16384 bytes gives 25.
                    request.getListener().onProgress(request, total, downloaded,
                            total > 0 ? (int) (downloaded * 100 / total) : -1);
                }
            }
            // Posted only after both streams are closed, so the file is complete by the time
            // onComplete runs.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    request.getListener().onComplete(request);
                }
            });
        } catch (IOException e) {
            // Covers connect, read and file errors alike, reporting error 0 with the exception
            // text.
            fail(request, 0, e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void fail(final DownloadRequest request, final int error, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                request.getListener().onFailed(request, error, message);
            }
        });
    }

    private class Task implements Runnable, Comparable<Task> {
        private final DownloadRequest request;
        private final int id;

        Task(DownloadRequest request, int id) {
            this.request = request;
            this.id = id;
        }

        @Override
        public void run() {
            download(request);
        }

        // higher priority first, then the earlier request
        @Override
        public int compareTo(Task other) {
            // The arguments are swapped so the higher ordinal sorts first: for a HIGH task against
            // a NORMAL one, NORMAL.compareTo(HIGH) is -1, which puts HIGH ahead.
            int byPriority = other.request.getPriority().compareTo(request.getPriority());
            return byPriority != 0 ? byPriority : Integer.compare(id, other.id);
        }
    }
}
