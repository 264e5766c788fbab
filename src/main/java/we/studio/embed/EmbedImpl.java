/*
 * Turns the IEmbed callbacks for app start, install, engagement, sign-up, login, logout, ad,
 * purchase, subscription, reward and custom events into named events sent through
 * TrackManager.sendEvent. Each callback builds a String-to-String argument map, mostly adding only
 * the inputs that are non-empty. One lazily created instance, reached through getInstance, also
 * pushes user IDs and user properties into classes loaded by name through reflection, and each of
 * those steps is gated by an EmbedConstant flag. The static timer methods read a marker and
 * prefixed entries from EmbedSPUtil storage, send them when the lost time is under a threshold,
 * and then clear the marker. While EmbedConstant.ENABLE_DEBUG_MODE is set, every report method
 * logs and returns without sending anything.
 */
package we.studio.embed;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements IEmbed as a process-wide singleton that holds no instance fields. Every report method
 * therefore depends only on its arguments and on static configuration and storage, and concurrent
 * calls share no per-object state.
 */
public class EmbedImpl implements IEmbed {

    /**
     * Created lazily and written only inside blocks synchronized on EmbedImpl.class. It stays null
     * until the first call to getInstance or associateAppsFlyer.
     */
    private static EmbedImpl sEmbedImpl = null;

    /**
     * Returns the shared instance and creates it on first use. Holding the class lock makes the
     * null check and the creation atomic, and because Java monitors are reentrant, the second lock
     * taken inside createInstance does not block.
     */
    static EmbedImpl getInstance() {

        synchronized (EmbedImpl.class) {

            if (sEmbedImpl == null) {

                createInstance();
            }
        }

        return sEmbedImpl;
    }

    /**
     * Creates the instance only if none exists yet, repeating the null check under the class lock.
     * Callers that check without the lock, such as associateAppsFlyer, can race here, and they
     * still end up sharing one object.
     */
    private static void createInstance() {

        synchronized (EmbedImpl.class) {

            if (sEmbedImpl == null) {

                sEmbedImpl = new EmbedImpl();
            }
        }
    }

    /**
     * Closes one stored timing session. A null context returns before any storage is read or
     * cleared, and a missing marker also returns at once. Otherwise, when lostSecond is below
     * EmbedConstant.getECThreshold(), it sends one event carrying lostSecond and every stored
     * entry whose key has a given prefix, and it then removes the marker whether or not the event
     * went out.
     */
    static void interruptECTimer(Context context, long lostSecond) {

        if (context == null) {
            return;
        }

        EmbedLog.v(StringFog.decrypt(""));

        // Without the marker entry there is no open session, so this returns and nothing is sent
        // or removed.
        if (!EmbedSPUtil.contains(StringFog.decrypt(""))) {

            return;
        }

        EmbedLog.v(StringFog.decrypt("") + lostSecond);

        // The comparison is strict. With a threshold of 30, a lostSecond of 29 is reported, while
        // 30 or more only clears the marker.
        if (lostSecond < EmbedConstant.getECThreshold()) {

            Map<String, String> argsMap = new HashMap<>();
            // lostSecond is sent as its decimal text, so 12 becomes "12".
            argsMap.put(StringFog.decrypt(""), String.valueOf(lostSecond));

            // Scans a snapshot of all stored entries. Each entry whose key starts with the prefix
            // is added with the prefix cut off, so a stored key of prefix plus "level" is sent
            // under "level". Values are cast to String, so entries under this prefix must be
            // stored as strings.
            Map<String, ?> allEntries = EmbedSPUtil.getAll();
            for (String key : allEntries.keySet()) {

                if (key.startsWith(StringFog.decrypt(""))) {

                    argsMap.put(key.substring(StringFog.decrypt("").length()), (String) allEntries.get(key));
                    EmbedLog.v(key.substring(StringFog.decrypt("").length()) + StringFog.decrypt("") + allEntries.get(key));
                }
            }

            EmbedLog.v(StringFog.decrypt("") + lostSecond);
            TrackManager.sendEvent(context, StringFog.decrypt(""), argsMap);
        }

        // Runs on both outcomes of the threshold test, so a session at or over the threshold is
        // discarded without any event being sent.
        EmbedSPUtil.remove(StringFog.decrypt(""));
    }

    /**
     * Follows the same steps as interruptECTimer. A null context or a missing marker returns
     * early. A lostSecond under EmbedConstant.getBRThreshold() sends one event with lostSecond
     * plus the prefix-stripped stored entries, and the marker is removed either way.
     */
    static void interruptBRTimer(Context context, long lostSecond) {

        if (context == null) {
            return;
        }

        EmbedLog.v(StringFog.decrypt(""));

        if (!EmbedSPUtil.contains(StringFog.decrypt(""))) {

            return;
        }

        EmbedLog.v(StringFog.decrypt("") + lostSecond);

        // Strict less-than again: a lostSecond equal to the threshold clears the marker but sends
        // no event.
        if (lostSecond < EmbedConstant.getBRThreshold()) {
            Map<String, String> argsMap = new HashMap<>();
            argsMap.put(StringFog.decrypt(""), String.valueOf(lostSecond));

            Map<String, ?> allEntries = EmbedSPUtil.getAll();
            for (String key : allEntries.keySet()) {
                if (key.startsWith(StringFog.decrypt(""))) {

                    // Same prefix stripping as in interruptECTimer. The cast to String requires
                    // that every entry matching this prefix holds a String value.
                    argsMap.put(key.substring(StringFog.decrypt("").length()), (String) allEntries.get(key));
                    EmbedLog.v(key.substring(StringFog.decrypt("").length()) + StringFog.decrypt("") + allEntries.get(key));
                }
            }

            EmbedLog.v(StringFog.decrypt("") + lostSecond);
            TrackManager.sendEvent(context, StringFog.decrypt(""), argsMap);
        }

        EmbedSPUtil.remove(StringFog.decrypt(""));
    }

