/*
 * Stores the SDK's own values as strings in the "embed_sdk" preferences file and, on read,
 * converts them back to the type of the default given. init must run before any other method,
 * since they all use the static preferences it sets.
 */
package we.studio.embed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * EmbedSDK 自身的 SharedPreferences：值一律存为字符串，取出时转回默认值的类型
 */
class EmbedSPUtil {

    private static final String FILE_NAME = "embed_sdk";

    private static SharedPreferences sSharedPreferences;

    static void init(Context context) {
        sSharedPreferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    static void put(String key, Object value) {
        // String.valueOf turns true into "true" and 12L into "12"; apply writes in the background.
        sSharedPreferences.edit().putString(key, String.valueOf(value)).apply();
    }

    // 以默认值的类型返回；存的值读不成该类型时返回默认值
    static Object get(String key, Object defaultObject) {
        String value = sSharedPreferences.getString(key, null);
        if (value == null) {
            return defaultObject;
        }
        try {
            if (defaultObject instanceof Long) {
                // For example, "12" with default 0L gives 12L, while "abc" throws
                // NumberFormatException and the default comes back.
                return Long.valueOf(value);
            } else if (defaultObject instanceof Integer) {
                return Integer.valueOf(value);
            } else if (defaultObject instanceof Float) {
                return Float.valueOf(value);
            } else if (defaultObject instanceof Boolean) {
                // Only the exact texts "true" and "false" convert; any other text, such as "yes",
                // returns the default.
                return "true".equals(value) || "false".equals(value) ? Boolean.valueOf(value) : defaultObject;
            }
        } catch (NumberFormatException e) {
            return defaultObject;
        }
        // A String default, a null default or a type not handled above returns the stored text as
        // it is.
        return value;
    }

    static boolean contains(String key) {
        return sSharedPreferences.contains(key);
    }

    static void remove(String key) {
        sSharedPreferences.edit().remove(key).apply();
    }

    static Map<String, ?> getAll() {
        return sSharedPreferences.getAll();
    }
}
