/*
 * Turns ad network ids and ad format codes into the names used in reports, by looking them up in
 * two fixed maps built once in the static block. A code with no entry comes back unchanged:
 * transType("9") gives "9", and a null code gives null.
 */
package we.studio.embed;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告 SDK 的平台 id 与广告格式代码转为上报的名称，未知的代码原样返回
 */
class ADs {

    // 激励视频的广告格式代码
    static final String TYPE_REWARDED_VIDEO = "3";

    private static final Map<String, String> SDK_NAMES = new HashMap<>();
    private static final Map<String, String> TYPES = new HashMap<>();

    static {
        SDK_NAMES.put("1", "admob");
        SDK_NAMES.put("2", "facebook");
        SDK_NAMES.put("3", "applovin");
        SDK_NAMES.put("4", "unity");
        SDK_NAMES.put("5", "pangle");
        SDK_NAMES.put("6", "mintegral");

        TYPES.put("1", "banner");
        TYPES.put("2", "interstitial");
        TYPES.put(TYPE_REWARDED_VIDEO, "rewarded_video");
        TYPES.put("4", "native");
        TYPES.put("5", "splash");
    }

    static String transSdkName(String networkId) {
        return SDK_NAMES.containsKey(networkId) ? SDK_NAMES.get(networkId) : networkId;
    }

    static String transType(String adFormat) {
        return TYPES.containsKey(adFormat) ? TYPES.get(adFormat) : adFormat;
    }
}