    /**
     * Makes sure the singleton exists and then runs setFireBaseUserAppId on that shared instance,
     * not on this. The null check here is done without the lock, and createInstance repeats it
     * under the lock.
     */
    void associateAppsFlyer(Context context) {

        if (sEmbedImpl == null) {

            createInstance();
        }

        sEmbedImpl.setFireBaseUserAppId(context);
    }

    /**
     * Looks up a class by name, gets its instance from a static factory that takes a Context, and
     * calls a two-String setter with name and property. Any Exception or Error, including a class
     * that is not present, is caught and only logged, so callers never see a failure. When
     * EmbedConstant.ENABLE_FIREBASE is false, the method does nothing at all.
     */
    void setFireBaseUserProperty(Context context, String name, String property) {

        if (!EmbedConstant.ENABLE_FIREBASE) {

            return;
        }

        EmbedLog.d(StringFog.decrypt("") + name + StringFog.decrypt("") + property);

        String cause = null;

        try {

            Class<?> firebaseAnalyticsClazz = Class.forName(StringFog.decrypt(""));
            Method firebaseAnalyticsGetInstance = firebaseAnalyticsClazz.getMethod(StringFog.decrypt(""), Context.class);
            // Passing null as the receiver works only because the factory is a static method. If
            // the method found were not static, invoke would throw, and that throw would land in
            // the catch below.
            Object firebaseAnalyticsInstance = firebaseAnalyticsGetInstance.invoke(null, context);

            Method firebaseAnalyticsSetUserProperty = firebaseAnalyticsClazz.getMethod(StringFog.decrypt(""), String.class, String.class);
            firebaseAnalyticsSetUserProperty.invoke(firebaseAnalyticsInstance, name, property);
        } catch (Exception exc) {

            cause = String.valueOf(exc);
        } catch (Error err) {

            // Catching Error as well as Exception covers linkage errors such as
            // NoClassDefFoundError, which can be raised while the looked-up class or its
            // dependencies load.
            cause = String.valueOf(err);
        }

        // cause stays null on success, so TextUtils.isEmpty skips the log. String.valueOf of a
        // caught throwable is never empty, so every failure is logged at verbose level.
        if (!TextUtils.isEmpty(cause)) {

            EmbedLog.v(StringFog.decrypt("") + cause);
        }
    }

    /**
     * Sets a user ID in the same reflective way as setFireBaseUserProperty, but only for a
     * non-empty id; a null or empty id logs a warning and makes no call. Only the four checked
     * reflection exceptions are caught here, so a RuntimeException or Error raised during the
     * lookup reaches the caller.
     */
    void setFireBaseUserId(Context context, String id) {

        if (!EmbedConstant.ENABLE_FIREBASE) {

            return;
        }

        EmbedLog.d(StringFog.decrypt("") + id);

        if (!TextUtils.isEmpty(id)) {

            String cause = null;

            try {

                Class<?> firebaseAnalyticsClazz = Class.forName(StringFog.decrypt(""));

                Method firebaseAnalyticsGetInstance = firebaseAnalyticsClazz.getMethod(StringFog.decrypt(""), Context.class);
                Object firebaseAnalyticsInstance = firebaseAnalyticsGetInstance.invoke(null, context);

                Method firebaseAnalyticsSetUserId = firebaseAnalyticsClazz.getMethod(StringFog.decrypt(""), String.class);
                firebaseAnalyticsSetUserId.invoke(firebaseAnalyticsInstance, id);
            } catch (ClassNotFoundException exc) {

                cause = String.valueOf(exc);
            } catch (NoSuchMethodException exc) {

                cause = String.valueOf(exc);
            } catch (IllegalAccessException exc) {

                cause = String.valueOf(exc);
            } catch (InvocationTargetException exc) {

                // InvocationTargetException wraps whatever the invoked setter itself threw, so
                // failures inside the target method are logged here rather than propagated.
                cause = String.valueOf(exc);
            }

            if (!TextUtils.isEmpty(cause)) {

                EmbedLog.v(StringFog.decrypt("") + cause);
            }
        } else {

            EmbedLog.w(StringFog.decrypt(""));
        }
    }

    /**
     * Sets a customer user ID through a class looked up by name, whose instance comes from a
     * static factory that takes no arguments. The method is gated by EmbedConstant.ENABLE_GOEVENT.
     * Unlike setFireBaseUserId, it passes id through even when it is null or empty, and it catches
     * every Exception and Error and logs it.
     */
    void setGoEventCustomerUserId(String id) {

        if (!EmbedConstant.ENABLE_GOEVENT) {

            return;
        }

        EmbedLog.d(StringFog.decrypt("") + id);

        String cause = null;

        try {

            Class<?> gtmClazz = Class.forName(StringFog.decrypt(""));
            Method gtmGetInstance = gtmClazz.getMethod(StringFog.decrypt(""));
            Object gtmInstance = gtmGetInstance.invoke(null);

            Method gtmSetUserId = gtmClazz.getMethod(StringFog.decrypt(""), String.class);
            gtmSetUserId.invoke(gtmInstance, id);
        } catch (Exception exc) {

            cause = String.valueOf(exc);
        } catch (Error err) {

            cause = String.valueOf(err);
        }

        if (!TextUtils.isEmpty(cause)) {

            EmbedLog.v(StringFog.decrypt("") + cause);
        }
    }

