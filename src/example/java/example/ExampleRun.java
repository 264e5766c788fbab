/*
 * Drives the SDK the way a host app would under Robolectric, and prints each stage so the console
 * shows what the SDK and the downloader did. ExampleApp's onCreate has already initialised the SDK
 * before run() starts, and both the static report calls and the tracker listener lookup rely on
 * that. The download stage serves a real APK from an in-process HTTP server. It keeps idling the
 * main looper, because the downloader's callbacks are posted there and run only while the looper
 * is idled.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.tornerel.ads.core.api.tracker.TorneRelAdsTracker;
import com.tornerel.ads.core.api.tracker.TrackerInfo;
import com.tornerel.ads.core.api.tracker.TrackerListener;
import com.tornerel.ads.exchange.inner.download.DownloadCallback;
import com.tornerel.ads.exchange.inner.download.DownloadUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import we.studio.embed.EmbedSDK;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

// Plays the host app's part: `mvn -B test -Dtest=ExampleRun` prints what the SDK and the download did.
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApp.class)
public class ExampleRun {

    /**
     * Set by step() when the flow reaches a failure, an install start or an app open; setting it
     * ends the polling loop.
     */
    private boolean downloadDone;

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        System.out.println("== sign-up, and a custom event with an event property");
        EmbedSDK.reportSignUpSuccess(app, "email");
        EmbedSDK.setEventProperty(app, "channel", "store");
        EmbedSDK.reportCustomEvent(app, "level_up", Collections.singletonMap("level", "3"));

        System.out.println("== an interstitial shown, clicked and closed, as the ad SDK's tracker reports it");
        // Takes the last listener in the tracker's list and feeds it one TrackerInfo through the
        // shown, clicked and closed callbacks, in that order.
        List<TrackerListener> listeners = TorneRelAdsTracker.getInstance().getListeners();
        TrackerListener tracker = listeners.get(listeners.size() - 1);
        TrackerInfo ad = new TrackerInfo(1.5f, 3, "net-unit", 2, "unit-1", "Main", null);
        tracker.onAdShown(ad);
        tracker.onAdClicked(ad);
        tracker.onAdClosed(ad);

        System.out.println("== an APK downloaded from a local server");
        // Robolectric builds this APK into target, so the build must have run first; the server
        // answers with these bytes.
        final byte[] apk = Files.readAllBytes(Paths.get("target/robolectric/resources.apk"));
        // Port 0 lets the system pick a free port, which the download URL reads back through
        // getAddress().getPort().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/game.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.start();
        DownloadUtils downloads = DownloadUtils.getInstance();
        downloads.initialize(app);
        // The callback is registered under the path that getDownloadPath gives for "game.apk",
        // before the download starts, so it receives every step from the first one.
        downloads.registerCallback(downloads.getDownloadPath("game.apk"), new DownloadCallback() {
            public void onDownloadStart() { System.out.println("download: onDownloadStart"); }
            public void onDownloading() { System.out.println("download: onDownloading"); }
            public void onDownloadComplete() { System.out.println("download: onDownloadComplete"); }
            // Failure, install start, install failure and app open end the wait; start, progress,
            // completion and installed only print.
            public void onDownloadFailed(String message) { step("onDownloadFailed " + message); }
            public void onInstallStart(String from) { step("onInstallStart " + from); }
            public void onInstallFailed(String error) { step("onInstallFailed " + error); }
            public void onAppOpened(String from) { step("onAppOpened " + from); }
            public void onInstalled() { System.out.println("download: onInstalled"); }
            public String getPackageName() { return "com.example.game"; }
        });
        downloads.download("http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk", "game.apk");
        // Waits at most 500 rounds of 10 ms, about five seconds, and each round runs whatever has
        // been posted to the main looper, where the download callbacks arrive.
        for (int i = 0; i < 500 && !downloadDone; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Shows the activity intent the flow started, such as an install or launch screen, or null
        // if none was started.
        System.out.println("started: " + shadowOf(app).getNextStartedActivity());
        server.stop(0);
    }

    private void step(String step) {
        System.out.println("download: " + step);
        downloadDone = true;
    }
}
