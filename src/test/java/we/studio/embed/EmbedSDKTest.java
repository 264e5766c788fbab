/*
 * Robolectric tests for the EmbedSDK singleton's configuration switches and report calls, judged
 * mostly by log output: sdkTries counts the ClassNotFoundException lines written when an analytics
 * SDK is tried, and logged looks for one exact message. setUp chains the switches on the singleton
 * and calls init, so every test begins from this configuration but shares static state with the
 * others. Further tests cover the prefs helper, the threshold fallbacks, the ADs code tables and
 * fetching the eec config from a local HTTP server. idleUntil links real-time waiting with the
 * Robolectric main looper.
 */
package we.studio.embed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.util.Log;

import com.sun.net.httpserver.HttpServer;
import com.tornerel.ads.core.api.tracker.TorneRelAdsTracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedStatic;
import org.mockito.Mockito;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class EmbedSDKTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Each switch returns the SDK so the calls chain. Every list and SDK switch starts enabled
        // except enableFireBase, which one test turns on.
        EmbedSDK.getInstance().enableDebugMode(false).enableBlackList(true).enableWhiteList(true)
                .enableEventExpired(true).enableFireBase(false).enableAppsFlyer(true).enableGoEvent(true)
                .setEventExpiredConfigUrl("").init(app);
        ShadowLog.clear();
        ShadowLog.setLoggable("", Log.VERBOSE);
    }

    // each analytics SDK that an event or a call tries logs why it was not found
    static int sdkTries() {
        int tries = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("")) {
            // Throwable.toString begins with the class name, so each such line counts once. One
            // event that reaches every SDK adds 5.
            if (item.msg.startsWith(ClassNotFoundException.class.getName())) {
                tries++;
            }
        }
        return tries;
    }

    static boolean logged(String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("")) {
            // The whole message must match. Tests use this for event names and for a key joined to
            // its value, such as "level3".
            if (item.msg.equals(msg)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void configureChangesWhatTheSdkDoes() {
        EmbedSDK.getInstance().enableDebugMode(true);
        EmbedSDK.reportSignUpSuccess(app, "mail");
        // In debug mode no SDK is tried. Later, a blacklisted name is also stopped, and with both
        // lists off the same event reaches all 5 SDKs.
        assertEquals(0, sdkTries());

        EmbedSDK.getInstance().enableDebugMode(false);
        EmbedSDK.setBlacklist(Collections.singletonList("configured_out"));
        EmbedSDK.reportCustomEvent(app, "configured_out", null);
        assertEquals(0, sdkTries());

        EmbedSDK.getInstance().enableBlackList(false).enableWhiteList(false);
        EmbedSDK.reportCustomEvent(app, "configured_out", null);
        assertEquals(5, sdkTries());
    }

    @Test
    public void startReportsFirstInstallOnceAndRegistersListeners() {
        int trackerListeners = TorneRelAdsTracker.getInstance().getListeners().size();
        EmbedSPUtil.remove(""); // a new install: the first-install flag is not there yet

        EmbedSDK.getInstance().init(app);
        // With the flag absent, init sends one event to 5 SDKs, stores the flag and adds exactly
        // one tracker listener.
        assertEquals(5, sdkTries());
        assertTrue(EmbedSPUtil.contains(""));
        assertEquals(trackerListeners + 1, TorneRelAdsTracker.getInstance().getListeners().size());

        EmbedSDK.getInstance().init(app);
        // The count stays at 5, so a second init does not report the first install again.
        assertEquals(5, sdkTries());

        // the setUp's and these two inits each registered a lifecycle listener, and each reports the app's start:
        // the start, offset and root judge events (five SDKs each) and the AppsFlyer step
        Robolectric.buildActivity(Activity.class).setup();
        // Each of the 3 listeners tries 3 events × 5 SDKs plus 1 step, so 16 each: 5 + 48 = 53.
        assertEquals(5 + 3 * 16, sdkTries());
    }

    @Test
    public void accountEventsAreSentAndLongExtrasCut() {
        // Replacing the NUL chars of a new 150-char array gives 150 'x' characters.
        String longExtra = new String(new char[150]).replace('\0', 'x');
        // CALLS_REAL_METHODS keeps sendEvent running, so the SDK tries are still logged.
        // try-with-resources ends the static mock before other tests run.
        try (MockedStatic<TrackManager> track = Mockito.mockStatic(TrackManager.class, Mockito.CALLS_REAL_METHODS)) {
            EmbedSDK.reportSignUpSuccess(app, "mail");
            EmbedSDK.reportSignUpFailed(app, "mail", longExtra);
            EmbedSDK.reportLogInSuccess(app, "mail");
            EmbedSDK.reportLogInFailed(app, "mail", "timeout");
            EmbedSDK.reportLogOutSuccess(app);
            EmbedSDK.reportLogOutFailed(app, "offline");

            @SuppressWarnings("unchecked")
            ArgumentCaptor<Map<String, String>> params = ArgumentCaptor.forClass(Map.class);
            // Exactly six sends, one per account report, and the captor keeps each parameter map
            // in call order.
            track.verify(() -> TrackManager.sendEvent(Mockito.eq(app), Mockito.eq(""), params.capture()), Mockito.times(6));
            // Index 1 is the sign-up failure: its 150-char extra arrives cut to the first 100
            // characters.
            assertEquals(longExtra.substring(0, 100), params.getAllValues().get(1).get(""));
        }
        // 6 events × 5 SDKs; the lines were written while the mock was active.
        assertEquals(6 * 5, sdkTries());
    }

    @Test
    public void purchaseAndSubscriptionEventsAreSent() {
        EmbedSDK.reportPurchaseRequest(app, "gems", "USD", "shop");
        EmbedSDK.reportPurchaseSuccess(app, "gems", "USD", "shop");
        EmbedSDK.reportPurchaseFailed(app, "gems", "USD", "shop", "declined");
        EmbedSDK.reportPurchaseCancel(app, "gems", "USD", "shop");
        EmbedSDK.reportSubRequest(app, "vip", "USD", "shop");
        EmbedSDK.reportSubSuccess(app, "vip", "USD", "shop");
        EmbedSDK.reportSubFailed(app, "vip", "USD", "shop", "declined");
        EmbedSDK.reportSubCancel(app, "vip", "USD", "shop");
        // 8 purchase and subscription events × 5 SDKs = 40.
        assertEquals(8 * 5, sdkTries());
    }

    @Test
    public void rewardAndCustomEventsAreSentAndUnnamedOnesDropped() {
        EmbedSDK.reportUserADReward(app, "10", "coins", "0.02", "USD");
        assertEquals(5, sdkTries());

        EmbedSDK.reportCustomEvent(app, "", Collections.singletonMap("level", "3"));
        // A custom event with an empty name is dropped, so the count stays at 5.
        assertEquals(5, sdkTries());

        EmbedSDK.reportCustomEvent(app, "level_up", Collections.singletonMap("level", "3"));
        assertTrue(logged("level_up"));
        // Each parameter is logged as its key joined to its value: "level" and "3" give "level3".
        assertTrue(logged("level3"));
    }

    @Test
    public void blackListStopsAnEventAndWhiteListLetsOthersReachOnlyGoEvent() {
        EmbedSDK.setBlacklist(Collections.singletonList("black_listed"));
        EmbedSDK.reportCustomEvent(app, "black_listed", null);
        assertEquals(0, sdkTries());
        // A blacklisted event tries no SDK, yet its name is still logged.
        assertTrue(logged("black_listed"));

        EmbedSDK.reportCustomEvent(app, "not_listed", null);
        // With the whitelist on, an unlisted event tries one SDK only. A whitelisted one tries all
        // 5, bringing the count to 6.
        assertEquals(1, sdkTries());

        EmbedSDK.setWhitelist(Collections.singletonList("white_listed"));
        EmbedSDK.reportCustomEvent(app, "white_listed", null);
        assertEquals(1 + 5, sdkTries());
    }

    @Test
    public void eventPropertyIsMergedUntilRemoved() {
        EmbedSDK.setEventProperty(app, "channel", "store");
        EmbedSDK.reportCustomEvent(app, "open_shop", new HashMap<String, String>());
        // A stored event property is merged into the params of a later event that has none of its
        // own.
        assertTrue(logged("channelstore"));

        EmbedSDK.removeEventProperty(app, "channel");
        // Clearing the log here keeps the earlier "channelstore" line from passing the check
        // below.
        ShadowLog.clear();
        EmbedSDK.reportCustomEvent(app, "open_shop", new HashMap<String, String>());
        assertFalse(logged("channelstore"));
    }

    @Test
    public void userPropertyAndIdTryTheEnabledSdks() {
        EmbedSDK.setUserProperty(app, "tier", "gold");
        assertEquals(0, sdkTries());

        EmbedSDK.getInstance().enableFireBase(true);
        EmbedSDK.setUserProperty(app, "tier", "gold");
        // setUserProperty tries only the enableFireBase SDK: 0 tries while it is off and 1 once it
        // is on.
        assertEquals(1, sdkTries());

        EmbedSDK.setUserAppId(app, "user-7");
        // setUserAppId tries 3 SDKs here. After two switches are turned off, it tries 1.
        assertEquals(1 + 3, sdkTries());

        EmbedSDK.getInstance().enableAppsFlyer(false).enableGoEvent(false);
        EmbedSDK.setUserAppId(app, "user-7");
        assertEquals(1 + 3 + 1, sdkTries());
    }

    @Test
    public void expiredDateIsPulledFromTheEecUrl() throws Exception {
        // Atomic because the server's handler runs on the server's own thread.
        final AtomicInteger requests = new AtomicInteger();
        // Port 0 lets the system pick a free port, which getAddress().getPort() reads back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/eec", exchange -> {
            // the first answer is a server error, the next one the config
            boolean fail = requests.incrementAndGet() == 1;
            // The later body nests the value "30", which eventExpiredDate is expected to take.
            byte[] body = (fail ? "busy" : "{\"\":{\"\":\"30\"}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(fail ? 500 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            // eventExpiredDate is static and shared across tests, so it is reset before the fetch
            // is checked.
            EmbedConstant.eventExpiredDate = 0;
            EmbedSDK.getInstance().enableEventExpired(false)
                    .setEventExpiredConfigUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/eec");

            EmbedSDK.reportCustomEvent(app, "tick", null);
            idleUntil(() -> logged("request failed: 500 busy"));
            // A 500 answer is logged with its code and body and leaves the date at 0.
            assertEquals(0, EmbedConstant.eventExpiredDate);

            EmbedSDK.reportCustomEvent(app, "tick", null);
            idleUntil(() -> EmbedConstant.eventExpiredDate == 30);
            // Each report made exactly one request; the failure did not retry by itself.
            assertEquals(2, requests.get());
        } finally {
            // In finally, so the server stops even when an assert fails.
            server.stop(0);
        }
    }

    @Test
    public void withoutRemoteConfigThresholdsFallBackAndNothingIsDisabled() {
        // Without remote config, both getters return the built-in constants and no event is
        // disabled.
        assertEquals(EmbedConstant.EC_THRESHOLD, EmbedConstant.getECThreshold());
        assertEquals(EmbedConstant.BR_THRESHOLD, EmbedConstant.getBRThreshold());
        assertFalse(RemoteConfigManager.disableReportEvent(""));
    }

    @Test
    public void prefsServeValuesInTheTypeOfTheirDefault() {
        EmbedSPUtil.put("", true);
        // The stored value is a boolean but the default is a long, so the default 7 comes back.
        assertEquals(7L, EmbedSPUtil.get("", 7L));
        assertEquals(true, EmbedSPUtil.get("", false));
        EmbedSPUtil.put("", 42L);
        assertEquals(42L, EmbedSPUtil.get("", 0L));
        // Overwriting with 42L replaces the boolean, and getAll gives the value back as the string
        // "42".
        assertEquals("42", EmbedSPUtil.getAll().get(""));
    }

    @Test
    public void adsTablesNameKnownCodesAndPassUnknownOnes() {
        assertEquals("applovin", ADs.transSdkName("3"));
        assertEquals("rewarded_video", ADs.transType("3"));
        // Codes missing from the tables come back unchanged.
        assertEquals("99", ADs.transSdkName("99"));
        assertEquals("99", ADs.transType("99"));
    }

    /**
     * Polls up to 500 times, sleeping 10 ms each time (about 5 seconds of real time) so the server
     * thread can answer. Idling the main looper then runs any result posted to it. The final
     * assert fails the test on a timeout.
     */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