    /**
     * Uses the same reflective pattern as setGoEventCustomerUserId but is gated by
     * EmbedConstant.ENABLE_APPSFLYER. id is forwarded without a check, and any Exception or Error
     * is swallowed after a verbose log line.
     */
    void setAppsFlyerCustomerUserId(String id) {

        if (!EmbedConstant.ENABLE_APPSFLYER) {

            return;
        }

        EmbedLog.d(StringFog.decrypt("") + id);

        String cause = null;

        try {

            Class<?> appsFlyerClazz = Class.forName(StringFog.decrypt(""));
            Method appsFlyerGetInstance = appsFlyerClazz.getMethod(StringFog.decrypt(""));
            Object appsFlyerInstance = appsFlyerGetInstance.invoke(null);

            Method appsFlyerSetCustomerUserId = appsFlyerClazz.getMethod(StringFog.decrypt(""), String.class);
            appsFlyerSetCustomerUserId.invoke(appsFlyerInstance, id);
        } catch (Exception exc) {

            cause = String.valueOf(exc);
        } catch (Error err) {

            cause = String.valueOf(err);
        }

        if (!TextUtils.isEmpty(cause)) {

            EmbedLog.v(StringFog.decrypt("") + cause);
        }
    }

    /**
     * Reads an address from EmbedHelper.getLocalIpAddress and stores it as a user property through
     * setFireBaseUserProperty; a null or empty result only logs a warning. The property call is
     * still gated by EmbedConstant.ENABLE_FIREBASE, so with that flag off this method only logs.
     */
    void setFireBaseIp(Context context) {

        String ip = EmbedHelper.getLocalIpAddress();

        if (!TextUtils.isEmpty(ip)) {

            EmbedLog.d(StringFog.decrypt("") + ip);
            setFireBaseUserProperty(context, StringFog.decrypt(""), ip);
        } else {

            EmbedLog.w(StringFog.decrypt(""));
        }
    }

    /**
     * Reads an ID from the instance of a class loaded by name, calling a method that takes a
     * Context, and copies that ID into a user property through setFireBaseUserProperty. The
     * property is set only when EmbedConstant.ENABLE_APPSFLYER, checked here, and ENABLE_FIREBASE,
     * checked in the callee, are both true. A null or empty ID is skipped without any log.
     */
    private void setFireBaseUserAppId(Context context) {

        if (!EmbedConstant.ENABLE_APPSFLYER) {

            return;
        }

        EmbedLog.d(StringFog.decrypt(""));

        String cause = null;

        try {

            Class<?> appsFlyerClazz = Class.forName(StringFog.decrypt(""));
            Method appsFlyerGetInstance = appsFlyerClazz.getMethod(StringFog.decrypt(""));
            Object appsFlyerInstance = appsFlyerGetInstance.invoke(null);

            Method appsFlyerGetAppsFlyerId = appsFlyerClazz.getMethod(StringFog.decrypt(""), Context.class);
            // The cast requires the looked-up method to return a String. Any other return type
            // throws ClassCastException, which the catch below turns into a log line.
            String appsFlyerId = (String) appsFlyerGetAppsFlyerId.invoke(appsFlyerInstance, context);

            if (!TextUtils.isEmpty(appsFlyerId)) {

                EmbedLog.d(StringFog.decrypt("") + appsFlyerId);
                setFireBaseUserProperty(context, StringFog.decrypt(""), appsFlyerId);
            }
        } catch (Exception exc) {

            cause = String.valueOf(exc);
        } catch (Error err) {

            cause = String.valueOf(err);
        }

        if (!TextUtils.isEmpty(cause)) {

            EmbedLog.v(StringFog.decrypt("") + cause);
        }
    }

    /**
     * Sends the start event with a null argument map. Every report method from here on begins with
     * the same debug-mode check, so while ENABLE_DEBUG_MODE is set none of them reaches
     * TrackManager.
     */
    @Override
    public void reportAppStart(Context context) {

        if (EmbedConstant.ENABLE_DEBUG_MODE) {

            EmbedLog.d(StringFog.decrypt(""));
            return;
        }

        TrackManager.sendEvent(context, StringFog.decrypt(""), null);
    }

    /**
     * Sends the install event and only then stores a true flag in EmbedSPUtil. Because the debug
     * branch returns first, the flag is written only in runs where sendEvent was called.
     */
    @Override
    public void reportFirstInstall(Context context) {

        if (EmbedConstant.ENABLE_DEBUG_MODE) {

            EmbedLog.d(StringFog.decrypt(""));
            return;
        }

        TrackManager.sendEvent(context, StringFog.decrypt(""), null);

        EmbedSPUtil.put(StringFog.decrypt(""), true);
    }

