/*
 * Thin wrapper over android.util.Log with one fixed tag. Each of the five levels has a
 * message-only overload and a message-plus-Throwable overload. Every call first asks
 * Log.isLoggable whether that tag and level are enabled, so nothing is written otherwise.
 */
package we.studio.embed;

import android.util.Log;

class EmbedLog {
    /**
     * Shared by all ten methods. Log.isLoggable checks the level configured for this exact tag.
     */
    private static final String TAG = StringFog.decrypt("");

    /**
     * By default, Log.isLoggable enables INFO and above for a tag, so verbose and debug output
     * stays off unless the tag's level is raised through a system property.
     */
    static void v(String msg) {
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.v(TAG, msg);
        }
    }

    static void d(String msg) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, msg);
        }
    }

    static void i(String msg) {
        if (Log.isLoggable(TAG, Log.INFO)) {
            Log.i(TAG, msg);
        }
    }

    static void w(String msg) {
        if (Log.isLoggable(TAG, Log.WARN)) {
            Log.w(TAG, msg);
        }
    }

    static void e(String msg) {
        if (Log.isLoggable(TAG, Log.ERROR)) {
            Log.e(TAG, msg);
        }
    }

    /**
     * Passes the Throwable through so that Log appends its stack trace after the message.
     */
    static void v(String msg, Throwable t) {
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.v(TAG, msg, t);
        }
    }

    static void d(String msg, Throwable t) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, msg, t);
        }
    }

    static void i(String msg, Throwable t) {
        if (Log.isLoggable(TAG, Log.INFO)) {
            Log.i(TAG, msg, t);
        }
    }

    static void w(String msg, Throwable t) {
        if (Log.isLoggable(TAG, Log.WARN)) {
            Log.w(TAG, msg, t);
        }
    }

    static void e(String msg, Throwable t) {
        if (Log.isLoggable(TAG, Log.ERROR)) {
            Log.e(TAG, msg, t);
        }
    }
}
