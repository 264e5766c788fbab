/*
 * Keeps event properties in a preferences file of their own, one string per name, and getAll hands
 * over the whole set for merging. isInit tells whether init has run, which put, remove and getAll
 * all need.
 */
package we.studio.embed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * 事件属性的 SharedPreferences，每个事件上报时合并进参数
 */
class EventSPUtil {

    private static final String FILE_NAME = "embed_event_property";

    private static SharedPreferences sSharedPreferences;

    static boolean isInit() {
        return sSharedPreferences != null;
    }

    static void init(Context context) {
        sSharedPreferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    static void put(String key, String value) {
        sSharedPreferences.edit().putString(key, value).apply();
    }

    static void remove(String key) {
        sSharedPreferences.edit().remove(key).apply();
    }

    static Map<String, ?> getAll() {
        return sSharedPreferences.getAll();
    }
}