    /**
     * number is added only when it is non-empty. A null or empty number still sends the event,
     * with an empty map rather than null.
     */
    @Override
    public void reportEngagement(Context context, String number) {

        if (EmbedConstant.ENABLE_DEBUG_MODE) {

            EmbedLog.d(StringFog.decrypt(""));
            return;
        }

        Map<String, String> argsMap = new HashMap<>();

        if (!TextUtils.isEmpty(number)) {

            argsMap.put(StringFog.decrypt(""), number);
        }

        TrackManager.sendEvent(context, StringFog.decrypt(""), argsMap);
    }

    /**
     * value and name are put without a check, so either can be null in the map. After sending, a
     * true flag is stored only when value equals one decoded constant. Calling equals on the
     * constant side means a null value cannot throw.
     */
    @Override
    public void reportJudge(Context context, String value, String name) {

        if (EmbedConstant.ENABLE_DEBUG_MODE) {

            EmbedLog.d(StringFog.decrypt(""));
            return;
        }

        Map<String, String> argsMap = new HashMap<>();
        argsMap.put(StringFog.decrypt(""), value);
        argsMap.put(StringFog.decrypt(""), name);

        TrackManager.sendEvent(context, StringFog.decrypt(""), argsMap);

        if (StringFog.decrypt("").equals(value)) {

            EmbedSPUtil.put(StringFog.decrypt(""), true);
        }
    }

    /**
     * Works like reportEngagement: a null or empty value sends the event with an empty map.
     */
    @Override
    public void reportOffsetAcquire(Context context, String value) {

        if (EmbedConstant.ENABLE_DEBUG_MODE) {

            EmbedLog.d(StringFog.decrypt(""));
            return;
        }

        Map<String, String> argsMap = new HashMap<>();

        if (!TextUtils.isEmpty(value)) {

            argsMap.put(StringFog.decrypt(""), value);
        }

        TrackManager.sendEvent(context, StringFog.decrypt(""), argsMap);
    }

    /**
     * Adds a fixed result argument next to eventName. eventName is put even when it is null.
     */
    @Override
    public void reportSignUpSuccess(Context context, String eventName) {

        if (EmbedConstant.ENABLE_DEBUG_MODE) {

            EmbedLog.d(StringFog.decrypt(""));
            return;
        }

        Map<String, String> argsMap = new HashMap<>();
        argsMap.put(StringFog.decrypt(""), StringFog.decrypt(""));
        argsMap.put(StringFog.decrypt(""), eventName);

        TrackManager.sendEvent(context, StringFog.decrypt(""), argsMap);
    }

    /**
     * Sends eventName and a fixed result argument, plus extra when it is non-empty, cut to its
     * first 100 characters. A 150-character extra becomes substring(0, 100), which is characters 0
     * to 99, while an extra of exactly 100 characters is sent whole.
     */
    @Override
    public void reportSignUpFailed(Context context, String eventName, String extra) {

        if (EmbedConstant.ENABLE_DEBUG_MODE) {

            EmbedLog.d(StringFog.decrypt(""));
            return;
        }

        Map<String, String> argsMap = new HashMap<>();
        argsMap.put(StringFog.decrypt(""), eventName);
        argsMap.put(StringFog.decrypt(""), StringFog.decrypt(""));

        if (!TextUtils.isEmpty(extra)) {

            if (extra.length() > 100) {

                argsMap.put(StringFog.decrypt(""), extra.substring(0, 100));

            } else {

                argsMap.put(StringFog.decrypt(""), extra);
            }
        }

        TrackManager.sendEvent(context, StringFog.decrypt(""), argsMap);
    }

    /**
     * Sends eventName and a fixed result argument. Unlike the failure variant, it adds no extra
     * field.
     */
    @Override
    public void reportLogInSuccess(Context context, String eventName) {

        if (EmbedConstant.ENABLE_DEBUG_MODE) {

            EmbedLog.d(StringFog.decrypt(""));
            return;
        }

        Map<String, String> argsMap = new HashMap<>();
        argsMap.put(StringFog.decrypt(""), eventName);
        argsMap.put(StringFog.decrypt(""), StringFog.decrypt(""));

        TrackManager.sendEvent(context, StringFog.decrypt(""), argsMap);
    }

    /**
     * Same 100-character cap on extra as reportSignUpFailed. Both eventName and the fixed result
     * argument are always put.
     */
    @Override
    public void reportLogInFailed(Context context, String eventName, String extra) {

        if (EmbedConstant.ENABLE_DEBUG_MODE) {

            EmbedLog.d(StringFog.decrypt(""));
            return;
        }

        Map<String, String> argsMap = new HashMap<>();
        argsMap.put(StringFog.decrypt(""), eventName);
        argsMap.put(StringFog.decrypt(""), StringFog.decrypt(""));

        if (!TextUtils.isEmpty(extra)) {

            if (extra.length() > 100) {

                argsMap.put(StringFog.decrypt(""), extra.substring(0, 100));

            } else {

                argsMap.put(StringFog.decrypt(""), extra);
            }
        }

        TrackManager.sendEvent(context, StringFog.decrypt(""), argsMap);
    }

    /**
     * Sends only a fixed result argument; there are no caller-supplied fields.
     */
    @Override
    public void reportLogOutSuccess(Context context) {

        if (EmbedConstant.ENABLE_DEBUG_MODE) {

            EmbedLog.d(StringFog.decrypt(""));
            return;
        }

        Map<String, String> argsMap = new HashMap<>();
        argsMap.put(StringFog.decrypt(""), StringFog.decrypt(""));

        TrackManager.sendEvent(context, StringFog.decrypt(""), argsMap);
    }

