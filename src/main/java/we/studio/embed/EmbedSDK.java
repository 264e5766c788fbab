/*
 * Serves as the public entry point of the embedded tracking layer. Chained setters write feature
 * flags and timing values into static EmbedConstant fields. init wires up preference storage, the
 * first-install report, activity lifecycle callbacks and a listener on TorneRelAdsTracker. Ad
 * events reaching that listener are turned into string parameters and forwarded to EmbedImpl
 * report methods, and the shown, clicked and closed events also start or stop timers on
 * TimerHandler. The remaining static methods hand their arguments straight to EmbedImpl,
 * TrackManager or EventSPUtil. Ad events are only forwarded after init has run, because the
 * listener is registered there.
 */
package we.studio.embed;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.tornerel.ads.core.api.tracker.AdUnitInfo;
import com.tornerel.ads.core.api.tracker.TorneRelAdsTracker;
import com.tornerel.ads.core.api.tracker.TrackerInfo;
import com.tornerel.ads.core.api.tracker.TrackerListener;
import com.tornerel.ads.core.api.tracker.contentinfo.AdContentInfo;
import com.tornerel.ads.core.api.utils.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * EmbedSDK 入口
 */
public class EmbedSDK {
    // 单例
    private static EmbedSDK sEmbedSDK;

    private static final String TAG = StringFog.decrypt("");

    // 获取单例的方法
    public static EmbedSDK getInstance() {
        // Locks on the class object so that concurrent first calls cannot each build an instance.
        // createInstance takes the same monitor again, which Java allows because monitors are
        // re-entrant, so its nested check also runs while the lock is held.
        synchronized (EmbedSDK.class) {
            if (sEmbedSDK == null) {
                createInstance();
            }
        }
        return sEmbedSDK;
    }

    // 初始化EmbedSDK单例
    private static void createInstance() {
        // Called from getInstance while the class lock is already held. The null check here stops
        // it from replacing an instance that already exists.
        synchronized (EmbedSDK.class) {
            if (sEmbedSDK == null) {
                sEmbedSDK = new EmbedSDK();
            }
        }
    }

    /**
     * Set by init and read by the tracker callbacks. It is static so that the anonymous listener
     * and every caller see the same context. Each callback that touches TimerHandler tests it for
     * null first.
     */
    private static Context mContext;

    /**
     * 开启日志打印
     *
     * @return EmbedSDK
     */
    public EmbedSDK enableDebugMode(boolean enable) {
        // Each enable setter writes a process-wide static flag rather than a field of this object.
        // It returns the singleton so that calls can be chained, for example
        // getInstance().enableDebugMode(true).enableUmeng(false).
        EmbedConstant.ENABLE_DEBUG_MODE = enable;
        return sEmbedSDK;
    }

    /**
     * 是否启用 AppsFlyer
     *
     * @return EmbedSDK
     */
    public EmbedSDK enableAppsFlyer(boolean enable) {
        EmbedConstant.ENABLE_APPSFLYER = enable;
        return sEmbedSDK;
    }

    /**
     * 是否启用 GoEvent
     *
     * @return EmbedSDK
     */
    public EmbedSDK enableGoEvent(boolean enable) {
        EmbedConstant.ENABLE_GOEVENT = enable;
        return sEmbedSDK;
    }

    /**
     * 是否启用 Umeng
     *
     * @return EmbedSDK
     */
    public EmbedSDK enableUmeng(boolean enable) {
        EmbedConstant.ENABLE_UMENG = enable;
        return sEmbedSDK;
    }

    /**
     * 是否启用 Facebook
     *
     * @return EmbedSDK
     */
    public EmbedSDK enableFacebook(boolean enable) {
        EmbedConstant.ENABLE_FACEBOOK = enable;
        return sEmbedSDK;
    }

