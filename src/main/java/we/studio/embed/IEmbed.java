package we.studio.embed;

import android.content.Context;

import java.util.Map;

public interface IEmbed {

    void reportAppStart(Context context);

    void reportFirstInstall(Context context);

    void reportEngagement(Context context, String number);

    void reportJudge(Context context, String value, String name);

    void reportOffsetAcquire(Context context, String value);

    void reportSignUpSuccess(Context context, String term);

    void reportSignUpFailed(Context context, String term, String name);

    void reportLogInSuccess(Context context, String term);

    void reportLogInFailed(Context context, String term, String name);

    void reportLogOutSuccess(Context context);

    void reportLogOutFailed(Context context, String name);

    void reportADTrigger(Context context, String name, String format);

    void reportADRequest(Context context, String name, String type, String format, String term, String id, String bid);

    void reportADFill(Context context, String name, String type, String format, String term, String id, String bid);

    void reportADShow(Context context, String name, String type, String format, String term, String id, String bid);

    void reportADShow(Context context, String name, String type, String format, String term, String id, String bid, String plocate, String feed, String score, String display, String floor, String range);

    void reportADImp(Context context, String term, String name, String format, String highPrice, String id, String bid);

    void reportADReward(Context context, String name, String type, String format, String term, String id, String bid);

    void reportADClose(Context context, String name, String type, String format, String term, String id, String bid);

    void reportADClick(Context context, String name, String type, String format, String term, String id, String bid);

    void reportPurchaseRequest(Context context, String sku, String order, String price);

    void reportPurchaseSuccess(Context context, String sku, String order, String price);

    void reportPurchaseFailed(Context context, String sku, String order, String price, String name);

    void reportPurchaseCancel(Context context, String sku, String order, String price);

    void reportSubRequest(Context context, String sku, String order, String price);

    void reportSubSuccess(Context context, String sku, String order, String price);

    void reportSubFailed(Context context, String sku, String order, String price, String name);

    void reportSubCancel(Context context, String sku, String order, String price);

    void reportUserADReward(Context context, String account, String name, String type, String bid);

    void reportCustomEvent(Context context, String name, Map<String, String> parameters);
}