    /**
     * Fixed result argument plus extra, capped at 100 characters when present. A null or empty
     * extra is omitted, not sent as an empty value.
     */
    @Override
    public void reportLogOutFailed(Context context, String extra) {

        if (EmbedConstant.ENABLE_DEBUG_MODE) {

            EmbedLog.d(StringFog.decrypt(""));
            return;
        }

        Map<String, String> argsMap = new HashMap<>();
        argsMap.put(StringFog.decrypt(""), StringFog.decrypt(""));

        if (!TextUtils.isEmpty(extra)) {

            if (extra.length() > 100) {

                argsMap.put(StringFog.decrypt(""), extra.substring(0, 100));

            } else {

                argsMap.put(StringFog.decrypt(""), extra);
            }
        }

        TrackManager.sendEvent(context, StringFog.decrypt(""), argsMap);
    }

    /**
     * Sends name and the format mapped through transResult. format must not be null, because
     * transResult calls equals on it.
     */
    @Override
    public void reportADTrigger(Context context, String name, String format) {

        if (EmbedConstant.ENABLE_DEBUG_MODE) {

            EmbedLog.d(StringFog.decrypt(""));
            return;
        }

        Map<String, String> argsMap = new HashMap<>();
        argsMap.put(StringFog.decrypt(""), name);
        argsMap.put(StringFog.decrypt(""), transResult(format));

        TrackManager.sendEvent(context, StringFog.decrypt(""), argsMap);
    }

    /**
     * Each of the six ad fields is added only when non-empty, so the map can end up empty.
     * networkId and adType are replaced by the results of ADs.transSdkName and ADs.transType, and
     * the other four fields are sent as given. The fill, show, impression, reward, close and click
     * reports below apply the same per-field rules under their own event names.
     */
    @Override
    public void reportADRequest(Context context, String eCPM, String networkId, String networkAdUnitId, String adType, String adUnitId, String adUnitName) {

        if (EmbedConstant.ENABLE_DEBUG_MODE) {

            EmbedLog.d(StringFog.decrypt(""));
            return;
        }

        Map<String, String> argsMap = new HashMap<>();

        if (!TextUtils.isEmpty(eCPM)) {

            argsMap.put(StringFog.decrypt(""), eCPM);
        }

        if (!TextUtils.isEmpty(networkId)) {

            argsMap.put(StringFog.decrypt(""), ADs.transSdkName(networkId));
        }

        if (!TextUtils.isEmpty(networkAdUnitId)) {

            argsMap.put(StringFog.decrypt(""), networkAdUnitId);
        }

        if (!TextUtils.isEmpty(adUnitId)) {

            argsMap.put(StringFog.decrypt(""), adUnitId);
        }

        if (!TextUtils.isEmpty(adType)) {

            argsMap.put(StringFog.decrypt(""), ADs.transType(adType));
        }

        if (!TextUtils.isEmpty(adUnitName)) {

            argsMap.put(StringFog.decrypt(""), adUnitName);
        }

        TrackManager.sendEvent(context, StringFog.decrypt(""), argsMap);
    }

    /**
     * Same per-field rules as reportADRequest: empty fields are skipped, and networkId and adType
     * are translated through ADs.
     */
    @Override
    public void reportADFill(Context context, String eCPM, String networkId, String networkAdUnitId, String adType, String adUnitId, String adUnitName) {

        if (EmbedConstant.ENABLE_DEBUG_MODE) {

            EmbedLog.d(StringFog.decrypt(""));
            return;
        }

        Map<String, String> argsMap = new HashMap<>();

        if (!TextUtils.isEmpty(eCPM)) {

            argsMap.put(StringFog.decrypt(""), eCPM);
        }

        if (!TextUtils.isEmpty(networkId)) {

            argsMap.put(StringFog.decrypt(""), ADs.transSdkName(networkId));
        }

        if (!TextUtils.isEmpty(networkAdUnitId)) {

            argsMap.put(StringFog.decrypt(""), networkAdUnitId);
        }

        if (!TextUtils.isEmpty(adUnitId)) {

            argsMap.put(StringFog.decrypt(""), adUnitId);
        }

        if (!TextUtils.isEmpty(adType)) {

            argsMap.put(StringFog.decrypt(""), ADs.transType(adType));
        }

        if (!TextUtils.isEmpty(adUnitName)) {

            argsMap.put(StringFog.decrypt(""), adUnitName);
        }

        TrackManager.sendEvent(context, StringFog.decrypt(""), argsMap);
    }

    /**
     * Short form of the show report, built field by field exactly like reportADRequest.
     */
    @Override
    public void reportADShow(Context context, String eCPM, String networkId, String networkAdUnitId, String adType, String adUnitId, String adUnitName) {

        if (EmbedConstant.ENABLE_DEBUG_MODE) {

            EmbedLog.d(StringFog.decrypt(""));
            return;
        }

        Map<String, String> argsMap = new HashMap<>();

        if (!TextUtils.isEmpty(eCPM)) {

            argsMap.put(StringFog.decrypt(""), eCPM);
        }

        if (!TextUtils.isEmpty(networkId)) {

            argsMap.put(StringFog.decrypt(""), ADs.transSdkName(networkId));
        }

        if (!TextUtils.isEmpty(networkAdUnitId)) {

            argsMap.put(StringFog.decrypt(""), networkAdUnitId);
        }

        if (!TextUtils.isEmpty(adUnitId)) {

            argsMap.put(StringFog.decrypt(""), adUnitId);
        }

        if (!TextUtils.isEmpty(adType)) {

            argsMap.put(StringFog.decrypt(""), ADs.transType(adType));
        }

        if (!TextUtils.isEmpty(adUnitName)) {

            argsMap.put(StringFog.decrypt(""), adUnitName);
        }

        TrackManager.sendEvent(context, StringFog.decrypt(""), argsMap);
    }

