/*
 * Reads remote config values by reflection: it loads a class named by a StringFog string and gets
 * an instance from that class's static no-argument method. It then calls the instance's one-String
 * method with the key. Any exception or error, such as a missing class, yields "" instead.
 */
package we.studio.embed;

import java.lang.reflect.Method;

/**
 * 远程配置：通过反射读取远程配置 SDK，SDK 不存在时返回空值
 */
class RemoteConfigManager {

    static String getBRThreshold() {
        return getString(EmbedConstant.KEY_GET_BR_THRESHOLD);
    }

    static String getECThreshold() {
        return getString(EmbedConstant.KEY_GET_EC_THRESHOLD);
    }

    // 仅当远程配置关闭了该事件的上报时返回 true
    static boolean disableReportEvent(String key) {
        // Only the exact text "false" disables an event; the "" returned when the config class is
        // missing leaves reporting on.
        return "false".equals(getString(EmbedConstant.REPORT_EVENT_PREFIX + key));
    }

    private static String getString(String key) {

        try {

            Class<?> remoteConfigClazz = Class.forName(StringFog.decrypt(""));
            Method remoteConfigGetInstance = remoteConfigClazz.getMethod(StringFog.decrypt(""));
            Object remoteConfigInstance = remoteConfigGetInstance.invoke(null);

            Method remoteConfigGetString = remoteConfigClazz.getMethod(StringFog.decrypt(""), String.class);
            Object value = remoteConfigGetString.invoke(remoteConfigInstance, key);
            return value == null ? "" : value.toString();
        } catch (Exception exc) {

            return "";
        } catch (Error err) {

            return "";
        }
    }
}
