/*
 * Robolectric tests that feed ad events to the listener EmbedSDK registers with the ad tracker and
 * check which report methods of a spied EmbedImpl run. setUp puts the spy into the private static
 * sEmbedImpl before init, then takes the newest tracker listener as the one under test. Timer
 * tests move the main looper clock forward with wait and count log lines that equal a number of
 * seconds. Lifecycle tests drive activities through their states, since some reports are expected
 * only when a screen resumes or stops.
 */
package we.studio.embed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.util.Log;

import com.tornerel.ads.core.api.tracker.TorneRelAdsTracker;
import com.tornerel.ads.core.api.tracker.TrackerInfo;
import com.tornerel.ads.core.api.tracker.TrackerListener;
import com.tornerel.ads.core.api.tracker.contentinfo.AdContentInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.Mockito;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdTrackerTest {

    /**
     * Each report below expects these values as strings: 1.5f gives "1.5", 3 gives "3", 2 gives
     * "2". No content info is attached.
     */
    private final TrackerInfo interstitial = new TrackerInfo(1.5f, 3, "net-unit", 2, "unit-1", "Main", null);

    private Application app;
    private TrackerListener tracker;
    private EmbedImpl embed;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A spy runs the real EmbedImpl code while letting verify check each call and its
        // arguments.
        embed = Mockito.spy(new EmbedImpl());
        // The spy must be in the static field before init, so that calls routed through sEmbedImpl
        // during and after init reach it.
        setEmbedImpl(embed);
        EmbedSDK.getInstance().enableDebugMode(false).init(app);
        List<TrackerListener> listeners = TorneRelAdsTracker.getInstance().getListeners();
        // The tracker is a singleton whose list keeps listeners from earlier inits, so only the
        // last entry is the one this init added.
        tracker = listeners.get(listeners.size() - 1);
        // Clearing the logs makes the counts in timesLogged start from zero in every test.
        ShadowLog.clear();
        // Makes Log.isLoggable report true at every level for the tag that the counting helper
        // reads.
        ShadowLog.setLoggable("", Log.VERBOSE);
    }

    @After
    public void tearDown() throws Exception {
        // Leaves no spy in the static field for any other test class that runs in the same
        // process.
        setEmbedImpl(null);
    }

    private static void setEmbedImpl(EmbedImpl impl) throws Exception {
        Field field = EmbedImpl.class.getDeclaredField("sEmbedImpl");
        field.setAccessible(true);
        // The target is null because the field is static.
        field.set(null, impl);
    }

    private static void wait(int seconds) {
        // Moves the main looper clock forward and runs every task that falls due in that span,
        // without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    // EmbedImpl logs the seconds of an interrupted timer once, and once more when it reports the event
    private static int timesLogged(long seconds) {
        int times = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("")) {
            // An exact match, so the message "50" does not count when looking for 5.
            if (item.msg.equals(String.valueOf(seconds))) {
                times++;
            }
        }
        return times;
    }

    @Test
    public void trackerEventsReachTheirReports() {
        // Each callback fires once, and each one is expected to reach exactly one report method
        // with the same seven arguments.
        tracker.onAdRequest(interstitial);
        tracker.onAdLoaded(interstitial);
        tracker.onAdShown(interstitial);
        tracker.onAdClicked(interstitial);
        tracker.onAdClosed(interstitial);
        tracker.onRewarded(interstitial);

        verify(embed).reportADRequest(app, "1.5", "3", "net-unit", "2", "unit-1", "Main");
        verify(embed).reportADFill(app, "1.5", "3", "net-unit", "2", "unit-1", "Main");
        verify(embed).reportADImp(app, "1.5", "3", "net-unit", "2", "unit-1", "Main");
        verify(embed).reportADClick(app, "1.5", "3", "net-unit", "2", "unit-1", "Main");
        verify(embed).reportADClose(app, "1.5", "3", "net-unit", "2", "unit-1", "Main");
        verify(embed).reportADReward(app, "1.5", "3", "net-unit", "2", "unit-1", "Main");
    }

    @Test
    public void ecTimerReportsAClickWithinTheThresholdOnly() {
        tracker.onAdShown(interstitial);
        wait(5);
        tracker.onAdClicked(interstitial);
        // After 5 seconds between show and click, the value 5 is logged twice: once when the click
        // stops the timer and once in the report.
        assertEquals(2, timesLogged(5));

        tracker.onAdShown(interstitial);
        // A close right after the show is expected to log EC_THRESHOLD once and store nothing
        // under the checked key.
        tracker.onAdClosed(interstitial);
        assertEquals(1, timesLogged(EmbedConstant.EC_THRESHOLD));
        assertFalse(EmbedSPUtil.contains(""));

        tracker.onAdShown(interstitial);
        // With no click for 200 seconds, a second line equal to EC_THRESHOLD is expected, which
        // brings the count from 1 to 2.
        wait(200);
        assertEquals(2, timesLogged(EmbedConstant.EC_THRESHOLD));
        assertFalse(EmbedSPUtil.contains(""));
    }

    @Test
    public void brTimerReportsTheSecondsAwayWithinTheThresholdOnly() {
        // setup() takes the activity through create, start and resume, so pause().stop() below
        // sends the app to the background.
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        tracker.onAdClicked(interstitial);
        activity.pause().stop();
        wait(20);
        activity.restart().resume();
        // 20 seconds away from the app after a click is logged twice, in the same way as the show
        // timer.
        assertEquals(2, timesLogged(20));

        tracker.onAdClicked(interstitial);
        activity.pause().stop();
        wait(200);
        activity.restart().resume();
        // After 200 seconds away, one line equal to BR_THRESHOLD is expected and no line reading
        // 200.
        assertEquals(1, timesLogged(EmbedConstant.BR_THRESHOLD));
        assertEquals(0, timesLogged(200));
    }

    @Test
    public void callShowReportsAPlainAdAtOnceAndATargetRewardedVideoWhenItsScreenResumes() {
        AdContentInfo content = new AdContentInfo("Title", "Sub", "Body", "Install", "Studio", "com.example.game",
                true, 1, "https://example.com");
        tracker.onAdCallShow(new TrackerInfo(1.5f, 3, "net-unit", 2, "unit-1", "Main", content));
        // The title, subtitle, body and call to action are joined into one string, and isApp and
        // contentType become "true" and "1".
        verify(embed).reportADShow(app, "1.5", "3", "net-unit", "2", "unit-1", "Main",
                "TitleSubBodyInstall", "Studio", "com.example.game", "true", "1", "https://example.com");

        // In EmbedSDKTest, ADs.transType maps ad type 3 to rewarded_video. Here no report is
        // expected at call show time.
        tracker.onAdCallShow(new TrackerInfo(2.5f, 3, "net-rv", 3, "unit-rv", "Reward", null));
        verify(embed, never()).reportADShow(app, "2.5", "3", "net-rv", "3", "unit-rv", "Reward");
        Robolectric.buildActivity(Activity.class).setup();
        Robolectric.buildActivity(Activity.class).setup();
        // Two activities resume, but times(1) proves the deferred report is sent once and not once
        // per resume.
        verify(embed, times(1)).reportADShow(app, "2.5", "3", "net-rv", "3", "unit-rv", "Reward");
    }

    @Test
    public void firstActivityReportsTheAppStartAndALongSessionItsEngagement() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        // verify defaults to times(1), so the start reports are expected once even though two
        // activities were set up.
        verify(embed).reportAppStart(app);
        // The expected argument is read from EmbedHelper itself, so the check does not depend on
        // its value.
        verify(embed).reportOffsetAcquire(app, EmbedHelper.getOffsetAcquire());
        verify(embed).reportJudge(app, EmbedConstant.NOT_ROOTED, EmbedConstant.IS_ROOTED);
        verify(embed).associateAppsFlyer(app);
        verify(embed).setFireBaseIp(app);

        wait(700);
        second.pause().stop();
        // Stopping one activity while the other is still started must not report engagement.
        verify(embed, never()).reportEngagement(Mockito.any(), Mockito.any());
        first.pause().stop();
        // Stopping the last activity reports the 700 seconds spent on the looper clock, as a
        // string.
        verify(embed).reportEngagement(app, "700");
    }
}