    /**
     * Extended show report. The six ad fields follow the same rules as the short overload.
     * content, advertiser, pkgName, isApp, contentType and clickUrl are each added unchanged when
     * non-empty, with no length cap.
     */
    @Override
    public void reportADShow(Context context, String eCPM, String networkId, String networkAdUnitId, String adType, String adUnitId, String adUnitName, String content, String advertiser, String pkgName, String isApp, String contentType, String clickUrl) {

        if (EmbedConstant.ENABLE_DEBUG_MODE) {

            EmbedLog.d(StringFog.decrypt(""));
            return;
        }

        Map<String, String> argsMap = new HashMap<>();

        if (!TextUtils.isEmpty(adUnitId)) {

            argsMap.put(StringFog.decrypt(""), adUnitId);
        }

        if (!TextUtils.isEmpty(networkId)) {

            argsMap.put(StringFog.decrypt(""), ADs.transSdkName(networkId));
        }

        if (!TextUtils.isEmpty(networkAdUnitId)) {

            argsMap.put(StringFog.decrypt(""), networkAdUnitId);
        }

        if (!TextUtils.isEmpty(adType)) {

            argsMap.put(StringFog.decrypt(""), ADs.transType(adType));
        }

        if (!TextUtils.isEmpty(eCPM)) {

            argsMap.put(StringFog.decrypt(""), eCPM);
        }

        if (!TextUtils.isEmpty(adUnitName)) {

            argsMap.put(StringFog.decrypt(""), adUnitName);
        }

        if (!TextUtils.isEmpty(content)) {

            argsMap.put(StringFog.decrypt(""), content);
        }

        if (!TextUtils.isEmpty(advertiser)) {

            argsMap.put(StringFog.decrypt(""), advertiser);
        }

        if (!TextUtils.isEmpty(pkgName)) {

            argsMap.put(StringFog.decrypt(""), pkgName);
        }

        if (!TextUtils.isEmpty(isApp)) {

            argsMap.put(StringFog.decrypt(""), isApp);
        }

        if (!TextUtils.isEmpty(contentType)) {

            argsMap.put(StringFog.decrypt(""), contentType);
        }

        if (!TextUtils.isEmpty(clickUrl)) {

            argsMap.put(StringFog.decrypt(""), clickUrl);
        }

        TrackManager.sendEvent(context, StringFog.decrypt(""), argsMap);
    }

    /**
     * Same field rules as reportADRequest. Only the order of the puts differs, which has no effect
     * on a HashMap.
     */
    @Override
    public void reportADImp(Context context, String eCPM, String networkId, String networkAdUnitId, String adType, String adUnitId, String adUnitName) {

        if (EmbedConstant.ENABLE_DEBUG_MODE) {

            EmbedLog.d(StringFog.decrypt(""));
            return;
        }

        Map<String, String> argsMap = new HashMap<>();

        if (!TextUtils.isEmpty(adUnitId)) {

            argsMap.put(StringFog.decrypt(""), adUnitId);
        }

        if (!TextUtils.isEmpty(networkId)) {

            argsMap.put(StringFog.decrypt(""), ADs.transSdkName(networkId));
        }

        if (!TextUtils.isEmpty(networkAdUnitId)) {

            argsMap.put(StringFog.decrypt(""), networkAdUnitId);
        }

        if (!TextUtils.isEmpty(adType)) {

            argsMap.put(StringFog.decrypt(""), ADs.transType(adType));
        }

        if (!TextUtils.isEmpty(eCPM)) {

            argsMap.put(StringFog.decrypt(""), eCPM);
        }

        if (!TextUtils.isEmpty(adUnitName)) {

            argsMap.put(StringFog.decrypt(""), adUnitName);
        }

        TrackManager.sendEvent(context, StringFog.decrypt(""), argsMap);
    }

    /**
     * Field-by-field copy of reportADRequest's rules, sent under the reward event name.
     */
    @Override
    public void reportADReward(Context context, String eCPM, String networkId, String networkAdUnitId, String adType, String adUnitId, String adUnitName) {

        if (EmbedConstant.ENABLE_DEBUG_MODE) {

            EmbedLog.d(StringFog.decrypt(""));
            return;
        }

        Map<String, String> argsMap = new HashMap<>();

        if (!TextUtils.isEmpty(eCPM)) {

            argsMap.put(StringFog.decrypt(""), eCPM);
        }

        if (!TextUtils.isEmpty(networkId)) {

            argsMap.put(StringFog.decrypt(""), ADs.transSdkName(networkId));
        }

        if (!TextUtils.isEmpty(networkAdUnitId)) {

            argsMap.put(StringFog.decrypt(""), networkAdUnitId);
        }

        if (!TextUtils.isEmpty(adUnitId)) {

            argsMap.put(StringFog.decrypt(""), adUnitId);
        }

        if (!TextUtils.isEmpty(adType)) {

            argsMap.put(StringFog.decrypt(""), ADs.transType(adType));
        }

        if (!TextUtils.isEmpty(adUnitName)) {

            argsMap.put(StringFog.decrypt(""), adUnitName);
        }

        TrackManager.sendEvent(context, StringFog.decrypt(""), argsMap);
    }

