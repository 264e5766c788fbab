/*
 * Routes named tracking events, with a string map of parameters, to several analytics libraries
 * that are found at runtime through reflection. sendEvent applies the gates in order: blacklist,
 * remote switch, stored-value merge, a send through sendGoEventLib, then an age check and a
 * whitelist. The remaining senders run only for keys that pass every gate. Filter lists are static
 * and shared by all callers, and each sender copies the parameters into its own map or Bundle,
 * skipping empty keys and values.
 */
package we.studio.embed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class TrackManager {

    /**
     * Keys listed here are dropped at the start of sendEvent, but only while
     * EmbedConstant.ENABLE_BLACK_LIST is on.
     */
    private static List<String> mBlacklist = new ArrayList<>();
    /**
     * Seeded by the static block below and extended by setWhitelist; a key must be here or in the
     * priority list to reach the later senders.
     */
    private static List<String> mWhiteList = new ArrayList<>();
    /**
     * Keys here pass the whitelist gate and are measured against the priority expiry limit instead
     * of the normal one.
     */
    private static List<String> mPriorityWhiteList = new ArrayList<>();

    static {
        mWhiteList.add(StringFog.decrypt(""));
        mWhiteList.add(StringFog.decrypt(""));
        mWhiteList.add(StringFog.decrypt(""));
    }

    /**
     * Appends rather than replaces, so repeated calls accumulate keys and duplicates are kept; a
     * null list only ensures the field exists.
     */
    public static void setBlacklist(List<String> keyList) {
        if (mBlacklist == null) {
            mBlacklist = new ArrayList<>();
        }

        if (keyList != null) {
            mBlacklist.addAll(keyList);
        }
    }

    /**
     * Adds only to mWhiteList; the priority list is just created if absent.
     */
    public static void setWhitelist(List<String> keyList) {
        if (mWhiteList == null) {
            mWhiteList = new ArrayList<>();
        }

        if (mPriorityWhiteList == null) {
            mPriorityWhiteList = new ArrayList<>();
        }

        if (keyList != null) {
            mWhiteList.addAll(keyList);
        }
    }

    /**
     * When params is non-null, the caller's own map is filled with stored values, so the caller
     * sees the added entries afterwards.
     */
    static void sendEvent(Context context, String key, final Map<String, String> params) {
        if (EmbedConstant.ENABLE_BLACK_LIST) {
            if (mBlacklist != null && mBlacklist.contains(key)) {
                EmbedLog.d(StringFog.decrypt("") + key + StringFog.decrypt(""));
                return;
            }
        }

        // The remote switch is checked after the blacklist, so a blacklisted key is dropped
        // without consulting it.
        if (RemoteConfigManager.disableReportEvent(key)) {
            return;
        }

        Map<String, String> eventParameter;

        if (params == null) {
            eventParameter = new HashMap<>();
        } else {
            eventParameter = params;
        }

        try {
            // Lazy init lets sendEvent be the first call that touches the stored values.
            if (!EventSPUtil.isInit()) {
                EventSPUtil.init(context);
            }

            Map<String, ?> spDataMap = EventSPUtil.getAll();
            if (spDataMap != null && !spDataMap.isEmpty()) {
                for (Map.Entry<String, ?> entry : spDataMap.entrySet()) {
                    if (entry != null && !TextUtils.isEmpty(entry.getKey()) && entry.getValue() != null) {
                        // Caller values win: a stored entry is added only when its key is absent,
                        // and non-string values are stored through toString.
                        if (!eventParameter.containsKey(entry.getKey())) {
                            EmbedLog.d(StringFog.decrypt("") + entry.getKey() + StringFog.decrypt("") + entry.getValue().toString());
                            eventParameter.put(entry.getKey(), entry.getValue().toString());
                        }
                    }
                }
            }

        } catch (Exception e) {
            // ignore Exception
        }

        // Sent before the age and whitelist checks, so this target receives every event that
        // passed the blacklist and remote switch.
        sendGoEventLib(context, key, eventParameter);

        long currentTime = System.currentTimeMillis();

        // Elapsed time since first install in whole seconds; the division is on longs, so 90,500
        // ms gives 90 before rounding.
        long timeShift = Math.round((currentTime - EmbedConstant.FIRST_INSTALL_TIMESTAMP) / 1000);

        long expiredTimeShift = EmbedConstant.getExpiredDateMillis();

        // A priority key replaces the normal limit with the priority limit for this comparison
        // only.
        if (mPriorityWhiteList.contains(key)) {
            expiredTimeShift = EmbedConstant.getPriorityExpiredDateMillis();
        }

        // Strictly greater, so an event exactly at the limit is still sent.
        if (timeShift > expiredTimeShift) {
            EmbedLog.d(StringFog.decrypt("") + key + StringFog.decrypt(""));
            return;
        }

        if (EmbedConstant.ENABLE_WHITE_LIST) {
            // A key passes if it appears in either list; a null list skips this gate.
            if (mWhiteList != null && !mWhiteList.contains(key)) {
                if (mPriorityWhiteList != null && !mPriorityWhiteList.contains(key)) {
                    EmbedLog.d(StringFog.decrypt("") + key + StringFog.decrypt(""));
                    return;
                }
            }
        }

        sendAppsFlyerEvent(context, key, eventParameter);

        sendUmengEvent(context, key, eventParameter);

        sendFacebookEvent(context, key, eventParameter);

        sendFireBaseEvent(context, key, eventParameter);

    }

    /**
     * The copy leaves out null or empty keys and values, so the library never receives them, and
     * each kept pair is logged.
     */
    private static void sendAppsFlyerEvent(Context context, String key, final Map<String, String> params) {

        EmbedLog.d(StringFog.decrypt("") + key);

        Map<String, String> eventParameter = new HashMap<>();

        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry != null && !TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                    EmbedLog.d(entry.getKey() + StringFog.decrypt("") + entry.getValue());
                    eventParameter.put(entry.getKey(), entry.getValue());
                }
            }
        }

        String exception = null;

        try {
            // A singleton is fetched through a no-argument static method, then the send method is
            // invoked on it with context, key and the copied map.
            Class appsFlyerClazz = Class.forName(StringFog.decrypt(""));
            Method getInstance = appsFlyerClazz.getMethod(StringFog.decrypt(""));

            Object appsFlyer = getInstance.invoke(null);

            Method sendEvent = appsFlyerClazz.getMethod(StringFog.decrypt(""), new Class[]{Context.class, String.class, Map.class});

            sendEvent.invoke(appsFlyer, context, key, eventParameter);

        } catch (Exception e) {
            exception = String.valueOf(e);

        } catch (Error e) {
            exception = String.valueOf(e);
        }

        // Logged at verbose level only when something failed; on success the message stays null.
        if (!TextUtils.isEmpty(exception)) {
            EmbedLog.v(StringFog.decrypt("") + exception);
        }
    }

    /**
     * Unlike the other senders, the send method is static and found with getDeclaredMethod, so it
     * is invoked with a null receiver.
     */
    private static void sendUmengEvent(Context context, String key, final Map<String, String> params) {
        EmbedLog.d(StringFog.decrypt("") + key);
        HashMap<String, String> eventParameter = new HashMap<>();
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry != null && !TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                    eventParameter.put(entry.getKey(), entry.getValue());
                }
            }
        }

        String exception = null;

        try {
            Class umengClazz = Class.forName(StringFog.decrypt(""));

            Method sendEvent = umengClazz.getDeclaredMethod(StringFog.decrypt(""), new Class[]{Context.class, String.class, Map.class});
            sendEvent.invoke(null, context, key, eventParameter);

        } catch (Exception e) {
            exception = String.valueOf(e);
        } catch (Error e) {
            exception = String.valueOf(e);
        }

        if (!TextUtils.isEmpty(exception)) {
            EmbedLog.v(StringFog.decrypt("") + exception);
        }

    }

    private static void sendFireBaseEvent(Context context, String key, final Map<String, String> params) {
        EmbedLog.d(StringFog.decrypt("") + key);

        // The parameters go into a Bundle with putString because the invoked log method takes a
        // String and a Bundle.
        Bundle eventParameter = new Bundle();
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry != null && !TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                    eventParameter.putString(entry.getKey(), entry.getValue());
                }
            }
        }

        String exception = null;

        try {
            Class firebaseAnalyticsClazz = Class.forName(StringFog.decrypt(""));

            // A static factory taking the Context returns the instance that logEvent is then
            // called on.
            Method getAnalytics = firebaseAnalyticsClazz.getMethod(StringFog.decrypt(""), new Class[]{Context.class});
            Object firebaseAnalytics = getAnalytics.invoke(null, context);

            Method logEvent = firebaseAnalyticsClazz.getMethod(StringFog.decrypt(""), new Class[]{String.class, Bundle.class});
            logEvent.invoke(firebaseAnalytics, key, eventParameter);

        } catch (Exception e) {
            exception = String.valueOf(e);
        } catch (Error e) {
            exception = String.valueOf(e);
        }

        if (!TextUtils.isEmpty(exception)) {
            EmbedLog.v(StringFog.decrypt("") + exception);
        }
    }

    /**
     * Works in two phases: create a logger through a static factory taking the Context, then log
     * on that instance.
     */
    private static void sendFacebookEvent(Context context, String key, final Map<String, String> params) {

        EmbedLog.d(StringFog.decrypt("") + key);

        Object logger = null;

        String exception = null;
        try {
            Class loggerClazz = Class.forName(StringFog.decrypt(""));

            Method newLogger = loggerClazz.getMethod(StringFog.decrypt(""), new Class[]{Context.class});
            logger = newLogger.invoke(null, context);

        } catch (Exception e) {
            exception = String.valueOf(e);
        } catch (Error e) {
            exception = String.valueOf(e);
        }

        if (!TextUtils.isEmpty(exception)) {
            EmbedLog.v(StringFog.decrypt("") + exception);
        }

        // If the first phase failed, it has already been logged, and the method returns here, so
        // the shared exception variable is never logged twice.
        if (logger == null) {
            return;
        }

        // The Bundle is built only after a logger exists, so no copy is made when the library is
        // unavailable.
        Bundle eventParameter = new Bundle();

        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry != null && !TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                    eventParameter.putString(entry.getKey(), entry.getValue());
                }
            }
        }

        try {
            // The class is looked up again here, since the first lookup's variable was scoped to
            // the earlier try block.
            Class loggerClazz = Class.forName(StringFog.decrypt(""));
            Method logSdkEvent = loggerClazz.getMethod(StringFog.decrypt(""), new Class[]{String.class, Bundle.class});
            logSdkEvent.invoke(logger, key, eventParameter);

        } catch (Exception e) {
            exception = String.valueOf(e);
        } catch (Error e) {
            exception = String.valueOf(e);
        }

        if (!TextUtils.isEmpty(exception)) {
            EmbedLog.v(StringFog.decrypt("") + exception);
        }
    }

    /**
     * Same singleton pattern as sendAppsFlyerEvent, but called before the age and whitelist gates
     * in sendEvent.
     */
    private static void sendGoEventLib(Context context, String key, final Map<String, String> params) {

        EmbedLog.d(StringFog.decrypt("") + key);

        Map<String, String> eventParameter = new HashMap<>();
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry != null && !TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                    EmbedLog.d(entry.getKey() + StringFog.decrypt("") + entry.getValue());
                    eventParameter.put(entry.getKey(), entry.getValue());
                }
            }
        }

        String exception = null;

        try {
            Class eventLibClazz = Class.forName(StringFog.decrypt(""));

            Method getInstance = eventLibClazz.getMethod(StringFog.decrypt(""));

            Object eventLib = getInstance.invoke(null);

            Method sendEvent = eventLibClazz.getMethod(StringFog.decrypt(""), new Class[]{Context.class, String.class, Map.class});

            sendEvent.invoke(eventLib, context, key, eventParameter);

        } catch (Exception e) {
            exception = String.valueOf(e);

        } catch (Error e) {
            exception = String.valueOf(e);
        }

        if (!TextUtils.isEmpty(exception)) {
            EmbedLog.v(StringFog.decrypt("") + exception);
        }
    }

}
