/*
 * Runs each GET on a new thread and hands the outcome to a ResponseHandler on the main looper. A
 * 2xx status passes the body to onSuccess. Any other status passes the status and error body to
 * onFailure, and a connection or read exception passes status 0, a null body and the exception.
 */
package we.studio.embed;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 异步 HTTP 客户端：请求在后台线程，回调在主线程
 */
class EmbedClient {

    private static final int TIMEOUT_MILLIS = 15000;

    static void get(final String url, final ResponseHandler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(TIMEOUT_MILLIS);
                    connection.setReadTimeout(TIMEOUT_MILLIS);
                    int statusCode = connection.getResponseCode();
                    boolean success = statusCode >= 200 && statusCode < 300;
                    // Non-2xx answers are read from the error stream, which can be null; read then
                    // returns null instead of failing.
                    String body = read(success ? connection.getInputStream() : connection.getErrorStream());
                    deliver(handler, success, statusCode, body, null);
                } catch (IOException e) {
                    deliver(handler, false, 0, null, e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }

    private static void deliver(final ResponseHandler handler, final boolean success,
                                final int statusCode, final String body, final Throwable e) {
        // A new Handler is made for each delivery, so the handler methods run on the main thread,
        // never on the request thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    handler.onSuccess(body);
                } else {
                    handler.onFailure(statusCode, body, e);
                }
            }
        });
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        try {
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            in.close();
        }
        // The whole body is buffered in memory and decoded as UTF-8.
        return out.toString("UTF-8");
    }

    abstract static class ResponseHandler {

        abstract void onSuccess(String response);

        /**
         * By default a failure is only passed to EmbedLog.e; subclasses override this to react.
         */
        void onFailure(int statusCode, String errorResponse, Throwable e) {
            EmbedLog.e("request failed: " + statusCode + " " + errorResponse, e);
        }
    }
}