    /**
     * 是否启用 FireBase
     *
     * @return EmbedSDK
     */
    public EmbedSDK enableFireBase(boolean enable) {
        EmbedConstant.ENABLE_FIREBASE = enable;
        return sEmbedSDK;
    }

    /**
     * 是否启用事件过期
     *
     * @return EmbedSDK
     */
    public EmbedSDK enableEventExpired(boolean enable) {
        EmbedConstant.ENABLE_EVENT_EXPIRED = enable;
        return sEmbedSDK;
    }

    /**
     * 是否启用事件白名单功能
     *
     * @return EmbedSDK
     */
    public EmbedSDK enableWhiteList(boolean enable) {
        // Only the on/off flag is set here. The list itself is supplied separately through
        // setWhitelist.
        EmbedConstant.ENABLE_WHITE_LIST = enable;
        return sEmbedSDK;
    }

    /**
     * 是否启用事件黑名单功能
     *
     * @return EmbedSDK
     */
    public EmbedSDK enableBlackList(boolean enable) {
        // Only the flag is set here. The list itself is supplied separately through setBlacklist.
        EmbedConstant.ENABLE_BLACK_LIST = enable;
        return sEmbedSDK;
    }

    /**
     * 埋点时使用的context，建议为全局context，eg: Global context
     *
     * @param context 全局上下文
     */
    public void init(final Context context) {
        // Order matters here. EmbedSPUtil is initialized before refreshConfig and the
        // first-install check, because both of them read stored values through it.
        EmbedLog.d(StringFog.decrypt(""));
        // Stored in the static field so the callbacks below can reach the Application through
        // mContext. The callbacks also capture the context parameter, which they pass to every
        // report call.
        mContext = context;
        EmbedSPUtil.init(context);
        /* 刷新变量参数*/
        refreshConfig();
        // 首次安装上报
        if (!EmbedSPUtil.contains(StringFog.decrypt(""))) {
            // Runs only when the stored marker key is absent, for example on a fresh install or
            // after app data is cleared. This method does not write the marker itself.
            EmbedImpl.getInstance().reportFirstInstall(context);
        }
        // 注册Activity的生命周期回调
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new ActivityLifecycleListener());
        // 注册ads-tracker的回调
        try {
            // Registration sits in a try block that catches only NullPointerException and logs it
            // through EmbedLog.e. Any other exception propagates out of init after storage setup,
            // the first-install check and lifecycle registration have already happened.
            TorneRelAdsTracker.getInstance().registerListener(new TrackerListener() {
                // Numeric fields are converted with String.valueOf before reporting. For example,
                // an eCPM of 1.5f becomes "1.5", 0f becomes "0.0", and a network id of 7 becomes
                // "7". String fields are passed through unchanged, null included.
                @Override
                public void onAdRequest(TrackerInfo trackInfo) {
                    LogUtil.d(StringFog.decrypt(""), StringFog.decrypt(""));
                    LogUtil.d(StringFog.decrypt(""), trackInfo.toString());
                    EmbedImpl.getInstance().reportADRequest(context,
                            String.valueOf(trackInfo.geteCPM()),
                            String.valueOf(trackInfo.getNetworkId()),
                            trackInfo.getNetworkAdUnitId(),
                            String.valueOf(trackInfo.getAdType()),
                            trackInfo.getAdUnitId(),
                            trackInfo.getAdUnitName());
                }

                // Uses the same seven-argument shape as the request report and is sent once the
                // tracker reports the ad as loaded.
                @Override
                public void onAdLoaded(TrackerInfo trackInfo) {
                    LogUtil.d(StringFog.decrypt(""), StringFog.decrypt(""));
                    LogUtil.d(StringFog.decrypt(""), trackInfo.toString());
                    EmbedImpl.getInstance().reportADFill(context,
                            String.valueOf(trackInfo.geteCPM()),
                            String.valueOf(trackInfo.getNetworkId()),
                            trackInfo.getNetworkAdUnitId(),
                            String.valueOf(trackInfo.getAdType()),
                            trackInfo.getAdUnitId(),
                            trackInfo.getAdUnitName());
                }

                // Splits on whether RewardedVideoAdDataHelper recognizes the ad's network. For
                // those networks the show report is deferred until the helper calls back. For any
                // other network it is sent at once from the info already in hand.
                @Override
                public void onAdCallShow(TrackerInfo trackInfo) {
                    LogUtil.d(StringFog.decrypt(""), StringFog.decrypt(""));
                    if (RewardedVideoAdDataHelper.getInstance().isTargetNetwork(trackInfo)) {
                        if (!RewardedVideoAdDataHelper.getInstance().hasInited()) {
                            // The helper is initialized lazily on first need, using the
                            // Application taken from mContext. mContext is dereferenced without a
                            // null check, so this path relies on init having stored it.
                            RewardedVideoAdDataHelper.getInstance().init((Application) mContext.getApplicationContext());
                        }
                        // 注册 广告展示后的真实回调
                        RewardedVideoAdDataHelper.getInstance().registerLineItemCallShowListener(new RewardedVideoAdDataHelper.LineItemCallShowListener(trackInfo) {
                            // The report reads the TrackerInfo passed into updateTrackInfo, not
                            // the one captured when the listener was constructed.
                            @Override
                            public void updateTrackInfo(TrackerInfo trackInfo) {
                                LogUtil.d(StringFog.decrypt(""), String.valueOf(trackInfo.getAdContentInfo()));
                                // 上报打点
                                AdContentInfo contentInfo = trackInfo.getAdContentInfo();
                                // With content info present, title, subtitle, body and
                                // call-to-action are joined into one string with separators
                                // between them, and Java concatenation writes any null part as the
                                // text null. The app flag and content type become an empty string
                                // when null. Advertiser, package name and click URL are passed as
                                // returned.
                                if (contentInfo != null) {
                                    EmbedImpl.getInstance().reportADShow(context,
                                            String.valueOf(trackInfo.geteCPM()),
                                            String.valueOf(trackInfo.getNetworkId()),
                                            trackInfo.getNetworkAdUnitId(),
                                            String.valueOf(trackInfo.getAdType()),
                                            trackInfo.getAdUnitId(),
                                            trackInfo.getAdUnitName(),
                                            contentInfo.getTitle() + StringFog.decrypt("") +
                                            contentInfo.getSubTitle() + StringFog.decrypt("") +
                                            contentInfo.getBody() + StringFog.decrypt("") +
                                            contentInfo.getCallToAction(),
                                            contentInfo.getAdvertiser(),
                                            contentInfo.getPkgName(),
                                            contentInfo.getIsApp() == null ? "" : contentInfo.getIsApp().toString(),
                                            contentInfo.getContentType() != null ? contentInfo.getContentType().toString() : "",
                                            contentInfo.getClickUrl());
                                } else {
                                    // Without content info, the shorter overload is used and only
                                    // the seven base ad fields are sent.
                                    EmbedImpl.getInstance().reportADShow(context,
                                            String.valueOf(trackInfo.geteCPM()),
                                            String.valueOf(trackInfo.getNetworkId()),
                                            trackInfo.getNetworkAdUnitId(),
                                            String.valueOf(trackInfo.getAdType()),
                                            trackInfo.getAdUnitId(),
                                            trackInfo.getAdUnitName());
                                }
                            }
                        });
                    } else {
                        // For non-target networks the same content-info and fallback logic runs
                        // immediately. Both branches therefore produce the same report format and
                        // differ only in timing.
                        LogUtil.d(StringFog.decrypt(""), trackInfo.toString());
                        AdContentInfo contentInfo = trackInfo.getAdContentInfo();
                        if (contentInfo != null) {
                            EmbedImpl.getInstance().reportADShow(context,
                                    String.valueOf(trackInfo.geteCPM()),
                                    String.valueOf(trackInfo.getNetworkId()),
                                    trackInfo.getNetworkAdUnitId(),
                                    String.valueOf(trackInfo.getAdType()),
                                    trackInfo.getAdUnitId(),
                                    trackInfo.getAdUnitName(),
                                    contentInfo.getTitle() + StringFog.decrypt("") +
                                    contentInfo.getSubTitle() + StringFog.decrypt("") +
                                    contentInfo.getBody() + StringFog.decrypt("") +
                                    contentInfo.getCallToAction(),
                                    contentInfo.getAdvertiser(),
                                    contentInfo.getPkgName(),
                                    contentInfo.getIsApp() == null ? "" : contentInfo.getIsApp().toString(),
                                    contentInfo.getContentType() != null ? contentInfo.getContentType().toString() : "",
                                    contentInfo.getClickUrl());
                        } else {
                            EmbedImpl.getInstance().reportADShow(context,
                                    String.valueOf(trackInfo.geteCPM()),
                                    String.valueOf(trackInfo.getNetworkId()),
                                    trackInfo.getNetworkAdUnitId(),
                                    String.valueOf(trackInfo.getAdType()),
                                    trackInfo.getAdUnitId(),
                                    trackInfo.getAdUnitName());
                        }
                    }
                }

                // Reports the impression first. It then starts the EC timer with a parameter map
                // describing the same ad.
                @Override
                public void onAdShown(TrackerInfo trackInfo) {
                    LogUtil.d(StringFog.decrypt(""), StringFog.decrypt(""));
                    LogUtil.d(StringFog.decrypt(""), trackInfo.toString());
                    // 获取上报参数
                    final float eCPM = trackInfo.geteCPM();
                    // The fields are read once into locals so the impression report and the timer
                    // map use identical values.
                    final int networkID = trackInfo.getNetworkId();
                    final String networkAdUnitID = trackInfo.getNetworkAdUnitId();
                    final int adFormat = trackInfo.getAdType();
                    final String adUnitID = trackInfo.getAdUnitId();
                    final String adUnitName = trackInfo.getAdUnitName();
                    // 上报曝光
                    EmbedImpl.getInstance().reportADImp(
                            context,
                            String.valueOf(eCPM),
                            String.valueOf(networkID),
                            networkAdUnitID,
                            String.valueOf(adFormat),
                            trackInfo.getAdUnitId(),
                            adUnitName);
                    // 曝光后开启 EC 计时
                    if (mContext != null) {
                        // The map always receives the eCPM text and the network and ad-type names
                        // translated by ADs. Each of the three id and name fields is added only
                        // when TextUtils.isEmpty is false, meaning neither null nor zero-length.
                        // For example, an adUnitName of "" leaves that key out of the map
                        // entirely.
                        final Map<String, String> params = new HashMap<>();
                        params.put(StringFog.decrypt(""), String.valueOf(eCPM));
                        params.put(StringFog.decrypt(""), ADs.transSdkName(String.valueOf(networkID)));
                        if (!TextUtils.isEmpty(networkAdUnitID)) {
                            params.put(StringFog.decrypt(""), networkAdUnitID);
                        }
                        params.put(StringFog.decrypt(""), ADs.transType(String.valueOf(adFormat)));
                        if (!TextUtils.isEmpty(adUnitID)) {
                            params.put(StringFog.decrypt(""), adUnitID);
                        }
                        if (!TextUtils.isEmpty(adUnitName)) {
                            params.put(StringFog.decrypt(""), adUnitName);
                        }
                        // The finished map goes to startECTimer. The click and close callbacks
                        // below interrupt this timer, each in its own way.
                        TimerHandler.getInstance(mContext).startECTimer(params);
                    }
                }

                // Runs in a fixed order: the EC timer is interrupted first, then the click is
                // reported, then a BR timer is started. The BR map is built by the same rules as
                // the map in onAdShown.
                @Override
                public void onAdClicked(TrackerInfo trackInfo) {
                    LogUtil.d(StringFog.decrypt(""), StringFog.decrypt(""));
                    LogUtil.d(StringFog.decrypt(""), trackInfo.toString());
                    // 点击打断 EC 计时
                    if (mContext != null) {
                        TimerHandler.getInstance(mContext).interruptECTimer();
                    }
                    // 获取上报参数
                    final float eCPM = trackInfo.geteCPM();
                    final int networkID = trackInfo.getNetworkId();
                    final String networkAdUnitID = trackInfo.getNetworkAdUnitId();
                    final int adFormat = trackInfo.getAdType();
                    final String adUnitID = trackInfo.getAdUnitId();
                    final String adUnitName = trackInfo.getAdUnitName();
                    // 上报打点
                    EmbedImpl.getInstance().reportADClick(context,
                            String.valueOf(eCPM),
                            String.valueOf(networkID),
                            networkAdUnitID,
                            String.valueOf(adFormat),
                            adUnitID,
                            adUnitName);
                    // 点击后开启 BR 计时
                    if (mContext != null) {
                        // A new map is built for each click rather than reusing the one from
                        // onAdShown, so no entry from the earlier impression carries over.
                        Map<String, String> params = new HashMap<>();
                        params.put(StringFog.decrypt(""), String.valueOf(eCPM));
                        params.put(StringFog.decrypt(""), ADs.transSdkName(String.valueOf(networkID)));
                        if (!TextUtils.isEmpty(networkAdUnitID)) {
                            params.put(StringFog.decrypt(""), networkAdUnitID);
                        }
                        params.put(StringFog.decrypt(""), ADs.transType(String.valueOf(adFormat)));
                        if (!TextUtils.isEmpty(adUnitID)) {
                            params.put(StringFog.decrypt(""), adUnitID);
                        }
                        if (!TextUtils.isEmpty(adUnitName)) {
                            params.put(StringFog.decrypt(""), adUnitName);
                        }
                        TimerHandler.getInstance(mContext).startBRTimer(params);
                    }
                }

                // Unlike the click path, closing goes through the static
                // EmbedImpl.interruptECTimer with a threshold from EmbedConstant.getECThreshold,
                // so stopping the EC timer depends on that value. The close is reported after the
                // timer step.
                @Override
                public void onAdClosed(TrackerInfo trackInfo) {
                    LogUtil.d(StringFog.decrypt(""), StringFog.decrypt(""));
                    LogUtil.d(StringFog.decrypt(""), trackInfo.toString());
                    // 按阈值打断 EC 计时
                    if (mContext != null) {
                        final long threshold = EmbedConstant.getECThreshold();
                        EmbedImpl.interruptECTimer(mContext, threshold);
                    }
                    // 上报打点
                    EmbedImpl.getInstance().reportADClose(context,
                            String.valueOf(trackInfo.geteCPM()),
                            String.valueOf(trackInfo.getNetworkId()),
                            trackInfo.getNetworkAdUnitId(),
                            String.valueOf(trackInfo.getAdType()),
                            trackInfo.getAdUnitId(),
                            trackInfo.getAdUnitName());
                }

                // Failed loads, video start, video completion and reward failure are only logged.
                // No report or timer change follows any of them.
                @Override
                public void onAdFailedToLoad(TrackerInfo trackerInfo) {
                    LogUtil.d(StringFog.decrypt(""),  StringFog.decrypt(""));
                    LogUtil.d(StringFog.decrypt(""), trackerInfo.toString());
                }

                @Override
                public void onVideoStarted(TrackerInfo trackerInfo) {
                    LogUtil.d(StringFog.decrypt(""), StringFog.decrypt(""));
                    LogUtil.d(StringFog.decrypt(""), trackerInfo.toString());
                }

                @Override
                public void onVideoCompleted(TrackerInfo trackerInfo) {
                    LogUtil.d(StringFog.decrypt(""), StringFog.decrypt(""));
                    LogUtil.d(StringFog.decrypt(""), trackerInfo.toString());
                }

                // Reward events are reported with the same seven base fields as the other ad
                // events, converted with String.valueOf in the same way.
                @Override
                public void onRewarded(TrackerInfo trackerInfo) {
                    LogUtil.d(StringFog.decrypt(""), StringFog.decrypt(""));
                    LogUtil.d(StringFog.decrypt(""), trackerInfo.toString());
                    // 上报打点
                    EmbedImpl.getInstance().reportADReward(context,
                            String.valueOf(trackerInfo.geteCPM()),
                            String.valueOf(trackerInfo.getNetworkId()),
                            trackerInfo.getNetworkAdUnitId(),
                            String.valueOf(trackerInfo.getAdType()),
                            trackerInfo.getAdUnitId(),
                            trackerInfo.getAdUnitName());
                }

                @Override
                public void onRewardFailed(TrackerInfo trackerInfo) {
                    LogUtil.d(StringFog.decrypt(""), StringFog.decrypt(""));
                    LogUtil.d(StringFog.decrypt(""), trackerInfo.toString());
                }

                // Every AdUnitInfo callback from here down is left empty. Only the
                // TrackerInfo-based events above produce reports or timer changes.
                @Override
                public void onAdUnitRequest(AdUnitInfo adUnitInfo) {
                }

                @Override
                public void onAdUnitLoaded(AdUnitInfo adUnitInfo) {
                }

                @Override
                public void onAdUnitCallShow(AdUnitInfo adUnitInfo) {
                }

                @Override
                public void onAdUnitShown(AdUnitInfo adUnitInfo) {
                }

                @Override
                public void onAdUnitClicked(AdUnitInfo adUnitInfo) {
                }

                @Override
                public void onAdUnitClosed(AdUnitInfo adUnitInfo) {
                }

                @Override
                public void onAdUnitFailedToLoad(AdUnitInfo adUnitInfo) {
                }

                @Override
                public void onAdUnitVideoStarted(AdUnitInfo adUnitInfo) {
                }

                @Override
                public void onAdUnitVideoCompleted(AdUnitInfo adUnitInfo) {
                }

                @Override
                public void onAdUnitRewarded(AdUnitInfo adUnitInfo) {
                }

                @Override
                public void onAdUnitRewardFailed(AdUnitInfo adUnitInfo) {
                }
            });
            // Logged only when registerListener returns without a NullPointerException.
            EmbedLog.d(StringFog.decrypt(""));
        } catch (NullPointerException npe) {
            EmbedLog.e(StringFog.decrypt(""), npe);
        }
    }

    /**
     *
     * 设置配置项 更新频率
     * default: {@link EmbedConstant#REFRESH_CONFIG_TIME_UNIT}
     *
     * @param REFRESH_CONFIG_TIME_UNIT 毫秒
     * @return EmbedSDK
     */
    public EmbedSDK setRefreshConfigTimeUnit(long REFRESH_CONFIG_TIME_UNIT) {
        // Stored in a static field in milliseconds, for example 3600000 for one hour. Unlike the
        // enable setters, this method returns this rather than the static singleton.
        EmbedConstant.REFRESH_CONFIG_TIME_UNIT = REFRESH_CONFIG_TIME_UNIT;
        return this;
    }

    /**
     * 设置事件过期时间间隔
     * default: {@link EmbedConstant#EVENT_EXPIRED_TIME_UNIT}
     *
     * @param EVENT_EXPIRED_TIME_UNIT 毫秒
     * @return EmbedSDK
     */
    public EmbedSDK setExpiredTimeUnit(long EVENT_EXPIRED_TIME_UNIT) {
        // Also in milliseconds. The static value is written with no range check, so zero or
        // negative values are stored as given.
        EmbedConstant.EVENT_EXPIRED_TIME_UNIT = EVENT_EXPIRED_TIME_UNIT;
        return this;
    }

    // 刷新变量参数
    private static void refreshConfig() {
        // Reads the stored expiry date, with 0L as the default when nothing is stored. The cast to
        // Long throws ClassCastException if the stored value has another type.
        EmbedConstant.eventExpiredDate = (Long) EmbedSPUtil.get(StringFog.decrypt(""), 0L);
        // The default is the current time, so until a timestamp has been stored, the value set
        // here is the moment refreshConfig runs. This method only reads it and never writes it
        // back.
        EmbedConstant.FIRST_INSTALL_TIMESTAMP = (Long) EmbedSPUtil.get(
                StringFog.decrypt(""), System.currentTimeMillis());
    }

    /**
     * 设置黑名单
     *
     * @param keyList 名单列表
     */
    public static void setBlacklist(List<String> keyList) {
        // Static and independent of init. The list goes straight to TrackManager, while the
        // matching flag is set separately through enableBlackList.
        TrackManager.setBlacklist(keyList);
    }

    /**
     * 设置白名单
     *
     * @param keyList 名单列表
     */
    public static void setWhitelist(List<String> keyList) {
        TrackManager.setWhitelist(keyList);
    }

    /**
     * 设置事件属性
     *
     * @param eventName 事件名称
     * @param properties 属性
     */
    public static void setEventProperty(Context ctx, String eventName, String properties){
        // EventSPUtil is initialized lazily with the caller's context on first use. This lets
        // event properties be set or removed before init has run.
        if(!EventSPUtil.isInit()) {
            EventSPUtil.init(ctx);
        }
        // The property string is stored as given, keyed by the event name. No format check is made
        // on it here.
        EventSPUtil.put(eventName, properties);
        EmbedLog.d(StringFog.decrypt("") + 
                eventName + 
                StringFog.decrypt("") + 
                properties);
    }

    /**
     * 移除事件属性
     *
     * @param eventName 事件名称
     */
    public static void removeEventProperty(Context ctx, String eventName){
        // Uses the same lazy initialization as setEventProperty, so removal works even if nothing
        // was ever set through this class.
        if(!EventSPUtil.isInit()) {
            EventSPUtil.init(ctx);
        }
        EventSPUtil.remove(eventName);
        EmbedLog.d(StringFog.decrypt("") + eventName);
    }

    /**
     * 设置用户属性
     *
     * @param propertyKey 属性key
     * @param propertyValue 属性value
     */
    public static void setUserProperty(Context ctx, String propertyKey, String propertyValue){
        // Only Firebase receives user properties. setUserAppId, by contrast, sends its id to three
        // services.
        EmbedImpl.getInstance().setFireBaseUserProperty(ctx, propertyKey, propertyValue);
    }
    
    /**
     * 设置用户ID 服务商:Firebase，AppsFlyer，GoEvent
     *
     * @param userId 用户ID
     */
    public static void setUserAppId(Context ctx, String userId){
        // The same id goes to Firebase, AppsFlyer and GoEvent in that order. Only the Firebase
        // call receives the context.
        EmbedImpl.getInstance().setFireBaseUserId(ctx, userId);
        EmbedImpl.getInstance().setAppsFlyerCustomerUserId(userId);
        EmbedImpl.getInstance().setGoEventCustomerUserId(userId);
    }

    /**
     * 设置eec接口地址
     * @param eecUrl url
     * @return EmbedSDK
     */
    public EmbedSDK setEventExpiredConfigUrl(String eecUrl){
        // Returns the singleton for chaining. The URL is stored without validation, and null is
        // stored as given.
        EmbedConstant.EVENT_EXPIRED_CONFIG_URL = eecUrl;
        return sEmbedSDK;
    }

    /**
     * 注册成功
     */
    public static void reportSignUpSuccess(Context context, String eventName) {
        // From here on, each static report method is a one-line delegate to the EmbedImpl
        // singleton with the same arguments. All checking and sending happen there.
        EmbedImpl.getInstance().reportSignUpSuccess(context, eventName);
    }

    /**
     * 注册失败
     */
    public static void reportSignUpFailed(Context context, String eventName, String extra) {
        EmbedImpl.getInstance().reportSignUpFailed(context, eventName, extra);
    }

    /**
     * 成功登录
     */
    public static void reportLogInSuccess(Context context, String eventName) {
        EmbedImpl.getInstance().reportLogInSuccess(context, eventName);
    }

    /**
     * 登录失败
     */
    public static void reportLogInFailed(Context context, String eventName, String extra) {
        EmbedImpl.getInstance().reportLogInFailed(context, eventName, extra);
    }

    /**
     * 成功注销
     */
    public static void reportLogOutSuccess(Context context) {
        EmbedImpl.getInstance().reportLogOutSuccess(context);
    }

    /**
     * 注销失败
     */
    public static void reportLogOutFailed(Context context, String extra) {
        EmbedImpl.getInstance().reportLogOutFailed(context, extra);
    }

    /**
     * 开始购买 iap(ba)
     */
    public static void reportPurchaseRequest(Context context, String productId, String currency, String eventName) {
        // Purchase and subscription reports share the productId, currency and eventName arguments.
        // Their failed variants add an extra string.
        EmbedImpl.getInstance().reportPurchaseRequest(context, productId, currency, eventName);
    }

    /**
     * iap(ba) 购买成功
     */
    public static void reportPurchaseSuccess(Context context, String productId, String currency, String eventName) {
        EmbedImpl.getInstance().reportPurchaseSuccess(context, productId, currency, eventName);
    }

    /**
     * iap(ba) 购买失败
     */
    public static void reportPurchaseFailed(Context context, String productId, String currency, String eventName, String extra) {
        EmbedImpl.getInstance().reportPurchaseFailed(context, productId, currency, eventName, extra);
    }

    /**
     * iap(ba) 购买取消
     */
    public static void reportPurchaseCancel(Context context, String productId, String currency, String eventName) {
        EmbedImpl.getInstance().reportPurchaseCancel(context, productId, currency, eventName);
    }

    /**
     * iap(sub) 开始购买
     */
    public static void reportSubRequest(Context context, String productId, String currency, String eventName) {
        EmbedImpl.getInstance().reportSubRequest(context, productId, currency, eventName);
    }

    /**
     * iap(sub) 购买成功
     */
    public static void reportSubSuccess(Context context, String productId, String currency, String eventName) {
        EmbedImpl.getInstance().reportSubSuccess(context, productId, currency, eventName);
    }

    /**
     * iap(sub) 购买失败
     */
    public static void reportSubFailed(Context context, String productId, String currency, String eventName, String extra) {
        EmbedImpl.getInstance().reportSubFailed(context, productId, currency, eventName, extra);
    }

    /**
     * iap(sub) 购买取消
     */
    public static void reportSubCancel(Context context, String productId, String currency, String eventName) {
        EmbedImpl.getInstance().reportSubCancel(context, productId, currency, eventName);
    }

    /**
     * rv 奖励
     */
    public static void reportUserADReward(Context context, String value, String eventName, String revenue, String currency) {
        // value, revenue and currency are passed as strings exactly as received. No numeric
        // parsing or conversion happens here.
        EmbedImpl.getInstance().reportUserADReward(context, value, eventName, revenue, currency);
    }

    /**
     * 自定义事件
     *
     * @param value  事件
     * @param params 参数
     */
    public static void reportCustomEvent(Context context, String value, Map<String, String> params) {
        // The params map is passed as the same object and is not copied here.
        EmbedImpl.getInstance().reportCustomEvent(context, value, params);
    }

}
