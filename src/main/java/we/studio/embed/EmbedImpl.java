package we.studio.embed;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class EmbedImpl implements IEmbed {

    private static EmbedImpl sEmbedImpl = null;

    static EmbedImpl getInstance() {

        synchronized (EmbedImpl.class) {

            if (sEmbedImpl == null) {

                createInstance();
            }
        }

        return sEmbedImpl;
    }

    private static void createInstance() {

        synchronized (EmbedImpl.class) {

            if (sEmbedImpl == null) {

                sEmbedImpl = new EmbedImpl();
            }
        }
    }

    static void interruptECTimer(Context context, long lostSecond) {

        if (context == null) {
            return;
        }

        EmbedLog.v(StringFog.decrypt(""));

        if (!EmbedSPUtil.contains(StringFog.decrypt(""))) {

            return;
        }

        EmbedLog.v(StringFog.decrypt("") + lostSecond);

        if (lostSecond < EmbedConstant.getECThreshold()) {

            Map<String, String> argsMap = new HashMap<>();
            argsMap.put(StringFog.decrypt(""), String.valueOf(lostSecond));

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

        EmbedSPUtil.remove(StringFog.decrypt(""));
    }

    static void interruptBRTimer(Context context, long lostSecond) {

        if (context == null) {
            return;
        }

        EmbedLog.v(StringFog.decrypt(""));

        if (!EmbedSPUtil.contains(StringFog.decrypt(""))) {

            return;
        }

        EmbedLog.v(StringFog.decrypt("") + lostSecond);

        if (lostSecond < EmbedConstant.getBRThreshold()) {
            Map<String, String> argsMap = new HashMap<>();
            argsMap.put(StringFog.decrypt(""), String.valueOf(lostSecond));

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

        EmbedSPUtil.remove(StringFog.decrypt(""));
    }

    void associateAppsFlyer(Context context) {

        if (sEmbedImpl == null) {

            createInstance();
        }

        sEmbedImpl.setFireBaseUserAppId(context);
    }

    void setFireBaseUserProperty(Context context, String name, String property) {

        if (!EmbedConstant.ENABLE_FIREBASE) {

            return;
        }

        EmbedLog.d(StringFog.decrypt("") + name + StringFog.decrypt("") + property);

        String cause = null;

        try {

            Class<?> firebaseAnalyticsClazz = Class.forName(StringFog.decrypt(""));
            Method firebaseAnalyticsGetInstance = firebaseAnalyticsClazz.getMethod(StringFog.decrypt(""), Context.class);
            Object firebaseAnalyticsInstance = firebaseAnalyticsGetInstance.invoke(null, context);

            Method firebaseAnalyticsSetUserProperty = firebaseAnalyticsClazz.getMethod(StringFog.decrypt(""), String.class, String.class);
            firebaseAnalyticsSetUserProperty.invoke(firebaseAnalyticsInstance, name, property);
        } catch (Exception exc) {

            cause = String.valueOf(exc);
        } catch (Error err) {

            cause = String.valueOf(err);
        }

        if (!TextUtils.isEmpty(cause)) {

            EmbedLog.v(StringFog.decrypt("") + cause);
        }
    }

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

                cause = String.valueOf(exc);
            }

            if (!TextUtils.isEmpty(cause)) {

                EmbedLog.v(StringFog.decrypt("") + cause);
            }
        } else {

            EmbedLog.w(StringFog.decrypt(""));
        }
    }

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

    void setFireBaseIp(Context context) {

        String ip = EmbedHelper.getLocalIpAddress();

        if (!TextUtils.isEmpty(ip)) {

            EmbedLog.d(StringFog.decrypt("") + ip);
            setFireBaseUserProperty(context, StringFog.decrypt(""), ip);
        } else {

            EmbedLog.w(StringFog.decrypt(""));
        }
    }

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

    @Override
    public void reportAppStart(Context context) {

        if (EmbedConstant.ENABLE_DEBUG_MODE) {

            EmbedLog.d(StringFog.decrypt(""));
            return;
        }

        TrackManager.sendEvent(context, StringFog.decrypt(""), null);
    }

    @Override
    public void reportFirstInstall(Context context) {

        if (EmbedConstant.ENABLE_DEBUG_MODE) {

            EmbedLog.d(StringFog.decrypt(""));
            return;
        }

        TrackManager.sendEvent(context, StringFog.decrypt(""), null);

        EmbedSPUtil.put(StringFog.decrypt(""), true);
    }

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

    @Override
    public void reportSignUpSuccess(Context context, String term) {

        if (EmbedConstant.ENABLE_DEBUG_MODE) {

            EmbedLog.d(StringFog.decrypt(""));
            return;
        }

        Map<String, String> argsMap = new HashMap<>();
        argsMap.put(StringFog.decrypt(""), StringFog.decrypt(""));
        argsMap.put(StringFog.decrypt(""), term);

        TrackManager.sendEvent(context, StringFog.decrypt(""), argsMap);
    }

    @Override
    public void reportSignUpFailed(Context context, String term, String name) {

        if (EmbedConstant.ENABLE_DEBUG_MODE) {

            EmbedLog.d(StringFog.decrypt(""));
            return;
        }

        Map<String, String> argsMap = new HashMap<>();
        argsMap.put(StringFog.decrypt(""), term);
        argsMap.put(StringFog.decrypt(""), StringFog.decrypt(""));

        if (!TextUtils.isEmpty(name)) {

            if (name.length() > 100) {

                argsMap.put(StringFog.decrypt(""), name.substring(0, 100));

            } else {

                argsMap.put(StringFog.decrypt(""), name);
            }
        }

        TrackManager.sendEvent(context, StringFog.decrypt(""), argsMap);
    }

    @Override
    public void reportLogInSuccess(Context context, String term) {

        if (EmbedConstant.ENABLE_DEBUG_MODE) {

            EmbedLog.d(StringFog.decrypt(""));
            return;
        }

        Map<String, String> argsMap = new HashMap<>();
        argsMap.put(StringFog.decrypt(""), term);
        argsMap.put(StringFog.decrypt(""), StringFog.decrypt(""));

        TrackManager.sendEvent(context, StringFog.decrypt(""), argsMap);
    }

    @Override
    public void reportLogInFailed(Context context, String term, String name) {

        if (EmbedConstant.ENABLE_DEBUG_MODE) {

            EmbedLog.d(StringFog.decrypt(""));
            return;
        }

        Map<String, String> argsMap = new HashMap<>();
        argsMap.put(StringFog.decrypt(""), term);
        argsMap.put(StringFog.decrypt(""), StringFog.decrypt(""));

        if (!TextUtils.isEmpty(name)) {

            if (name.length() > 100) {

                argsMap.put(StringFog.decrypt(""), name.substring(0, 100));

            } else {

                argsMap.put(StringFog.decrypt(""), name);
            }
        }

        TrackManager.sendEvent(context, StringFog.decrypt(""), argsMap);
    }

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

    @Override
    public void reportLogOutFailed(Context context, String name) {

        if (EmbedConstant.ENABLE_DEBUG_MODE) {

            EmbedLog.d(StringFog.decrypt(""));
            return;
        }

        Map<String, String> argsMap = new HashMap<>();
        argsMap.put(StringFog.decrypt(""), StringFog.decrypt(""));

        if (!TextUtils.isEmpty(name)) {

            if (name.length() > 100) {

                argsMap.put(StringFog.decrypt(""), name.substring(0, 100));

            } else {

                argsMap.put(StringFog.decrypt(""), name);
            }
        }

        TrackManager.sendEvent(context, StringFog.decrypt(""), argsMap);
    }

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

    @Override
    public void reportADRequest(Context context, String name, String type, String format, String term, String id, String bid) {

        if (EmbedConstant.ENABLE_DEBUG_MODE) {

            EmbedLog.d(StringFog.decrypt(""));
            return;
        }

        Map<String, String> argsMap = new HashMap<>();

        if (!TextUtils.isEmpty(name)) {

            argsMap.put(StringFog.decrypt(""), name);
        }

        if (!TextUtils.isEmpty(type)) {

            argsMap.put(StringFog.decrypt(""), ADs.transSdkName(type));
        }

        if (!TextUtils.isEmpty(format)) {

            argsMap.put(StringFog.decrypt(""), format);
        }

        if (!TextUtils.isEmpty(id)) {

            argsMap.put(StringFog.decrypt(""), id);
        }

        if (!TextUtils.isEmpty(term)) {

            argsMap.put(StringFog.decrypt(""), ADs.transType(term));
        }

        if (!TextUtils.isEmpty(bid)) {

            argsMap.put(StringFog.decrypt(""), bid);
        }

        TrackManager.sendEvent(context, StringFog.decrypt(""), argsMap);
    }

    @Override
    public void reportADFill(Context context, String name, String type, String format, String term, String id, String bid) {

        if (EmbedConstant.ENABLE_DEBUG_MODE) {

            EmbedLog.d(StringFog.decrypt(""));
            return;
        }

        Map<String, String> argsMap = new HashMap<>();

        if (!TextUtils.isEmpty(name)) {

            argsMap.put(StringFog.decrypt(""), name);
        }

        if (!TextUtils.isEmpty(type)) {

            argsMap.put(StringFog.decrypt(""), ADs.transSdkName(type));
        }

        if (!TextUtils.isEmpty(format)) {

            argsMap.put(StringFog.decrypt(""), format);
        }

        if (!TextUtils.isEmpty(id)) {

            argsMap.put(StringFog.decrypt(""), id);
        }

        if (!TextUtils.isEmpty(term)) {

            argsMap.put(StringFog.decrypt(""), ADs.transType(term));
        }

        if (!TextUtils.isEmpty(bid)) {

            argsMap.put(StringFog.decrypt(""), bid);
        }

        TrackManager.sendEvent(context, StringFog.decrypt(""), argsMap);
    }

    @Override
    public void reportADShow(Context context, String name, String type, String format, String term, String id, String bid) {

        if (EmbedConstant.ENABLE_DEBUG_MODE) {

            EmbedLog.d(StringFog.decrypt(""));
            return;
        }

        Map<String, String> argsMap = new HashMap<>();

        if (!TextUtils.isEmpty(name)) {

            argsMap.put(StringFog.decrypt(""), name);
        }

        if (!TextUtils.isEmpty(type)) {

            argsMap.put(StringFog.decrypt(""), ADs.transSdkName(type));
        }

        if (!TextUtils.isEmpty(format)) {

            argsMap.put(StringFog.decrypt(""), format);
        }

        if (!TextUtils.isEmpty(id)) {

            argsMap.put(StringFog.decrypt(""), id);
        }

        if (!TextUtils.isEmpty(term)) {

            argsMap.put(StringFog.decrypt(""), ADs.transType(term));
        }

        if (!TextUtils.isEmpty(bid)) {

            argsMap.put(StringFog.decrypt(""), bid);
        }

        TrackManager.sendEvent(context, StringFog.decrypt(""), argsMap);
    }

    @Override
    public void reportADShow(Context context, String name, String type, String format, String term, String id, String bid, String plocate, String feed, String score, String display, String floor, String range) {

        if (EmbedConstant.ENABLE_DEBUG_MODE) {

            EmbedLog.d(StringFog.decrypt(""));
            return;
        }

        Map<String, String> argsMap = new HashMap<>();

        if (!TextUtils.isEmpty(id)) {

            argsMap.put(StringFog.decrypt(""), id);
        }

        if (!TextUtils.isEmpty(type)) {

            argsMap.put(StringFog.decrypt(""), ADs.transSdkName(type));
        }

        if (!TextUtils.isEmpty(format)) {

            argsMap.put(StringFog.decrypt(""), format);
        }

        if (!TextUtils.isEmpty(term)) {

            argsMap.put(StringFog.decrypt(""), ADs.transType(term));
        }

        if (!TextUtils.isEmpty(name)) {

            argsMap.put(StringFog.decrypt(""), name);
        }

        if (!TextUtils.isEmpty(bid)) {

            argsMap.put(StringFog.decrypt(""), bid);
        }

        if (!TextUtils.isEmpty(plocate)) {

            argsMap.put(StringFog.decrypt(""), plocate);
        }

        if (!TextUtils.isEmpty(feed)) {

            argsMap.put(StringFog.decrypt(""), feed);
        }

        if (!TextUtils.isEmpty(score)) {

            argsMap.put(StringFog.decrypt(""), score);
        }

        if (!TextUtils.isEmpty(display)) {

            argsMap.put(StringFog.decrypt(""), display);
        }

        if (!TextUtils.isEmpty(floor)) {

            argsMap.put(StringFog.decrypt(""), floor);
        }

        if (!TextUtils.isEmpty(range)) {

            argsMap.put(StringFog.decrypt(""), range);
        }

        TrackManager.sendEvent(context, StringFog.decrypt(""), argsMap);
    }

    @Override
    public void reportADImp(Context context, String term, String name, String format, String highPrice, String id, String bid) {

        if (EmbedConstant.ENABLE_DEBUG_MODE) {

            EmbedLog.d(StringFog.decrypt(""));
            return;
        }

        Map<String, String> argsMap = new HashMap<>();

        if (!TextUtils.isEmpty(id)) {

            argsMap.put(StringFog.decrypt(""), id);
        }

        if (!TextUtils.isEmpty(name)) {

            argsMap.put(StringFog.decrypt(""), ADs.transSdkName(name));
        }

        if (!TextUtils.isEmpty(format)) {

            argsMap.put(StringFog.decrypt(""), format);
        }

        if (!TextUtils.isEmpty(highPrice)) {

            argsMap.put(StringFog.decrypt(""), ADs.transType(highPrice));
        }

        if (!TextUtils.isEmpty(term)) {

            argsMap.put(StringFog.decrypt(""), term);
        }

        if (!TextUtils.isEmpty(bid)) {

            argsMap.put(StringFog.decrypt(""), bid);
        }

        TrackManager.sendEvent(context, StringFog.decrypt(""), argsMap);
    }

    @Override
    public void reportADReward(Context context, String name, String type, String format, String term, String id, String bid) {

        if (EmbedConstant.ENABLE_DEBUG_MODE) {

            EmbedLog.d(StringFog.decrypt(""));
            return;
        }

        Map<String, String> argsMap = new HashMap<>();

        if (!TextUtils.isEmpty(name)) {

            argsMap.put(StringFog.decrypt(""), name);
        }

        if (!TextUtils.isEmpty(type)) {

            argsMap.put(StringFog.decrypt(""), ADs.transSdkName(type));
        }

        if (!TextUtils.isEmpty(format)) {

            argsMap.put(StringFog.decrypt(""), format);
        }

        if (!TextUtils.isEmpty(id)) {

            argsMap.put(StringFog.decrypt(""), id);
        }

        if (!TextUtils.isEmpty(term)) {

            argsMap.put(StringFog.decrypt(""), ADs.transType(term));
        }

        if (!TextUtils.isEmpty(bid)) {

            argsMap.put(StringFog.decrypt(""), bid);
        }

        TrackManager.sendEvent(context, StringFog.decrypt(""), argsMap);
    }

    @Override
    public void reportADClose(Context context, String name, String type, String format, String term, String id, String bid) {

        if (EmbedConstant.ENABLE_DEBUG_MODE) {

            EmbedLog.d(StringFog.decrypt(""));
            return;
        }

        Map<String, String> argsMap = new HashMap<>();

        if (!TextUtils.isEmpty(name)) {

            argsMap.put(StringFog.decrypt(""), name);
        }

        if (!TextUtils.isEmpty(type)) {

            argsMap.put(StringFog.decrypt(""), ADs.transSdkName(type));
        }

        if (!TextUtils.isEmpty(format)) {

            argsMap.put(StringFog.decrypt(""), format);
        }

        if (!TextUtils.isEmpty(id)) {

            argsMap.put(StringFog.decrypt(""), id);
        }

        if (!TextUtils.isEmpty(term)) {

            argsMap.put(StringFog.decrypt(""), ADs.transType(term));
        }

        if (!TextUtils.isEmpty(bid)) {

            argsMap.put(StringFog.decrypt(""), bid);
        }

        TrackManager.sendEvent(context, StringFog.decrypt(""), argsMap);
    }

    @Override
    public void reportADClick(Context context, String name, String type, String format, String term, String id, String bid) {

        if (EmbedConstant.ENABLE_DEBUG_MODE) {

            EmbedLog.d(StringFog.decrypt(""));
            return;
        }

        Map<String, String> argsMap = new HashMap<>();

        if (!TextUtils.isEmpty(name)) {

            argsMap.put(StringFog.decrypt(""), name);
        }

        if (!TextUtils.isEmpty(type)) {

            argsMap.put(StringFog.decrypt(""), ADs.transSdkName(type));
        }

        if (!TextUtils.isEmpty(format)) {

            argsMap.put(StringFog.decrypt(""), format);
        }

        if (!TextUtils.isEmpty(id)) {

            argsMap.put(StringFog.decrypt(""), id);
        }

        if (!TextUtils.isEmpty(term)) {

            argsMap.put(StringFog.decrypt(""), ADs.transType(term));
        }

        if (!TextUtils.isEmpty(bid)) {

            argsMap.put(StringFog.decrypt(""), bid);
        }

        TrackManager.sendEvent(context, StringFog.decrypt(""), argsMap);
    }

    @Override
    public void reportPurchaseRequest(Context context, String sku, String order, String price) {

        if (EmbedConstant.ENABLE_DEBUG_MODE) {

            EmbedLog.d(StringFog.decrypt(""));
            return;
        }

        Map<String, String> argsMap = new HashMap<>();
        packPurOrSubArguments(argsMap, sku, order, price);

        TrackManager.sendEvent(context, StringFog.decrypt(""), argsMap);
    }

    @Override
    public void reportPurchaseSuccess(Context context, String sku, String order, String price) {

        if (EmbedConstant.ENABLE_DEBUG_MODE) {

            EmbedLog.d(StringFog.decrypt(""));
            return;
        }

        Map<String, String> argsMap = new HashMap<>();
        packPurOrSubArguments(argsMap, sku, order, price);

        TrackManager.sendEvent(context, StringFog.decrypt(""), argsMap);
    }

    @Override
    public void reportPurchaseFailed(Context context, String sku, String order, String price, String name) {

        if (EmbedConstant.ENABLE_DEBUG_MODE) {

            EmbedLog.d(StringFog.decrypt(""));
            return;
        }

        Map<String, String> argsMap = new HashMap<>();
        packPurOrSubArguments(argsMap, sku, order, price);

        if (!TextUtils.isEmpty(name)) {

            if (name.length() > 100) {

                argsMap.put(StringFog.decrypt(""), name.substring(0, 100));

            } else {

                argsMap.put(StringFog.decrypt(""), name);
            }
        }

        TrackManager.sendEvent(context, StringFog.decrypt(""), argsMap);
    }

    @Override
    public void reportPurchaseCancel(Context context, String sku, String order, String price) {

        if (EmbedConstant.ENABLE_DEBUG_MODE) {

            EmbedLog.d(StringFog.decrypt(""));
            return;
        }

        Map<String, String> argsMap = new HashMap<>();
        packPurOrSubArguments(argsMap, sku, order, price);

        TrackManager.sendEvent(context, StringFog.decrypt(""), argsMap);
    }

    @Override
    public void reportSubRequest(Context context, String sku, String order, String price) {

        if (EmbedConstant.ENABLE_DEBUG_MODE) {

            EmbedLog.d(StringFog.decrypt(""));
            return;
        }

        Map<String, String> argsMap = new HashMap<>();
        packPurOrSubArguments(argsMap, sku, order, price);

        TrackManager.sendEvent(context, StringFog.decrypt(""), argsMap);
    }

    @Override
    public void reportSubSuccess(Context context, String sku, String order, String price) {

        if (EmbedConstant.ENABLE_DEBUG_MODE) {

            EmbedLog.d(StringFog.decrypt(""));
            return;
        }

        Map<String, String> argsMap = new HashMap<>();
        packPurOrSubArguments(argsMap, sku, order, price);

        TrackManager.sendEvent(context, StringFog.decrypt(""), argsMap);
    }

    @Override
    public void reportSubFailed(Context context, String sku, String order, String price, String name) {

        if (EmbedConstant.ENABLE_DEBUG_MODE) {

            EmbedLog.d(StringFog.decrypt(""));
            return;
        }

        Map<String, String> argsMap = new HashMap<>();
        packPurOrSubArguments(argsMap, sku, order, price);

        if (!TextUtils.isEmpty(name)) {

            if (name.length() > 100) {

                argsMap.put(StringFog.decrypt(""), name.substring(0, 100));

            } else {

                argsMap.put(StringFog.decrypt(""), name);
            }
        }

        TrackManager.sendEvent(context, StringFog.decrypt(""), argsMap);
    }

    @Override
    public void reportSubCancel(Context context, String sku, String order, String price) {

        if (EmbedConstant.ENABLE_DEBUG_MODE) {

            EmbedLog.d(StringFog.decrypt(""));
            return;
        }

        Map<String, String> argsMap = new HashMap<>();
        packPurOrSubArguments(argsMap, sku, order, price);

        TrackManager.sendEvent(context, StringFog.decrypt(""), argsMap);
    }

    @Override
    public void reportUserADReward(Context context, String account, String name, String type, String bid) {

        if (EmbedConstant.ENABLE_DEBUG_MODE) {

            EmbedLog.d(StringFog.decrypt(""));
            return;
        }

        Map<String, String> argsMap = new HashMap<>();

        if (!TextUtils.isEmpty(account)) {

            argsMap.put(StringFog.decrypt(""), account);
        }

        if (!TextUtils.isEmpty(name)) {

            argsMap.put(StringFog.decrypt(""), name);
        }

        if (!TextUtils.isEmpty(type)) {

            if (type.length() > 100) {

                argsMap.put(StringFog.decrypt(""), type.substring(0, 100));

            } else {

                argsMap.put(StringFog.decrypt(""), type);
            }
        }

        if (!TextUtils.isEmpty(bid)) {

            if (bid.length() > 100) {

                argsMap.put(StringFog.decrypt(""), bid.substring(0, 100));

            } else {

                argsMap.put(StringFog.decrypt(""), bid);
            }
        }

        TrackManager.sendEvent(context, StringFog.decrypt(""), argsMap);
    }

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

    private void packPurOrSubArguments(Map<String, String> argsMap, String sku, String order, String price) {

        if (!TextUtils.isEmpty(sku)) {

            argsMap.put(StringFog.decrypt(""), sku);
        }

        if (!TextUtils.isEmpty(order)) {

            argsMap.put(StringFog.decrypt(""), order);
        }

        if (!TextUtils.isEmpty(price)) {

            argsMap.put(StringFog.decrypt(""), price);
        }
    }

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
