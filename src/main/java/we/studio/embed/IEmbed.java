/*
 * Declares the SDK's report calls for app start, first install, engagement, sign-up, log-in,
 * log-out, ads, purchases, subscriptions, ad rewards and custom events. Each call takes a Context,
 * and every value is passed as a String, including eCPM and counts.
 */
package we.studio.embed;

import android.content.Context;

import java.util.Map;

public interface IEmbed {

    void reportAppStart(Context context);

    void reportFirstInstall(Context context);

    void reportEngagement(Context context, String number);

    void reportJudge(Context context, String value, String name);

    void reportOffsetAcquire(Context context, String value);

    void reportSignUpSuccess(Context context, String eventName);

    /**
     * The failed variants add an extra string that the success calls don't take.
     */
    void reportSignUpFailed(Context context, String eventName, String extra);

    void reportLogInSuccess(Context context, String eventName);

    void reportLogInFailed(Context context, String eventName, String extra);

    /**
     * The log-out calls take no event name, unlike sign-up and log-in.
     */
    void reportLogOutSuccess(Context context);

    void reportLogOutFailed(Context context, String extra);

    void reportADTrigger(Context context, String name, String format);

    /**
     * The ad calls from request to click share one parameter list in one order, so one ad's fields
     * can be passed to every stage.
     */
    void reportADRequest(Context context, String eCPM, String networkId, String networkAdUnitId, String adType, String adUnitId, String adUnitName);

    void reportADFill(Context context, String eCPM, String networkId, String networkAdUnitId, String adType, String adUnitId, String adUnitName);

    void reportADShow(Context context, String eCPM, String networkId, String networkAdUnitId, String adType, String adUnitId, String adUnitName);

    /**
     * This reportADShow overload adds six content fields after the common ad parameters.
     */
    void reportADShow(Context context, String eCPM, String networkId, String networkAdUnitId, String adType, String adUnitId, String adUnitName, String content, String advertiser, String pkgName, String isApp, String contentType, String clickUrl);

    void reportADImp(Context context, String eCPM, String networkId, String networkAdUnitId, String adType, String adUnitId, String adUnitName);

    void reportADReward(Context context, String eCPM, String networkId, String networkAdUnitId, String adType, String adUnitId, String adUnitName);

    void reportADClose(Context context, String eCPM, String networkId, String networkAdUnitId, String adType, String adUnitId, String adUnitName);

    void reportADClick(Context context, String eCPM, String networkId, String networkAdUnitId, String adType, String adUnitId, String adUnitName);

    /**
     * The purchase calls take product id, currency and event name, and the failed one also takes
     * extra.
     */
    void reportPurchaseRequest(Context context, String productId, String currency, String eventName);

    void reportPurchaseSuccess(Context context, String productId, String currency, String eventName);

    void reportPurchaseFailed(Context context, String productId, String currency, String eventName, String extra);

    void reportPurchaseCancel(Context context, String productId, String currency, String eventName);

    /**
     * The subscription calls mirror the purchase calls parameter for parameter.
     */
    void reportSubRequest(Context context, String productId, String currency, String eventName);

    void reportSubSuccess(Context context, String productId, String currency, String eventName);

    void reportSubFailed(Context context, String productId, String currency, String eventName, String extra);

    void reportSubCancel(Context context, String productId, String currency, String eventName);

    /**
     * Reward value, event name, revenue and currency, all passed as strings.
     */
    void reportUserADReward(Context context, String value, String eventName, String revenue, String currency);

    /**
     * A custom event, with a free map of string parameters.
     */
    void reportCustomEvent(Context context, String name, Map<String, String> parameters);
}
