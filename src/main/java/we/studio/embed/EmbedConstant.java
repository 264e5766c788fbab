/*
 * Holds shared static settings: string constants decoded through StringFog, on/off flags, time
 * units, threshold defaults and a list of activity strings. getBRThreshold and getECThreshold
 * prefer a value from RemoteConfigManager and fall back to the built-in defaults. The two expiry
 * getters either return fixed multiples of EVENT_EXPIRED_TIME_UNIT or, when a config URL is set,
 * read the last refresh time from EmbedSPUtil and call pullExpiredDate once more than an hour has
 * passed. pullExpiredDate's success callback writes the fetched value and the refresh time to the
 * static fields and to EmbedSPUtil, and the getters then read them back.
 */
package we.studio.embed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class EmbedConstant {

    // 事件上报成功与否
    static final String SUCCESS_STATE = StringFog.decrypt("");
    static final String FAILED_STATE = StringFog.decrypt("");

    // 上报 facebook app events
    static final String REPORT_FACEBOOK = StringFog.decrypt("");
    // 上报 Firebase
    static final String REPORT_FIREBASE = StringFog.decrypt("");
    // 上报 U-Meng
    static final String REPORT_UMENG = StringFog.decrypt("");
    // 上报 AppsFlyer
    static final String REPORT_APPSFLYER = StringFog.decrypt("");
    static final String REPORT_GOEVENT = StringFog.decrypt("");
    // 上报 事件名前缀
    static final String REPORT_EVENT_PREFIX = StringFog.decrypt("");
    static final String REPORT_EMBED = StringFog.decrypt("");
    static final String KEY_GET_BR_THRESHOLD = StringFog.decrypt("");
    static final String KEY_GET_EC_THRESHOLD = StringFog.decrypt("");

    static final String START = StringFog.decrypt("");
    //上报成功
    static final String SUCCESS = StringFog.decrypt("");
    //上报失败
    static final String FAILED = StringFog.decrypt("");
    //设备已Root
    static final String ROOTED = StringFog.decrypt("");
    //设备未Root
    static final String NOT_ROOTED = StringFog.decrypt("");
    static final String IS_ROOTED = StringFog.decrypt("");

    /**
     * Mutable list filled by the static block below. Class loading runs that block before any
     * caller can reach the list, so readers always see all seventeen entries.
     */
    static List<String> filterActivities = new ArrayList<>();

    static {
        filterActivities.add(StringFog.decrypt(""));
        filterActivities.add(StringFog.decrypt(""));
        filterActivities.add(StringFog.decrypt(""));
        filterActivities.add(StringFog.decrypt(""));
        filterActivities.add(StringFog.decrypt(""));
        filterActivities.add(StringFog.decrypt(""));
        filterActivities.add(StringFog.decrypt(""));
        filterActivities.add(StringFog.decrypt(""));
        filterActivities.add(StringFog.decrypt(""));
        filterActivities.add(StringFog.decrypt(""));
        filterActivities.add(StringFog.decrypt(""));
        filterActivities.add(StringFog.decrypt(""));
        filterActivities.add(StringFog.decrypt(""));
        filterActivities.add(StringFog.decrypt(""));
        filterActivities.add(StringFog.decrypt(""));
        filterActivities.add(StringFog.decrypt(""));
        filterActivities.add(StringFog.decrypt(""));
    }

    static boolean ENABLE_DEBUG_MODE = false;
    /**
     * Seconds. The expiry getters compare the seconds elapsed since the stored refresh time
     * against this 3600 to decide whether to call pullExpiredDate.
     */
    static long REFRESH_CONFIG_TIME_UNIT = 3600;
    /**
     * Multiplier for the expiry getters. With expiry enabled they return 2 × 86400 = 172800 and 4
     * × 86400 = 345600; otherwise it scales eventExpiredDate.
     */
    static long EVENT_EXPIRED_TIME_UNIT = 86400;

    static boolean ENABLE_FIREBASE = false;
    static boolean ENABLE_APPSFLYER = true;
    static boolean ENABLE_UMENG = false;
    static boolean ENABLE_FACEBOOK = false;
    static boolean ENABLE_GOEVENT = true;

    static boolean ENABLE_EVENT_EXPIRED = true;
    static boolean ENABLE_WHITE_LIST = true;
    static boolean ENABLE_BLACK_LIST = true;

    /**
     * Fallback for getBRThreshold and getECThreshold when the remote value is empty, null or not a
     * number.
     */
    static long BR_THRESHOLD = 180;
    static long EC_THRESHOLD = 180;

    static String EVENT_EXPIRED_CONFIG_URL = "";

    /**
     * Assigned only in pullExpiredDate's success callback. Until a fetch succeeds,
     * eventExpiredDate stays 0, so the URL branch of the expiry getters returns 0.
     */
    static long refreshTime = 0;
    static long eventExpiredDate = 0;

    static long FIRST_INSTALL_TIMESTAMP = 0;

    public static long getEngagementSession() {
        return ENGAGEMENT_SESSION;
    }

    /**
     * Declared after its getter. As a compile-time constant, it is still read correctly regardless
     * of declaration order.
     */
    private static final long ENGAGEMENT_SESSION = 600;

    /**
     * Parses the remote string as a long. A value like "abc" throws NumberFormatException, which
     * is logged before falling through to the 180 default, the same result as an empty or null
     * value.
     */
    static long getBRThreshold() {
        try {
            String thresholdValue = RemoteConfigManager.getBRThreshold();
            if (!TextUtils.isEmpty(thresholdValue)) {
                return Long.parseLong(thresholdValue);
            }
        } catch (Exception e) {
            EmbedLog.e(StringFog.decrypt("") + e.getMessage());
        }
        return BR_THRESHOLD;
    }

    /**
     * Same path as getBRThreshold, but it uses RemoteConfigManager.getECThreshold and the
     * EC_THRESHOLD fallback.
     */
    static long getECThreshold() {
        try {
            String thresholdValue = RemoteConfigManager.getECThreshold();
            if (!TextUtils.isEmpty(thresholdValue)) {
                return Long.parseLong(thresholdValue);
            }
        } catch (Exception e) {
            EmbedLog.e(StringFog.decrypt("") + e.getMessage());
        }
        return EC_THRESHOLD;
    }
    /**
     * Returns at once when no URL is set; otherwise it hands a callback to EmbedClient.get.
     */
    private static void pullExpiredDate() {
        EmbedLog.d(StringFog.decrypt(""));

        if (TextUtils.isEmpty(EVENT_EXPIRED_CONFIG_URL)) {
            return;
        }

        EmbedClient.get(EVENT_EXPIRED_CONFIG_URL, new EmbedClient.ResponseHandler() {
            @Override
            void onSuccess(final String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    String expiredDate = jsonObject.getJSONObject(StringFog.decrypt("")).getString(StringFog.decrypt(""));
                    // refreshTime changes before the parse below. If the value is missing or not
                    // numeric, the in-memory time is updated, but eventExpiredDate and both stored
                    // values keep their old contents.
                    refreshTime = System.currentTimeMillis();
                    eventExpiredDate = Long.parseLong(expiredDate);
                    EmbedSPUtil.put(StringFog.decrypt(""), Long.parseLong(expiredDate));
                    EmbedSPUtil.put(StringFog.decrypt(""), refreshTime);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            void onFailure(int statusCode, String errorResponse, Throwable e) {
                // Defers to the base handler and changes no field. The stored refresh time stays
                // old, so the next getter call still sees more than 3600 s elapsed and requests
                // again.
                super.onFailure(statusCode, errorResponse, e);
            }
        });
    }

    /**
     * Returns 172800 whenever ENABLE_EVENT_EXPIRED is true. Otherwise it returns Long.MAX_VALUE
     * when no URL is set, or eventExpiredDate times 86400.
     */
    static long getExpiredDateMillis() {

        if (ENABLE_EVENT_EXPIRED) {
            return 2 * EVENT_EXPIRED_TIME_UNIT;
        }

        if (TextUtils.isEmpty(EVENT_EXPIRED_CONFIG_URL))
            return Long.MAX_VALUE;

        try {
            long recordTime = (long) EmbedSPUtil.get(StringFog.decrypt(""), 0L);
            long currentTime = System.currentTimeMillis();
            // Whole seconds since the stored refresh. With nothing stored, recordTime is 0 and
            // diff is huge, so the first call pulls. A refresh 7200 s ago gives 7200 > 3600, which
            // also pulls.
            int diff = (int) Math.round((currentTime - recordTime) / 1000);

            if (diff > REFRESH_CONFIG_TIME_UNIT) {
                pullExpiredDate();
            }
            // Reads the static field, not the value just loaded from EmbedSPUtil. The field is
            // assigned only in pullExpiredDate's success callback.
            return eventExpiredDate * EVENT_EXPIRED_TIME_UNIT;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Long.MAX_VALUE;
    }


    /**
     * Same steps as getExpiredDateMillis, except the fixed case gives 4 × 86400 = 345600, twice
     * that method's value. The URL branch returns the same eventExpiredDate × 86400.
     */
    static long getPriorityExpiredDateMillis() {

        if (ENABLE_EVENT_EXPIRED) {
            return 4 * EVENT_EXPIRED_TIME_UNIT;
        }

        if (TextUtils.isEmpty(EVENT_EXPIRED_CONFIG_URL))
            return Long.MAX_VALUE;

        try {
            long recordTime = (long) EmbedSPUtil.get(StringFog.decrypt(""), 0L);
            long currentTime = System.currentTimeMillis();
            int diff = (int) Math.round((currentTime - recordTime) / 1000);

            if (diff > REFRESH_CONFIG_TIME_UNIT) {
                pullExpiredDate();
            }
            return eventExpiredDate * EVENT_EXPIRED_TIME_UNIT;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Long.MAX_VALUE;
    }
}