    /**
     * Same construction as reportADRequest, sent under the close event name.
     */
    @Override
    public void reportADClose(Context context, String eCPM, String networkId, String networkAdUnitId, String adType, String adUnitId, String adUnitName) {

        if (EmbedConstant.ENABLE_DEBUG_MODE) {

            EmbedLog.d(StringFog.decrypt(""));
            return;
        }

        Map<String, String> argsMap = new HashMap<>();

        if (!TextUtils.isEmpty(eCPM)) {

            argsMap.put(StringFog.decrypt(""), eCPM);
        }

        if (!TextUtils.isEmpty(networkId)) {

            argsMap.put(StringFog.decrypt(""), ADs.transSdkName(networkId));
        }

        if (!TextUtils.isEmpty(networkAdUnitId)) {

            argsMap.put(StringFog.decrypt(""), networkAdUnitId);
        }

        if (!TextUtils.isEmpty(adUnitId)) {

            argsMap.put(StringFog.decrypt(""), adUnitId);
        }

        if (!TextUtils.isEmpty(adType)) {

            argsMap.put(StringFog.decrypt(""), ADs.transType(adType));
        }

        if (!TextUtils.isEmpty(adUnitName)) {

            argsMap.put(StringFog.decrypt(""), adUnitName);
        }

        TrackManager.sendEvent(context, StringFog.decrypt(""), argsMap);
    }

    /**
     * Same construction as reportADRequest, sent under the click event name.
     */
    @Override
    public void reportADClick(Context context, String eCPM, String networkId, String networkAdUnitId, String adType, String adUnitId, String adUnitName) {

        if (EmbedConstant.ENABLE_DEBUG_MODE) {

            EmbedLog.d(StringFog.decrypt(""));
            return;
        }

        Map<String, String> argsMap = new HashMap<>();

        if (!TextUtils.isEmpty(eCPM)) {

            argsMap.put(StringFog.decrypt(""), eCPM);
        }

        if (!TextUtils.isEmpty(networkId)) {

            argsMap.put(StringFog.decrypt(""), ADs.transSdkName(networkId));
        }

        if (!TextUtils.isEmpty(networkAdUnitId)) {

            argsMap.put(StringFog.decrypt(""), networkAdUnitId);
        }

        if (!TextUtils.isEmpty(adUnitId)) {

            argsMap.put(StringFog.decrypt(""), adUnitId);
        }

        if (!TextUtils.isEmpty(adType)) {

            argsMap.put(StringFog.decrypt(""), ADs.transType(adType));
        }

        if (!TextUtils.isEmpty(adUnitName)) {

            argsMap.put(StringFog.decrypt(""), adUnitName);
        }

        TrackManager.sendEvent(context, StringFog.decrypt(""), argsMap);
    }

    /**
     * The purchase and subscription reports share packPurOrSubArguments, so productId, currency
     * and eventName are each included only when non-empty.
     */
    @Override
    public void reportPurchaseRequest(Context context, String productId, String currency, String eventName) {

        if (EmbedConstant.ENABLE_DEBUG_MODE) {

            EmbedLog.d(StringFog.decrypt(""));
            return;
        }

        Map<String, String> argsMap = new HashMap<>();
        packPurOrSubArguments(argsMap, productId, currency, eventName);

        TrackManager.sendEvent(context, StringFog.decrypt(""), argsMap);
    }

    @Override
    public void reportPurchaseSuccess(Context context, String productId, String currency, String eventName) {

        if (EmbedConstant.ENABLE_DEBUG_MODE) {

            EmbedLog.d(StringFog.decrypt(""));
            return;
        }

        Map<String, String> argsMap = new HashMap<>();
        packPurOrSubArguments(argsMap, productId, currency, eventName);

        TrackManager.sendEvent(context, StringFog.decrypt(""), argsMap);
    }

    /**
     * extra is added after the shared fields, with the same 100-character cap used by the login
     * and sign-up failure reports.
     */
    @Override
    public void reportPurchaseFailed(Context context, String productId, String currency, String eventName, String extra) {

        if (EmbedConstant.ENABLE_DEBUG_MODE) {

            EmbedLog.d(StringFog.decrypt(""));
            return;
        }

        Map<String, String> argsMap = new HashMap<>();
        packPurOrSubArguments(argsMap, productId, currency, eventName);

        if (!TextUtils.isEmpty(extra)) {

            if (extra.length() > 100) {

                argsMap.put(StringFog.decrypt(""), extra.substring(0, 100));

            } else {

                argsMap.put(StringFog.decrypt(""), extra);
            }
        }

        TrackManager.sendEvent(context, StringFog.decrypt(""), argsMap);
    }

    /**
     * Only the shared purchase fields are sent; there is no extra argument.
     */
    @Override
    public void reportPurchaseCancel(Context context, String productId, String currency, String eventName) {

        if (EmbedConstant.ENABLE_DEBUG_MODE) {

            EmbedLog.d(StringFog.decrypt(""));
            return;
        }

        Map<String, String> argsMap = new HashMap<>();
        packPurOrSubArguments(argsMap, productId, currency, eventName);

        TrackManager.sendEvent(context, StringFog.decrypt(""), argsMap);
    }

    @Override
    public void reportSubRequest(Context context, String productId, String currency, String eventName) {

        if (EmbedConstant.ENABLE_DEBUG_MODE) {

            EmbedLog.d(StringFog.decrypt(""));
            return;
        }

        Map<String, String> argsMap = new HashMap<>();
        packPurOrSubArguments(argsMap, productId, currency, eventName);

        TrackManager.sendEvent(context, StringFog.decrypt(""), argsMap);
    }

    @Override
    public void reportSubSuccess(Context context, String productId, String currency, String eventName) {

        if (EmbedConstant.ENABLE_DEBUG_MODE) {

            EmbedLog.d(StringFog.decrypt(""));
            return;
        }

        Map<String, String> argsMap = new HashMap<>();
        packPurOrSubArguments(argsMap, productId, currency, eventName);

        TrackManager.sendEvent(context, StringFog.decrypt(""), argsMap);
    }

    /**
     * Shared fields plus extra, capped at 100 characters, mirroring reportPurchaseFailed under the
     * subscription event name.
     */
    @Override
    public void reportSubFailed(Context context, String productId, String currency, String eventName, String extra) {

        if (EmbedConstant.ENABLE_DEBUG_MODE) {

            EmbedLog.d(StringFog.decrypt(""));
            return;
        }

        Map<String, String> argsMap = new HashMap<>();
        packPurOrSubArguments(argsMap, productId, currency, eventName);

        if (!TextUtils.isEmpty(extra)) {

            if (extra.length() > 100) {

                argsMap.put(StringFog.decrypt(""), extra.substring(0, 100));

            } else {

                argsMap.put(StringFog.decrypt(""), extra);
            }
        }

        TrackManager.sendEvent(context, StringFog.decrypt(""), argsMap);
    }

    @Override
    public void reportSubCancel(Context context, String productId, String currency, String eventName) {

        if (EmbedConstant.ENABLE_DEBUG_MODE) {

            EmbedLog.d(StringFog.decrypt(""));
            return;
        }

        Map<String, String> argsMap = new HashMap<>();
        packPurOrSubArguments(argsMap, productId, currency, eventName);

        TrackManager.sendEvent(context, StringFog.decrypt(""), argsMap);
    }

    /**
     * All four inputs are optional. revenue and currency are also capped at 100 characters, so a
     * 120-character revenue string is sent as its first 100 characters, while value and eventName
     * have no cap.
     */
    @Override
    public void reportUserADReward(Context context, String value, String eventName, String revenue, String currency) {

        if (EmbedConstant.ENABLE_DEBUG_MODE) {

            EmbedLog.d(StringFog.decrypt(""));
            return;
        }

        Map<String, String> argsMap = new HashMap<>();

        if (!TextUtils.isEmpty(value)) {

            argsMap.put(StringFog.decrypt(""), value);
        }

        if (!TextUtils.isEmpty(eventName)) {

            argsMap.put(StringFog.decrypt(""), eventName);
        }

        if (!TextUtils.isEmpty(revenue)) {

            if (revenue.length() > 100) {

                argsMap.put(StringFog.decrypt(""), revenue.substring(0, 100));

            } else {

                argsMap.put(StringFog.decrypt(""), revenue);
            }
        }

        if (!TextUtils.isEmpty(currency)) {

            if (currency.length() > 100) {

                argsMap.put(StringFog.decrypt(""), currency.substring(0, 100));

            } else {

                argsMap.put(StringFog.decrypt(""), currency);
            }
        }

        TrackManager.sendEvent(context, StringFog.decrypt(""), argsMap);
    }

    /**
     * Passes a caller-chosen event name and parameter map straight to TrackManager. A null or
     * empty name drops the event without any log, and parameters is forwarded as it is, possibly
     * null.
     */
    @Override
    public void reportCustomEvent(Context context, String name, Map<String, String> parameters) {

        if (EmbedConstant.ENABLE_DEBUG_MODE) {

            EmbedLog.d(StringFog.decrypt(""));
            return;
        }

        if (TextUtils.isEmpty(name)) {

            return;
        }

        TrackManager.sendEvent(context, name, parameters);
    }

    /**
     * Fills the caller's map in place instead of returning a new one. Null or empty inputs add
     * nothing, so a call with all three empty leaves the map unchanged.
     */
    private void packPurOrSubArguments(Map<String, String> argsMap, String productId, String currency, String eventName) {

        if (!TextUtils.isEmpty(productId)) {

            argsMap.put(StringFog.decrypt(""), productId);
        }

        if (!TextUtils.isEmpty(currency)) {

            argsMap.put(StringFog.decrypt(""), currency);
        }

        if (!TextUtils.isEmpty(eventName)) {

            argsMap.put(StringFog.decrypt(""), eventName);
        }
    }

    /**
     * Maps a result string to a replacement by testing three equality checks in order. It returns
     * the replacement for the first match, or the input unchanged when none matches, and result
     * must not be null.
     */
    private String transResult(String result) {

        if (result.equals(StringFog.decrypt(""))) {
            result = StringFog.decrypt("");
        } else if (result.equals(StringFog.decrypt(""))) {
            result = StringFog.decrypt("");
        } else if (result.equals(StringFog.decrypt(""))) {
            result = StringFog.decrypt("");
        }

        return result;
    }
}
